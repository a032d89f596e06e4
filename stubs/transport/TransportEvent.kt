// Stand-in for Firebase datatransport's Event (com.google.android.datatransport), which is not on Maven
// Central: the members androidx.lifecycle.e1_2 reads when it schedules an event.
package transport

class TransportEvent(
    val payload: Any?,
    val priority: Priority,
    val productData: ProductData? = null
)
