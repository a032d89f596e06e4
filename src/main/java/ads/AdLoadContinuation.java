/*
 * Suspension frame for AdsViewModel.renderAd, with fields for an ad slot, a container, an ad view,
 * a template view and pending values that are kept across resumption.
 */
package ads;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.ads.nativetemplates.TemplateView;

import config.AdSlot;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AdLoadContinuation extends ContinuationImpl {
    public AdsViewModel adManager;
    public AdSlot adSlot;
    public ViewGroup container;
    public final AdsViewModel ownerManager;
    public Object pendingValue;
    public Object pendingResult;
    public int result;
    public Object resultContinuation;
    /**
     * Both view fields start null and stay so until they are set from outside this class.
     */
    public View adView = null;
    public TemplateView templateView = null;

    public AdLoadContinuation(AdsViewModel adsViewModel, Continuation<Object> continuation) {
        super(continuation);
        this.ownerManager = adsViewModel;
    }

    /**
     * Calls renderAd on ownerManager with four nulls, since the values live in this
     * frame.
     */
    @Override // ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.resultContinuation = obj;
        // Under the standard suspend state-machine convention, the sign bit marks this frame as a
        // resumed call rather than a fresh one.
        this.result |= Integer.MIN_VALUE;
        return this.ownerManager.renderAd(null, null, null, null, this);
    }
}
