// Stand-in for Dagger's Lazy (dagger.Lazy), a value computed on first use (Dagger is not on this build's
// class path).
package lazyload

interface LazyValue {
    /** Returns the value, computing it on the first call only. */
    fun get(): Any?
}
