/*
 * Counts describing how a plan's targets meet the world's current blocks.
 */
package com.telredex;

public record PlacementImpact(
        int totalTargets,
        int airTargets,
        int sameStateTargets,
        int replaceTargets,
        int overwriteRisk
) {}
