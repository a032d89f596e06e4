/*
 * Opens the app's private settings file by its fixed name. saveString writes one string with
 * apply, which updates memory at once and writes to disk in the background.
 */
package utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's own settings file, Quran_Smile_Pref, which Home, Help and the reader share: the last
 * read position `page` (Int) with its `juzz_no` and `juzz_name` (String), and the reader's `theme`
 * and `volume` switches (Boolean).
 */
object PrefUtils {
    const val PREFS_NAME = "Quran_Smile_Pref"

    @JvmStatic
    fun getPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun saveString(context: Context, key: String, value: String) {
        getPrefs(context).edit().putString(key, value).apply()
    }
}
