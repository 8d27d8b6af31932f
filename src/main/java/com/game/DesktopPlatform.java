/*
 * Answers the game's platform requests on a desktop machine, where nothing is external. Ad queries
 * say not ready, and ad and reward requests finish at once with failure. Remote values fall back
 * to the caller's default, and events and crash keys are printed through log. Session storage is
 * local under a fixed name.
 */
package com.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;
import com.core.utils.LocalSessionStorage;
import com.core.utils.SessionStorage;

import shared.platform.Platform;
import shared.platform.ResultCallback;

import java.util.Locale;

/**
 * The platform of a desktop machine, which has no ad network and no remote config: no ad is ever
 * ready, every value is its default, events and crash keys go to the log.
 */
public class DesktopPlatform implements Platform {
    @Override
    public boolean isAdReady() {
        return false;
    }

    @Override
    public void runAfterAd(Runnable runnable) {
        // With no app-open ad to wait for, the action runs at once on the caller's thread.
        runnable.run();
    }

    @Override
    public void setBannerVisible(boolean visible) {
    }

    @Override
    public boolean isRewardedReady() {
        return false;
    }

    @Override
    public void showRewarded(ResultCallback callback) {
        // There is no video, so the reward is never earned.
        callback.onResult(false);
    }

    @Override
    public boolean isFullscreenLoaded() {
        return false;
    }

    @Override
    public void showFullscreenAd(ResultCallback preCallback, ResultCallback callback) {
        // preCallback still runs as it would before a real ad; callback then reports that no ad
        // was shown.
        preCallback.onResult(true);
        callback.onResult(false);
    }

    @Override
    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    @Override
    public void setCrashKey(String entry, Object message) {
        log("crash key " + entry + " = " + message);
    }

    @Override
    public SessionStorage createSessionStorage() {
        // Kept locally under the given name rather than in any remote store.
        return new LocalSessionStorage("com.game");
    }

    @Override
    public void logEvent(String eventName) {
        log("event " + eventName);
    }

    @Override
    public void logEventWithParams(String eventName, ObjectMap<String, Object> map) {
        log("event " + eventName + " " + map);
    }

    @Override
    public void openStorePage() {
        Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.game");
    }

    @Override
    public void log(String message) {
        // Every report this class makes ends here, prefixed so it stands out in standard output.
        System.out.println("Game: " + message);
    }

    @Override
    public void restartApp() {
    }

    @Override
    public String getString(String key, String defaultVal) {
        // No remote config exists here, so the caller's default is always the answer.
        return defaultVal;
    }

    @Override
    public int getInt(String key, int defaultVal) {
        return defaultVal;
    }

    @Override
    public String readValue(String key) {
        // No stored values exist here, so callers always get null.
        return null;
    }

    @Override
    public void onScreenResize() {
    }
}
