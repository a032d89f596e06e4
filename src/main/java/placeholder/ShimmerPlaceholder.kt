/*
 * Shows a shimmering placeholder frame in an ad slot. Constructing it inflates the placeholder
 * layout into itself through ShimmerPlaceholderBinding, and setCustomHeight sets its size.
 */
package placeholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.facebook.shimmer.ShimmerFrameLayout
import quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem.R

/**
 * Shimmering grey block shown in an ad slot while its ad loads, sized like the expected ad.
 */
class ShimmerPlaceholder(context: Context) : FrameLayout(context) {

    val binding = ShimmerPlaceholderBinding.inflate(LayoutInflater.from(context), this)

    /** Full width, [height] pixels high. */
    fun setCustomHeight(height: Int) {
        // A new LayoutParams replaces the view's current one, so margins or gravity set earlier
        // are lost.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
    }
}

/** View binding of layout zendavia_shimmer_placeholder. */
class ShimmerPlaceholderBinding(val root: View, val shimmerLayout: ShimmerFrameLayout) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ShimmerPlaceholderBinding {
            // attachToRoot is true, so the layout is added to parent and inflate returns parent
            // rather than the layout's own root. root is therefore the placeholder frame itself,
            // and shimmerLayout is searched for beneath it.
            val root = inflater.inflate(R.layout.zendavia_shimmer_placeholder, parent, true)
            return ShimmerPlaceholderBinding(root, root.findViewById(R.id.shimmerLayout))
        }
    }
}
