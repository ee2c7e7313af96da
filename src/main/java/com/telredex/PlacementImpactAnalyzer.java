/*
 * Previews what applying a plan would do by only reading each target's current state and putting
 * it in one bucket. A state passing method_26215 counts as air, one equal to the planned state
 * counts as same, and any other as a replacement. Air is tested first, so air over air counts as
 * air. overwriteRisk rises with replaceTargets, so the two always match.
 */
package com.telredex;

import net.minecraft.class_2680;
import net.minecraft.class_3218;

public final class PlacementImpactAnalyzer {

    private PlacementImpactAnalyzer() {}

    public static PlacementImpact analyze(class_3218 world, PlacementPlan plan) {
        int totalTargets = 0;
        int airTargets = 0;
        int sameStateTargets = 0;
        int replaceTargets = 0;
        int overwriteRisk = 0;

        for (PlannedBlock planned : plan.blocks()) {
            totalTargets++;
            class_2680 oldState = world.method_8320(planned.pos());
            class_2680 newState = planned.newState();

            if (oldState.method_26215()) {
                airTargets++;
                continue;
            }

            if (oldState.equals(newState)) {
                sameStateTargets++;
                continue;
            }

            replaceTargets++;
            overwriteRisk++;
        }

        return new PlacementImpact(
                totalTargets,
                airTargets,
                sameStateTargets,
                replaceTargets,
                overwriteRisk
        );
    }
}
