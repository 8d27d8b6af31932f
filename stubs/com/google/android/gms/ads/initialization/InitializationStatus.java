// Stand-in for the Mobile Ads SDK's InitializationStatus (not served here): an empty status that
// the stand-in MobileAds hands to its listener.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
