// Stand-in for the Google Mobile Ads SDK (not the real SDK): MediationAdConfiguration, only its watermark.
package com.google.android.gms.ads.mediation;

/** What AdMob hands a mediation adapter for one ad request. */
public class MediationAdConfiguration {

    private final String watermark;

    public MediationAdConfiguration(String watermark) {
        this.watermark = watermark;
    }

    public String getWatermark() {
        return watermark;
    }
}
