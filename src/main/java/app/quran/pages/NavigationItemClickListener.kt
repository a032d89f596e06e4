package app.quran.pages

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import com.app.quran.ui.activities.quran.QuranPagesActivity
import com.app.quran.ui.activities.quran.SajdahsActivity

/**
 * Row taps of the juz list (kind 0) and the sajdah list (kind 1): each opens the reader at the
 * tapped row's place.
 */
class NavigationItemClickListener(private val activity: Activity, private val kind: Int) :
    AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Both lists open the same reader activity; only the extras differ.
        val intent = Intent(activity, QuranPagesActivity::class.java)
        when (kind) {
            0 -> {
                // The row is the index into the reader's juz start table.
                intent.putExtra("pos", position)
                // Juz rows send 1003 with pos, and sajdah rows send 1001 with callpage, so the
                // reader can tell which extra to read.
                intent.putExtra("calling-activity", 1003)
            }
            else -> {
                // The reader opens this pager position as it is.
                intent.putExtra("callpage", (activity as SajdahsActivity).sajdahOffsets[position])
                intent.putExtra("calling-activity", 1001)
            }
        }
        activity.startActivity(intent)
    }
}
