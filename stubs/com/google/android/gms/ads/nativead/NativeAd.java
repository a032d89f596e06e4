// Stand-in for the Google Mobile Ads SDK (not the real SDK): NativeAd.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.OnPaidEventListener;

/** A loaded native ad. */
public abstract class NativeAd {

    public abstract String getHeadline();

    public abstract void setOnPaidEventListener(OnPaidEventListener listener);

    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
