package ads;

import app.coroutines.FlowBridge;

/**
 * Frame for FlowBridge.a. result holds the resumed value and resultContinuation holds the int
 * flag.
 */
public final class ZoneFlowContinuation extends od.c_2 {
    public final FlowBridge flowBridge;
    public Object result;
    public int resultContinuation;

    public ZoneFlowContinuation(FlowBridge flowBridge, md.c_2 continuation) {
        super(continuation);
        this.flowBridge = flowBridge;
    }

    /**
     * Re-enters a with a null value; the frame carries the state.
     */
    @Override // od.c_2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultContinuation |= Integer.MIN_VALUE;
        return this.flowBridge.a(null, this);
    }
}
