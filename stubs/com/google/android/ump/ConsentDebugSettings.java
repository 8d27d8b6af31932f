// Stand-in for the UMP SDK's ConsentDebugSettings (not served here): the builder takes the debug
// geography and builds an empty settings object; consent is never required by the stand-ins.
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {
    public static class DebugGeography {
        public static final int DEBUG_GEOGRAPHY_EEA = 1;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        /**
         * Ignored here; the SDK uses it to simulate the user's region.
         */
        public Builder setDebugGeography(int debugGeography) {
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
