// Stand-in for the Mobile Ads SDK's AdError (not served here): its message. The stand-in ads never fail, so nothing builds one here.
package com.google.android.gms.ads;

/**
 * Holds only a message, whereas the SDK's AdError also has a code and a domain, which this stub
 * lacks.
 */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
