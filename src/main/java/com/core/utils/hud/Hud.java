/*
 * Holds the HUD's actors, registered through HudGroup, and a table of named event handlers. Code
 * sends an event to a handler either directly with fireEvent or through a click binding on an
 * actor found by path. Both routes pass an event name, an int and an object through unchanged. A
 * handler name with no registration silently drops the event.
 */
package com.core.utils.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.ObjectMap;
import com.core.utils.hud.listener.HudEventHandler;

/**
 * The game's HUD: the registered actors and the event handlers, which receive events by name and
 * from click bindings.
 */
public class Hud extends HudGroup {
    /**
     * Registering under an existing name replaces the earlier handler.
     */
    private final ObjectMap<String, HudEventHandler> handlers = new ObjectMap<>();

    public Hud(float width, float height) {
        super(width, height);
    }

    public void registerHandler(String name, HudEventHandler handler) {
        handlers.put(name, handler);
    }

    /** Sends the event to the handler of that name; an unknown handler is skipped. */
    public void fireEvent(String handler, String event, int i, Object object) {
        // The actor is null for fired events. Only click bindings pass the clicked actor.
        send(null, handler, event, i, object);
    }

    private void send(Actor actor, String handler, String event, int i, Object object) {
        // The handler is looked up when the event is sent, so a handler registered after bindClick
        // still receives its clicks.
        HudEventHandler target = handlers.get(handler);
        if (target != null)
            target.onEvent(actor, event, i, object);
    }

    /** A click on the actor at the path (see findByName) sends the event to the handler. */
    public void bindClick(String path, String handler, String event, int i, Object object) {
        // The path must already resolve to an actor when binding, since findByName answers null
        // otherwise.
        Actor actor = findByName(path, Actor.class);
        actor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent e, float x, float y) {
                send(actor, handler, event, i, object);
            }
        });
    }
}
