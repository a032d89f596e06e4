package ads;

import app.coroutines.FlowBridge;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Frame for FlowBridge.emit. result holds the resumed value and resultContinuation holds the int
 * flag.
 */
public final class ConsentFlowContinuation extends ContinuationImpl {
    public final FlowBridge flowBridge;
    public Object result;
    public int resultContinuation;

    public ConsentFlowContinuation(FlowBridge flowBridge, Continuation<Object> continuation) {
        super(continuation);
        this.flowBridge = flowBridge;
    }

    /**
     * Re-enters emit with a null value, because this frame carries the state.
     */
    @Override // ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultContinuation |= Integer.MIN_VALUE;
        return this.flowBridge.emit(null, this);
    }
}
