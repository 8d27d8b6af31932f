/*
 * Each constant gets its own group on the stage, stacked by declaration order.
 */
package com.core.util;

/**
 * The drawing layers of the stage, bottom first.
 */
public enum Layer {
    ui
}
