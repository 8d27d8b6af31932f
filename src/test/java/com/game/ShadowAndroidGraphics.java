/*
 * Replaces only checkGL20, and applies only in Robolectric tests that list it among their shadows.
 */
package com.game;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The GPU stand-in: Robolectric has no EGL, so the check for OpenGL ES 2.0 answers true and
 * libGDX's initialize completes.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
