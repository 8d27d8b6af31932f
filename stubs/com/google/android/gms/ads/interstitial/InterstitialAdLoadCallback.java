// Stand-in for the Mobile Ads SDK's InterstitialAdLoadCallback (not served here): empty hooks the
// caller overrides; the stand-in InterstitialAd.load calls onAdLoaded.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
