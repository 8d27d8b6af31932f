package shared.analytics;

/**
 * The analytics session of one device.
 */
public interface AnalyticsTracker {
}
