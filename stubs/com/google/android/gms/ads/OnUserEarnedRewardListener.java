// Stand-in for the Mobile Ads SDK's OnUserEarnedRewardListener (not served here): told of the
// reward by the stand-in RewardedAd's show.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
