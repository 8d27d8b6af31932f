// Stand-in for the Mobile Ads SDK's FullScreenContentCallback (not served here): empty hooks the
// caller overrides; e() is "shown" and b() is "dismissed", which the stand-in ads call on show.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void b() {
    }

    public void e() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
