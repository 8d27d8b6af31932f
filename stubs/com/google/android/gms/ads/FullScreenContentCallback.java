// Stand-in for the Mobile Ads SDK's FullScreenContentCallback (not served here): empty hooks the
// caller overrides; the stand-in ads call "showed", then "dismissed", on show.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
