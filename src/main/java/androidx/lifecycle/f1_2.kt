/*
 * Creates models for the lifecycle layer. Classes assignable to a_2 are built with an Application
 * through their constructor, and every other class goes down the same route as h1_2.a.
 */
package androidx.lifecycle

import android.app.Application
import keys.ExtrasKey
import viewmodel.MutableModelExtras
import java.lang.reflect.InvocationTargetException

/**
 * Factory that passes an [Application] to models extending [a_2] and creates
 * every other model through the default path.
 */
class f1_2 : h1_2 {
    @JvmField
    val b: Application?

    constructor(application: Application?) : super() {
        this.b = application
    }

    /**
     * Works only when the constructor was given an application. Otherwise it throws, and callers
     * have to use c with extras instead.
     */
    override fun a(modelClass: Class<*>): d1_2 {
        val application = b
        if (application == null) {
            throw UnsupportedOperationException(
                "AndroidViewModelFactory constructed with empty constructor works only " +
                        "with create(modelClass: Class<T>, extras: CreationExtras)."
            )
        }
        return d(modelClass, application)
    }

    /**
     * An application from the constructor takes precedence over the extras. Otherwise the one
     * stored under key d is used, and if neither exists only a_2 models fail.
     */
    override fun c(modelClass: Class<*>, extras: MutableModelExtras): d1_2 {
        if (b != null) {
            return a(modelClass)
        }
        val application = extras.map[f1_2.d] as Application?
        if (application != null) {
            return d(modelClass, application)
        }
        // Models extending a_2 need an application from the extras
        if (a_2::class.java.isAssignableFrom(modelClass)) {
            throw IllegalArgumentException("CreationExtras must have an application by `APPLICATION_KEY`")
        }
        return com.bumptech.glide.c_2.e(modelClass)
    }

    /**
     * getConstructor finds public constructors only, so an a_2 model needs a public constructor
     * taking exactly one Application. Every reflective failure is rethrown as a RuntimeException
     * that names the class.
     */
    fun d(modelClass: Class<*>, application: Application): d1_2 {
        if (a_2::class.java.isAssignableFrom(modelClass)) {
            val model: d1_2
            try {
                model = modelClass.getConstructor(Application::class.java)
                    .newInstance(application) as d1_2
            } catch (e: NoSuchMethodException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: InstantiationException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: InvocationTargetException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            }
            return model
        }
        return com.bumptech.glide.c_2.e(modelClass)
    }

    companion object {
        /**
         * Shared nullable instance slot, which nothing in this class assigns.
         */
        @JvmField
        var c: f1_2? = null

        /**
         * Key under which the application is looked up in the creation extras.
         */
        @JvmField
        val d = ExtrasKey()
    }
}
