package com.zendavia.jedy_core_sdk.providers.ads.ui

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import ads.AdManagerHolder
import app.preferences.AppPreferences
import app.preferences.SharedInstances
import com.bumptech.glide.ContextUtils
import com.zendavia.jedy_core_sdk.R
import config.AdConfig
import config.AdSlot
import config.BannerAdType
import config.BannerSize
import config.NativeAdType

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
            val preferences = SharedInstances.getInstance()

            // Indices are positions within R.styleable.AdViewAttrs. Any attribute left unset reads
            // as 0.
            val config = styledAttributes.getInteger(R.styleable.AdViewAttrs_adViewConfig, 0)

            val positionId = styledAttributes.getInteger(R.styleable.AdViewAttrs_adViewPosition, 0)
            val type = styledAttributes.getInteger(R.styleable.AdViewAttrs_adViewType, 0)

            ContextUtils.asLifecycleOwner(context).lifecycleScope.launchWhenStarted {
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

/**
 * Renders the widget's ad through the ad manager once ads are initialized: [type] 0 is a banner of
 * the BannerSize at index [config], any other type a native ad in the small native layout. The
 * stored ad units are used. [styledAttributes] is recycled by then and is not read.
 */
suspend fun loadAds(
    type: Int,
    preferences: AppPreferences,
    config: Int,
    positionId: Int,
    styledAttributes: TypedArray,
    view: AdView,
    context: Context
) {
    val manager = AdManagerHolder.instance ?: return
    val adType = if (type == 0) {
        BannerAdType(BannerSize.values().getOrElse(config) { BannerSize.ADAPTIVE })
    } else {
        NativeAdType(R.layout.zendavia_native_small_view, false)
    }
    manager.collectConnection()
    manager.renderAd(context, ContextUtils.asLifecycleOwner(context), AdSlot(view, AdConfig(adType)), view)
}
