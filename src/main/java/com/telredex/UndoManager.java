/*
 * Keeps a bounded undo history of placement sessions, newest first, in a static deque. push adds
 * to the head and trims the oldest beyond ten; undoLast removes the newest session and writes each
 * recorded old state back to the world.
 */
package com.telredex;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Optional;

import net.minecraft.class_3218;

public final class UndoManager {
    private static final int MAX_HISTORY = 10;
    private static final Deque<PlacementSession> HISTORY = new ArrayDeque<>();

    private UndoManager() {
    }

    public static void push(PlacementSession session) {
        if (session == null) {
            return;
        }

        HISTORY.push(session);

        while (HISTORY.size() > MAX_HISTORY) {
            HISTORY.removeLast();
        }
    }

    public static Optional<PlacementSession> peekLast() {
        return Optional.ofNullable(HISTORY.peek());
    }

    public static Optional<PlacementSession> popLast() {
        return Optional.ofNullable(HISTORY.poll());
    }

    public static int undoLast(class_3218 world) {
        // The session is removed before restoring, so the same session cannot be undone twice.
        PlacementSession session = HISTORY.poll();
        if (session == null) {
            return 0;
        }

        int restored = 0;
        for (ChangedBlock changed : session.changedBlocks()) {
            // flags 3: update neighbours and notify clients
            world.method_8652(changed.pos(), changed.oldState(), 3);
            // Counts the writes attempted; the result of method_8652 is not checked.
            restored++;
        }

        return restored;
    }
}
