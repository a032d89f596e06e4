package com.zendavia.jedy_core_sdk.providers.ads.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import app.preferences.AppPreferences
import com.bumptech.glide.f_2
import com.zendavia.jedy_core_sdk.R

/**
 * Reads position, config and type from AdViewAttrs, then loads ads once the lifecycle reaches
 * started.
 */
class AdView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    init {
        val styledAttributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.AdViewAttrs,
            0,
            0
        )
        try {
            val preferences = AppPreferences.getAppPreferences()

            // Indices are positions within R.styleable.AdViewAttrs. Any attribute left unset reads
            // as 0.
            val config = styledAttributes.getInteger(1, 0)

            val positionId = styledAttributes.getInteger(0, 0)
            val type = styledAttributes.getInteger(2, 0)

            f_2.i(context).lifecycleScope.launchWhenStarted {
                loadAds(
                    type = type,
                    preferences = preferences,
                    config = config,
                    positionId = positionId,
                    styledAttributes = styledAttributes,
                    view = this@AdView,
                    context = context
                )
            }
        } finally {
            // Recycled in finally so the TypedArray is returned even if setup throws.
            styledAttributes.recycle()
        }
    }
}
