// Stand-in for the Mobile Ads SDK's banner AdListener (not served here): empty hooks the caller
// overrides; onAdLoaded is the one the stand-in AdView calls.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
