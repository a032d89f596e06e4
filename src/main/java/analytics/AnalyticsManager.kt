package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import fc.AnalyticsProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Sends the SDK's analytics events to each configured agent. */
class AnalyticsManager(context: Context, private val agents: List<AnalyticsProvider>) {
    companion object {
        @Volatile
        var instance: AnalyticsManager? = null

        @JvmStatic
        fun logScreen(name: String, className: String) {
            // Screen views logged before a manager exists are dropped without notice.
            val manager = instance ?: return
            manager.scope.launch {
                manager.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
                    putString(FirebaseAnalytics.Param.SCREEN_NAME, name)
                    putString(FirebaseAnalytics.Param.SCREEN_CLASS, className)
                })
            }
        }
    }

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope and every launch after it.
     */
    val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private val firebase = FirebaseAnalytics.getInstance(context)

    suspend fun logEvent(key: String, bundle: Bundle?) {
        // Each agent gets the same key and bundle; an empty agent list logs nothing.
        agents.forEach {
            when (it) {
                AnalyticsProvider.FIREBASE -> firebase.logEvent(key, bundle)
            }
        }
    }

    /** An event named [key] carrying one parameter, [value] = [paramValue]. */
    suspend fun setUserProperty(key: String, value: String, paramValue: String) {
        // For example, setUserProperty("a", "b", "c") logs an event named a whose bundle maps b to
        // c.
        logEvent(key, Bundle().apply { putString(value, paramValue) })
    }
}
