// Stand-in for okhttp's StatusLine (okhttp3.internal.http.StatusLine), whose artifact is not on this
// build's class path: only the constructor com.bumptech.glide.c_2 uses.
package ga

import bf.Protocol

/**
 * A parsed HTTP response status line, such as "HTTP/1.1 200 OK".
 */
class StatusLine(
    val protocol: Protocol,
    val code: Int,
    val message: String,
)
