/*
 * Robolectric tests that start the real AndroidLauncher and check each Android service through its
 * AndroidPlatform or AdManager. They cover loading every ad on start, the gap the interstitial
 * keeps between shows, and rewarded videos reporting rewards and reloading after a failure. They
 * also cover hiding the banner, the app-open ad waiting after a pause, events reaching analytics
 * and the crash keys, remote defaults, the store page, and session persistence. Callback answers
 * collect in the shared results list.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;
import com.core.model.Session;
import com.core.utils.SessionStorage;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The Android jobs, each through the launcher as the host starts it. */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    AndroidLauncher launcher;
    AdmobMediation ads;
    final List<Boolean> results = new ArrayList<>();

    /** Starts the launcher; setup ends by idling the main looper, which runs the posted ad loads. */
    AndroidPlatform start() {
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        // The launcher's AdManager exposes its ad provider and platform config, which the tests
        // read back as AdmobMediation and AndroidPlatform.
        ads = (AdmobMediation) launcher.adManager.adProvider;
        return (AndroidPlatform) launcher.adManager.config;
    }

    @Test
    public void startBuildsTheGameAndLoadsEveryAd() {
        AndroidPlatform platform = start();
        assertSame(launcher, Gdx.app);
        assertSame(platform, MainGame.getPlatform());
        assertTrue(platform.isFullscreenLoaded());
        assertTrue(platform.isRewardedReady());
        assertTrue(platform.isAdReady());
        View banner = ads.bannerAds[0].adView;
        // The ad view sits in one wrapper view inside the container the launcher passed to
        // AdManager.
        assertSame(launcher.adManager.bannerContainer, banner.getParent().getParent());
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void adsAskedBeforeAnyLoadAnswerAtOnce() {
        // Only create runs, so no ad has loaded: fullscreen and rewarded answer false at once, and
        // runAfterAd runs its action immediately.
        launcher = Robolectric.buildActivity(AndroidLauncher.class).create().get();
        launcher.adManager.showFullscreenAd(results::add);
        launcher.adManager.showRewarded(results::add);
        launcher.adManager.runAfterAd(() -> results.add(true));
        assertEquals(List.of(false, false, true), results);
    }

    @Test
    public void interstitialKeepsItsGap() {
        AndroidPlatform platform = start();
        platform.showFullscreenAd(shown -> { }, results::add);
        // Idling runs the reload posted after the first show, so a fresh interstitial is ready;
        // the second show then fails only because of the gap.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(platform.isFullscreenLoaded());
        platform.showFullscreenAd(shown -> { }, results::add);
        // Moving the last show 20001 ms into the past puts it beyond the gap, so the third show
        // succeeds.
        launcher.adManager.lastFullscreenTime -= 20001;
        platform.showFullscreenAd(shown -> { }, results::add);
        assertEquals(List.of(true, false, true), results);
    }

    @Test
    public void rewardedVideoReportsTheReward() {
        AndroidPlatform platform = start();
        platform.showRewarded(results::add);
        assertEquals(List.of(true), results);
    }

    @Test
    public void rewardedVideoThatCannotShowReportsNoRewardAndLoadsAgain() {
        start();
        AdmobMediation.RewardedAdUnit unit = ads.rewardedAds[0];
        RewardedAd failed = unit.rewardedAd;
        // The reward callback is replaced so the failed show's answer lands in results.
        ads.rewardCallback = (watched, needReturn) -> results.add(watched);
        // Builds the load and full-screen callbacks for the first unit by hand, so a show failure
        // can be delivered directly.
        AdmobMediation.RewardedAdUnit.RewardedLoadCallback loaded = unit.new RewardedLoadCallback(unit, null);
        loaded.new RewardedFullScreenCallback(loaded).onAdFailedToShowFullScreenContent(new AdError("show failed"));
        // The failure posts a new load; after idling, the unit holds a different ad object.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(failed, unit.rewardedAd);

        // With no ad loaded, show answers false at once, which gives the second false.
        unit.rewardedAd = null;
        unit.show((watched, needReturn) -> results.add(watched));
        assertEquals(List.of(false, false), results);
    }

    @Test
    public void bannerHidesAndShows() {
        AndroidPlatform platform = start();
        View banner = ads.bannerAds[0].adView;
        platform.setBannerVisible(false);
        assertEquals(View.GONE, banner.getVisibility());
        platform.setBannerVisible(true);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void runAfterAdRunsWhenTheAppOpenAdCloses() {
        AndroidPlatform platform = start();
        // The action runs once the ad has closed and been used up, so isAdReady is false inside
        // it.
        platform.runAfterAd(() -> results.add(platform.isAdReady()));
        assertEquals(List.of(false), results);
    }

    @Test
    public void appOpenAdWaitsAfterAPause() {
        start();
        AdManager adManager = launcher.adManager;
        adManager.onAppPaused();
        // Straight after a pause, the app-open ad is kept rather than shown.
        adManager.showAppOpenAd(launcher);
        assertTrue(adManager.isAdReady());
        // A background time 20001 ms older counts as a long absence, so the ad shows and is used
        // up.
        adManager.lastBackgroundTime -= 20001;
        adManager.showAppOpenAd(launcher);
        assertFalse(adManager.isAdReady());
    }

    @Test
    public void eventsReachAnalyticsAndTheCrashKeys() {
        AndroidPlatform platform = start();
        ObjectMap<String, Object> params = new ObjectMap<>();
        params.put("level", 3);
        params.put("mode", "pz");
        platform.logEventWithParams("level_start", params);
        platform.logEvent("level_end");
        FirebaseAnalytics analytics = launcher.firebaseAnalytics;
        // Parameters are stored per event, so the level_start entry is found by its index in
        // names.
        int at = analytics.names.indexOf("level_start");
        assertEquals(3, analytics.params.get(at).getInt("level"));
        assertEquals("pz", analytics.params.get(at).getString("mode"));
        assertTrue(analytics.names.contains("level_end"));
        // Each event also appends to the "lastEvent " crash key, dash-separated in the order
        // logged.
        String trail = (String) FirebaseCrashlytics.getInstance().keys.get("lastEvent ");
        assertTrue(trail.endsWith("-level_start-level_end"));
    }

    @Test
    public void remoteValuesGiveTheirDefaults() {
        AndroidPlatform platform = start();
        // No remote values are set in the test, so both getters answer their defaults.
        assertEquals(20000, platform.getInt("fullscreenTime", 20000));
        assertEquals("default", platform.getString("ADMOB_BANNER_IDS", "default"));
    }

    @Test
    public void storePageOpensTheAppsPage() {
        start().openStorePage();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().endsWith("?id=" + launcher.getPackageName()));
    }

    @Test
    public void sessionIsKeptInThePreferences() {
        AndroidPlatform platform = start();
        Session[] loaded = new Session[1];
        SessionStorage storage = platform.createSessionStorage();
        // load calls back before returning, so loaded[0] is already set on the next line.
        storage.load(session -> loaded[0] = session);
        loaded[0].profile.money = 77;
        storage.save();
        // A new storage instance reads the saved money back, showing the value reached storage and
        // not only the in-memory session.
        platform.createSessionStorage().load(session -> loaded[0] = session);
        assertEquals(77, loaded[0].profile.money);
    }
}
