/*
 * Calls remove on the service's b with the Int cookie of each callback whose process dies.
 */
package androidx.room

import android.os.RemoteCallbackList

internal class InvalidationCallbackList(val service: MultiInstanceInvalidationService) : RemoteCallbackList<e_2>() {

    override fun onCallbackDied(callback: e_2, callbackCookie: Any) {
        this.service.b.remove((callbackCookie as Int))
    }
}
