// Stand-in for the Google Mobile Ads SDK (not the real SDK): FullScreenContentCallback.
package com.google.android.gms.ads;

/** Events of a full-screen ad; every method does nothing unless overridden. */
public abstract class FullScreenContentCallback {

    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
