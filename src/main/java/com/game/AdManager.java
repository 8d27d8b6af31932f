/*
 * Wraps a single AdProvider, created in init, and gates calls to it. Interstitials are refused
 * until the remote-config interval since the last one has passed, and app-open ads are skipped
 * when the app comes back from the background too soon after onAppPaused recorded the pause time.
 * isAdReady, the lifecycle hooks, runAfterAd and showAppOpenAd tolerate a missing provider and
 * return false or do nothing. The interstitial, rewarded, banner and loaded-state methods need
 * init to have run first.
 */
package com.game;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.google.android.gms.ads.appopen.AppOpenAd;

import shared.platform.Platform;
import shared.platform.ResultCallback;

public class AdManager {
    Activity activity;

    public boolean isFullscreenLoaded() {
        return adProvider.isFullscreenLoaded();
    }

    public boolean isRewardedReady() {
        return adProvider.isRewardedReady();
    }

    public void setBannerVisible(boolean visible) {
        adProvider.setBannerVisible(visible);
    }

    Platform config;
    FrameLayout bannerContainer;
    long lastFullscreenTime = 0;
    AdProvider adProvider = null;

    public AdManager() {

    }

    /**
     * Must run before showFullscreenAd, showRewarded, isFullscreenLoaded and the banner
     * methods, because those dereference adProvider without a null check.
     */
    public void init(Activity activity, Platform config, FrameLayout bannerContainer, Runnable runnable) {
        Log.i("ZenAds", "InitAd");

        this.activity = activity;
        this.config = config;
        this.bannerContainer = bannerContainer;
        adProvider = new AdmobMediation();
        // The true flag asks the provider to create a banner in the given container, and runnable
        // is handed over as its completion action.
        adProvider.initAds(activity, config, bannerContainer, true, runnable);
    }


    public void showFullscreenAd(ResultCallback callback) {
        // Reports false at once when nothing is loaded, so the interval timer below is left
        // untouched.
        if (!adProvider.isFullscreenLoaded()) {
            callback.onResult(false);
            return;
        }
        // Interval gate in milliseconds, read from remote key fullscreenTime with a default of
        // 20000. lastFullscreenTime starts at 0, so the first loaded ad always passes. After a
        // show at t=100000, a request at t=115000 gives 15000, which is not above 20000, so it
        // reports false.
        if (System.currentTimeMillis() - lastFullscreenTime > config.getInt("fullscreenTime", 20000)) {
            adProvider.showInterstitial((success, needReturn) -> {
                callback.onResult(true);
            });
            // Stamped right after asking for the show rather than when the ad closes, so the
            // interval counts from the request.
            lastFullscreenTime = System.currentTimeMillis();
        } else
            callback.onResult(false);
    }


    public void showRewarded(ResultCallback callback) {
        adProvider.showRewarded((status, needReturn) -> callback.onResult(status));
    }

    public boolean isAdReady() {
        if (adProvider != null)
            return adProvider.isAdReady();
        return false;
    }


    public void onActivityStarted(Activity activity) {

        if (adProvider != null)
            adProvider.onActivityStarted(activity);

    }

    AppOpenAd appOpenAd = null;

    long lastBackgroundTime = 0;

    public void onAppPaused() {
        // showAppOpenAd reads this to measure time since the app went to the background.
        lastBackgroundTime = System.currentTimeMillis();

        if (adProvider != null)
            adProvider.onPause();
    }

    public void onAppResumed() {

        if (adProvider != null)
            adProvider.onResume();
    }


    public void showAppOpenAd(Activity activity) {
        if (adProvider == null)
            return;

        // Uses remote key lastOpenAppTime with a default of 20000 ms, so a resume 5000 ms after
        // onAppPaused shows nothing. With no pause recorded, lastBackgroundTime is 0 and the check
        // passes.
        if (System.currentTimeMillis() - lastBackgroundTime < config.getInt("lastOpenAppTime", 20000))
            return;

        adProvider.showAppOpenAd(activity);
    }

    public void runAfterAd(Runnable runnable) {

        if (adProvider != null)
            adProvider.runAfterAd(runnable);
    }
}
