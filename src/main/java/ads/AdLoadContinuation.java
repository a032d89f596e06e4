package ads;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.ads.nativetemplates.TemplateView;

import placement.AdSlot;

/**
 * Frame for AdsViewModel.renderAd. adManager, adSlot, container and both view fields survive
 * suspension. adView and templateView start as null until renderAd stores them.
 */
public final class AdLoadContinuation extends od.c_2 {
    public AdsViewModel adManager;
    public AdSlot adSlot;
    public ViewGroup container;
    public final AdsViewModel ownerManager;
    public Object pendingValue;
    public Object pendingResult;
    public int result;
    public Object resultContinuation;
    public View adView = null;
    public TemplateView templateView = null;

    public AdLoadContinuation(AdsViewModel adsViewModel, od.c_2 continuation) {
        super(continuation);
        this.ownerManager = adsViewModel;
    }

    /**
     * Calls the static renderAd with ownerManager and four nulls, since the values live in this
     * frame.
     */
    @Override // od.c_2
    public final Object invokeSuspend(Object obj) {
        this.resultContinuation = obj;
        this.result |= Integer.MIN_VALUE;
        return AdsViewModel.renderAd(this.ownerManager, null, null, null, null, this);
    }
}
