/*
 * Holds the app key and session id given at construction, unchanged and readable only inside
 * shared.analytics.
 */
package shared.analytics;

/**
 * Keeps the app key and the session id that the events of this device are tracked under.
 */
public class DefaultAnalyticsTracker implements AnalyticsTracker {
    final String appKey;
    final String sessionId;

    public DefaultAnalyticsTracker(String appKey, String sessionId) {
        this.appKey = appKey;
        this.sessionId = sessionId;
    }
}
