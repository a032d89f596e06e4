// Stand-in for Dagger's DoubleCheck (dagger.internal), which makes a provider lazy (Dagger is not on this
// build's class path): the constructor androidx.lifecycle.e1_2 calls.
package factories

import inject.InstanceProvider
import lazyload.LazyValue

/**
 * Asks [provider] once, on the first get(), and returns that instance from then on.
 */
class ProviderLazy(provider: InstanceProvider) : LazyValue {

    private val instance by lazy { provider.get() }

    override fun get(): Any? = instance
}
