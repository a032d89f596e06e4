// Stand-in for Firebase's FirebaseApp (com.google.firebase): not the real SDK. It only records the
// application context the app initializes it with.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {
    companion object {
        @Volatile
        private var app: FirebaseApp? = null

        /**
         * This stub never returns null, unlike Firebase, which returns null when no Firebase
         * options are found.
         */
        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp? =
            app ?: FirebaseApp(context.applicationContext).also { app = it }

        @JvmStatic
        fun getInstance(): FirebaseApp = checkNotNull(app) { "Default FirebaseApp is not initialized in this process." }
    }
}
