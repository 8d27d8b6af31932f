/*
 * Holds one HudController in a static field, shared by every caller that reads it.
 */
package com.core.utils.hud.registry;

import com.core.utils.hud.HudController;

public class HudRegistry {
    public static HudController controller;
}
