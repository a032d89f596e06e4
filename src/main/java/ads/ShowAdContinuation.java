package ads;

import androidx.lifecycle.u_2;

/**
 * Frame for AdsViewModel.observeBannerState. lifecycleOwner and adManager are kept across
 * suspension.
 */
public final class ShowAdContinuation extends od.c_2 {
    public final AdsViewModel owner;
    public u_2 lifecycleOwner;
    public AdsViewModel adManager;
    public int result;

    public Object resultContinuation;

    public ShowAdContinuation(AdsViewModel adsViewModel, od.c_2 continuation) {
        super(continuation);
        this.owner = adsViewModel;
    }

    /**
     * Re-enters the static observeBannerState with owner, a null argument and this frame.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultContinuation = obj;
        this.result |= Integer.MIN_VALUE;
        return AdsViewModel.observeBannerState(this.owner, null, this);
    }
}
