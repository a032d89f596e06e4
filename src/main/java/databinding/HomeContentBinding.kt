package databinding

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView

/**
 * The views of Home's included content layout that HomeActivity reads, bound by HomeActivity.
 */
class HomeContentBinding(
    val adLayout: FrameLayout,
    val bannerIndex: View,
    val bookmark: CardView,
    val currentDate: TextView,
    val currentDateHijri: TextView,
    val currentTime: TextView,
    val juzz: CardView,
    val resume: CardView,
    val resumeText: TextView,
    val sajdah: CardView,
    val searchSurah: AutoCompleteTextView,
    val surah: CardView,
    val amPm: TextView
)
