package app.help

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import com.app.quran.ui.activities.help.HelpActivity

class FinishClickListener(
    @JvmField val markFirstRun: Boolean,
    @JvmField val activity: HelpActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Sets the first-run flag only when markFirstRun is false; commit writes synchronously
        // before the activity finishes.
        if (!markFirstRun) {
            val prefs: SharedPreferences = activity.getSharedPreferences(
                "Quran_Smile_Pref", Context.MODE_PRIVATE
            )
            prefs.edit().putBoolean("ab.first.run", true).commit()
        }

        // Home comes back to the front instead of a second Home stacking on the one that opened
        // Help; on a first run none is left, so a new one starts.
        activity.startActivity(Intent(activity, activity.homeActivityClass).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        activity.finish()
    }
}
