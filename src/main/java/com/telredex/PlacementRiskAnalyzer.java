/*
 * Scores how risky a placement plan is by looking at the state each planned block would overwrite.
 * analyze walks the plan and skips positions where method_26215 holds for the current state or
 * where that state already equals the planned one. It sorts every other position into a RiskTier
 * by its registry path, then totals per-tier counts, a weighted score and the highest tier into a
 * PlacementRiskSummary. All methods are static and keep no state.
 */
package com.telredex;

import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

public final class PlacementRiskAnalyzer {
    private PlacementRiskAnalyzer() {
    }

    public static PlacementRiskSummary analyze(class_3218 world, PlacementPlan plan) {
        int lowCount = 0;
        int mediumCount = 0;
        int highCount = 0;
        int criticalCount = 0;
        int totalRiskScore = 0;
        // Starts at LOW, so a plan that overwrites nothing still reports LOW with zero counts and
        // zero score.
        RiskTier maxTier = RiskTier.LOW;

        for (PlannedBlock planned : plan.blocks()) {
            class_2680 oldState = world.method_8320(planned.pos());
            class_2680 newState = planned.newState();

            if (oldState.method_26215()) {
                continue;
            }

            // A position already holding the planned state is no change, so it adds no risk.
            if (oldState.equals(newState)) {
                continue;
            }

            RiskTier tier = classify(oldState);
            // Example: replacing one chest and two torches gives 8 + 3 + 3 = 14, with maxTier
            // HIGH.
            totalRiskScore += scoreOf(tier);
            maxTier = max(maxTier, tier);

            switch (tier) {
                case LOW -> lowCount++;
                case MEDIUM -> mediumCount++;
                case HIGH -> highCount++;
                case CRITICAL -> criticalCount++;
            }
        }

        return new PlacementRiskSummary(
                lowCount,
                mediumCount,
                highCount,
                criticalCount,
                totalRiskScore,
                maxTier
        );
    }

    /**
     * Only the id path is matched, so the namespace is ignored. Tiers are tested from CRITICAL
     * down, so the first matching list wins; anything unmatched or without an id is LOW.
     */
    private static RiskTier classify(class_2680 state) {
        class_2248 block = state.method_26204();
        class_2960 id = class_7923.field_41175.method_10221(block);

        if (id == null) {
            return RiskTier.LOW;
        }

        String path = id.method_12832();

        // endsWith matches every path ending in shulker_box, not only the plain one.
        if (path.equals("command_block")
                || path.equals("chain_command_block")
                || path.equals("repeating_command_block")
                || path.equals("structure_block")
                || path.equals("jigsaw")
                || path.equals("spawner")
                || path.equals("ender_chest")
                || path.endsWith("shulker_box")) {
            return RiskTier.CRITICAL;
        }

        if (path.equals("chest")
                || path.equals("trapped_chest")
                || path.equals("barrel")
                || path.equals("furnace")
                || path.equals("blast_furnace")
                || path.equals("smoker")
                || path.equals("hopper")
                || path.equals("dropper")
                || path.equals("dispenser")
                || path.equals("comparator")
                || path.equals("repeater")
                || path.equals("redstone_wire")
                || path.equals("piston")
                || path.equals("sticky_piston")
                || path.equals("observer")
                || path.equals("crafter")) {
            return RiskTier.HIGH;
        }

        // Suffix checks cover whole families, such as any path ending in _door or _button.
        if (path.endsWith("_door")
                || path.endsWith("_trapdoor")
                || path.endsWith("_bed")
                || path.endsWith("_sign")
                || path.endsWith("_hanging_sign")
                || path.endsWith("_button")
                || path.endsWith("_pressure_plate")
                || path.equals("torch")
                || path.equals("wall_torch")
                || path.equals("redstone_torch")
                || path.equals("redstone_wall_torch")
                || path.equals("soul_torch")
                || path.equals("soul_wall_torch")
                || path.equals("lantern")
                || path.equals("soul_lantern")
                || path.equals("lever")) {
            return RiskTier.MEDIUM;
        }

        return RiskTier.LOW;
    }

    /**
     * One CRITICAL scores as much as twenty LOW, so a few severe blocks outweigh many minor ones.
     */
    private static int scoreOf(RiskTier tier) {
        return switch (tier) {
            case LOW -> 1;
            case MEDIUM -> 3;
            case HIGH -> 8;
            case CRITICAL -> 20;
        };
    }

    private static RiskTier max(RiskTier a, RiskTier b) {
        // Relies on RiskTier's declaration order; on a tie the first argument is kept.
        return a.ordinal() >= b.ordinal() ? a : b;
    }
}
