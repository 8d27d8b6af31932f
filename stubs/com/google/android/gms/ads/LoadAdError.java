// Stand-in for the Mobile Ads SDK's LoadAdError (not served here): why a load failed. The stand-in loads never fail, so nothing builds one here.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
