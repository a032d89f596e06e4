// Stand-in for Firebase Analytics (com.google.firebase.analytics): not the real SDK. Events are
// written to the log instead of being sent.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {
    object Event {
        const val SCREEN_VIEW = "screen_view"
    }

    object Param {
        const val SCREEN_NAME = "screen_name"
        const val SCREEN_CLASS = "screen_class"
    }

    companion object {
        private val analytics = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = analytics
    }

    fun logEvent(name: String, params: Bundle?) {
        Log.i("FirebaseAnalytics", "event $name ${params?.keySet()?.associateWith { params.get(it) } ?: emptyMap()}")
    }

    fun setUserProperty(name: String, value: String?) {
        Log.i("FirebaseAnalytics", "user property $name=$value")
    }
}
