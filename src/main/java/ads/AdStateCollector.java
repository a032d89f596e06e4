/*
 * Renders ad loading states into a container. Each emitted DataResult first goes to the view
 * model's applyLoadingState with a shared shimmer placeholder, and only a SuccessResult goes on to
 * attach the ad view. On success the view is added to the container, a lifecycle observer is
 * registered on lifecycleOwner, and a SuspendTask is launched in that owner's lifecycle scope. The
 * mode only changes how the stored view is prepared before it is attached.
 */
package ads;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.zendavia.jedy_core_sdk.data.models.DataResult;
import com.zendavia.jedy_core_sdk.data.models.SuccessResult;

import app.coroutines.SuspendTask;

import config.AdSlot;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import placeholder.ShimmerPlaceholder;

/**
 * Receives DataResult emissions and places the ad into container. Mode 0 treats adView as a banner
 * AdView; any other mode treats it as a TemplateView for native ads.
 */
public final class AdStateCollector implements FlowCollector<Object> {

    public final int mode;
    public final AdsViewModel adManager;
    public final ViewGroup container;
    public final AdSlot adSlot;
    /**
     * In mode 0 this view is cast to AdView on every emission, before the state is checked; in
     * other modes it is cast to TemplateView only on success.
     */
    public final View adView;
    public final LifecycleOwner lifecycleOwner;
    public final ShimmerPlaceholder placeholder;

    public AdStateCollector(AdsViewModel adManager, ViewGroup container, AdSlot adSlot, View adView, LifecycleOwner lifecycleOwner, int mode) {
        this.mode = mode;
        this.adManager = adManager;
        this.container = container;
        this.adSlot = adSlot;
        this.adView = adView;
        this.lifecycleOwner = lifecycleOwner;
        // One placeholder is made per collector from the container's context, so every emission
        // reuses the same shimmer view.
        this.placeholder = new ShimmerPlaceholder(container.getContext());
    }

    @Override
    public final Object emit(Object uiState, Continuation continuation) {
        switch (this.mode) {
            case 0: {
                DataResult adState = (DataResult) uiState;
                AdView adView = (AdView) this.adView;
                AdsViewModel adManager = this.adManager;
                ViewGroup viewGroup = this.container;
                // Runs for every state, loading and error included, before the success check.
                adManager.applyLoadingState(viewGroup, placeholder, adState);

                if (adState instanceof SuccessResult) {
                    viewGroup.addView(adView);
                    AdViewLifecycleObserver adViewLifecycleObserver = new AdViewLifecycleObserver(adView);
                    LifecycleOwner lifecycleOwner = this.lifecycleOwner;
                    lifecycleOwner.getLifecycle().addObserver(adViewLifecycleObserver);
                    // launchWhenStarted runs the task only while the owner is at least STARTED.
                    // The task mode here is 8, against 9 in the native branch.
                    LifecycleOwnerKt.getLifecycleScope(lifecycleOwner).launchWhenStarted(new SuspendTask(lifecycleOwner, adViewLifecycleObserver, null, 8));
                }
                return Unit.INSTANCE;
            }
            default: {
                DataResult adState = (DataResult) uiState;
                AdsViewModel adManager2 = this.adManager;
                ViewGroup adContainer = this.container;
                adManager2.applyLoadingState(adContainer, placeholder, adState);

                if (adState instanceof SuccessResult) {
                    View adView = this.adView;
                    TemplateView templateView = (TemplateView) adView;
                    // The success payload is cast to NativeAd, so a payload of any other type
                    // throws ClassCastException here.
                    NativeAd nativeAd = (NativeAd) ((SuccessResult) adState).getData();
                    // The ad is bound to the template before the template is attached to the
                    // container.
                    templateView.setNativeAd(nativeAd);

                    adContainer.addView(adView);
                    TemplateViewLifecycleObserver templateViewLifecycleObserver = new TemplateViewLifecycleObserver(templateView);
                    LifecycleOwner lifecycleOwner = this.lifecycleOwner;
                    lifecycleOwner.getLifecycle().addObserver(templateViewLifecycleObserver);
                    LifecycleOwnerKt.getLifecycleScope(lifecycleOwner).launchWhenStarted(new SuspendTask(lifecycleOwner, templateViewLifecycleObserver, null, 9));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
