/*
 * Helpers that set app state before launch and read it back. A first-run flag goes into shared
 * preferences and SDK settings go into LocalStorage's values by reflection, then a Host with an
 * empty out launches.
 */
package launcher

import android.content.Context
import com.zendavia.jedy_core_sdk.data.models.PreferenceKey
import config.LocalStorage
import java.util.Properties
import org.robolectric.RuntimeEnvironment

/** Starts the app as a returning user (Help's first run is done), with these settings changed. */
fun launchReturningUser(vararg settings: Pair<PreferenceKey, String>): Host {
    // commit() writes synchronously, so the flag is stored before launch() below.
    RuntimeEnvironment.getApplication().getSharedPreferences("Quran_Smile_Pref", Context.MODE_PRIVATE)
        .edit().putBoolean("ab.first.run", true).commit()
    for ((key, value) in settings) setSetting(key, value)
    return Host(out = {}).launch()
}

/** Changes a value of the SDK's local settings file, as read in this test's process. */
fun setSetting(key: PreferenceKey, value: String) {
    // checkNotNull throws IllegalStateException if LocalStorage.instance is still null.
    val field = LocalStorage::class.java.getDeclaredField("values").apply { isAccessible = true }
    (field.get(checkNotNull(LocalStorage.instance)) as Properties).setProperty(key.key, value)
}

/** The page and surah that the reader's bookmark dialog names for the page on screen. */
fun Host.pageAndSurah(): String {
    click("checkbookmark")
    // Both texts are read while the dialog is open, then btn_cancel closes it.
    return "${text("txt_page")} / ${text("txt_surahno")}".also { click("btn_cancel") }
}
