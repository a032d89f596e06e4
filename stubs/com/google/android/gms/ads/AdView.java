// Stand-in for the Google Mobile Ads SDK (not the real SDK): AdView, a banner that shows a plain "Ad" placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A banner view. loadAd shows a placeholder of the ad size and reports it loaded. */
public final class AdView extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Loads a banner: on the main thread, later, the placeholder replaces any earlier content and
     * the listener's onAdLoaded is called; with an empty ad unit ID onAdFailedToLoad is called instead.
     */
    public void loadAd(AdRequest adRequest) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        mainHandler.post(() -> {
            if (destroyed) return;
            if (adUnitId.isEmpty()) {
                // As the real SDK does, a request with no ad unit ID fails as invalid.
                if (adListener != null) adListener.onAdFailedToLoad(LoadAdError.noAdUnitId());
                return;
            }
            // Every load with a non-empty ad unit ID succeeds here, with no network request,
            // unlike the real SDK, which can call onAdFailedToLoad, for example when no ad is
            // available.
            removeAllViews();
            float density = getResources().getDisplayMetrics().density;
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setTextColor(Color.DKGRAY);
            placeholder.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
            placeholder.setGravity(Gravity.CENTER);
            addView(placeholder, new FrameLayout.LayoutParams(
                    Math.round(adSize.getWidth() * density),
                    Math.round(adSize.getHeight() * density),
                    Gravity.CENTER));
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    /** The placeholder does not refresh, so there is nothing to pause. */
    public void pause() {
    }

    /** The placeholder does not refresh, so there is nothing to resume. */
    public void resume() {
    }

    /** Drops the placeholder and the listener; a load still pending is not delivered. */
    public void destroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
        removeAllViews();
        adListener = null;
    }
}
