// Stand-in for Firebase datatransport's EventInternal.Builder (com.google.android.datatransport.runtime),
// which is not on Maven Central: the setters androidx.lifecycle.e1_2 uses, and build().
package runtime

/**
 * build() reports only the first missing property, while datatransport's AutoValue builder names
 * every missing one in a single message.
 */
class EventBuilder {
    var metadata: MutableMap<String, String>? = null
    var eventMillis: Long? = null
    var uptimeMillis: Long? = null
    var transportName: String? = null
    var encodedPayload: EncodedPayload? = null
    var code: Int? = null
    var productId: Int? = null

    /**
     * Throws IllegalStateException when a required value (all but code and productId) is unset.
     */
    fun build(): EventInternal = EventInternal(
        transportName = checkNotNull(transportName) { "Missing required properties: transportName" },
        encodedPayload = checkNotNull(encodedPayload) { "Missing required properties: encodedPayload" },
        eventMillis = checkNotNull(eventMillis) { "Missing required properties: eventMillis" },
        uptimeMillis = checkNotNull(uptimeMillis) { "Missing required properties: uptimeMillis" },
        metadata = checkNotNull(metadata) { "Missing required properties: metadata" },
        code = code,
        productId = productId
    )
}

/**
 * An event as the runtime stores and sends it.
 */
class EventInternal(
    val transportName: String,
    val encodedPayload: EncodedPayload,
    val eventMillis: Long,
    val uptimeMillis: Long,
    val metadata: Map<String, String>,
    val code: Int?,
    val productId: Int?
)
