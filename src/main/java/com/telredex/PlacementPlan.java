/*
 * Holds what a placement needs: blueprint and file names, origin, rotation, the planned blocks and
 * their box.
 */
package com.telredex;

import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_3341;

public record PlacementPlan(
        String blueprintName,
        String fileName,
        class_2338 origin,
        BlueprintRotation rotation,
        List<PlannedBlock> blocks,
        class_3341 box
) {}
