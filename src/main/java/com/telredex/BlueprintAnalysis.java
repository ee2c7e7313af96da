/*
 * Summarises a blueprint and its placement plan for preview output: the placement count (zero when
 * the placement list is null), the planned block count, and three sizes read from the plan's box.
 */
package com.telredex;

public record BlueprintAnalysis(
        int placementCount,
        int blockCount,
        int sizeX,
        int sizeY,
        int sizeZ
) {
    public static BlueprintAnalysis of(Blueprint blueprint, PlacementPlan plan) {
        return new BlueprintAnalysis(
                blueprint.placements() == null ? 0 : blueprint.placements().size(),
                plan.blocks().size(),
                plan.box().method_35414(),
                plan.box().method_14660(),
                plan.box().method_14663()
        );
    }
}
