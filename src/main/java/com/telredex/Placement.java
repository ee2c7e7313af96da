/*
 * One blueprint entry: type, block id, coordinates and optional properties.
 */
package com.telredex;

import java.util.Map;

public record Placement(
        String type,
        String block,
        int[] at,
        int[] from,
        int[] to,
        Map<String, String> properties
) {}
