// Stand-in for an ad SDK's video cache cleanup batch (the SDK is not on Maven Central): one folder's files
// and how many of them the folder may keep, as androidx.lifecycle.e1_2 builds and reads it.
package cleanup

import java.io.File

/**
 * [files] is null when the folder is missing or cannot be read.
 */
class FileBatch(@JvmField val files: Array<File>?, @JvmField val limit: Int)
