// Stand-in for the MBridge (Mintegral) SDK (not the real SDK): MBridgeSDK, keeping the privacy settings it is given.
package com.mbridge.msdk;

import android.content.Context;

/** The MBridge SDK object; the stand-in only records the privacy settings. */
public final class MBridgeSDK {

    private int consentStatus;
    private boolean doNotTrack;

    public void setConsentStatus(Context context, int consentStatus) {
        this.consentStatus = consentStatus;
    }

    public void setDoNotTrackStatus(boolean doNotTrack) {
        this.doNotTrack = doNotTrack;
    }
}
