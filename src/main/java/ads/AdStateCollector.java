package ads;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.w0_2;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.zendavia.jedy_core_sdk.data.models.AdState;
import com.zendavia.jedy_core_sdk.data.models.AdStateLoaded;

import app.coroutines.SuspendTask;

import ke.f_2;

import placement.AdSlot;

/**
 * Receives AdState emissions and places the ad into container. Mode 0 treats adView as a banner
 * AdView; any other mode treats it as a TemplateView for native ads.
 */
public final class AdStateCollector implements f_2 {

    public final int mode;
    public final AdsViewModel adManager;
    public final ViewGroup container;
    public final AdSlot adSlot;
    public final View adView;
    public final LifecycleOwner lifecycleOwner;

    public AdStateCollector(AdsViewModel adManager, ViewGroup container, AdSlot adSlot, View adView, LifecycleOwner lifecycleOwner, int mode) {
        this.mode = mode;
        this.adManager = adManager;
        this.container = container;
        this.adSlot = adSlot;
        this.adView = adView;
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * The cast runs on every emission. In mode 0, adView must be an AdView or a ClassCastException
     * is thrown, even for states that are not loaded.
     */
    @Override
    public final Object a(Object uiState, md.c_2 continuation) {
        switch (this.mode) {
            case 0: {
                AdState adState = (AdState) uiState;
                com.google.android.gms.ads.AdView adView = (com.google.android.gms.ads.AdView) this.adView;
                AdSlot adSlot = this.adSlot;
                AdsViewModel adManager = this.adManager;
                ViewGroup viewGroup = this.container;
                // The loading state is applied for every emission, before the check for a loaded
                // ad.
                AdsViewModel.applyLoadingState(adManager, viewGroup, adSlot, adState);

                if (adState instanceof AdStateLoaded) {
                    // addView throws IllegalStateException if adView already has a parent, so at
                    // most one loaded state per view is expected here.
                    viewGroup.addView(adView);
                    AdViewLifecycleObserver adViewLifecycleObserver = new AdViewLifecycleObserver(adView);
                    LifecycleOwner lifecycleOwner = this.lifecycleOwner;
                    // The observer is tied to the owner's lifecycle and is also passed to a
                    // SuspendTask with code 8.
                    lifecycleOwner.getLifecycle().a(adViewLifecycleObserver);
                    w0_2.e(lifecycleOwner).c(new SuspendTask(lifecycleOwner, adViewLifecycleObserver, null, 8));
                }
                return id.x_2.a;
            }
            default: {
                AdState adState = (AdState) uiState;
                AdSlot adSlot2 = this.adSlot;
                AdsViewModel adManager2 = this.adManager;
                ViewGroup adContainer = this.container;
                AdsViewModel.applyLoadingState(adManager2, adContainer, adSlot2, adState);

                if (adState instanceof AdStateLoaded) {
                    View adView = this.adView;
                    TemplateView templateView = (TemplateView) adView;
                    // The loaded ad must be a NativeAd. It is set before the view is added, so the
                    // template is filled when shown.
                    NativeAd nativeAd = (NativeAd) ((AdStateLoaded) adState).ad;
                    templateView.setNativeAd(nativeAd);

                    adContainer.addView(adView);
                    TemplateViewLifecycleObserver templateViewLifecycleObserver = new TemplateViewLifecycleObserver(templateView);
                    LifecycleOwner lifecycleOwner = this.lifecycleOwner;
                    lifecycleOwner.getLifecycle().a(templateViewLifecycleObserver);
                    // Same registration as the banner path, with SuspendTask code 9.
                    w0_2.e(lifecycleOwner).c(new SuspendTask(lifecycleOwner, templateViewLifecycleObserver, null, 9));
                }
                return id.x_2.a;
            }
        }
    }
}
