/*
 * Turns one adapter status map entry into a single text line. For example, key "X" with latency 12
 * becomes "X - <description> <state>, latency: 12".
 */
package ads

import com.google.android.gms.ads.initialization.AdapterStatus

internal class AdapterStatusFormatter private constructor() :
    (Map.Entry<String, AdapterStatus>) -> String {

    companion object {
        /**
         * One shared instance, since the private constructor blocks creating others.
         */
        val FORMATTER = AdapterStatusFormatter()
    }

    override fun invoke(entry: Map.Entry<String, AdapterStatus>): String {
        val adapterClassName = entry.key
        val status = entry.value

        return "$adapterClassName - ${status.description} ${status.initializationState}, " +
                "latency: ${status.latency}"
    }
}
