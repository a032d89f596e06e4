// Stand-in for an ad SDK's video cache file naming (the SDK is not on Maven Central; its cache folders
// are video_default, video_reward_full, video_splash and video_brand): only what androidx.lifecycle.e1_2's
// cache cleanup calls.
package cache

import java.io.File

object CacheFiles {

    /**
     * The finished file of the video [key] in [folder].
     */
    @JvmStatic
    fun cachedFile(folder: String?, key: String?): File = File(folder, key)

    /**
     * The file the video [key] is written to in [folder] while it is still downloading.
     */
    @JvmStatic
    fun partialFile(folder: String?, key: String?): File = File(folder, "$key.temp")
}
