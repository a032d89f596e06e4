// Stand-in for okhttp's Protocol (okhttp3.Protocol), whose artifact is not on this build's class path:
// only the constants com.bumptech.glide.c_2 uses.
package bf

/**
 * An HTTP protocol version; [toString] gives its ALPN name.
 */
enum class Protocol(private val protocol: String) {
    HTTP_1_0("http/1.0"),
    /**
     * okhttp's Protocol also has HTTP_2 and other constants.
     */
    HTTP_1_1("http/1.1");

    override fun toString(): String = protocol
}
