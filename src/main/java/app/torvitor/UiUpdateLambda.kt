/*
 * Runs one of two UI setup steps chosen by mode, casting target to match. Mode 0 links the
 * cancel-anytime phrase in an OfferPageActivity's auto-renew text to the Google Play subscription
 * help page. Any other mode shows this app's own application icon in a RateUsDialogFragment. A
 * target of the wrong type for the mode throws ClassCastException.
 */
package app.torvitor

import android.content.pm.PackageManager
import com.zendavia.jedy_core_sdk.data.models.ClickableLink
import com.zendavia.jedy_core_sdk.ui.OfferPageActivity
import com.zendavia.jedy_core_sdk.ui.RateUsDialogFragment
import textutil.TextViewHelper
import quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem.R

internal class UiUpdateLambda(
    private val target: Any,
    private val mode: Int
) {
    suspend operator fun invoke() {
        when (mode) {
            0 -> {
                val activity = target as OfferPageActivity
                val subscriptionAutoRenewText = activity.offerPageSubscriptionAutoRenewText
                val subscriptionAutoRenewHintText = activity.getString(R.string.jedy_apps_sdk_offer_page_subscription_auto_renew_text)
                val cancelAnytimeText = activity.getString(R.string.jedy_apps_sdk_offer_page_cancel_anytime)
                TextViewHelper.setLinks(
                    subscriptionAutoRenewText,
                    subscriptionAutoRenewHintText,
                    arrayOf(
                        ClickableLink(
                            clickableText = cancelAnytimeText,
                            url = "https://support.google.com/googleplay/answer/7018481"
                        ),
                    )
                )
            }

            else -> {
                val fragment = target as RateUsDialogFragment
                try {
                    // The lookup uses the app's own package name. On NameNotFoundException the
                    // catch only prints the stack trace, and the icon view keeps whatever image it
                    // had.
                    val icon = fragment.activityContext.packageManager.getApplicationIcon(fragment.activityContext.packageName)
                    fragment.binding.appIcon.setImageDrawable(icon)
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
