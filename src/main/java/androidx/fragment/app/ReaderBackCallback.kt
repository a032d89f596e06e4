package androidx.fragment.app

import android.app.Activity
import androidx.activity.OnBackPressedCallback

/**
 * Back handling of the reader, registered on its back dispatcher (system back and the toolbar's
 * back arrow): back closes the reader, so the screen that opened it shows again.
 */
class ReaderBackCallback(private val activity: Activity) : OnBackPressedCallback(true) {

    /**
     * The callback is built enabled, so every back press reaches here once it is registered.
     */
    override fun handleOnBackPressed() {
        activity.finish()
    }
}
