// Stand-in for Firebase Crashlytics (not served here): no server; one instance for the process that
// logs every custom key and keeps its latest value in the public map so tests can read it.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public final Map<String, Object> keys = new HashMap<>();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    private void keep(String key, Object value) {
        Log.i("FirebaseCrashlytics", key + " = " + value);
        keys.put(key, value);
    }

    public void setCustomKey(String key, String value) {
        keep(key, value);
    }

    public void setCustomKey(String key, int value) {
        keep(key, value);
    }

    public void setCustomKey(String key, boolean value) {
        keep(key, value);
    }

    public void setCustomKey(String key, float value) {
        keep(key, value);
    }
}
