/*
 * Bridges AdMob's initialization callback to a suspended coroutine: when initialization finishes,
 * it logs every adapter's status and resumes the waiting caller with the result.
 */
package ads

import android.util.Log
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class AdMobInitListener(private val continuation: Continuation<InitializationStatus>) : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        // Each adapter map entry is rendered by the shared formatter and the entries are joined
        // one per line after the prefix.
        Log.d( "AdMobProvider", "initAdMob "
                + status.adapterStatusMap.entries.joinToString(separator = "\n", transform = AdapterStatusFormatter.FORMATTER))
        continuation.resume(status)
    }
}
