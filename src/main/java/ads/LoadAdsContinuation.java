package ads;

import ke.q0_2;

/**
 * Frame for AdsViewModel.awaitNetwork. adManager and stateFlow survive suspension.
 */
public final class LoadAdsContinuation extends od.c_2 {
    public AdsViewModel adManager;
    public q0_2 stateFlow;
    public final AdsViewModel owner;
    public Object resultContinuation;
    public int result;

    public LoadAdsContinuation(AdsViewModel adsViewModel, od.c_2 continuation) {
        super(continuation);
        this.owner = adsViewModel;
    }

    /**
     * Sets the sign bit of result, then re-enters the static awaitNetwork with owner and this
     * frame.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultContinuation = obj;
        this.result |= Integer.MIN_VALUE;
        return AdsViewModel.awaitNetwork(this.owner, this);
    }
}
