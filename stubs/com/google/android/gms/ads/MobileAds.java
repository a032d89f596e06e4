// Stand-in for the Google Mobile Ads SDK (not the real SDK): MobileAds.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

public final class MobileAds {

    private MobileAds() {
    }

    /**
     * Initialises the SDK. The stand-in has no mediation adapters, so the status holds an empty
     * adapter map; the listener is called on the main thread, later, as the real SDK does.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        InitializationStatus status = new InitializationStatus() {
            @Override
            public Map<String, AdapterStatus> getAdapterStatusMap() {
                return Collections.emptyMap();
            }
        };
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
        }
    }
}
