/*
 * Reads the world size from the stage, so StageManager.init must have run first.
 */
package com.core.util;

/**
 * The size of the stage's virtual world (720 wide).
 */
public class ScreenMetrics {
    public static float width() {
        return StageManager.getStage().getWidth();
    }

    public static float height() {
        return StageManager.getStage().getHeight();
    }
}
