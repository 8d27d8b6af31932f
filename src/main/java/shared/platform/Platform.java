/*
 * Declares every host service the game calls. The Android and desktop implementations answer the
 * same calls; the desktop one answers with defaults and immediate failures.
 */
package shared.platform;

import com.badlogic.gdx.utils.ObjectMap;
import com.core.utils.SessionStorage;

/**
 * What the game asks of the host: ads, remote values, analytics, crash keys, the store page and
 * the session storage. MainGame reaches it through MainGame.getPlatform().
 */
public interface Platform {
    /** Whether an app-open ad is ready. */
    boolean isAdReady();

    /** Runs the action after the app-open ad closes, or at once when none is ready. */
    void runAfterAd(Runnable runnable);

    /**
     * Shows or hides the banner; on Android the banner view becomes GONE when hidden and VISIBLE
     * again when shown.
     */
    void setBannerVisible(boolean visible);

    /** Whether a rewarded video is ready. */
    boolean isRewardedReady();

    /** Shows the ready rewarded video and answers whether its reward was earned. */
    void showRewarded(ResultCallback callback);

    /**
     * Whether an interstitial is loaded and could be shown now.
     */
    boolean isFullscreenLoaded();

    /** Runs preCallback, then shows an interstitial; callback answers whether one was shown. */
    void showFullscreenAd(ResultCallback preCallback, ResultCallback callback);

    String getLanguage();

    void setCrashKey(String entry, Object message);

    SessionStorage createSessionStorage();

    void logEvent(String eventName);

    void logEventWithParams(String eventName, ObjectMap<String, Object> map);

    void openStorePage();

    void log(String message);

    void restartApp();

    /**
     * Remote values: each getter answers defaultVal when no remote value is set, and always does
     * so on desktop.
     */
    String getString(String key, String defaultVal);

    int getInt(String key, int defaultVal);

    String readValue(String key);

    void onScreenResize();
}
