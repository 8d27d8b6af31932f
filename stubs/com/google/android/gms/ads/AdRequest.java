// Stand-in for the Mobile Ads SDK's AdRequest (not served here): an empty request; Builder#c()
// builds it.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest c() {
            return new AdRequest();
        }
    }
}
