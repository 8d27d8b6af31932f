// Stand-in for the Mobile Ads SDK's app-open ad type under the name AdManager gives it (h_2; not
// served here): the base of the stand-in AppOpenAd, with nothing of its own.
package com.google.android.gms.ads;

public class h_2 {
}
