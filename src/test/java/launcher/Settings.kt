package launcher

import com.zendavia.jedy_core_sdk.data.models.PreferenceKey
import config.LocalStorage
import java.util.Properties

/** Changes a value of the SDK's local settings file, as read in this test's process. */
fun setSetting(key: PreferenceKey, value: String) {
    val field = LocalStorage::class.java.getDeclaredField("values").apply { isAccessible = true }
    (field.get(checkNotNull(LocalStorage.instance)) as Properties).setProperty(key.key, value)
}
