// Stand-in for the Google Mobile Ads SDK (not the real SDK): InitializationStatus.
package com.google.android.gms.ads.initialization;

import java.util.Map;

/** The outcome of MobileAds.initialize: one status per mediation adapter class name. */
public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
