/*
 * Handles a tap on a search suggestion. It copies the chosen text into the surah search box and
 * finds the surah names that contain it, ignoring case. It then opens the pages screen at the best
 * match, or shows a toast when no name matches.
 */
package app.ui.home

import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import com.app.quran.ui.activities.home.HomeActivity
import databinding.HomeContentBinding
import com.app.quran.ui.activities.quran.QuranPagesActivity
import quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem.R

class SearchResultClickListener(val adapter: ArrayAdapter<*>, val activity: HomeActivity) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        // The cast assumes the adapter holds strings; any other item type throws
        // ClassCastException.
        val selected_item = adapter.getItem(position) as String

        activity.apply {

            (mBinding.c as HomeContentBinding).searchSurah.setText(selected_item)

            // surah names containing the selected item
            val idx = surahNames.filter { it.contains(selected_item, ignoreCase = true) }
            // Matches are ordered by a comparator built from the activity and the chosen text, and
            // only the first one is used.
            val drop = idx.sortedWith(SurahMatchComparator(this, selected_item))

            if (drop.isNotEmpty()) {

                // The index in the full surahNames list plus one gives a 1-based number; the third
                // name yields 3.
                val pageno = surahNames.indexOf(drop[0]) + 1

                val intent = Intent(activity, QuranPagesActivity::class.java)
                intent.putExtra("gopage", pageno.toString())
                intent.putExtra("calling-activity", 1002)
                startActivity(intent)
            } else {

                Toast.makeText(activity, R.string.no_matching_results_found, Toast.LENGTH_SHORT).show()
            }
        }
    }

}
