package ads

import android.util.Log
import com.zendavia.jedy_core_sdk.data.models.LoadingResult
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

/*
 * The steps of the native ad-state chains (AdLoadCoroutine kind 1, PreferencesSyncCoroutine
 * variant 0). The action classes are R8-merged flow lambdas: an arity, an unused continuation and a
 * kind; each kind used here has one role.
 */

/** Loads a native ad with the stored native ad unit and emits the resulting state. */
internal class NativeLoadAction(
    private val manager: AdsViewModel
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        // The ad unit is read from the preferences on every load, so a changed unit takes effect
        // on the next load.
        collector.emit(manager.loadNativeAd(manager.applicationContext, manager.appPreferences.getAdUnitNative()))
    }
}

/** onStart: a load starts as loading. */
internal class FlowStartAction(
    arity: Int,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        // Emitted before the load starts, so the view can show a loading state while the ad is
        // being requested.
        collector.emit(LoadingResult)
    }
}

/** onEach: logs each state on its way to the view model. */
internal class FlowEachAction(
    arity: Int,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(state: Any?) {
        // Logging only; the state itself goes on unchanged.
        Log.d("AdMobProvider", "Native ad state: $state")
    }
}

/** catch: a failed load becomes an error state and is logged as a native ad failure. */
internal class FlowErrorAction(
    arity: Int,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (FlowCollector<Any?>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, error: Throwable) {
        // Variant 1 gives the native ad wording to the log line.
        AdLoadErrorHandler(1).handle(collector, error)
    }
}
