/*
 * Suspension frame for AdsViewModel.observeNativeState, keeping a view model and a
 * LifecycleCoroutineScope across resumption.
 */
package ads;

import androidx.lifecycle.LifecycleCoroutineScope;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshAdContinuation extends ContinuationImpl {
    public AdsViewModel adManager;
    public LifecycleCoroutineScope lifecycleOwner;
    public final AdsViewModel owner;
    public Object resultContinuation;
    public int result;

    public RefreshAdContinuation(AdsViewModel adsViewModel, Continuation<Object> continuation) {
        super(continuation);
        // The owner is fixed at construction, and it is the only field invokeSuspend reads besides
        // result.
        this.owner = adsViewModel;
    }

    /**
     * Sets the sign bit of result, then re-enters observeNativeState on owner with a null
     * argument.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultContinuation = obj;
        this.result |= Integer.MIN_VALUE;
        return this.owner.observeNativeState(null, this);
    }
}
