/*
 * Starts the game on Android. onCreate builds the platform and MainGame, puts the game view and a
 * bottom banner container into one FrameLayout, then starts AdManager with them. The lifecycle
 * callbacks forward start, pause and resume to AdManager, and each resume also asks it for an
 * app-open ad.
 */
package com.game;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * The Android start: builds the platform, the game and the ads, and tells AdManager of the
 * activity's lifecycle.
 */
public class AndroidLauncher extends AndroidApplication {
    AdManager adManager;
    FirebaseAnalytics firebaseAnalytics;
    FirebaseRemoteConfig remoteConfig;

    public interface AppOpenListener {
        void onComplete();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        remoteConfig = FirebaseRemoteConfig.getInstance();

        // The platform is built first because MainGame takes it in its constructor.
        AndroidPlatform platform = new AndroidPlatform(this);
        MainGame game = new MainGame(platform);

        FrameLayout root = new FrameLayout(this);
        root.addView(initializeForView(game, new AndroidApplicationConfiguration()));
        // Added after the game view, so it lies on top of it: full width, only as tall as its
        // banner, and pinned to the bottom.
        FrameLayout bannerContainer = new FrameLayout(this);
        root.addView(bannerContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);

        // Created only after setContentView, so the banner container it gets is already attached;
        // onStart, onPause and onResume all use this field.
        adManager = new AdManager();
        adManager.init(this, platform, bannerContainer, null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        adManager.onActivityStarted(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        adManager.onAppPaused();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adManager.onAppResumed();
        // Asked on every resume, after onAppResumed; AdManager itself decides whether the time
        // spent in the background was long enough to show the ad.
        adManager.showAppOpenAd(this);
    }
}
