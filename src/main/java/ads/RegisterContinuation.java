/*
 * Suspension frame for AdsViewModel.initializeAds, holding only the view model, the resumed value
 * and a label integer.
 */
package ads;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RegisterContinuation extends ContinuationImpl {
    public final AdsViewModel adManager;

    public Object resultContinuation;

    public int result;

    public RegisterContinuation(AdsViewModel adManager, Continuation<Object> continuation) {
        super(continuation);
        this.adManager = adManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultContinuation = obj;
        // The sign bit flags a resumed frame, and the lower bits are left as they were.
        this.result |= Integer.MIN_VALUE;
        return adManager.initializeAds(this);
    }
}
