// Stand-in for the Google Mobile Ads SDK (not the real SDK): InterstitialAd.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;

/** A loaded full-screen ad. */
public abstract class InterstitialAd {

    /** Loads an interstitial; the callback gets it on the main thread, later. */
    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        // Every load succeeds in this stub, whatever the ad unit ID. The real SDK calls
        // onAdFailedToLoad on an invalid request or when no ad is available.
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new PlaceholderInterstitialAd()));
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void setOnPaidEventListener(OnPaidEventListener listener);

    public abstract void show(Activity activity);

    /**
     * The placeholder interstitial is a full-screen grey page headed "Ad": showing it reports it
     * shown; the user closes it with back or its Close button, which reports it dismissed.
     */
    private static final class PlaceholderInterstitialAd extends InterstitialAd {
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
            // Each call opens a fresh page here. The real SDK shows an ad only once and reports a
            // second show through onAdFailedToShowFullScreenContent.
            Dialog page = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            FrameLayout frame = new FrameLayout(activity);
            frame.setBackgroundColor(Color.LTGRAY);
            TextView label = new TextView(activity);
            label.setText("Ad");
            label.setTextColor(Color.BLACK);
            frame.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            Button close = new Button(activity);
            close.setText("Close");
            close.setOnClickListener(v -> page.dismiss());
            frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            page.setContentView(frame);
            page.setOnDismissListener(d -> {
                if (fullScreenContentCallback != null) fullScreenContentCallback.onAdDismissedFullScreenContent();
            });
            page.show();
            if (fullScreenContentCallback != null) fullScreenContentCallback.onAdShowedFullScreenContent();
        }
    }
}
