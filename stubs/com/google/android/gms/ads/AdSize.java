// Stand-in for the Mobile Ads SDK's AdSize (not served here): the adaptive banner size is 50 dp
// high whatever the width; getHeightInPixels answers that height for the context's density.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }

    public int getHeightInPixels(Context context) {
        return (int) (50 * context.getResources().getDisplayMetrics().density);
    }
}
