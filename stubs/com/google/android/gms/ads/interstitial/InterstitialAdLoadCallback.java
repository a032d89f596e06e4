// Stand-in for the Google Mobile Ads SDK (not the real SDK): InterstitialAdLoadCallback.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/** The result of InterstitialAd.load; every method does nothing unless overridden. */
public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
