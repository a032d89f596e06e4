/*
 * Suspension frame for AdsViewModel.observeBannerState, keeping a LifecycleCoroutineScope and a
 * view model across resumption.
 */
package ads;

import androidx.lifecycle.LifecycleCoroutineScope;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ShowAdContinuation extends ContinuationImpl {
    public final AdsViewModel owner;
    public LifecycleCoroutineScope lifecycleOwner;
    public AdsViewModel adManager;
    public int result;

    public Object resultContinuation;

    public ShowAdContinuation(AdsViewModel adsViewModel, Continuation<Object> continuation) {
        super(continuation);
        // owner is final, while the adManager and lifecycleOwner fields start null.
        this.owner = adsViewModel;
    }

    /**
     * Re-enters observeBannerState on owner with a null argument and this frame.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultContinuation = obj;
        // Setting the sign bit leaves the lower bits intact; for example, a label of 1 becomes
        // 0x80000001.
        this.result |= Integer.MIN_VALUE;
        return this.owner.observeBannerState(null, this);
    }
}
