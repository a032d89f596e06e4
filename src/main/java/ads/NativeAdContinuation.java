/*
 * Suspension frame for AdFlowHandler.updateBannerAd, holding a container and a handler reference
 * across resumption.
 */
package ads;

import android.view.ViewGroup;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NativeAdContinuation extends ContinuationImpl {
    public final AdFlowHandler owner;
    public ViewGroup container;
    public int result;
    public Object resultContinuation;
    public AdFlowHandler rootCoroutine;

    public NativeAdContinuation(AdFlowHandler adFlowHandler, Continuation<Object> continuation) {
        super(continuation);
        this.owner = adFlowHandler;
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.resultContinuation = obj;
        this.result |= Integer.MIN_VALUE;
        // Sets the sign bit on result, then re-enters updateBannerAd with a null first argument
        // and this frame.
        return this.owner.updateBannerAd(null, this);
    }
}
