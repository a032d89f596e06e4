// Stand-in for the Google Mobile Ads SDK (not the real SDK): AdapterStatus.
package com.google.android.gms.ads.initialization;

/** The initialisation status of one mediation adapter. */
public interface AdapterStatus {

    String getDescription();

    State getInitializationState();

    int getLatency();

    enum State {
        NOT_READY,
        READY
    }
}
