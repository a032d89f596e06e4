/*
 * Describes an ad placement: the container that shows it, and the config naming its format and an
 * optional unit id.
 */
package config

import android.view.View
import android.view.ViewGroup

/**
 * Where a screen shows an ad and which one: [container] receives the shimmer placeholder and then
 * the ad.
 */
class AdSlot(val container: ViewGroup, val config: AdConfig) {
    /** The view the ad is sized against. */
    val anchorView: View
        get() = container
}

/** The ad of a slot; a null [adUnitId] uses the unit stored in the preferences. */
class AdConfig(val adType: AdSlotType, val adUnitId: String? = null)

/**
 * Sealed, so a when over the slot type must cover exactly native and banner.
 */
sealed class AdSlotType

/** A native ad inflated from [layoutRes] (a TemplateView layout); [usePreloaded] shows the preloaded one. */
class NativeAdType(val layoutRes: Int, val usePreloaded: Boolean) : AdSlotType()

class BannerAdType(val size: BannerSize) : AdSlotType()

enum class BannerSize {
    ADAPTIVE,
    MEDIUM_RECTANGLE,
    LARGE_BANNER;

    /**
     * SMALL is an alias, not a fourth entry: it is the same object as ADAPTIVE, so values() still
     * lists three sizes.
     */
    companion object {
        /** The screens call the anchored adaptive banner (50 dp high) SMALL. */
        @JvmField
        val SMALL = ADAPTIVE
    }
}
