/*
 * Sits between an upstream Flow and a downstream collector. collect wraps the downstream in a
 * FlowBridge, picks the bridge mode from mode and delegates collection upstream. A new FlowBridge
 * is made on each collect call, so two collections of the same operator never share a bridge. The
 * return value follows the suspend convention: Unit when upstream has finished, the suspended
 * marker while it is still running.
 */
package ads;

import app.coroutines.FlowBridge;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class AdFlowOperator implements Flow<Object> {
    public final Flow transformBridge;
    /**
     * Fixed at construction and chooses the FlowBridge mode for every collection; for example, 4
     * gives bridge mode 8.
     */
    public final int mode;

    /**
     * Neither argument is checked here; a null upstream fails only when collect is called.
     */
    public AdFlowOperator(Flow transformBridge, int mode) {
        this.mode = mode;
        this.transformBridge = transformBridge;
    }

    /**
     * Modes 0, 1 and 2 map to bridge modes 1, 2 and 3; modes 3 and 4 map to 7 and 8. Any other
     * value, negative ones included, maps to 9. A finished collection returns Unit, and a
     * suspended one passes the marker through.
     */
    @Override
    public final Object collect(FlowCollector downstream, Continuation continuation) {
        switch (this.mode) {
            case 0:
                FlowBridge collector = new FlowBridge(downstream, 1);
                Object collect = this.transformBridge.collect(collector, continuation);
                // The identity test against COROUTINE_SUSPENDED keeps suspension visible to the
                // caller, and any other upstream result is replaced by Unit.
                return collect != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : collect;
            case 1:
                FlowBridge collector2 = new FlowBridge(downstream, 2);
                Object collect2 = this.transformBridge.collect(collector2, continuation);
                return collect2 != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : collect2;
            case 2:
                FlowBridge collector3 = new FlowBridge(downstream, 3);
                Object collect3 = this.transformBridge.collect(collector3, continuation);
                return collect3 != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : collect3;
            case 3:
                FlowBridge collector4 = new FlowBridge(downstream, 7);
                Object collect4 = this.transformBridge.collect(collector4, continuation);
                return collect4 != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : collect4;
            case 4:
                FlowBridge collector5 = new FlowBridge(downstream, 8);
                Object collect5 = this.transformBridge.collect(collector5, continuation);
                return collect5 != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : collect5;
            default:
                FlowBridge collector6 = new FlowBridge(downstream, 9);
                Object collect6 = this.transformBridge.collect(collector6, continuation);
                return collect6 != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : collect6;
        }
    }
}
