// Stand-in for the Google Mobile Ads SDK (not the real SDK): LoadAdError.
package com.google.android.gms.ads;

/** The error of a failed ad load. */
public final class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
