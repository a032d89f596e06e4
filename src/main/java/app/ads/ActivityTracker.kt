/*
 * Connects app-wide activity lifecycle events to screen logging, fragment tracking and the startup
 * promo and ad steps. When an AppCompatActivity is created, it launches StartupContinuation in
 * mode 1. On the home activity it may also ask for the notification permission and store
 * homeActivityLaunched. When the launch extra is set, it also runs mode 0. Start and stop pair the
 * registration of fragmentCallbacks and log the screen, while the onCreated and onResumed lambdas
 * receive the activity or null on several transitions.
 */
package app.ads

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import analytics.AnalyticsManager
import androidx.appcompat.app.AppCompatActivity

/**
 * activityNames maps an activity class to the screen name logged in onActivityStarted; a class
 * missing from the map falls back to its simple name.
 */
class ActivityTracker(
    val activityNames: Map<Class<*>, String>,
    val onCreated: (Activity?) -> Any?,
    val onResumed: (Fragment?) -> Any?,
) : Application.ActivityLifecycleCallbacks {

    /**
     * One shared instance, so the object passed to unregister in onActivityStopped is the same one
     * registered in onActivityStarted.
     */
    internal val fragmentCallbacks = FragmentTagLogger(this)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        onCreated(activity)
        val manager = PromoManager.getInstance(activity)
        if (activity is AppCompatActivity) {
            // Every AppCompatActivity gets mode 1, which may add the offer back-press callback.
            activity.lifecycleScope.launchWhenCreated {
                StartupContinuation(1, manager, activity).run()
            }
        }
        // The notification prompt is only requested on the activity whose class name matches the
        // home activity name.
        if (activity is AppCompatActivity && activity::class.java.name == manager.findHomeActivityName(activity)) {
            maybeRequestNotificationPermission(activity)
            // From now on the SDK's session counters count (AppPreferences' counter setters).
            activity.lifecycleScope.launch {
                manager.preferences.updatePreferences { it.copy(homeActivityLaunched = true) }
            }
        }
        // Mode 0 runs in addition to mode 1, and only when the starting intent carries the
        // manager's launch extra set to true; a missing extra reads as false.
        if (activity is AppCompatActivity &&
            activity.intent.getBooleanExtra(manager.launchExtraKey, false)
        ) {
            activity.lifecycleScope.launchWhenCreated {
                StartupContinuation(0, manager, activity).run()
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // onResumed only ever gets null from this class, here and on resume and stop.
        onResumed(null)
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        onResumed(null)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {
        onCreated(activity)
        if (activity is AppCompatActivity) {
            // Registered recursively (true), so child fragments nested in other fragments are
            // reported as well; the matching stop removes the registration.
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentCallbacks, true)
        }
        // For example, an unmapped class app.ui.MainActivity is logged with MainActivity as both
        // the screen name and the class name.
        val screenName = activityNames[activity::class.java] ?: activity::class.java.simpleName
        AnalyticsManager.logScreen(screenName, activity::class.java.simpleName)
    }

    override fun onActivityStopped(activity: Activity) {
        onResumed(null)
        if (activity is AppCompatActivity) {
            activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentCallbacks)
        }
    }

    private fun maybeRequestNotificationPermission(activity: AppCompatActivity) {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so older
        // versions never see the prompt.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // Called from onActivityCreated, before the activity reaches STARTED, as
        // registerForActivityResult requires; the empty callback ignores the result, so a denial
        // changes nothing here.
        val launcher = activity.registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) { }
        launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }
}
