/*
 * Snapshot of one previewed placement: its plan, analysis and impact, plus origin, rotation and
 * creation time.
 */
package com.telredex;

import java.time.Instant;

import net.minecraft.class_2338;

public record PreviewSession(
        String blueprintName,
        String fileName,
        class_2338 origin,
        BlueprintRotation rotation,
        PlacementPlan plan,
        BlueprintAnalysis analysis,
        PlacementImpact impact,
        Instant createdAt
) {
}
