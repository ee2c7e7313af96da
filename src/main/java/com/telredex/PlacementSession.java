/*
 * Record of one applied placement, holding the prior block states that UndoManager.undoLast writes
 * back.
 */
package com.telredex;

import java.time.Instant;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_2338;

public record PlacementSession(
        UUID sessionId,
        String blueprintName,
        String fileName,
        class_2338 origin,
        BlueprintRotation rotation,
        Instant createdAt,
        List<ChangedBlock> changedBlocks
) {
    /**
     * Treats a null changedBlocks list as empty.
     */
    public int size() {
        return changedBlocks == null ? 0 : changedBlocks.size();
    }
}
