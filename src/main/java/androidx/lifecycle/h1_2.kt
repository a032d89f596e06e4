/*
 * Every creation path ends in a, which delegates to c_2.e. b converts the Kotlin class through
 * ClassMapping and calls c, which calls a, so subclasses customize behaviour through a or c.
 */
package androidx.lifecycle

import classes.ClassMapping
import viewmodel.MutableModelExtras

open class h1_2 : g1_2 {
    companion object {
        @JvmField
        var a: h1_2? = null
    }

    override fun a(modelClass: Class<*>): d1_2 {
        return com.bumptech.glide.c_2.e(modelClass)
    }

    final override fun b(modelClass: kotlin.jvm.internal.d_2, extras: MutableModelExtras): d1_2 {
        return c(ClassMapping.javaClassOf(modelClass), extras)
    }

    override fun c(modelClass: Class<*>, extras: MutableModelExtras): d1_2 {
        return a(modelClass)
    }
}
