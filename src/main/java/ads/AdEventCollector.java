package ads;

import com.zendavia.jedy_core_sdk.data.models.AdState;

import ke.f_2;

/**
 * Forwards each AdState to a state holder of the view model: mode 0 to bannerAdState, any other
 * mode to nativeAdState.
 */
public final class AdEventCollector implements f_2 {

    public final int mode;
    public final AdsViewModel adManager;

    public AdEventCollector(AdsViewModel adManager, int i) {
        this.mode = i;
        this.adManager = adManager;
    }

    /**
     * id.x_2.a is returned in every mode, whatever the forwarding call returns.
     */
    @Override
    public final Object a(Object stateEmission, md.c_2 continuation) {
        switch (this.mode) {
            case 0:
                AdState bannerAdState = (AdState) stateEmission;
                adManager.bannerAdState.a(bannerAdState, continuation);
                return id.x_2.a;
            default:
                AdState nativeAdState = (AdState) stateEmission;
                adManager.nativeAdState.a(nativeAdState, continuation);
                return id.x_2.a;
        }
    }
}
