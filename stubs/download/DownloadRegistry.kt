// Stand-in for an ad SDK's registry of running video downloads (the SDK is not on Maven Central): only
// the task map androidx.lifecycle.e1_2 reads.
package download

import java.util.concurrent.ConcurrentHashMap

object DownloadRegistry {

    /** Running downloads by video key. */
    @JvmField
    val tasks: MutableMap<String, DownloadTask?> = ConcurrentHashMap()
}
