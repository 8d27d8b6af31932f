// Stand-in for the Mobile Ads SDK's RewardedAdLoadCallback (not served here): empty hooks the
// caller overrides; the stand-in RewardedAd.load calls onAdLoaded.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
    public void onAdLoaded(RewardedAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
