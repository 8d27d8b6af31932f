// Stand-in for the UMP SDK's ConsentRequestParameters (not served here): the builder takes the
// debug settings and the under-age tag and builds an empty parameters object.
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        public Builder setConsentDebugSettings(ConsentDebugSettings debugSettings) {
            return this;
        }

        public Builder setTagForUnderAgeOfConsent(boolean underAge) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
