// Stand-in for javax.inject's Provider, as Firebase's datatransport and sessions code uses it (javax.inject
// is not on this build's class path): the one member androidx.lifecycle.e1_2 calls.
package inject

interface InstanceProvider {
    /** Returns an instance, built or looked up on each call as the provider decides. */
    fun get(): Any?
}
