// Stand-in for an ad SDK's video preload task (the SDK is not on Maven Central): only the model and the
// map of pending tasks androidx.lifecycle.e1_2 reads, to keep a preloading video's files out of its
// cache cleanup.
package preload

import cache.DataCacheKey
import java.util.concurrent.ConcurrentHashMap

class PreloadTask(@JvmField val model: DataCacheKey?) {

    companion object {
        /** Pending preloads by video key. */
        @JvmField
        val tasks: MutableMap<String, PreloadTask?> = ConcurrentHashMap()
    }
}
