// Stand-in for okhttp's MediaType (okhttp3.MediaType), whose constructor and patterns are private and
// whose artifact is not on this build's class path: only the members com.bumptech.glide.c_2 uses.
package bf

import java.util.regex.Pattern

/**
 * A parsed media type: the text it was parsed from and its parameters as a flat list of name/value pairs.
 */
class MediaType(
    private val mediaType: String,
    private val parameterNamesAndValues: Array<String?>,
) {

    override fun toString(): String = mediaType

    companion object {
        private const val TOKEN = "([a-zA-Z0-9-!#\$%&'*+.^_`{|}~]+)"
        private const val QUOTED = "\"([^\"]*)\""

        /** Group 1 is the type, group 2 the subtype. */
        @JvmField
        val TYPE_SUBTYPE: Pattern = Pattern.compile("$TOKEN/$TOKEN")

        /** Group 1 is the name (absent for a bare ";"), group 2 a token value, group 3 a quoted value. */
        @JvmField
        val PARAMETER: Pattern = Pattern.compile(";\\s*(?:$TOKEN=(?:$TOKEN|$QUOTED))?")
    }
}
