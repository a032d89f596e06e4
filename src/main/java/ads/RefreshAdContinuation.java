package ads;

import androidx.lifecycle.u_2;

/**
 * Frame for AdsViewModel.observeNativeState. lifecycleOwner and adManager are kept across
 * suspension.
 */
public final class RefreshAdContinuation extends od.c_2 {
    public AdsViewModel adManager;
    public u_2 lifecycleOwner;
    public final AdsViewModel owner;
    public Object resultContinuation;
    public int result;

    public RefreshAdContinuation(AdsViewModel adsViewModel, od.c_2 continuation) {
        super(continuation);
        this.owner = adsViewModel;
    }

    /**
     * Sets the sign bit of result, then re-enters the static observeNativeState with owner and a
     * null argument.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultContinuation = obj;
        this.result |= Integer.MIN_VALUE;
        return AdsViewModel.observeNativeState(this.owner, null, this);
    }
}
