// Stand-in for the Google Mobile Ads SDK (not the real SDK): AdListener.
package com.google.android.gms.ads;

/** Banner and native ad events; every method does nothing unless overridden. */
public abstract class AdListener {

    /**
     * The real AdListener also has onAdClosed and onAdImpression.
     */
    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
