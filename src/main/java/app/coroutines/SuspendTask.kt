package app.coroutines

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ads.PromoManager
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem.R

/**
 * R8-merged suspend lambda; kind selects the role. Kind 16 is the splash task: it hides the
 * splash progress bar when the settings disable it.
 */
class SuspendTask(
    private val first: Any?,
    private val second: Any?,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            16 -> {
                val manager = first as PromoManager
                val activity = second as AppCompatActivity
                if (manager.preferences.getSplashProgressBarDisabled()) {
                    activity.findViewById<View>(R.id.progressSplash).visibility = View.GONE
                }
            }
        }
    }
}
