/*
 * Creates the PromoManager lazily with double-checked locking: a lock-free read first, then a
 * second check inside synchronized, so concurrent first calls create only one instance, built on
 * the application context.
 */
package app.ads

import android.content.Context
import app.preferences.SharedInstances

class AdManagerProvider {
    fun getInstance(context: Context): PromoManager {
        val instance = PromoManager.instance
        if (instance == null) {
            return synchronized(this) {
                val applicationContext = context.applicationContext
                PromoManager.instance ?: PromoManager(applicationContext, SharedInstances.getInstance()).also {
                    PromoManager.instance = it
                }
            }
        }
        return instance
    }
}
