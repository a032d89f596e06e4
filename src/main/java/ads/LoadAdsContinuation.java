/*
 * Suspension frame for AdsViewModel.awaitNetwork, with fields for a view model and a
 * MutableSharedFlow that are kept across resumption.
 */
package ads;

import kotlinx.coroutines.flow.MutableSharedFlow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadAdsContinuation extends ContinuationImpl {
    public AdsViewModel adManager;
    public MutableSharedFlow stateFlow;
    public final AdsViewModel owner;
    public Object resultContinuation;
    public int result;

    public LoadAdsContinuation(AdsViewModel adsViewModel, Continuation<Object> continuation) {
        super(continuation);
        // owner is the view model this frame resumes into. The separate adManager field starts
        // null.
        this.owner = adsViewModel;
    }

    /**
     * Sets the sign bit of result, then re-enters awaitNetwork on owner with this frame.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultContinuation = obj;
        this.result |= Integer.MIN_VALUE;
        return this.owner.awaitNetwork(this);
    }
}
