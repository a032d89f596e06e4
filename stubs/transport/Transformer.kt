// Stand-in for Firebase datatransport's Transformer (com.google.android.datatransport), which is not on
// Maven Central: turns an event's payload into the bytes sent.
package transport

fun interface Transformer {
    fun apply(input: Any?): Any?
}
