package app.quran.pages

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.app.quran.ui.activities.quran.QuranPagesActivity

/**
 * The reader's pages: position p shows the image pageImages[p]. In night mode a page is drawn
 * inverted (light script on dark paper).
 */
class QuranPagesAdapter(private val activity: QuranPagesActivity, private val pageImages: IntArray) : PagerAdapter() {

    override fun getCount(): Int = pageImages.size

    /**
     * Each page's object is its own ImageView, so identity is the match.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = ImageView(activity)
        // FIT_XY stretches the image to fill the page, ignoring its aspect ratio.
        page.scaleType = ImageView.ScaleType.FIT_XY
        page.setImageResource(pageImages[position])
        if (activity.isDarkEnabled) {
            page.colorFilter = ColorMatrixColorFilter(NEGATIVE)
        }
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    // Every page counts as changed, so notifyDataSetChanged() redraws the visible pages in the
    // current night-mode state.
    override fun getItemPosition(obj: Any): Int = POSITION_NONE

    private companion object {
        /**
         * Each colour channel becomes 255 minus itself and alpha is kept: white 255 becomes 0,
         * black 0 becomes 255, and a grey of 200 becomes 55.
         */
        val NEGATIVE = ColorMatrix(
            floatArrayOf(
                -1f, 0f, 0f, 0f, 255f,
                0f, -1f, 0f, 0f, 255f,
                0f, 0f, -1f, 0f, 255f,
                0f, 0f, 0f, 1f, 0f
            )
        )
    }
}
