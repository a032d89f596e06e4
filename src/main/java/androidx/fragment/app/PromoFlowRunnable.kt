package androidx.fragment.app

import androidx.appcompat.app.AppCompatActivity
import app.ads.AdsAnalyticsHelper

/**
 * Runnables merged into one class; [kind] selects the role.
 * Kind 29: runs the in-app promo flow on [activity] (Home posts it a while after it opens).
 */
class PromoFlowRunnable(private val activity: Any?, private val kind: Int) : Runnable {
    override fun run() {
        // The cast throws if the held object is not an AppCompatActivity.
        AdsAnalyticsHelper.startPromoFlow(activity as AppCompatActivity)
    }
}
