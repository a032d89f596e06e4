// Stand-in for Dagger's Factory (dagger.internal), the provider type generated factories implement (Dagger
// is not on this build's class path). It adds nothing to the provider.
package factories

import inject.InstanceProvider

interface Factory : InstanceProvider
