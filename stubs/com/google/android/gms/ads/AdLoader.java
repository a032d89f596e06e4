// Stand-in for the Google Mobile Ads SDK (not the real SDK): AdLoader, delivering a placeholder native ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/** Loads native ads; the stand-in's ad is a placeholder whose headline is "Ad". */
public final class AdLoader {

    private final NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
    private final String adUnitId;
    private final AdListener adListener;

    private AdLoader(NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener, String adUnitId, AdListener adListener) {
        this.nativeAdLoadedListener = nativeAdLoadedListener;
        this.adUnitId = adUnitId;
        this.adListener = adListener;
    }

    /**
     * Loads one native ad and hands it, on the main thread and later, to the listener given to
     * forNativeAd. As for real native loads, the AdListener's onAdLoaded is not called; with an
     * empty ad unit ID its onAdFailedToLoad is called instead.
     */
    public void loadAd(AdRequest adRequest) {
        if (adUnitId.isEmpty()) {
            if (adListener != null) new Handler(Looper.getMainLooper()).post(() -> adListener.onAdFailedToLoad(LoadAdError.noAdUnitId()));
            return;
        }
        if (nativeAdLoadedListener == null) return;
        new Handler(Looper.getMainLooper()).post(() ->
                nativeAdLoadedListener.onNativeAdLoaded(new PlaceholderNativeAd("Ad")));
    }

    public static final class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
        private final String adUnitId;
        private AdListener adListener;

        /**
         * The context is not kept here; the real builder uses it to load.
         */
        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdLoadedListener = listener;
            return this;
        }

        /** The listener told of a failed load. */
        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        /**
         * Options are ignored here; the real loader applies them to the ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(nativeAdLoadedListener, adUnitId, adListener);
        }
    }

    /** The placeholder native ad. */
    private static final class PlaceholderNativeAd extends NativeAd {
        private final String headline;
        private OnPaidEventListener onPaidEventListener;

        PlaceholderNativeAd(String headline) {
            this.headline = headline;
        }

        @Override
        public String getHeadline() {
            return headline;
        }

        @Override
        public void setOnPaidEventListener(OnPaidEventListener listener) {
            this.onPaidEventListener = listener;
        }

        @Override
        public void destroy() {
            onPaidEventListener = null;
        }
    }
}
