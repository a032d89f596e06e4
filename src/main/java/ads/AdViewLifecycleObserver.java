/*
 * Ties an AdView to a lifecycle by forwarding the owner's pause, resume and destroy events to the
 * view's matching calls.
 */
package ads;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.ads.AdView;

public final class AdViewLifecycleObserver implements DefaultLifecycleObserver {

    public final AdView adView;

    public AdViewLifecycleObserver(AdView adView) {
        this.adView = adView;
    }

    @Override
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        // ON_DESTROY is the last lifecycle event, so no resume can reach the destroyed view.
        adView.destroy();
    }

    @Override
    public final void onPause(LifecycleOwner lifecycleOwner) {
        adView.pause();
    }

    @Override
    public final void onResume(LifecycleOwner lifecycleOwner) {
        adView.resume();
    }
}
