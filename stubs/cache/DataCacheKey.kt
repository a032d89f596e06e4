// Stand-in for an ad SDK's cached-video model (the SDK is not on Maven Central): the folder and key a
// pending preload or download writes to, under the getter names androidx.lifecycle.e1_2 calls.
package cache

class DataCacheKey(private val folder: String?, private val key: String?) {

    /** The folder the video is cached in. */
    fun Cc(): String? = folder

    /** The video's file name in that folder. */
    fun cl(): String? = key
}
