// Stand-in for an ad SDK's video download task (the SDK is not on Maven Central): only the model
// androidx.lifecycle.e1_2 reads, to keep a downloading video's files out of its cache cleanup.
package download

import cache.DataCacheKey

class DownloadTask(@JvmField val model: DataCacheKey?)
