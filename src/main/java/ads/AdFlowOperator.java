package ads;

import app.coroutines.FlowBridge;
import app.coroutines.FlowTransformBridge;

import ke.e_2;
import ke.f_2;

/**
 * Wraps downstream in a FlowBridge whose mode depends on mode, then collects transformBridge into
 * it.
 */
public final class AdFlowOperator implements e_2 {
    public final FlowTransformBridge transformBridge;
    public final int mode;

    public AdFlowOperator(FlowTransformBridge transformBridge, int i) {
        this.mode = i;
        this.transformBridge = transformBridge;
    }

    /**
     * Modes 0, 1 and 2 map to bridge modes 1, 2 and 3; modes 3 and 4 map to 7 and 8. Any other
     * value, negative ones included, maps to 9. A finished collection returns id.x_2.a, and a
     * suspended one passes the marker through.
     */
    @Override
    public final Object b(f_2 downstream, md.c_2 continuation) {
        switch (this.mode) {
            case 0:
                FlowBridge collector = new FlowBridge(downstream, 1);
                Object collect = this.transformBridge.b(collector, continuation);
                return collect != nd.a_2.COROUTINE_SUSPENDED ? id.x_2.a : collect;
            case 1:
                FlowBridge collector2 = new FlowBridge(downstream, 2);
                Object collect2 = this.transformBridge.b(collector2, continuation);
                return collect2 != nd.a_2.COROUTINE_SUSPENDED ? id.x_2.a : collect2;
            case 2:
                FlowBridge collector3 = new FlowBridge(downstream, 3);
                Object collect3 = this.transformBridge.b(collector3, continuation);
                return collect3 != nd.a_2.COROUTINE_SUSPENDED ? id.x_2.a : collect3;
            case 3:
                FlowBridge collector4 = new FlowBridge(downstream, 7);
                Object collect4 = this.transformBridge.b(collector4, continuation);
                return collect4 != nd.a_2.COROUTINE_SUSPENDED ? id.x_2.a : collect4;
            case 4:
                FlowBridge collector5 = new FlowBridge(downstream, 8);
                Object collect5 = this.transformBridge.b(collector5, continuation);
                return collect5 != nd.a_2.COROUTINE_SUSPENDED ? id.x_2.a : collect5;
            default:
                FlowBridge collector6 = new FlowBridge(downstream, 9);
                Object collect6 = this.transformBridge.b(collector6, continuation);
                return collect6 != nd.a_2.COROUTINE_SUSPENDED ? id.x_2.a : collect6;
        }
    }
}
