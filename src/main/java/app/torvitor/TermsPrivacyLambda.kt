/*
 * Fills the offer page's terms-and-privacy text view with the agree string, and turns the privacy
 * phrase in it into a link to the stored privacy policy URL.
 */
package app.torvitor

import app.preferences.SharedInstances
import com.zendavia.jedy_core_sdk.data.models.ClickableLink
import com.zendavia.jedy_core_sdk.data.models.PreferenceKey
import com.zendavia.jedy_core_sdk.ui.OfferPageActivity
import textutil.TextViewHelper
import quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem.R

internal class TermsPrivacyLambda(
    private val activity: OfferPageActivity
) {
    suspend operator fun invoke() {
        val termsAndPrivacyForm = activity.offerPageTermsPrivacyAgreeText
        val termsAndPrivacyText = activity.getString(R.string.jedy_apps_sdk_offer_page_terms_privacy_agree_text)
        val privacyText = activity.getString(R.string.jedy_apps_sdk_offer_page_privacy_text)
        // Read from the shared local store each time invoke runs, so the link uses whatever URL is
        // saved at that moment.
        val privacyUrl = SharedInstances.getInstance().localStore.read(PreferenceKey.PRIVACY_POLICY_URL)
        TextViewHelper.setLinks(
            termsAndPrivacyForm,
            termsAndPrivacyText,
            arrayOf(
                ClickableLink(
                    clickableText = privacyText,
                    url = privacyUrl
                )
            )
        )
    }
}
