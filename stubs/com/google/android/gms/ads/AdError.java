// Stand-in for the Mobile Ads SDK's AdError (not served here): an error code and message; c() is
// the message as the caller reads it. The stand-in ads never fail, so nothing builds one here.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String c() {
        return message;
    }
}
