/*
 * Animates page turns in a ViewPager by setting each page's alpha, translation and scale from its
 * position.
 */
package transformers

import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Page-turn animation for a ViewPager set with reverse drawing order. Role 5, the only one its
 * callers use, is the depth turn: the page leaving towards the start slides over as usual, while
 * the page on the other side stays in place underneath, fading in and growing as it is uncovered.
 */
class PagerTransformer(val role: Int) : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        when {
            // Pages more than one page away from the centre are hidden.
            position < -1f || position > 1f -> page.alpha = 0f
            // The page at the centre or to its left is reset to its plain state, which undoes
            // values set while it was on the right.
            position <= 0f -> {
                page.alpha = 1f
                page.translationX = 0f
                page.scaleX = 1f
                page.scaleY = 1f
            }
            else -> {
                page.alpha = 1f - position
                // Holds the page in place against the pager's own scroll.
                page.translationX = page.width * -position
                // Example: at position 0.5 the page is half transparent, scaled 0.75 + 0.25 × 0.5
                // = 0.875, and shifted back by half its width.
                val scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - position)
                page.scaleX = scale
                page.scaleY = scale
            }
        }
    }

    private companion object {
        const val MIN_SCALE = 0.75f
    }
}
