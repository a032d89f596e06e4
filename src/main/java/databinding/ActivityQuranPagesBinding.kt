/*
 * Holds the reader screen's views, which its activity sets one by one. Reading a lateinit field
 * before it is set throws UninitializedPropertyAccessException. getRoot returns parent, so parent
 * must be set before the root is asked for.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import com.app.quran.utils.SafeViewPager

/**
 * View binding of layout activity_quran_pages. QuranPagesActivity looks the views up itself and
 * fills these fields before it first reads them.
 */
class ActivityQuranPagesBinding : ViewBinding {
    lateinit var back: ImageView
    lateinit var bookmark: ImageView
    lateinit var nightmode: LinearLayout
    lateinit var pager: SafeViewPager
    lateinit var parent: RelativeLayout
    lateinit var share: LinearLayout
    lateinit var theme: ImageView
    lateinit var voice: LinearLayout
    lateinit var volume: ImageView

    override fun getRoot(): View = parent
}
