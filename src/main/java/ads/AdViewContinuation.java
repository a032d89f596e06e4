/*
 * Suspension frame for AdsViewModel.createBannerView, carrying an AdView slot, the resumed value
 * and a label integer.
 */
package ads;

import com.google.android.gms.ads.AdView;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AdViewContinuation extends ContinuationImpl {
    public AdView adView;
    public final AdsViewModel adManager;
    public Object resultContinuation;
    public int result;

    public AdViewContinuation(AdsViewModel adManager, Continuation<Object> continuation) {
        super(continuation);
        this.adManager = adManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultContinuation = obj;
        this.result |= Integer.MIN_VALUE;
        // Sets the sign bit on result and re-enters createBannerView with three nulls and this
        // frame.
        return adManager.createBannerView(null, null, null, this);
    }
}
