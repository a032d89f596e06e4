package com.bumptech.glide

import android.content.Context
import androidx.lifecycle.LifecycleOwner

/** R8-merged static helpers of the app (not Glide's). */
object ContextUtils {
    /** [dp] in pixels on this context's screen, rounded. */
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = Math.round(dp * context.resources.displayMetrics.density)

    /** The context as the lifecycle owner it is (an activity). */
    @JvmStatic
    fun asLifecycleOwner(context: Context): LifecycleOwner = context as LifecycleOwner
}
