/*
 * Reacts to page changes in the Quran pager of QuranPagesActivity and pushes the new page's state
 * into the activity, its preferences and its views. On each selection it does four things. It
 * records whether the activity's database has a row for the page and saves the index under "page"
 * in two preference stores. It then maps the index to a juzz number and name saved through
 * PrefUtils. Last, it sets the bookmark icon and plays or mutes R.raw.meao according to the
 * "volume" preference. All state lives in the activity, the listener keeps none of its own, and
 * both scroll callbacks do nothing.
 */
package app.quran.pages

import android.media.MediaPlayer
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.app.quran.ui.activities.quran.QuranPagesActivity
import utils.PrefUtils
import quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem.R

/**
 * Holds only the activity reference. Every field it reads or writes (pageIndex, isRowExist,
 * isVoiceEnabled, mediaPlayer, binding, prefs) belongs to QuranPagesActivity, so the activity must
 * set them up before the pager fires its first callback.
 */
class PageChangeListener(private val activity: QuranPagesActivity) : ViewPager.OnPageChangeListener {

    /**
     * Nothing is done while a page is mid-swipe; all work waits until a page is selected.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Called by ViewPager with the newly selected adapter position. The order of steps matters:
     * isRowExist must be refreshed before the bookmark icon is chosen, and pageIndex must be set
     * before the juzz ranges are checked.
     */
    override fun onPageSelected(page: Int) {
        // Asks the DAO whether it has a row for this page and writes the answer into isRowExist
        // through rowExistState. If dao() returns null or the lookup yields null, the !! throws a
        // NullPointerException and none of the later steps run.
        activity.rowExistState.setValue(
            activity,
            QuranPagesActivity::isRowExist,
            activity.database.dao()?.isRowExist(page)!!
        )

        // Every juzz check below reads pageIndex rather than the page parameter, so this
        // assignment has to come first.
        activity.pageIndex =  page

        // The same "page" key is written to both PrefUtils prefs and activity.prefs, so both
        // stores end up holding the last selected page.
        PrefUtils.getPrefs(activity).edit().putInt("page", page).apply()

        // pageIndex was just set to page, so this store receives the same value as the PrefUtils
        // write above.
        val editor = activity.prefs.edit()
        editor.putInt("page", activity.pageIndex).apply()
        editor.apply()

// The pager runs in reverse order; 850 - pageIndex gives the page counted from the start
if ( 2 <= 850 - activity.pageIndex &&   850 - activity.pageIndex < 29 ) {
    // Each block tests a half-open range of 850 - pageIndex, with the lower bound included and the
    // upper bound excluded. The ranges meet end to end, so at most one block matches. For example,
    // pageIndex 840 gives 10, which lies in 2..28 and saves juzz 1. Both keys go through
    // saveString, so juzz_no is stored as text, not as a number.
    PrefUtils.saveString(activity, "juzz_no", "1");
    PrefUtils.saveString(activity, "juzz_name", "\u0627\u0644\u0645  ");
}

// The range widths are not uniform. Most span 28 values, but juzz 1 spans 27, juzz 20, 22 and 24
// span 26, juzz 25 to 28 span 30, and juzz 29 and 30 span 32. Moving one bound means moving the
// matching bound of the neighbouring block as well.
if ( 29 <= 850 - activity.pageIndex &&   850 - activity.pageIndex < 57 ) {
    PrefUtils.saveString(activity, "juzz_no", "2");
    PrefUtils.saveString(activity, "juzz_name", "\u0633\u064e\u064a\u064e\u0642\u064f\u0648\u0644\u064f");
}

if ( 57 <= 850 - activity.pageIndex &&   850 - activity.pageIndex < 85 ) {
    PrefUtils.saveString(activity, "juzz_no", "3");
    PrefUtils.saveString(activity, "juzz_name", "\u062a\u0650\u0644\u0652\u0643\u064e \u0627\u0644\u0631\u064f\u0651\u0633\u064f\u0644");
}

if ( 85 <= 850 - activity.pageIndex &&   850 - activity.pageIndex < 113 ) {
    PrefUtils.saveString(activity, "juzz_no", "4");
    PrefUtils.saveString(activity, "juzz_name", "\u0644\u064e\u0646\u0652 \u062a\u064e\u0646\u064e\u0627\u0644\u064f\u0648\u0627");
}

if ( 113 <= 850 - activity.pageIndex &&   850 - activity.pageIndex < 141 ) {
    PrefUtils.saveString(activity, "juzz_no", "5");
    PrefUtils.saveString(activity, "juzz_name", "\u0648\u064e\u0627\u0644\u0652\u0645\u064f\u062d\u0652\u0635\u064e\u0646\u064e\u0627\u062a");
}

if ( 141 <= 850 - activity.pageIndex &&   850 - activity.pageIndex < 169 ) {
    PrefUtils.saveString(activity, "juzz_no", "6");
    PrefUtils.saveString(activity, "juzz_name", "\u0644\u064e\u0627 \u064a\u064f\u062d\u0650\u0628\u064f\u0651 \u0627\u0644\u0644\u064e\u0651\u0647");
}

if ( 169 <= 850 - activity.pageIndex &&   850 - activity.pageIndex < 197 ) {
    PrefUtils.saveString(activity, "juzz_no", "7");
    PrefUtils.saveString(activity, "juzz_name", "\u0648\u064e\u0625\u0650\u0630\u064e\u0627 \u0633\u064e\u0645\u0650\u0639\u064f\u0648\u0627");
}

if ( 197 <= 850 - activity.pageIndex &&   850 - activity.pageIndex < 225 ) {
    PrefUtils.saveString(activity, "juzz_no", "8");
    PrefUtils.saveString(activity, "juzz_name", "\u0648\u064e\u0644\u064e\u0648\u0652 \u0623\u064e\u0646\u064e\u0651\u0646\u064e\u0627");
}

if ( 225 <= 850 - activity.pageIndex &&   850 - activity.pageIndex < 253 ) {
    PrefUtils.saveString(activity, "juzz_no", "9");
    PrefUtils.saveString(activity, "juzz_name", "\u0642\u064e\u0627\u0644\u064e \u0627\u0644\u0652\u0645\u064e\u0644\u064e\u0623\u064f");
}

if ( 253 <= 850 - activity.pageIndex &&   850 - activity.pageIndex < 281 ) {
    PrefUtils.saveString(activity, "juzz_no", "10");
    PrefUtils.saveString(activity, "juzz_name", "\u0648\u064e\u0627\u0639\u0652\u0644\u064e\u0645\u064f\u0648\u0627");
}

if ( 281 <= 850 - activity.pageIndex &&   850 - activity.pageIndex < 309 ) {
    PrefUtils.saveString(activity, "juzz_no", "11");
    PrefUtils.saveString(activity, "juzz_name", "\u064a\u064e\u0639\u0652\u062a\u064e\u0630\u0650\u0631\u064f\u0648\u0646");
}

if ( 309 <= 850 - activity.pageIndex &&   850 - activity.pageIndex < 337 ) {
    PrefUtils.saveString(activity, "juzz_no", "12");
    PrefUtils.saveString(activity, "juzz_name", "\u0648\u064e\u0645\u064e\u0627 \u0645\u0650\u0646\u0652 \u062f\u064e\u0627\u0628\u064e\u0651\u0629");
}

if ( 337 <= 850 - activity.pageIndex &&   850 - activity.pageIndex < 365 ) {
    PrefUtils.saveString(activity, "juzz_no", "13");
    PrefUtils.saveString(activity, "juzz_name", "\u0648\u064e\u0645\u064e\u0627 \u0623\u064f\u0628\u064e\u0631\u0650\u0651\u0626\u064f");
}

if ( 365 <= 850 - activity.pageIndex &&   850 - activity.pageIndex < 393 ) {
    PrefUtils.saveString(activity, "juzz_no", "14");
    PrefUtils.saveString(activity, "juzz_name", "\u0631\u064f\u0628\u064e\u0645\u064e\u0627");
}

if ( 393 <= 850 - activity.pageIndex &&   850 - activity.pageIndex < 421 ) {
    PrefUtils.saveString(activity, "juzz_no", "15");
    PrefUtils.saveString(activity, "juzz_name", "\u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u064e\u0651\u0630\u0650\u064a");
}

if ( 421 <= 850 - activity.pageIndex &&   850 - activity.pageIndex < 449 ) {
    PrefUtils.saveString(activity, "juzz_no", "16");
    PrefUtils.saveString(activity, "juzz_name", "\u0642\u064e\u0627\u0644\u064e \u0623\u064e\u0644\u064e\u0645\u0652");
}

if ( 449 <= 850 - activity.pageIndex &&   850 - activity.pageIndex < 477 ) {
    PrefUtils.saveString(activity, "juzz_no", "17");
    PrefUtils.saveString(activity, "juzz_name", "\u0627\u0642\u0652\u062a\u064e\u0631\u064e\u0628");
}

if ( 477 <= 850 - activity.pageIndex &&   850 - activity.pageIndex < 505 ) {
    PrefUtils.saveString(activity, "juzz_no", "18");
    PrefUtils.saveString(activity, "juzz_name", "\u0642\u064e\u062f\u0652 \u0623\u064e\u0641\u0652\u0644\u064e\u062d");
}

if ( 505 <= 850 - activity.pageIndex &&   850 - activity.pageIndex < 533 ) {
    PrefUtils.saveString(activity, "juzz_no", "19");
    PrefUtils.saveString(activity, "juzz_name", "\u0648\u064e\u0642\u064e\u0627\u0644\u064e \u0627\u0644\u064e\u0651\u0630\u0650\u064a\u0646");
}

// Worked case: pageIndex 300 gives 550, which falls in 533..558, so juzz 20 is saved.
if ( 533 <= 850 - activity.pageIndex &&   850 - activity.pageIndex < 559 ) {
    PrefUtils.saveString(activity, "juzz_no", "20");
    PrefUtils.saveString(activity, "juzz_name", "\u0623\u064e\u0645\u064e\u0651\u0646\u0652 \u062e\u064e\u0644\u064e\u0642");
}

if ( 559 <= 850 - activity.pageIndex &&   850 - activity.pageIndex < 587 ) {
    PrefUtils.saveString(activity, "juzz_no", "21");
    PrefUtils.saveString(activity, "juzz_name", "\u0627\u062a\u0652\u0644\u064f \u0645\u064e\u0627 \u0623\u064f\u0648\u062d\u0650\u064a\u064e");
}

if ( 587 <= 850 - activity.pageIndex &&   850 - activity.pageIndex < 613 ) {
    PrefUtils.saveString(activity, "juzz_no", "22");
    PrefUtils.saveString(activity, "juzz_name", "\u0648\u064e\u0645\u064e\u0646\u0652 \u064a\u064e\u0642\u0652\u0646\u064f\u062a");
}

if ( 613 <= 850 - activity.pageIndex &&   850 - activity.pageIndex < 641 ) {
    PrefUtils.saveString(activity, "juzz_no", "23");
    PrefUtils.saveString(activity, "juzz_name", "\u0648\u064e\u0645\u064e\u0627 \u0644\u0650\u064a");
}

if ( 641 <= 850 - activity.pageIndex &&   850 - activity.pageIndex < 667 ) {
    PrefUtils.saveString(activity, "juzz_no", "24");
    PrefUtils.saveString(activity, "juzz_name", "\u0641\u064e\u0645\u064e\u0646\u0652 \u0623\u064e\u0638\u0652\u0644\u064e\u0645");
}

if ( 667 <= 850 - activity.pageIndex &&   850 - activity.pageIndex < 697 ) {
    PrefUtils.saveString(activity, "juzz_no", "25");
    PrefUtils.saveString(activity, "juzz_name", "\u0625\u0650\u0644\u064e\u064a\u0652\u0647\u0650 \u064a\u064f\u0631\u064e\u062f");
}

if ( 697 <= 850 - activity.pageIndex &&   850 - activity.pageIndex < 727 ) {
    PrefUtils.saveString(activity, "juzz_no", "26");
    PrefUtils.saveString(activity, "juzz_name", "\u062d\u0645");
}

if ( 727 <= 850 - activity.pageIndex &&   850 - activity.pageIndex < 757 ) {
    PrefUtils.saveString(activity, "juzz_no", "27");
    PrefUtils.saveString(activity, "juzz_name", "\u0642\u064e\u0627\u0644\u064e \u0641\u064e\u0645\u064e\u0627 \u062e\u064e\u0637\u0652\u0628\u064f\u0643\u064f\u0645\u0652\u0652");
}

if ( 757 <= 850 - activity.pageIndex &&   850 - activity.pageIndex < 787 ) {
    PrefUtils.saveString(activity, "juzz_no", "28");
    PrefUtils.saveString(activity, "juzz_name", "\u0642\u064e\u062f\u0652 \u0633\u064e\u0645\u0650\u0639\u064e \u0627\u0644\u0644\u064e\u0651\u0647");
}

if ( 787 <= 850 - activity.pageIndex &&   850 - activity.pageIndex < 819 ) {
    PrefUtils.saveString(activity, "juzz_no", "29");
    PrefUtils.saveString(activity, "juzz_name", "\u062a\u064e\u0628\u064e\u0627\u0631\u064e\u0643\u064e \u0627\u0644\u064e\u0651\u0630\u0650\u064a");
}

// The last range ends below 851, so pageIndex 0 gives 850 and still lands in juzz 30. A pageIndex
// above 848 or below 0 matches no block, and juzz_no and juzz_name keep whatever an earlier
// selection saved.
if ( 819 <= 850 - activity.pageIndex &&   850 - activity.pageIndex < 851 ) {
    PrefUtils.saveString(activity, "juzz_no", "30");
    PrefUtils.saveString(activity, "juzz_name", "\u0639\u064e\u0645\u064e\u0651 \u064a\u064e\u062a\u064e\u0633\u064e\u0627\u0621\u064e\u0644\u064f\u0648\u0646\u064e");
}


        // Whatever icon this sets is replaced by the check after the voice branch, so only that
        // later result stays on screen.
        if (activity.isRowExist) {
            (activity.binding.bookmark as ImageView).setImageResource(R.drawable.bkmarksel)
        } else {
            (activity.binding.bookmark as ImageView).setImageResource(R.drawable.bookmark)
        }

        // Refreshes isVoiceEnabled from the "volume" flag in the PrefUtils prefs. The default is
        // false when the key was never written, so sound stays off until something stores true.
        activity.isVoiceEnabled = PrefUtils.getPrefs(activity.context).getBoolean("volume", false)

        // Reads the flag back through voiceEnabledState with the isVoiceEnabled property
        // reference, in the same way rowExistState is written above.
        val voiceEnabled: Boolean = activity.voiceEnabledState.getValue(activity, QuranPagesActivity::isVoiceEnabled)
        if (voiceEnabled) {
            // A new player for R.raw.meao is created on every page selection while voice is on,
            // after the old one is released. Volume is set to full after start.
            activity.mediaPlayer.release()
            activity.mediaPlayer = MediaPlayer.create(activity, R.raw.meao)
            activity.mediaPlayer.start()
            activity.mediaPlayer.setVolume(1f, 1f)
            (activity.binding.volume as ImageView).setBackgroundResource(R.drawable.volumeon)
        } else {

            // When voice is off, the existing player is muted but not released, so
            // activity.mediaPlayer must already be initialized before the first page change.
            activity.mediaPlayer.setVolume(0f, 0f)

            (activity.binding.volume as ImageView).setBackgroundResource(R.drawable.volumeoff)

        }
        // This runs last, so its icon is the one left visible: bkmarksel for a page with a row,
        // bookmark1 for any other.
        if (activity.isRowExist) {
            (activity.binding.bookmark as ImageView).setImageResource(R.drawable.bkmarksel)
        } else {
            (activity.binding.bookmark as ImageView).setImageResource(R.drawable.bookmark1)
        }

    }

    /**
     * Changes between drag, settle and idle states are ignored.
     */
    override fun onPageScrollStateChanged(state: Int) {
    }
}
