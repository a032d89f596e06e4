/*
 * Releases a TemplateView's native ad when its lifecycle owner is destroyed.
 */
package ads;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.ads.nativetemplates.TemplateView;

/**
 * Only onDestroy is overridden, so pause, resume and other events use DefaultLifecycleObserver's
 * empty defaults.
 */
public final class TemplateViewLifecycleObserver implements DefaultLifecycleObserver {

    public final TemplateView templateView;

    public TemplateViewLifecycleObserver(TemplateView templateView) {
        this.templateView = templateView;
    }

    /**
     * Destroys the template's native ad when the owner is destroyed.
     */
    @Override
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        templateView.destroyNativeAd();
    }
}
