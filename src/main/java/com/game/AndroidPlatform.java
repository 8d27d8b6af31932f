/*
 * Implements the shared Platform interface on Android by delegating to the launcher. Ad calls go
 * to its adManager when one exists, events go to its Firebase analytics after filtering, and
 * config values come from its remote config. getString is the base lookup; getInt builds on it,
 * and loadIgnoredEvents uses it to fill the ignored-event list that trackEvent consults. Crash
 * keys record the running event trail and swallowed exceptions so they appear in crash reports.
 */
package com.game;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.badlogic.gdx.utils.ObjectMap;
import com.core.utils.LocalSessionStorage;
import com.core.utils.SessionStorage;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jakewharton.processphoenix.ProcessPhoenix;

import shared.analytics.AnalyticsTracker;
import shared.analytics.DefaultAnalyticsTracker;
import shared.platform.Platform;
import shared.platform.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AndroidPlatform implements Platform {
    AnalyticsTracker analytics;
    AndroidLauncher launcher;

    public AndroidPlatform(AndroidLauncher launcher) {
        this.launcher = launcher;
        // The device's ANDROID_ID serves as the analytics session id.
        String sessionId = Settings.Secure.getString(launcher.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        analytics = new DefaultAnalyticsTracker("YOUR_ANALYTICS_APP_KEY", sessionId);
    }

    String lastEventName = "";

    private void trackEvent(String eventName, Bundle data) {
        try {
            // The ignored list loads lazily on first use. If the remote list is empty the list
            // stays empty, so the load is retried on every event.
            if (ignoredEvents.size() == 0) {
                loadIgnoredEvents();
            }
            if (ignoredEvents.contains(eventName))
                return;
            // Appends to a trail that grows for the life of this object, so logging start then win
            // gives "-start-win", which is stored as a crash key.
            lastEventName += "-" + eventName;
            setCrashKey("lastEvent ", lastEventName);
            launcher.firebaseAnalytics.logEvent(eventName, data);
        } catch (Exception e) {
            // Failures are recorded as a crash key instead of propagating to the caller.
            setCrashKey("lastException", e.getMessage());
        }
    }

    List<String> ignoredEvents = new ArrayList<>();

    @Override
    public boolean isAdReady() {
        if (launcher.adManager != null) {
            return launcher.adManager.isAdReady();
        }
        return false;
    }

    @Override
    public void runAfterAd(Runnable runnable) {
        if (launcher.adManager != null)
            launcher.adManager.runAfterAd(runnable);
    }

    @Override
    public void setBannerVisible(boolean visible) {

        if (launcher.adManager != null)
            launcher.adManager.setBannerVisible(visible);
    }

    @Override
    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    @Override
    public void setCrashKey(String entry, Object message) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

        // Dispatches on the runtime type to the matching Crashlytics overload. Any other type,
        // including null, is stored as its string form, with null becoming "null".
        if (message instanceof Integer)
            crashlytics.setCustomKey(entry, (Integer) message);
        else if (message instanceof Boolean)
            crashlytics.setCustomKey(entry, (Boolean) message);
        else if (message instanceof Float)
            crashlytics.setCustomKey(entry, (Float) message);
        else
            crashlytics.setCustomKey(entry, "" + message);
    }

    @Override
    public SessionStorage createSessionStorage() {
        return new LocalSessionStorage("com.billyadventure");
    }

    @Override
    public void logEvent(String eventName) {
        try {
            trackEvent(eventName, new Bundle());
        } catch (Exception e) {
        }
    }

    @Override
    public boolean isFullscreenLoaded() {
        if (launcher.adManager != null) {
            return launcher.adManager.isFullscreenLoaded();
        }
        return false;
    }

    @Override
    public void openStorePage() {
        try {
            // Opens the store listing for this package, and any failure to start the activity,
            // such as no handler for the intent, is ignored.
            launcher.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + launcher.getPackageName())));
        } catch (Exception ex) {

        }
    }

    @Override
    public void log(String message) {
        Log.i("Game", message);
    }

    @Override
    public void showRewarded(ResultCallback callback) {
        if (launcher.adManager != null)
            launcher.adManager.showRewarded(callback);
    }

    @Override
    public void logEventWithParams(String eventName, ObjectMap<String, Object> map) {
        try {
            Bundle bundle = new Bundle();

            // Integer and Boolean values keep their types, and everything else is sent as its
            // String form.
            for (ObjectMap.Entry<String, Object> entry : map) {
                if (entry.value instanceof Integer) {
                    bundle.putInt(entry.key, (Integer) entry.value);
                } else if (entry.value instanceof Boolean) {
                    bundle.putBoolean(entry.key, (Boolean) entry.value);
                } else
                    bundle.putString(entry.key, String.valueOf(entry.value));
            }
            trackEvent(eventName, bundle);
        } catch (Exception e) {
        }
    }


    @Override
    public void showFullscreenAd(ResultCallback preCallback, ResultCallback callback) {
        if (launcher.adManager != null) {
            // preCallback is told true before AdManager's gate decides anything, and neither
            // callback runs when adManager is null.
            preCallback.onResult(true);
            launcher.adManager.showFullscreenAd(callback);
        }
    }

    @Override
    public void restartApp() {
        // Only devices on SDK level 24 or lower log the event and restart the process; newer ones
        // do nothing here.
        if (Build.VERSION.SDK_INT <= 24) {
            logEvent("app_restart");
            ProcessPhoenix.triggerRebirth(launcher);
        }
    }

    @Override
    public String getString(String key, String defaultVal) {
        try {
            String s = launcher.remoteConfig.getString(key);
            // An empty remote value counts as unset and returns defaultVal, and any exception from
            // the lookup also falls back to it.
            if (s.equals("")) {
                return defaultVal;
            }
            return s;
        } catch (Exception ex) {
            return defaultVal;
        }
    }

    @Override
    public void onScreenResize() {

    }

    @Override
    public boolean isRewardedReady() {
        if (launcher.adManager == null)
            return false;
        return launcher.adManager.isRewardedReady();
    }

    @Override
    public int getInt(String key, int defaultVal) {
        try {
            // The default is passed as text so an unset key parses back to defaultVal. A
            // non-numeric value such as "abc" throws NumberFormatException, which also yields
            // defaultVal.
            String s = getString(key, "" + defaultVal);
            return Integer.parseInt(s);
        } catch (Exception ex) {
            return defaultVal;
        }
    }

    @Override
    public String readValue(String key) {
        // No stored values are read here, so callers always get null.
        return null;
    }

    // ignored event names come from remote config as a ';'-separated list
    void loadIgnoredEvents() {
        String s = getString("ignoredEvents", "");
        if (s.equals(""))
            return;

        // For "a;b" this adds a and b. Duplicates are kept and entries are not trimmed.
        String[] data = s.split(";");
        for (String d : data) {
            ignoredEvents.add(d);
        }
    }
}
