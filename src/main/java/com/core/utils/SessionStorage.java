/*
 * Hands over the session through a callback, so an implementation may deliver it later than the
 * load call.
 */
package com.core.utils;

import com.core.model.Session;

import java.util.function.Consumer;

/**
 * Loads the session once and saves the loaded session again.
 */
public interface SessionStorage {
    void load(Consumer<Session> callback);

    void save();
}
