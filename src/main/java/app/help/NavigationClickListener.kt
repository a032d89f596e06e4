/*
 * Handles the help screen's navigation buttons, where the action code chooses between paging back,
 * paging forward and finishing Help. Paging moves activity.viewPager and switches btnBack, btnNext
 * and the connect card to suit the new page. Finishing sets the first-run flag in shared
 * preferences, brings Home to the front and closes the activity.
 */
package app.help

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.view.View
import androidx.cardview.widget.CardView
import com.app.quran.ui.activities.help.HelpActivity

class NavigationClickListener(
    @JvmField val activity: HelpActivity,
    @JvmField val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Any action other than ACTION_NEXT or ACTION_BACK falls through to the finishing branch.
        when (action) {
            ACTION_BACK -> {
                activity.viewPager.currentItem = activity.viewPager.currentItem - 1
                // This is checked after the decrement, so stepping back from page 1 lands on 0 and
                // hides Back.
                if (activity.viewPager.currentItem == 0) {
                    activity.btnBack.visibility = View.GONE
                }
                // Next is hidden only after moving forward from page 1, so stepping back from
                // there brings Next back and hides the connect card.
                if (activity.btnNext.visibility == View.GONE) {
                    (activity.binding.connect as CardView).visibility = View.GONE
                    activity.btnNext.visibility = View.VISIBLE
                }
            }
            ACTION_NEXT -> {
                // This is checked before the increment, so from page 1 the pager moves to page 2,
                // where the connect card replaces Next.
                if (activity.viewPager.currentItem == 1) {
                    activity.btnNext.visibility = View.GONE
                    (activity.binding.connect as CardView).visibility = View.VISIBLE
                }
                activity.viewPager.currentItem
                activity.viewPager.currentItem = activity.viewPager.currentItem + 1
                activity.btnBack.visibility = View.VISIBLE
                activity.btnBack.setTextColor(Color.parseColor("#0c8d22"))
            }
            else -> {
                val prefs: SharedPreferences = activity.getSharedPreferences(
                    "Quran_Smile_Pref", Context.MODE_PRIVATE
                )
                // A missing flag reads as false, so it is written only once, on the first finish.
                if (!prefs.getBoolean("ab.first.run", false)) {
                    val prefs: SharedPreferences = activity.getSharedPreferences(
                        "Quran_Smile_Pref", Context.MODE_PRIVATE
                    )
                    prefs.edit().putBoolean("ab.first.run", true).commit()
                }
                // Home comes back to the front instead of a second Home stacking on the one that
                // opened Help; on a first run none is left, so a new one starts.
                activity.startActivity(Intent(activity, activity.homeActivityClass).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
                activity.finish()
            }
        }
    }

    private companion object {
        const val ACTION_NEXT = 0
        const val ACTION_BACK = 1
    }
}
