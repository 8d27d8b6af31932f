/*
 * Callback contract for Hud events: the action name, an int value and an optional payload reach
 * onEvent.
 */
package com.core.utils.hud.listener;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Receives the events sent to the name it is registered under in the Hud. source is the clicked
 * actor for click bindings and null for events fired by code.
 */
public interface HudEventHandler {
    void onEvent(Actor source, String action, int val, Object data);
}
