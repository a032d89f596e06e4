// Stand-in for the Vungle (Liftoff) SDK (not the real SDK): VunglePrivacySettings, keeping the settings it is given.
package com.vungle.ads;

/** Privacy settings for Vungle ads; the stand-in only records them. */
public final class VunglePrivacySettings {

    private static boolean gdprOptIn;
    private static String gdprConsentMessageVersion;
    private static boolean ccpaOptIn;

    private VunglePrivacySettings() {
    }

    public static synchronized void setGDPRStatus(boolean optIn, String consentMessageVersion) {
        gdprOptIn = optIn;
        gdprConsentMessageVersion = consentMessageVersion;
    }

    public static synchronized void setCCPAStatus(boolean optIn) {
        ccpaOptIn = optIn;
    }
}
