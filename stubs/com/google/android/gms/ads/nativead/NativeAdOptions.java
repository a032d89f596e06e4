// Stand-in for the Google Mobile Ads SDK (not the real SDK): NativeAdOptions.
package com.google.android.gms.ads.nativead;

/** Options of a native ad load; the stand-in has none to set. */
public final class NativeAdOptions {

    private NativeAdOptions() {
    }

    public static final class Builder {
        public Builder() {
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
