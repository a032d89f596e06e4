package ads;

import app.coroutines.FlowBridge;

import ke.c1_2;
import ke.e_2;
import ke.f_2;

/**
 * Wraps downstream in a FlowBridge and hands it to operator. mode picks the bridge mode.
 */
public final class AdFlowBuilder implements e_2 {
    public final c1_2 operator;
    public final int mode;

    public AdFlowBuilder(c1_2 operator, int i) {
        this.mode = i;
        this.operator = operator;
    }

    /**
     * Mode 0 uses bridge mode 5 and any other value uses 6. The suspended marker is returned
     * whatever operator.b returns.
     */
    @Override
    public final Object b(f_2 downstream, md.c_2 continuation) {
        switch (this.mode) {
            case 0:
                FlowBridge collector = new FlowBridge(downstream, 5);
                this.operator.b(collector, continuation);

                return nd.a_2.COROUTINE_SUSPENDED;
            default:
                FlowBridge collector2 = new FlowBridge(downstream, 6);
                this.operator.b(collector2, continuation);

                return nd.a_2.COROUTINE_SUSPENDED;
        }
    }
}
