// Stand-in for the Google Mobile Ads SDK (not the real SDK): AdRequest.
package com.google.android.gms.ads;

/** An ad request; the stand-in carries no targeting. */
public final class AdRequest {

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
