// Stand-in for Firebase Sessions' RemoteSettings (com.google.firebase.sessions.settings), which is not on
// Maven Central: the constructor androidx.lifecycle.e1_2 calls, keeping what it is given.
package settings

import identity.IdentityService
import lazyload.LazyValue
import sessions.AppInfo
import kotlin.coroutines.CoroutineContext

class RemoteSettingsSource(
    val backgroundContext: CoroutineContext,
    val identityService: IdentityService,
    val appInfo: AppInfo,
    val settingsCache: SettingsCache,
    val lazyProvider: LazyValue
)
