/*
 * Holds a blueprint's version number, name and list of placements in a record.
 */
package com.telredex;

import java.util.List;

public record Blueprint(
        int version,
        String name,
        List<Placement> placements
) {}
