// Stand-in for the Mobile Ads SDK's AdRequest (not served here): an empty request from its Builder.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
