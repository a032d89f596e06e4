// Stand-in for Firebase Sessions' FirebaseSessions component (com.google.firebase.sessions), which is not
// on Maven Central: the constructor androidx.lifecycle.e1_2 calls, keeping what it is given.
package sessions

import com.google.firebase.FirebaseApp
import identity.IdentityService
import settings.SettingsRepository
import kotlin.coroutines.CoroutineContext

class SessionsComponent(
    val app: FirebaseApp,
    val identityService: IdentityService,
    val settings: SettingsRepository,
    val lifecycle: SessionLifecycle,
    val backgroundContext: CoroutineContext
)
