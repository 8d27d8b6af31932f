// Stand-in for the Mobile Ads SDK's RewardItem (not served here): the reward the stand-in
// RewardedAd hands out; the caller only passes it on.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
