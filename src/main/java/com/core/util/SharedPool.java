/*
 * Keeps one ReflectionPool per class in a static map. Every caller of of() with the same class
 * gets the same pool.
 */
package com.core.util;

import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.ReflectionPool;

/**
 * One pool per class, shared by every caller that asks for it.
 */
public class SharedPool<T> extends ReflectionPool<T> {
    private static final ObjectMap<Class<?>, SharedPool<?>> pools = new ObjectMap<>();

    private SharedPool(Class<T> type, int max) {
        // Each pool starts with room for 16 free objects and holds at most max.
        super(type, 16, max);
    }

    @SuppressWarnings("unchecked")
    public static <T> SharedPool<T> of(Class<T> type, int max) {
        SharedPool<T> pool = (SharedPool<T>) pools.get(type);
        // Only the first call for a class creates its pool, so the max given on later calls is
        // ignored.
        if (pool == null)
            pools.put(type, pool = new SharedPool<>(type, max));
        return pool;
    }
}
