// Stand-in for the Google Mobile Ads SDK (not the real SDK): AdError.
package com.google.android.gms.ads;

/** An ad error with its message. */
public class AdError {

    private final String message;

    /**
     * Code and domain are dropped here; the real AdError keeps both.
     */
    public AdError(int code, String message, String domain) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
