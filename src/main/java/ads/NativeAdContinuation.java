package ads;

import android.view.ViewGroup;

/**
 * Suspension frame for AdFlowHandler.updateBannerAd. container and rootCoroutine keep its state
 * across suspension.
 */
public final class NativeAdContinuation extends od.c_2 {
    public final AdFlowHandler owner;
    public ViewGroup container;
    public int result;
    public Object resultContinuation;
    public AdFlowHandler rootCoroutine;

    public NativeAdContinuation(AdFlowHandler adFlowHandler, md.c_2 continuation) {
        super(continuation);
        this.owner = adFlowHandler;
    }

    /**
     * Stores the resumed value and sets the sign bit of result. It then re-enters updateBannerAd
     * with this frame instead of arguments.
     */
    @Override // od.c_2
    public final Object invokeSuspend(Object obj) {
        this.resultContinuation = obj;
        this.result |= Integer.MIN_VALUE;
        return this.owner.updateBannerAd(null, this);
    }
}
