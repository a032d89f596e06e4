// Stand-in for the Google Mobile Ads SDK (not the real SDK): InterstitialAd.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;

/** A loaded full-screen ad. */
public abstract class InterstitialAd {

    /** Loads an interstitial; the callback gets it on the main thread, later. */
    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new PlaceholderInterstitialAd()));
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void setOnPaidEventListener(OnPaidEventListener listener);

    public abstract void show(Activity activity);

    /**
     * The placeholder interstitial has no full-screen page to show: show reports it shown and then
     * dismissed, each on the main thread, later.
     */
    private static final class PlaceholderInterstitialAd extends InterstitialAd {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private FullScreenContentCallback fullScreenContentCallback;
        private OnPaidEventListener onPaidEventListener;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.fullScreenContentCallback = callback;
        }

        @Override
        public void setOnPaidEventListener(OnPaidEventListener listener) {
            this.onPaidEventListener = listener;
        }

        @Override
        public void show(Activity activity) {
            mainHandler.post(() -> {
                FullScreenContentCallback callback = fullScreenContentCallback;
                if (callback == null) return;
                callback.onAdShowedFullScreenContent();
                mainHandler.post(callback::onAdDismissedFullScreenContent);
            });
        }
    }
}
