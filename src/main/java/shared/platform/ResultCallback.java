/*
 * Receives the outcome of a request: true when it succeeded, false otherwise.
 */
package shared.platform;

/**
 * Answers whether an asynchronous platform request (an ad, a rewarded video) succeeded.
 */
public interface ResultCallback {
    void onResult(boolean success);
}
