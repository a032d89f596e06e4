// Stand-in for Firebase Crashlytics (not the real SDK): FirebaseCrashlytics, writing to the Android log.
package com.google.firebase.crashlytics;

import android.util.Log;

/** Crash reporting; the stand-in sends nothing and writes each call to the log instead. */
public final class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void log(String message) {
        Log.i(TAG, message);
    }

    public void setCustomKey(String key, String value) {
        Log.i(TAG, "custom key " + key + " = " + value);
    }

    public void recordException(Throwable throwable) {
        Log.w(TAG, "non-fatal exception", throwable);
    }
}
