/*
 * Adapts a SharedFlow into a Flow whose collect wraps each downstream collector in a FlowBridge
 * and subscribes that bridge to the shared flow. The bridge's mode is chosen from this object's
 * mode.
 */
package ads;

import app.coroutines.FlowBridge;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.SharedFlow;

public final class AdFlowBuilder implements Flow<Object> {
    public final SharedFlow operator;
    public final int mode;

    public AdFlowBuilder(SharedFlow operator, int mode) {
        this.mode = mode;
        this.operator = operator;
    }

    /**
     * Mode 0 uses bridge mode 5 and any other value uses 6. The suspended marker is returned
     * whatever operator.collect returns.
     */
    @Override
    public final Object collect(FlowCollector downstream, Continuation continuation) {
        switch (this.mode) {
            case 0:
                FlowBridge collector = new FlowBridge(downstream, 5);
                this.operator.collect(collector, continuation);

                // Collecting a SharedFlow does not complete normally, so whatever collect returns
                // is dropped and the caller is always told to wait. The frame is later resumed or
                // cancelled.
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            default:
                FlowBridge collector2 = new FlowBridge(downstream, 6);
                this.operator.collect(collector2, continuation);

                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }
    }
}
