package app.ads

/**
 * R8-merged callback; kind selects the role. Kind 1 (nothing captured) is the callback of the
 * launch interstitial step: once the ad SDK is ready, or the interstitial has closed, there is
 * nothing more to do.
 */
class ConsentCallback(
    private val kind: Int,
    private val captured: Any?,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            // Any other kind also falls through and does nothing.
            1 -> Unit
        }
    }
}
