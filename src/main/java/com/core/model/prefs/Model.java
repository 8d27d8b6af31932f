/*
 * Generic contract with one method that each saved session part implements.
 */
package com.core.model.prefs;

/**
 * A saved part of the session; reBalance puts missing or out-of-range values back in range after
 * loading.
 */
public interface Model<T> {
    void reBalance();
}
