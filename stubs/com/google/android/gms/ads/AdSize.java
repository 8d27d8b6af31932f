// Stand-in for the Mobile Ads SDK's AdSize (not served here): a(ctx, width) gives a banner 50 dp
// high whatever the width; c(ctx) answers that height in pixels for the context's density.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static AdSize a(Context context, int width) {
        return new AdSize();
    }

    public int c(Context context) {
        return (int) (50 * context.getResources().getDisplayMetrics().density);
    }
}
