// Stand-in for the Mobile Ads SDK's OnInitializationCompleteListener (not served here): called by
// the stand-in MobileAds.initialize.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
