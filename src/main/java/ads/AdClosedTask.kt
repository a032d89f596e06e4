package ads

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Runs when a shown interstitial has closed, dismissed or failed to show (R8-merged suspend lambda;
 * kind 1 is that role): the time is stored as the interstitial's last show, which the interstitial
 * cooldown counts from, and the close is reported on interstitialEvents.
 */
internal class AdClosedTask(
    private val adManager: AdsViewModel,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The time is stored before the emit, so a collector reacting to the close already sees
        // the cooldown counting from this moment.
        PreferencesSyncCoroutine(adManager, 2).invokeSuspend()
        adManager.interstitialEvents.emit(Unit)
    }
}
