package androidx.room

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializerOrNull

/**
 * Static helpers merged into one holder.
 */
object j0_2 {

    /**
     * How many videos each folder of the ad video cache may hold before androidx.lifecycle.e1_2's
     * cleanup trims it: b the splash folder, c the reward folder, d the brand folder, e the default
     * folder. The cleanup reads them on every run, so a change applies to the next one.
     */
    @JvmField
    var b: Int = 10
    @JvmField
    var c: Int = 10
    @JvmField
    var d: Int = 10
    @JvmField
    var e: Int = 10

    /**
     * Pads [view] by the system bars' insets, so its content stays clear of the status and
     * navigation bars when the activity draws edge to edge.
     */
    @JvmStatic
    fun e(view: View) {
        // This replaces any insets listener the view already had; the insets are returned
        // unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The padding is set outright, so any padding from the layout is replaced; a 63 px
            // status bar, for instance, gives a top padding of 63.
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            insets
        }
    }

    /**
     * Returns the serializer kotlinx-serialization finds for [kClass] by itself (generated for a
     * @Serializable class, or built in), or null when it finds none.
     */
    @JvmStatic
    @OptIn(InternalSerializationApi::class)
    fun <T : Any> z(kClass: KClass<T>): KSerializer<T>? = kClass.serializerOrNull()
}
