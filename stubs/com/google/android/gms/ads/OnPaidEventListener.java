// Stand-in for the Google Mobile Ads SDK (not the real SDK): OnPaidEventListener.
package com.google.android.gms.ads;

/** Receives the revenue of an ad; the stand-in's placeholder ads earn nothing, so it is never called. */
public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
