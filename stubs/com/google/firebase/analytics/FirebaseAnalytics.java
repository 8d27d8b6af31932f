// Stand-in for Firebase Analytics (not served here): no server; every event is logged and kept,
// name and parameters, in the public lists so tests can read them.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    public final List<String> names = new ArrayList<>();
    public final List<Bundle> params = new ArrayList<>();

    /**
     * New per call, unlike Firebase's singleton; each instance keeps its own event lists.
     */
    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle bundle) {
        Log.i("FirebaseAnalytics", name + " " + bundle);
        names.add(name);
        params.add(bundle);
    }
}
