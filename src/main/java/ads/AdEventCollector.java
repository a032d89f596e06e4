package ads;

import com.zendavia.jedy_core_sdk.data.models.DataResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Forwards each DataResult to a state holder of the view model: mode 0 to bannerAdState, any other
 * mode to nativeAdState.
 */
public final class AdEventCollector implements FlowCollector<Object> {

    public final int mode;
    public final AdsViewModel adManager;

    public AdEventCollector(AdsViewModel adManager, int mode) {
        this.mode = mode;
        this.adManager = adManager;
    }

    /**
     * Unit is returned in every mode, whatever the forwarding call returns.
     */
    @Override
    public final Object emit(Object stateEmission, Continuation continuation) {
        switch (this.mode) {
            case 0:
                DataResult bannerAdState = (DataResult) stateEmission;
                adManager.bannerAdState.emit(bannerAdState, continuation);
                return Unit.INSTANCE;
            default:
                DataResult nativeAdState = (DataResult) stateEmission;
                adManager.nativeAdState.emit(nativeAdState, continuation);
                return Unit.INSTANCE;
        }
    }
}
