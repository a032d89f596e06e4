/*
 * Collects static helpers for link texts and activity names, callable from Java.
 */
package textutil

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.zendavia.jedy_core_sdk.data.models.ClickableLink

/** R8-merged static helpers for texts and screens. */
object TextViewHelper {
    /** Shows [text] with each link's clickable text opening its URL. */
    @JvmStatic
    fun setLinks(textView: TextView, text: String, links: Array<ClickableLink>) {
        val spannable = SpannableString(text)
        links.forEach { link ->
            val start = text.indexOf(link.clickableText)
            // Only the first occurrence of each clickable text becomes a link, and text that is
            // not found is skipped. Example: in "Read the terms", the clickable text "terms"
            // starts at 9, so the span covers 9 to 14.
            if (start < 0) return@forEach
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    widget.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link.url)))
                }
            }, start, start + link.clickableText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = spannable
        // LinkMovementMethod routes taps on the text to its ClickableSpans; without it the spans
        // would not respond to taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /** The class name of the activity's component. */
    @JvmStatic
    fun getActivityClassName(activity: Activity): String? = activity.componentName?.className
}
