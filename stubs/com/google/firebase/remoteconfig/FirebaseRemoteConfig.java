// Stand-in for Firebase Remote Config (not served here): there is no server, so every key answers
// "" and the callers' defaults apply.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfig {
    /**
     * New per call; Firebase returns a singleton.
     */
    public static FirebaseRemoteConfig getInstance() {
        return new FirebaseRemoteConfig();
    }

    public String getString(String key) {
        return "";
    }
}
