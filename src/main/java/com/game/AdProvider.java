/*
 * Contract between AdManager and a concrete ad backend, covering setup, readiness queries, showing
 * each ad type and forwarding activity lifecycle events, with AdCallback reporting interstitial
 * and rewarded outcomes.
 */
package com.game;

import android.app.Activity;
import android.widget.FrameLayout;

import shared.platform.Platform;

public interface AdProvider {
    /**
     * createBanner selects whether a banner goes into bannerContainer, and onComplete is the
     * action run when setup finishes.
     */
    void initAds(Activity activity, Platform config, FrameLayout bannerContainer, boolean createBanner, Runnable onComplete);
    void showRewarded(AdCallback callback);
    boolean isAdReady();
    boolean isFullscreenLoaded();

    void setBannerVisible(boolean visible);
    boolean isRewardedReady();

    void showInterstitial(AdCallback callback);

     void showAppOpenAd(Activity activity);

    void runAfterAd(Runnable action);
    void onActivityStarted(Activity activity);
    void onResume();
    void onPause();

    /**
     * Reports whether an interstitial or rewarded show succeeded, plus a needReturn flag.
     */
    interface AdCallback {
        void onResult(boolean success, boolean needReturn);
    }

}
