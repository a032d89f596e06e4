/*
 * Opens a destination from SurahActivity according to the list position fixed when the listener
 * was built. Position 0 routes through the activity's back dispatcher. Positions 1, 2 and 4, and
 * every other value, launch QuranPagesActivity with a "pos" extra. Position 3 launches it with
 * "callpage2" and "calling-activity" extras instead.
 */
package app.quran.pages

import android.content.Intent
import android.view.View
import com.app.quran.ui.activities.quran.QuranPagesActivity
import com.app.quran.ui.activities.quran.SurahActivity

/**
 * position never changes after construction, so each instance always takes the same branch,
 * whichever view was clicked.
 */
class SurahClickListener(private val activity: SurahActivity, private val position: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // 0 goes back; the others open the Quran pages at a fixed place
        when (position) {
            0 ->{
                // Going through onBackPressedDispatcher lets any registered back callbacks run
                // before the default finish.
                activity.onBackPressedDispatcher.onBackPressed()
                return
            }
            1 -> {
                activity.startActivity(
                    Intent(
                        activity.context1, QuranPagesActivity::class.java ).apply {
                        putExtra("pos", 66)
                    }
                )
                return
            }

            2 -> {
                activity.startActivity(
                    Intent(
                        activity.context1, QuranPagesActivity::class.java ).apply {
                        putExtra("pos", 17)
                    }
                )
                return
            }
            3 -> {
                activity.startActivity(
                    Intent(
                        activity.context1, QuranPagesActivity::class.java ).apply {
                        // Unlike the other branches, this one sets no "pos" extra, so the started
                        // activity gets its starting point only from these two keys.
                        putExtra("callpage2", 793)
                        putExtra("calling-activity", 1004)
                    }
                )
                return
            }
            4 ->{
                activity.startActivity(
                    Intent(
                        activity.context1, QuranPagesActivity::class.java ).apply {
                        putExtra("pos", 35)
                    }
                )
                return
            }
            else -> {
                // Reached for position 5 and above and for negative values, which all share pos
                // 54.
                activity.startActivity(
                    Intent(
                        activity.context1, QuranPagesActivity::class.java ).apply {
                        putExtra("pos", 54)
                    }
                )
            }
        }
    }
}
