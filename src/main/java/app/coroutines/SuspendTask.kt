package app.coroutines

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import ads.AdFlowHandler
import ads.AdManagerHolder
import ads.AdViewLifecycleObserver
import ads.TemplateViewLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ads.PromoManager
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem.R

/**
 * R8-merged suspend lambda; kind selects the role. Kinds 8 and 9 follow the user's access level
 * for a shown banner (first: the owner, second: its AdViewLifecycleObserver) or native ad (second:
 * its TemplateViewLifecycleObserver): on PREMIUM the observer is removed and the task ends. Kind 16
 * is the splash task: it hides the splash progress bar when the settings disable it.
 */
class SuspendTask(
    private val first: Any?,
    private val second: Any?,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any other kind does nothing and returns at once.
        when (kind) {
            // The scope is handed to the handler so it can end this collection; until it does, the
            // task stays suspended here.
            8 -> AdManagerHolder.accessLevel.collect(
                AdFlowHandler(first as LifecycleOwner, second as AdViewLifecycleObserver, scope, 1)
            )
            9 -> AdManagerHolder.accessLevel.collect(
                AdFlowHandler(first as LifecycleOwner, second as TemplateViewLifecycleObserver, scope, 2)
            )
            16 -> {
                val manager = first as PromoManager
                val activity = second as AppCompatActivity
                // Read once when the task runs; a later change to the setting does not show or
                // hide the bar.
                if (manager.preferences.getSplashProgressBarDisabled()) {
                    activity.findViewById<View>(R.id.progressSplash).visibility = View.GONE
                }
            }
        }
    }
}
