/*
 * Stores the whole session as one JSON string under the key "session". load reads it or falls back
 * to the defaults, brings it back into range, and keeps it. save writes that kept object back.
 * Call load before save, because save does nothing without a loaded session.
 */
package com.core.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;
import com.core.model.Session;

import java.util.function.Consumer;

/**
 * Keeps the session as libGDX Json in the Preferences of the given name (SharedPreferences on
 * Android, a file in the home folder on desktop).
 */
public class LocalSessionStorage implements SessionStorage {
    private final String name;
    private final Json json = new Json();
    /**
     * The instance given to the load callback. Changes the game makes to it are what save writes.
     */
    private Session session;

    public LocalSessionStorage(String name) {
        this.name = name;
    }

    private Preferences prefs() {
        return Gdx.app.getPreferences(name);
    }

    @Override
    public void load(Consumer<Session> callback) {
        try {
            // A missing key passes null to the parse. Any exception from the parse, such as
            // unreadable text, is caught below and treated as having no saved session.
            session = json.fromJson(Session.class, prefs().getString("session", null));
        } catch (Exception e) {
            session = null;
        }
        if (session == null)
            session = Session.ofDefault();
        // Runs on default sessions as well as loaded ones, so callers always receive values in
        // range.
        session.reBalance();
        // The callback runs before load returns.
        callback.accept(session);
    }

    @Override
    public void save() {
        if (session == null)
            return;
        Preferences prefs = prefs();
        prefs.putString("session", json.toJson(session));
        // Without flush the string would only be held in memory, not written to storage.
        prefs.flush();
    }
}
