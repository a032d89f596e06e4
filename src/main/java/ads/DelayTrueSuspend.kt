/*
 * Suspends one second and then always answers true, so retry waits between attempts.
 */
package ads

import kotlinx.coroutines.delay

class DelayTrueSuspend (
    private val variant: Int
) {
    suspend fun delayTrue(error: Throwable): Boolean {
        delay(1000)
        return true
    }
    fun isPositive(n: Int): Boolean {
        return n > 0
    }
}
