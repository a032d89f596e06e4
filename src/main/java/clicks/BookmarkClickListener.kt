package clicks

import android.view.View
import com.app.quran.ui.activities.bookmark.BookmarkActivity

/**
 * Click handler for the bookmark screen's bar; [action] 0 is back, 1 deletes every bookmark.
 */
class BookmarkClickListener(val activity: BookmarkActivity, val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Any other action does nothing.
        when (action) {
            0 -> activity.finish()
            1 -> {
                // With no dao nothing is deleted, but the list is still cleared below.
                activity.dao?.deleteAll()
                // The adapter holds the same list as BookmarkAdapter.azkarList and bookmarks, so
                // clearing it empties all three and redraws the rows. With no bookmarks at start
                // no adapter was attached.
                activity.adapter?.clear()
                // Runs after the clear, so the empty view replaces the now empty list.
                activity.showEmptyState()
            }
        }
    }
}
