// Stand-in for the Google Mobile Ads SDK (not the real SDK): AdValue (type only).
package com.google.android.gms.ads;

/** The revenue of one paid event. */
public final class AdValue {

    private AdValue() {
    }
}
