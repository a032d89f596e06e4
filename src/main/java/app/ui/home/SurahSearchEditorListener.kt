/*
 * Handles the search key on the surah number box. It opens the pages screen for a number from 1 to
 * 114. Empty, non-numeric or out-of-range input gets a toast instead. Whatever the input, the box
 * is then cleared, the keyboard hidden and focus removed.
 */
package app.ui.home

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import com.app.quran.ui.activities.home.HomeActivity
import databinding.HomeContentBinding
import com.app.quran.ui.activities.quran.QuranPagesActivity
import quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem.R

class SurahSearchEditorListener(private val activity: HomeActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {

        // Only the search action is handled and reported as consumed; others return false so
        // default handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            activity.apply {


                val text = (mBinding.c as HomeContentBinding).searchSurah.text.toString()

                // Drops spaces and control characters (anything at or below ' ') from both ends.
                val inputStr = text.trim { it <= ' ' }

                if (TextUtils.isEmpty(inputStr)) {

                    Toast.makeText(this, R.string.please_enter_surah_number, Toast.LENGTH_LONG).show()
                } else {

                    try {

                        val desiredSurahNumber = inputStr.toInt()

                        // Below 1 is an error, 1 through 114 navigates, 115 and up is an error;
                        // "7" opens, "0" and "120" show toasts.
                        if (desiredSurahNumber < 1) {

                            Toast.makeText(this, getString(R.string.to_small_surah_number_error, 1), Toast.LENGTH_SHORT).show()

                            (mBinding.c as HomeContentBinding).searchSurah.setText("")
                        } else if (desiredSurahNumber < 115) {

                            val intent = Intent(this, QuranPagesActivity::class.java)
                            // The trimmed string is passed, not the parsed number, so input such
                            // as "007" keeps its leading zeros in the extra.
                            intent.putExtra("gopage", inputStr)
                            intent.putExtra("calling-activity", 1002)
                            this.startActivity(intent)
                        } else {

                            Toast.makeText(this, getString(R.string.too_large_surah_number_error, 114), Toast.LENGTH_SHORT).show()

                            (mBinding.c as HomeContentBinding).searchSurah.setText("")

                            (mBinding.c as HomeContentBinding).searchSurah.requestFocus()
                        }
                    } catch (ex: NumberFormatException) {

                        // Reached for text with non-digits or a value outside the Int range.
                        Toast.makeText(this, getString(R.string.invalid_surah_number_error), Toast.LENGTH_SHORT).show()
                    }
                }

                (mBinding.c as HomeContentBinding).searchSurah.setText("")

                val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                // The box's window token tells the input method which window's keyboard to close.
                imm.hideSoftInputFromWindow((mBinding.c as HomeContentBinding).searchSurah.windowToken, 0)

                (mBinding.c as HomeContentBinding).searchSurah.clearFocus()
            }

            // Returning true stops further handling of this action.
            return true
        }

        return false
    }

}
