/*
 * Holds at most one PreviewSession in a static field; setLastPreview replaces it, and after clear
 * getLastPreview returns empty.
 */
package com.telredex;

import java.util.Optional;

public final class PreviewManager {
    private static PreviewSession lastPreview;

    private PreviewManager() {
    }

    public static void setLastPreview(PreviewSession previewSession) {
        lastPreview = previewSession;
    }

    public static Optional<PreviewSession> getLastPreview() {
        return Optional.ofNullable(lastPreview);
    }

    public static void clear() {
        lastPreview = null;
    }

    public static boolean hasPreview() {
        return lastPreview != null;
    }
}
