/*
 * Serves banner, interstitial, rewarded and app-open ads through the Google Mobile Ads SDK, gated
 * by the User Messaging Platform consent flow. initAds chooses the ad unit lists and starts
 * consent. Once consent allows ad requests, MobileAds is initialized a single time and each
 * enabled ad type starts loading. Banners, interstitials and rewarded ads each walk their unit
 * list as a waterfall: a failed load moves on to the next unit, and the last unit retries on a
 * timer. The static showing flags keep the app-open manager from showing over the other fullscreen
 * ads, and most view and show work is posted to the activity's UI thread.
 */
package com.game;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.badlogic.gdx.utils.Timer;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import shared.platform.Platform;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdmobMediation implements AdProvider  {

    /**
     * Set while an interstitial or rewarded ad is on screen and cleared when it is dismissed. Both
     * flags are static, so every instance and the app-open manager read the same value, and that
     * value blocks an app-open ad from showing over them.
     */
    static boolean interstitialShowing = false;
    static boolean rewardShowing = false;

    /**
     * Stored by initAds and used for every load, consent call and UI-thread post, so initAds has
     * to run before any other method.
     */
    Activity activity;

    /**
     * Waterfall signal. Units call onDone only after a load fails, and the receiver decides
     * whether to try the next unit id.
     */
    public interface LoadCallback {
        void onDone();
    }

    Platform config;
    FrameLayout bannerContainer;

    AdSize adSize;
    /**
     * The requested visibility. It is read when a banner finishes loading, so a value set before
     * any banner has loaded still takes effect.
     */
    boolean bannerVisible = true;
    /**
     * Copied from initAds. When false, no BannerAd array is built and setBannerVisible only
     * records the flag.
     */
    boolean bannerEnabled = false;


    /**
     * One unit per configured id, in config order. Each index field below points at the unit its
     * waterfall is currently loading.
     */
    BannerAd[] bannerAds;
    InterstitialAdUnit[] interstitialAds;
    RewardedAdUnit[] rewardedAds;

    /**
     * Callback of the rewarded ad being shown. It is shared by all rewarded units, so only one
     * rewarded show is tracked at a time. It is nulled after its first result, so the caller is
     * answered once.
     */
    AdProvider.AdCallback rewardCallback = null;


    /**
     * The banner most recently made visible through setBannerVisible. It is hidden when a
     * different unit takes over.
     */
    BannerAd currentBanner = null;

    /**
     * Active id lists. They are static and are reset to the defaults on every initAds call, before
     * config overrides apply.
     */
    private static String[] bannerUnitIds = {};
    private static final String[] defaultBannerUnitIds = {"YOUR_BANNER_AD_UNIT_ID"};

    private static String[] interstitialUnitIds = {};
    private static final String[] defaultInterstitialUnitIds = {"YOUR_INTERSTITIAL_AD_UNIT_ID"};

    private static String[] videoUnitIds = {};
    private static final String[] defaultVideoUnitIds = {"YOUR_REWARDED_AD_UNIT_ID"};

    int bannerIndex = 0;
    int interstitialIndex = 0;
    int rewardIndex = 0;
    boolean rewardPending = false;

    private ConsentInformation consentInformation;

    /**
     * Guards MobileAds.initialize. Both the consent check in requestConsent and the one after the
     * form may pass, but the SDK is started only once.
     */
    private final AtomicBoolean mobileAdsInitialized = new AtomicBoolean(false);

    /**
     * Activity used for app-open loads and shows. showAppOpenAd sets it first, and
     * onActivityStarted keeps it current after that.
     */
    private Activity currentActivity;
    private AppOpenAdManager appOpenManager;

    private void showAppOpenAd(Activity activity, AndroidLauncher.AppOpenListener callback) {
        appOpenManager.showAd(activity, callback);
    }

    /**
     * Shows an app-open ad if one is ready and runs action when it closes; with no ad ready,
     * showAd runs action at once. If an app-open ad is already on screen, showAd returns without
     * running action.
     */
    private void runWithActivity(Runnable action) {
        appOpenManager.showAd(currentActivity, () -> action.run());
    }

    private void requestConsent() {
        // The debug geography makes the consent flow behave as it would for a user in the EEA.
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(activity)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .build();

        ConsentRequestParameters params =
                new ConsentRequestParameters.Builder()
                        .setConsentDebugSettings(debugSettings)
                        .setTagForUnderAgeOfConsent(false)
                        .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(activity);

        // This call is asynchronous. On success the form is loaded; on failure the error is only
        // logged, so a failed update starts nothing unless the cached check below passes.
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                () -> {
                    loadConsentForm();
                },
                formError -> {
                    Log.w("ZenAds AdmobMediation", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
                });
        // Checked right after the request is sent, so it reflects consent stored in an earlier
        // session. A returning user can therefore start ads without waiting for the update.
        if (consentInformation.canRequestAds()) {
            initMobileAds();
        }
    }

    /**
     * Runs once, from the SDK initialization callback. Banners are built only when initAds asked
     * for them, and the app-open preload comes last.
     */
    private void initAllAds() {
        if (bannerEnabled) {
            initBannerAds();
        }
        initInterstitialAds();
        initRewardedAds();
        preloadAppOpen();
    }

    private void initMobileAds() {
        // getAndSet returns the old value. The first caller flips it to true and proceeds, and
        // every later caller returns here.
        if (mobileAdsInitialized.getAndSet(true)) {
            return;
        }
        MobileAds.initialize(activity, initializationStatus -> onMobileAdsInitialized(initializationStatus));
    }

    private void onMobileAdsInitialized(InitializationStatus initializationStatus) {
        initAllAds();
    }

    /**
     * Invoked after the form is dismissed or skipped. The error is only logged, because
     * canRequestAds alone decides whether ads start.
     */
    private void onConsentFormResult(FormError formError) {
        if (formError != null) {
            Log.w("ZenAds AdmobMediation", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
        }
        if (consentInformation.canRequestAds()) {
            initMobileAds();
        }
    }

    private void loadConsentForm() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                activity,
                loadAndShowError -> onConsentFormResult(loadAndShowError));
    }

    public void loadAppOpenAd(Activity activity) {
        appOpenManager.loadAd(activity);
    }

    /**
     * The work is posted to the UI thread of the activity given to initAds, while the ad itself is
     * shown on the activity passed in here.
     */
    public void showAppOpenAdOnUi(Activity activity, AndroidLauncher.AppOpenListener callback) {
        this.activity.runOnUiThread(() -> showAppOpenAd(activity, callback));
    }

    /**
     * Reports only on the app-open ad. It is true when one is loaded, less than four hours old,
     * and no interstitial or rewarded ad is showing.
     */
    @Override
    public boolean isAdReady() {
        return appOpenManager.isAdAvailable();
    }

    /**
     * Runs action on the UI thread after an app-open ad closes, or right away if no ad is ready.
     */
    @Override
    public void runAfterAd(Runnable action) {
        activity.runOnUiThread(() -> runWithActivity(action));
    }

    /**
     * Holds at most one app-open ad, together with its load time and the loading and showing flags
     * that stop loads and shows from overlapping.
     */
    private class AppOpenAdManager {
        private AppOpenAd appOpenAd = null;
        private boolean isLoading = false;
        private boolean isShowing = false;
        private long loadTimeMillis = 0;

        public AppOpenAdManager() {

        }

        /**
         * Compares the current time with the last load time. For hours 4 the limit is 4 * 3600000
         * = 14,400,000 ms, so an ad loaded 14,400,001 ms ago counts as stale. While loadTimeMillis
         * is still 0 the difference is huge, so the result is false.
         */
        private boolean wasLoadedWithin(long hours) {
            long dateDifference = (new Date()).getTime() - loadTimeMillis;
            long numMilliSecondsPerHour = 3600000;
            return (dateDifference < hours * numMilliSecondsPerHour);
        }

        /**
         * Also false while an interstitial or rewarded ad is showing. In that case showAd skips
         * the app-open ad and runs its callback instead.
         */
        private boolean isAdAvailable() {
            return !interstitialShowing && !rewardShowing && appOpenAd != null && wasLoadedWithin(4);
        }

        private void loadAd(Context context) {
            // Returns early if a load is in flight, a fresh ad is already held, or no context was
            // given. Repeated calls therefore send at most one request at a time.
            if (isLoading || isAdAvailable() || context == null) {
                return;
            }
            isLoading = true;
            AppOpenAd.load(
                    context,
                    "YOUR_APP_OPEN_AD_UNIT_ID", new AdRequest.Builder().build(),
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Clearing isLoading lets the next showAd or preload try again. No
                            // retry is scheduled here.
                            isLoading = false;
                            Log.d("AppOpenAdManager", "onAdFailedToLoad: " + loadAdError.getMessage());
                        }

                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            appOpenAd = ad;
                            isLoading = false;
                            // Timestamp that wasLoadedWithin uses to expire the ad after four
                            // hours.
                            loadTimeMillis = (new Date()).getTime();
                            Log.d("AppOpenAdManager", "onAdLoaded.");
                        }
                    });
        }

        private void showAd(Activity activity, AndroidLauncher.AppOpenListener callback) {
            // A second show request while the ad is displayed returns without calling callback.
            if (isShowing) {
                Log.d("AppOpenAdManager", "The app open ad is already showing.");
                return;
            }
            if (!isAdAvailable()) {
                Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
                // The caller is released at once. A load for next time is then started if consent
                // still allows ad requests.
                callback.onComplete();
                if (consentInformation.canRequestAds()) {
                    loadAd(currentActivity);
                }
                return;
            }

            Log.d("AppOpenAdManager", "Will show ad.");
            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The ad can be used only once. Clearing it forces a fresh load, which
                            // starts right after the callback when consent allows.
                            appOpenAd = null;
                            isShowing = false;
                            Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
                            callback.onComplete();

                            if (consentInformation.canRequestAds()) {
                                loadAd(activity);
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            appOpenAd = null;
                            isShowing = false;
                            Log.d(
                                    "AppOpenAdManager",
                                    "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                            callback.onComplete();

                            if (consentInformation.canRequestAds()) {
                                loadAd(activity);
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
                        }
                    });
            // Set before show, so onActivityStarted stops replacing currentActivity while the ad
            // is up.
            isShowing = true;

            appOpenAd.show(activity);
        }
    }


    /**
     * Records the flag, hides an earlier banner that is no longer the current waterfall unit, and
     * applies the flag to the current unit on the UI thread. Before banners exist, only the flag
     * is stored; it is applied when a banner loads.
     */
    @Override
    public void setBannerVisible(boolean visible) {
        Log.d("ZenAds AdmobMediation", "ShowBanner " + visible);
        this.bannerVisible = visible;
        if (bannerAds == null) return;
        BannerAd currentAd = bannerAds[bannerIndex];
        if (currentAd == null) {
            return;
        }
        if (this.currentBanner != null && this.currentBanner != currentAd) {
            this.currentBanner.forceHide();
        }
        currentAd.refreshVisibility();
        this.currentBanner = currentAd;
    }

    /**
     * True if any rewarded unit holds a loaded ad, whatever the waterfall index is.
     */
    @Override
    public boolean isRewardedReady() {
        if (rewardedAds == null) return false;

        for (RewardedAdUnit ad : rewardedAds) {
            if (ad != null && ad.isReady()) {
                return true;
            }
        }
        return false;
    }

    /**
     * currentActivity is set here only while it is still null; after that, onActivityStarted keeps
     * it current. The listener is empty because nothing waits on this show.
     */
    @Override
    public void showAppOpenAd(Activity activity) {
        if (currentActivity == null) {
            currentActivity = activity;
        }
        showAppOpenAdOnUi(currentActivity, () -> {
        });
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * While an app-open ad is showing, newly started activities do not replace currentActivity.
     * Later app-open loads and shows keep the activity that was set before the ad appeared.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        if (!appOpenManager.isShowing) {
            currentActivity = activity;
        }
    }

    /**
     * Shows the first ready unit in config order and hands it the callback. The callback is
     * answered when the reward is earned, or when the ad closes or fails to show. With no ready
     * unit, the callback gets false, false at once.
     */
    @Override
    public void showRewarded(AdProvider.AdCallback callback) {
        if (rewardedAds == null) {
            callback.onResult(false, false);
            return;
        }

        for (RewardedAdUnit ad : rewardedAds) {
            if (ad != null && ad.isReady()) {
                ad.show(callback);
                return;
            }
        }
        callback.onResult(false, false);
    }

    @Override
    public boolean isFullscreenLoaded() {
        // Any unit with a loaded ad counts, not only the one at interstitialIndex.
        if (interstitialAds == null) return false;
        for (InterstitialAdUnit ad : interstitialAds) {
            if (ad != null && ad.isReady()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Calls back with true, false as soon as a ready unit is found and its show is posted to the
     * UI thread. This happens before the ad is actually displayed or closed.
     */
    @Override
    public void showInterstitial(AdProvider.AdCallback callback) {
        if (interstitialAds == null) {
            callback.onResult(false, false);
            return;
        }

        for (InterstitialAdUnit ad : interstitialAds) {
            if (ad != null && ad.isReady()) {
                ad.show();
                callback.onResult(true, false);
                return;
            }
        }
        callback.onResult(false, false);
    }


    AdSize createAdSize() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp, truncating. A 1080 px wide screen at density 2.625 gives 411.43,
        // so the result is 411 dp.
        int adWidth = (int) (widthPixels / density);

        // Banner size for the screen width in dp.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Started from initAllAds so that an app-open ad can be ready before the first show request.
     */
    public void preloadAppOpen() {
        loadAppOpenAd(activity);
    }

    /**
     * Must run first. It stores the activity and container that every other method uses, chooses
     * the unit ids, creates the app-open manager, and starts consent, which in turn starts ad
     * loading.
     */
    @Override
    public void initAds(Activity activity, Platform config, FrameLayout bannerContainer, boolean createBanner, Runnable onComplete) {
        this.activity = activity;
        this.config = config;
        this.bannerContainer = bannerContainer;
        this.bannerEnabled = createBanner;

        // The defaults are restored first, so a config value from an earlier call does not carry
        // over.
        bannerUnitIds = defaultBannerUnitIds;
        interstitialUnitIds = defaultInterstitialUnitIds;
        videoUnitIds = defaultVideoUnitIds;

        // Any value other than "default" replaces the list. It is split on commas without
        // trimming: "a,b" gives two units with a tried first, while "a, b" keeps the leading space
        // in the second id.
        String newBanners = config.getString("ADMOB_BANNER_IDS", "default");
        if (!newBanners.equals("default")) {
            Log.d("ZenAds AdmobMediation", "New Banners Config" + newBanners);
            bannerUnitIds = newBanners.split(",");
        }

        String newInterstitials = config.getString("ADMOB_FULLSCREEN_IDS", "default");
        if (!newInterstitials.equals("default")) {
            Log.d("ZenAds AdmobMediation", "New Inter Config" + newInterstitials);
            interstitialUnitIds = newInterstitials.split(",");
        }

        String newVideos = config.getString("ADMOB_VIDEO_IDS", "default");
        if (!newVideos.equals("default")) {
            Log.d("ZenAds AdmobMediation", "New Video Config" + newVideos);
            videoUnitIds = newVideos.split(",");
        }

        // Created before requestConsent because consent can lead to initAllAds, which preloads an
        // app-open ad through this manager.
        appOpenManager = new AppOpenAdManager();
        requestConsent();
    }

    /**
     * Builds one BannerAd per id, marks the last one, and starts the waterfall at index 0.
     */
    void initBannerAds() {
        Log.d("ZenAds AdmobMediation", "InitBanner");
        bannerAds = new BannerAd[bannerUnitIds.length];
        for (int i = 0; i < bannerUnitIds.length; i++) {
            bannerAds[i] = new BannerAd(bannerUnitIds[i], i == bannerUnitIds.length - 1);
        }
        bannerIndex = 0;
        loadNextBanner();
    }

    void initInterstitialAds() {
        Log.d("ZenAds AdmobMediation", "InitInterstitial");

        interstitialAds = new InterstitialAdUnit[interstitialUnitIds.length];
        for (int i = 0; i < interstitialUnitIds.length; i++) {
            interstitialAds[i] = new InterstitialAdUnit(interstitialUnitIds[i], i == interstitialUnitIds.length - 1);
        }
        interstitialIndex = 0;
        loadNextInterstitial();
    }

    /**
     * Loads the unit at bannerIndex. BannerAd calls onDone only when a load fails, so a success
     * leaves the index where it is. On failure, the failed unit's layout is removed and the next
     * id is tried; once the last index fails, the waterfall stops. With ids a, b, c where a and b
     * fail, c ends up loaded at index 2.
     */
    void loadNextBanner() {
        BannerAd loaded = bannerAds[bannerIndex];

        if (loaded == null) return;

        loaded.load(new LoadCallback() {
            @Override
            public void onDone() {
                if (bannerIndex >= bannerAds.length - 1) {
                    Log.d("ZenAds AdmobMediation", "No banner ad to load. Try to reload previous banner ad id");
                    return;
                }

                loaded.removeFromContainer();
                bannerIndex += 1;
                loadNextBanner();
            }
        });
    }

    /**
     * Same waterfall for interstitials, except that a failed unit has no view to remove. The last
     * unit's retries live in its load callback, so this method only stops advancing at the last
     * index. Reloads after a show pass the same callback, so a later failure of a non-last unit
     * can move the index again.
     */
    void loadNextInterstitial() {
        InterstitialAdUnit loaded = interstitialAds[interstitialIndex];

        if (loaded == null) return;

        loaded.load(new LoadCallback() {
            @Override
            public void onDone() {
                if (interstitialIndex >= interstitialAds.length - 1) {
                    Log.d("ZenAds AdmobMediation", "No inter ad to load. Try to reload previous inter ad id");
                    return;
                }

                interstitialIndex += 1;
                loadNextInterstitial();
            }
        });
    }

    /**
     * Rewarded counterpart of loadNextInterstitial. rewardIndex advances only when a load fails,
     * and it stops at the last id.
     */
    void loadNextRewarded() {
        RewardedAdUnit loaded = rewardedAds[rewardIndex];

        if (loaded == null) return;

        loaded.load(new LoadCallback() {
            @Override
            public void onDone() {
                if (rewardIndex >= rewardedAds.length - 1) {
                    Log.d("ZenAds AdmobMediation", "No reward ad to load. Try to reload previous reward ad id");
                    return;
                }

                rewardIndex += 1;
                loadNextRewarded();
            }
        });
    }

    void initRewardedAds() {
        Log.d("ZenAds AdmobMediation", "InitVideoReward");
        rewardedAds = new RewardedAdUnit[videoUnitIds.length];
        for (int i = 0; i < videoUnitIds.length; i++) {
            rewardedAds[i] = new RewardedAdUnit(videoUnitIds[i], i == videoUnitIds.length - 1);
        }
        rewardIndex = 0;
        loadNextRewarded();
    }

    /**
     * One banner ad unit plus the layout that holds its AdView. Each load builds a new view and
     * container inside bannerContainer.
     */
    public class BannerAd {
        String adUnitId;
        boolean isLastId;
        AdView adView;
        boolean isLoaded = false;
        RelativeLayout container = null;

        public BannerAd(String adUnitId, boolean last) {
            this.adUnitId = adUnitId;
            this.isLastId = last;
            adView = null;
        }

        private void hideAdView() {
            adView.setVisibility(View.GONE);
        }

        /**
         * Does nothing until the view has loaded. After that, the shared bannerVisible flag
         * decides whether the view shows.
         */
        private void applyVisibility() {
            if (adView != null && isLoaded) {
                if (bannerVisible) {
                    adView.setVisibility(View.VISIBLE);
                } else {
                    adView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Hides the view whatever bannerVisible says; this is used when another unit becomes
         * current. The change is posted to the UI thread because views may only be changed there.
         */
        public void forceHide() {
            if (adView != null) {
                Log.d("ZenAds AdmobMediation", "forceHideBanner ");
                activity.runOnUiThread(() -> hideAdView());
            }
        }

        /**
         * Each call replaces adView and adds a new container to bannerContainer. The old container
         * is removed only by removeFromContainer in the waterfall.
         */
        public void load(LoadCallback callback) {
            Log.d("ZenAds AdmobMediation", "(Banner)" + adUnitId + " request");
            isLoaded = false;
            adView = new AdView(activity);
            adView.setAdUnitId(adUnitId);
            // Computed on the first banner load and shared by every unit after that.
            if (adSize == null) {
                adSize = createAdSize();
            }

            adView.setAdSize(adSize);
            // FOCUS_BLOCK_DESCENDANTS stops the ad's child views from taking focus.
            adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            adView.setBackgroundColor(Color.BLACK);
            container = new RelativeLayout(activity);
            bannerContainer.addView(container);

            // Aligned to the bottom and centered in its container. The height is fixed to the
            // adaptive size in pixels, so the container reserves the full banner height.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            layoutParams.height = adSize.getHeightInPixels(activity);
            container.addView(adView, layoutParams);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.d("ZenAds AdmobMediation", "(Banner)" + adUnitId + " Error " + loadAdError.getMessage());
                    super.onAdFailedToLoad(loadAdError);
                    // onDone lets loadNextBanner move on to the next id. A successful load never
                    // calls it.
                    if (callback != null) {
                        callback.onDone();
                    }
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLoaded() {
                    Log.d("ZenAds AdmobMediation", "(Banner)" + adUnitId + " loaded");
                    super.onAdLoaded();
                    // Hidden first; refreshVisibility then shows the view only if bannerVisible is
                    // still true.
                    adView.setVisibility(View.GONE);
                    isLoaded = true;
                    refreshVisibility();
                }
            });
            AdRequest request = new AdRequest.Builder().build();
            adView.loadAd(request);
        }

        public void removeFromContainer() {
            bannerContainer.removeView(container);
        }

        public void refreshVisibility() {
            activity.runOnUiThread(() -> applyVisibility());
        }
    }

    /**
     * One interstitial ad unit. interstitialAd holds a loaded ad until its show begins. The nested
     * callbacks reload the unit after each show and retry the last unit on failure.
     */
    public class InterstitialAdUnit {
        String adUnitId;
        boolean isLastId;
        InterstitialAd interstitialAd;
        LoadCallback callback;

        public InterstitialAdUnit(String adUnitId, boolean last) {
            this.adUnitId = adUnitId;
            this.isLastId = last;
            interstitialAd = null;
        }

        /**
         * Carries the owning unit and the waterfall callback, so retries and reloads after a show
         * reuse the same onDone.
         */
        public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
            final InterstitialAdUnit owner;
            final LoadCallback onDone;

            InterstitialLoadCallback(InterstitialAdUnit owner, LoadCallback onDone) {
                this.owner = owner;
                this.onDone = onDone;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                Log.d("ZenAds AdmobMediation", "(Inter)" + owner.adUnitId + " loaded");
                // Storing the ad makes isReady true. The full-screen callback installed next
                // reloads the unit after each show.
                owner.interstitialAd = ad;
                ad.setFullScreenContentCallback(new InterstitialFullScreenCallback(this));
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.d("ZenAds AdmobMediation", "(Inter)" + owner.adUnitId + " Error  " + adError.getMessage());
                owner.interstitialAd = null;
                // onDone lets loadNextInterstitial move to the next id. For a unit that is not
                // last, nothing else happens.
                if (onDone != null) {
                    onDone.onDone();
                }

                if (!owner.isLastId) {
                    return;
                }

                // retriesLeft starts at 10 and is shared by every failed load of this unit.
                // Failures 1 to 9 each schedule the two timed attempts; the tenth failure drops
                // the count to 0 and schedules nothing.
                owner.retriesLeft -= 1;
                if (owner.retriesLeft <= 0) {
                    return;
                }

                // Retry the last ad unit after 30 seconds, then once more 30 seconds later.
                Timer.schedule(new InterstitialRetryTask(this), 30f, 30f, 1);
            }

            /**
             * Task run by the libGDX Timer. It posts the reload to the Android UI thread rather
             * than loading on the thread that runs it.
             */
            public class InterstitialRetryTask extends Timer.Task {
                final InterstitialLoadCallback loadCallback;

                InterstitialRetryTask(InterstitialLoadCallback loadCallback) {
                    this.loadCallback = loadCallback;
                }

                @Override
                public void run() {
                    activity.runOnUiThread(new InterstitialRetryRunnable(this));
                }

                public class InterstitialRetryRunnable implements Runnable {
                    final InterstitialRetryTask retryTask;

                    InterstitialRetryRunnable(InterstitialRetryTask retryTask) {
                        this.retryTask = retryTask;
                    }

                    @Override
                    public void run() {
                        // Reloads the same unit with the same waterfall callback, so a further
                        // failure repeats the retry logic.
                        retryTask.loadCallback.owner.load(retryTask.loadCallback.onDone);
                    }
                }
            }

            public class InterstitialFullScreenCallback extends FullScreenContentCallback {
                final InterstitialLoadCallback loadCallback;

                InterstitialFullScreenCallback(InterstitialLoadCallback loadCallback) {
                    this.loadCallback = loadCallback;
                }

                /**
                 * A failed show reloads at once. interstitialShowing is left alone because it is
                 * set only once the ad has appeared.
                 */
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.d("ZenAds AdmobMediation", "(Inter)" + loadCallback.owner.adUnitId + " onAdFailedToShowFullScreenContent");
                    loadCallback.owner.load(loadCallback.onDone);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d("ZenAds AdmobMediation", "(Inter)" + loadCallback.owner.adUnitId + " onAdShowedFullScreenContent");
                    // Nulled as soon as the ad is on screen, so isReady turns false until the next
                    // load succeeds.
                    loadCallback.owner.interstitialAd = null;
                    interstitialShowing = true;
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("ZenAds AdmobMediation", "(Inter)" + loadCallback.owner.adUnitId + " onAdDismissedFullScreenContent");
                    // Reloads for the next show. Clearing interstitialShowing lets app-open ads
                    // show again.
                    loadCallback.owner.load(loadCallback.onDone);
                    interstitialShowing = false;
                }
            }
        }

        private void showLoaded() {
            // Does nothing if the ad was cleared between the show request and this UI-thread run.
            if (interstitialAd != null) {
                interstitialAd.show(activity);
                Log.d("ZenAds AdmobMediation", "(Inter)" + adUnitId + " show");
            }
        }

        public boolean isReady() {
            return interstitialAd != null;
        }

        /**
         * Remaining timed retries for the last unit. It counts down across all of this unit's load
         * failures and is never reset for the unit.
         */
        int retriesLeft = 10;

        public void load(LoadCallback callback) {
            // Also passed into the load callback; that copy is the one retries and reloads use.
            this.callback = callback;
            Log.d("ZenAds AdmobMediation", "(Inter)" + adUnitId + " request");

            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(activity, adUnitId, adRequest, new InterstitialLoadCallback(this, callback));
        }

        public void show() {
            activity.runOnUiThread(() -> showLoaded());
        }
    }

    /**
     * Rewarded counterpart of InterstitialAdUnit. Showing also routes the reward and dismissal
     * results to the shared rewardCallback.
     */
    public class RewardedAdUnit {
        String adUnitId;
        boolean isLastId;
        RewardedAd rewardedAd;
        LoadCallback callback;

        public RewardedAdUnit(String adUnitId, boolean last) {
            this.adUnitId = adUnitId;
            this.isLastId = last;
            rewardedAd = null;
        }

        /**
         * Reports true, false and clears the callback, so the dismissal that follows does not also
         * report false.
         */
        private void onUserEarnedReward(RewardItem rewardItem) {
            Log.d("ZenAds AdmobMediation", "(Rewarded)" + adUnitId + " onReward");
            if (rewardCallback != null) {
                rewardCallback.onResult(true, false);
                rewardCallback = null;
            }
        }

        /**
         * Registers adCallback in the shared field before showing. If the ad was consumed after
         * the caller checked isReady, the caller gets false, false at once.
         */
        private void showAd(AdProvider.AdCallback adCallback) {
            if (rewardedAd != null) {
                Log.d("ZenAds AdmobMediation", "(Rewarded)" + adUnitId + " show");
                rewardCallback = adCallback;
                rewardedAd.show(activity, rewardItem -> onUserEarnedReward(rewardItem));

            } else {
                Log.d("ZenAds AdmobMediation", "(Rewarded)" + adUnitId + " not ready");
                adCallback.onResult(false, false);
                rewardCallback = null;
            }
        }

        public boolean isReady() {
            return rewardedAd != null;
        }

        public class RewardedLoadCallback extends RewardedAdLoadCallback {
            final RewardedAdUnit owner;
            final LoadCallback onDone;

            RewardedLoadCallback(RewardedAdUnit owner, LoadCallback onDone) {
                this.owner = owner;
                this.onDone = onDone;
            }

            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                Log.d("ZenAds AdmobMediation", "(Rewarded)" + owner.adUnitId + " loaded");
                owner.rewardedAd = rewardedAd;
                rewardedAd.setFullScreenContentCallback(new RewardedFullScreenCallback(this));
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d("ZenAds AdmobMediation", "(Rewarded)" + owner.adUnitId + " Error " + loadAdError.getMessage());
                owner.rewardedAd = null;

                // onDone lets loadNextRewarded try the next id. Only the last unit goes on to the
                // countdown below, which works the same as for interstitials.
                if (onDone != null) {
                    onDone.onDone();
                }
                if (!owner.isLastId) {
                    return;
                }
                owner.retriesLeft -= 1;

                if (owner.retriesLeft <= 0) {
                    return;
                }

                // The retry is scheduled only when an activity has been stored, since the reload
                // runs through it.
                if (activity != null) {
                    // Retry the last ad unit after 30 seconds, then once more 30 seconds later.
                    Timer.schedule(new RewardedRetryTask(this), 30f, 30f, 1);
                }

            }

            public class RewardedRetryTask extends Timer.Task {
                final RewardedLoadCallback loadCallback;

                RewardedRetryTask(RewardedLoadCallback loadCallback) {
                    this.loadCallback = loadCallback;
                }

                @Override
                public void run() {
                    activity.runOnUiThread(new RewardedRetryRunnable(this));
                }

                public class RewardedRetryRunnable implements Runnable {
                    final RewardedRetryTask retryTask;

                    RewardedRetryRunnable(RewardedRetryTask retryTask) {
                        this.retryTask = retryTask;
                    }

                    @Override
                    public void run() {
                        retryTask.loadCallback.owner.load(retryTask.loadCallback.onDone);
                    }
                }
            }

            public class RewardedFullScreenCallback extends FullScreenContentCallback {
                final RewardedLoadCallback loadCallback;

                RewardedFullScreenCallback(RewardedLoadCallback loadCallback) {
                    this.loadCallback = loadCallback;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.d("ZenAds AdmobMediation", "(Rewarded)" + loadCallback.owner.adUnitId + " onAdFailedToShowFullScreenContent");
                    // The caller learns the ad was not watched, and the unit loads a fresh ad.
                    if (rewardCallback != null) {
                        rewardCallback.onResult(false, false);
                        rewardCallback = null;
                    }
                    loadCallback.owner.load(loadCallback.onDone);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d("ZenAds AdmobMediation", "(Rewarded)" + loadCallback.owner.adUnitId + " onAdShowedFullScreenContent");
                    // Cleared once the ad is on screen, so isReady stays false until the reload
                    // after dismissal succeeds. Meanwhile rewardShowing blocks app-open ads.
                    loadCallback.owner.rewardedAd = null;
                    rewardShowing = true;
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("ZenAds AdmobMediation", "(Rewarded)" + loadCallback.owner.adUnitId + " onAdDismissedFullScreenContent");
                    // The callback is still set only if no reward was earned, so the caller learns
                    // the ad was closed early. A new ad is then loaded.
                    if (rewardCallback != null) {
                        rewardCallback.onResult(false, false);
                        rewardCallback = null;
                    }
                    loadCallback.owner.load(loadCallback.onDone);
                    rewardShowing = false;
                }
            }
        }


        /**
         * Remaining timed retries for the last rewarded unit. It counts down across all of this
         * unit's load failures.
         */
        int retriesLeft = 10;

        public void load(LoadCallback callback) {
            this.callback = callback;
            Log.d("ZenAds AdmobMediation", "(Rewarded)" + adUnitId + " request");

            AdRequest adRequest = new AdRequest.Builder().build();
            // The load callback carries this unit and the waterfall callback, so retries and
            // reloads after a show reuse them.
            RewardedAd.load(activity, adUnitId, adRequest, new RewardedLoadCallback(this, callback));
        }

        public void show(AdProvider.AdCallback adCallback) {
            // Posted to the UI thread. showAd checks rewardedAd again there, because it may have
            // been cleared since isReady was checked.
            activity.runOnUiThread(() -> showAd(adCallback));
        }
    }
}
