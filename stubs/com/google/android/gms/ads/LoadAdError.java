// Stand-in for the Google Mobile Ads SDK (not the real SDK): LoadAdError.
package com.google.android.gms.ads;

/** The error of a failed ad load. */
public final class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The error of a request without an ad unit ID, which the SDK refuses as invalid. */
    static LoadAdError noAdUnitId() {
        return new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid request: no ad unit ID", "com.google.android.gms.ads");
    }
}
