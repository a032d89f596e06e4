package mediation

import android.content.Context
import config.CoreConfig

/** The mediation provider's manager: the app context and the SDK configuration it serves ads with. */
class MediationManager(val context: Context, val config: CoreConfig)
