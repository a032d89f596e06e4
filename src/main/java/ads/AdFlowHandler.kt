/*
 * Routes values from a flow to one of four behaviours, picked by the mode that each secondary
 * constructor fixes. Banner mode reads AccessLevel values to render or hide an ad in a slot's
 * container. The two observer modes detach a lifecycle observer and cancel their scope once the
 * level becomes PREMIUM. Interstitial mode reads DataResult values, shows the held interstitial,
 * starts a reload, then runs the callback and cancels the scope after an interstitial event. It
 * also does this at once on error.
 */
package ads

import android.app.Activity
import android.util.Log
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.zendavia.jedy_core_sdk.data.models.AccessLevel
import com.zendavia.jedy_core_sdk.data.models.SuccessResult
import com.zendavia.jedy_core_sdk.data.models.DataResult
import com.zendavia.jedy_core_sdk.data.models.ErrorResult
import app.ads.ConsentCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import config.AdSlot

/**
 * Every field is nullable and each secondary constructor fills only the ones its mode reads, so a
 * mode paired with the wrong constructor fails on a `!!` with NullPointerException.
 */
internal class AdFlowHandler private constructor(
    private val mode: Int,
    private val lifecycleOwner: LifecycleOwner?,
    private val observer: DefaultLifecycleObserver?,
    private val scope: CoroutineScope?,
    private val containerHolder: AdSlot?,
    private val manager: AdsViewModel?,
    private val activity: Activity?,
    private val callback: ConsentCallback?
) : FlowCollector<Any?> {

    companion object {
        // Which collector this instance acts as.
        const val MODE_BANNER = 0
        /**
         * emit casts observer to AdViewLifecycleObserver here, so the observer given with this
         * mode must be of that type or a ClassCastException follows.
         */
        const val MODE_AD_VIEW_OBSERVER = 1
        /**
         * Same rule as above, but the observer must be a TemplateViewLifecycleObserver.
         */
        const val MODE_TEMPLATE_VIEW_OBSERVER = 2
        /**
         * emit sends every mode other than 0, 1 and 2 down the interstitial branch, so 7 only
         * needs to differ from those three.
         */
        const val MODE_INTERSTITIAL = 7

        /**
         * Used both as the log text when the manager holder is empty and as the exception message
         * right after.
         */
        private const val MANAGER_ERROR =
            "Manager was not initialized. Please call AdManager.init() method in your Application class"
    }

    /**
     * Meant for the two observer modes; passing MODE_BANNER leaves containerHolder null, and any
     * other mode leaves callback null.
     */
    constructor(
        lifecycleOwner: LifecycleOwner,
        observer: DefaultLifecycleObserver,
        scope: CoroutineScope,
        mode: Int
    ) : this(mode, lifecycleOwner, observer, scope, null, null, null, null)

    constructor(
        containerHolder: AdSlot,
        manager: AdsViewModel,
        lifecycleOwner: LifecycleOwner
    ) : this(MODE_BANNER, lifecycleOwner, null, null, containerHolder, manager, null, null)

    constructor(
        activity: Activity,
        callback: ConsentCallback,
        scope: CoroutineScope
    ) : this(MODE_INTERSTITIAL, null, null, scope, null, null, activity, callback)

    /**
     * Any mode besides banner and the two observers is treated as interstitial, so its values must
     * be DataResult; a wrong type throws ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            MODE_BANNER -> updateBannerAd(value as AccessLevel)

            MODE_AD_VIEW_OBSERVER -> {
                // Only PREMIUM acts: FREE or any other level leaves the observer attached and the
                // scope running.
                if (value as AccessLevel == AccessLevel.PREMIUM) {
                    lifecycleOwner!!.lifecycle.removeObserver(observer as AdViewLifecycleObserver)
                    scope!!.cancel()
                }
            }

            MODE_TEMPLATE_VIEW_OBSERVER -> {
                if (value as AccessLevel == AccessLevel.PREMIUM) {
                    lifecycleOwner!!.lifecycle.removeObserver(observer as TemplateViewLifecycleObserver)
                    scope!!.cancel()
                }
            }

            else ->
                showInterstitial(
                    value as DataResult
                )
        }
    }

    /**
     * Any non-FREE level hides the container, and FREE renders only into an empty one. For
     * example, a second FREE while one ad view is attached (childCount 1) returns without
     * rendering, so repeated emissions never stack ads.
     */
    suspend fun updateBannerAd(state: AccessLevel) {
        containerHolder!!.container.apply {
            if (state != AccessLevel.FREE) {
                // A container that is already hidden is left untouched, including any children it
                // still holds.
                if (visibility == View.VISIBLE) {
                    removeAllViews()
                    visibility = View.GONE
                }
                return
            }

            if (childCount != 0) return
            // Awaited before renderAd, so rendering never starts until this suspend call returns.
            manager!!.collectConnection()

            manager.renderAd(
                context,
                lifecycleOwner!!,
                containerHolder,
                this
            )
        }
    }

    private suspend fun showInterstitial(state: DataResult) {
        when {
            state is SuccessResult -> {
                val adManager = AdManagerHolder.instance
                if (adManager != null) {
                    // The ad is shown only if the held state is already a SuccessResult; otherwise
                    // nothing shows, but the code still goes on to wait for events.
                    val current = adManager.interstitialState.value
                    if (current is SuccessResult) {
                        // The reload runs in the manager's own scope, so cancelling this handler's
                        // scope later does not stop it.
                        adManager.scope.launch {
                            adManager.loadInterstitial()
                        }
                        (current.data as InterstitialAd).show(activity!!)
                    }
                } else {
                    // With no instance, the error is logged and then the lookup below throws
                    // IllegalStateException.
                    Log.e("AdManager", MANAGER_ERROR)
                }

                val interstitialEvents = AdManagerHolder.instance?.interstitialEvents
                    ?: throw IllegalStateException(MANAGER_ERROR)
                // collect suspends until an event arrives; the event runs the callback and cancels
                // the scope passed in.
                interstitialEvents.collect {
                    callback!!.invoke()
                    scope!!.cancel()
                }
            }
            // A failed load skips showing and lets the caller carry on straight away.
            state is ErrorResult -> {
                callback!!.invoke()
                scope!!.cancel()
            }
            else -> Unit
        }
    }

}
