// Stand-in for the Google Mobile Ads SDK (not the real SDK): AdRequest.
package com.google.android.gms.ads;

/** An ad request; the stand-in carries no targeting. */
public final class AdRequest {
    /** The error code of a load with an invalid request, such as one without an ad unit ID. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    public static final class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
