package ads

import android.app.Activity
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.billing.BillingManager
import app.billing.PurchaseState
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.zendavia.jedy_core_sdk.data.models.AccessLevel
import com.zendavia.jedy_core_sdk.data.models.ErrorResult
import com.zendavia.jedy_core_sdk.data.models.SuccessResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

/**
 * Holds the one ad manager of the process (created by the SDK at app start) and runs its start-up:
 * consent, then MobileAds initialization.
 */
object AdManagerHolder {

    private const val MANAGER_ERROR =
        "Manager was not initialized. Please call AdManager.init() method in your Application class"

    /**
     * Volatile, so a manager assigned at app start on one thread is seen by admobInitialize on
     * another.
     */
    @Volatile
    @JvmStatic
    var instance: AdsViewModel? = null

    /** The manager the first admobInitialize started; later calls only wait for its initialization. */
    @Volatile
    private var initializing: AdsViewModel? = null

    /**
     * FREE or PREMIUM from the billing state: a purchase gives PREMIUM, an unpaid or failed billing
     * state FREE; nothing is emitted while billing is still loading.
     */
    val accessLevel: Flow<AccessLevel>
        get() = BillingManager.purchaseState.mapNotNull { state ->
            when (state) {
                is SuccessResult ->
                    if (state.data == PurchaseState.PURCHASED) AccessLevel.PREMIUM else AccessLevel.FREE
                is ErrorResult -> AccessLevel.FREE
                else -> null
            }
        }

    /**
     * Consent step, then MobileAds initialization, then [callback]; once initialized, the first
     * interstitial and the preloads start. A later call (the splash shown again in the same process)
     * only waits for the initialization before calling back.
     */
    @JvmStatic
    fun admobInitialize(activity: AppCompatActivity, callback: () -> Unit) {
        val manager = instance
        // With no manager the app still goes on: the error is logged and callback runs at once, so
        // the caller is never left waiting.
        if (manager == null) {
            Log.e("AdManager", MANAGER_ERROR)
            callback()
            return
        }
        // An identity check, so only the very manager that started counts as initializing; a
        // different manager object goes through consent again.
        if (initializing === manager) {
            activity.lifecycleScope.launch {
                manager.collectConnection()
                callback()
            }
            return
        }
        // Set before consent is requested, so a second call that arrives while the consent dialog
        // is still pending takes the waiting branch and does not request consent twice.
        initializing = manager
        requestConsent(manager, activity) {
            // The process scope rather than the activity's, so the ad loads keep running after the
            // splash activity that started them is gone.
            val processScope = ProcessLifecycleOwner.get().lifecycleScope
            processScope.launch(block = AdLoadCoroutine(manager, processScope, 2))
            callback()
        }
    }

    /**
     * Updates the consent information and shows the consent form where one is required; every
     * outcome ends in AdsViewModel.applyConsent with the current consent status.
     */
    @JvmStatic
    fun requestConsent(manager: AdsViewModel, activity: AppCompatActivity, block: () -> Unit) {
        val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        // One listener object is passed as both the success and the failure listener, so both
        // outcomes take the same path.
        val listener = ConsentUpdateListener(manager, activity, consentInformation, block)
        consentInformation.requestConsentInfoUpdate(
            activity,
            ConsentRequestParameters.Builder().build(),
            listener,
            listener
        )
    }

    /**
     * App-open ad. The SDK configures no app-open ad unit, so nothing is shown and [callback] runs at
     * once.
     */
    @JvmStatic
    fun show(activity: Activity, callback: () -> Any?) {
        callback()
    }
}
