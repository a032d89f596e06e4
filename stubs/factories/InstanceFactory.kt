// Stand-in for Dagger's InstanceFactory (dagger.internal), a provider of one given instance (Dagger is not
// on this build's class path): as androidx.lifecycle.e1_2 reads it.
package factories

/**
 * Takes null without a check, while Dagger's InstanceFactory.create throws on null and leaves null
 * to createNullable.
 */
class InstanceFactory(@JvmField val instance: Any?) : Factory {
    override fun get(): Any? = instance
}
