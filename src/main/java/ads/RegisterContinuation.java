package ads;

/**
 * Frame for AdsViewModel.initializeAds. It holds only the resumed value and the int flag.
 */
public final class RegisterContinuation extends od.c_2 {
    public final AdsViewModel adManager;

    public Object resultContinuation;

    public int result;

    public RegisterContinuation(AdsViewModel adManager, od.c_2 continuation) {
        super(continuation);
        this.adManager = adManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultContinuation = obj;
        this.result |= Integer.MIN_VALUE;
        return adManager.initializeAds(this);
    }
}
