/*
 * Applies values from the offer page's view-model flows to the activity's views. One class serves
 * all four flows: the type given at construction decides how each emitted value is cast and which
 * views it changes, so a flow paired with the wrong type fails at the cast. describe builds the
 * price text from product details. One-time products get the price and a bold black description;
 * subscriptions get the price, a localized period and, if present, the trial length in days. A
 * subscription period that matches no SubscriptionPeriod value is reported to Crashlytics and
 * shown as its raw string.
 */
package app.torvitor

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import app.billing.PurchaseState
import billing.SubscriptionPeriod
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zendavia.jedy_core_sdk.data.models.PurchaseStateUpdate
import com.zendavia.jedy_core_sdk.data.models.PurchaseUpdate
import com.zendavia.jedy_core_sdk.ui.OfferPageActivity
import kotlinx.coroutines.flow.FlowCollector
import org.threeten.bp.Period
import quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem.R

class OfferPageUpdater(private val activity: OfferPageActivity, private val type: Int): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when(type){
            0 -> {
                // The cast throws if the value is not a PurchaseUpdate, and only
                // PurchaseStateUpdate values change any view.
                value as PurchaseUpdate
                /** Статус покупки */
                if (value is PurchaseStateUpdate) {
                    val state = value.state
                    // While PENDING, the button is INVISIBLE so it keeps its space for the
                    // progress bar; any other state restores it and removes the bar with GONE.
                    activity.offerPagePurchaseBtn.visibility = if (state == PurchaseState.PENDING) View.INVISIBLE else View.VISIBLE
                    activity.offerPagePurchaseBtnPb.visibility = if (state == PurchaseState.PENDING) View.VISIBLE else View.GONE
                    if (state == PurchaseState.PURCHASED) {
                        activity.completeOnboarding()
                    }
                }
            }
            1 -> {
                value as PurchaseUpdate
                /** Получили данные о покупке*/
                if (value is PurchaseStateUpdate) {
                    val details = value.state as SkuDetails
                    // Only subscription products show the auto-renew notice and the free-trial
                    // button text; in-app products get the one-time purchase text.
                    val showFreeTrial = BillingClient.SkuType.SUBS == details.type
                    activity.offerPagePurchaseDescriptionText.text = describe(details)
                    activity.offerPageSubscriptionAutoRenewText.visibility = if (showFreeTrial) View.VISIBLE else View.GONE
                    activity.offerPagePurchaseBtn.setText(
                        activity.getString(
                            if (showFreeTrial) R.string.jedy_apps_sdk_offer_page_free_trial_btn_text
                            else R.string.jedy_apps_sdk_offer_one_time_page_purchase_btn_text
                        )
                    )
                }
            }
            2 -> {
                /** Индикатор загрузки отображается*/
                value as Boolean
                // While loading, the refresh indicator spins and close and try limited are
                // disabled, so the user cannot leave mid-request; the purchase button is governed
                // by type 3 instead.
                activity.offerPageSwipeToRefresh.isRefreshing = value
                activity.offerPageCloseBtn.isEnabled = !value
                activity.offerPageTryLimitedVersionBtn.isEnabled = !value
            }
            else -> {
                // The else branch covers type 3 and any other type number.
                value as Boolean
                activity.offerPagePurchaseBtn.isEnabled = value
            }
        }
    }

    /**
     * Returns null for any product type other than INAPP or SUBS, which leaves the description
     * text empty.
     */
    private fun describe(details: SkuDetails): CharSequence? {
        when (details.type) {
            BillingClient.SkuType.INAPP -> {
                val desc = activity.getString(R.string.jedy_apps_sdk_offer_one_time_page_desc_text)
                return activity.getString(R.string.jedy_apps_sdk_ph_2_spaced_slash, details.price, desc)
                    .let {
                        SpannableString(it).apply {
                            // The span range comes from searching for desc in the formatted
                            // string; for example, a 10-character desc found at index 8 gets
                            // styled from 8 to 18.
                            val descriptionStart = it.indexOf(desc)
                            val descriptionEnd = descriptionStart + desc.length
                            setSpan(
                                ForegroundColorSpan(Color.BLACK),
                                descriptionStart,
                                descriptionEnd,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            setSpan(
                                StyleSpan(Typeface.BOLD),
                                descriptionStart,
                                descriptionEnd,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                        }
                    }

            }
            BillingClient.SkuType.SUBS -> {
                val period = try {
                    // first throws NoSuchElementException when no enum value has this ISO period
                    // string, and the catch turns that into a null period after logging the
                    // details.
                    SubscriptionPeriod.values().first {
                        it.period == details.subscriptionPeriod
                    }
                } catch (e: Throwable) {
                    FirebaseCrashlytics.getInstance().apply {
                        log("Error while determining subscription period")
                        setCustomKey("sku_details", details.toString())
                        setCustomKey("subscription_period", details.subscriptionPeriod)
                        recordException(e)
                    }
                    null
                }
                // A null period falls to the else branch, which shows the raw period string from
                // the product details.
                val periodDesc = when (period) {
                    SubscriptionPeriod.WEEK -> activity.getString(R.string.jedy_apps_sdk_offer_page_week_text)
                    // Multi-unit periods are built as a count plus the plural unit word through
                    // the two-placeholder spaced format, for example "3" and the months text.
                    SubscriptionPeriod.FOUR_WEEKS -> activity.getString(
                        R.string.jedy_apps_sdk_ph_2_spaced,
                        "4",
                        activity.getString(R.string.jedy_apps_sdk_offer_page_weeks_text)
                    )
                    SubscriptionPeriod.MONTH -> activity.getString(R.string.jedy_apps_sdk_offer_page_month_text)
                    SubscriptionPeriod.THREE_MONTHS -> activity.getString(
                        R.string.jedy_apps_sdk_ph_2_spaced,
                        "3",
                        activity.getString(R.string.jedy_apps_sdk_offer_page_months_text)
                    )
                    SubscriptionPeriod.SIX_MONTHS -> activity.getString(
                        R.string.jedy_apps_sdk_ph_2_spaced,
                        "6",
                        activity.getString(R.string.jedy_apps_sdk_offer_page_months_text)
                    )
                    SubscriptionPeriod.YEAR -> activity.getString(R.string.jedy_apps_sdk_offer_page_year_text)
                    else -> details.subscriptionPeriod
                }


                // An empty freeTrialPeriod means there is no trial, so the no-trial text uses only
                // the price and the period.
                return if (details.freeTrialPeriod.isNotEmpty()) {
                    // Period.parse reads the ISO-8601 trial string: "P3D" gives 3 days, and a week
                    // value such as "P1W" is turned into 7 days.
                    val trialPeriod = Period.parse(
                        details.freeTrialPeriod
                    )
                    activity.getString(
                        R.string.jedy_apps_sdk_offer_page_subscription_info_text,
                        trialPeriod.days.toString(),
                        activity.getString(R.string.jedy_apps_sdk_offer_page_subscription_info_text_1),
                        details.price,
                        periodDesc,
                        activity.getString(R.string.jedy_apps_sdk_offer_page_subscription_info_text_2)
                    )
                } else {
                    activity.getString(
                        R.string.jedy_apps_sdk_offer_page_subscription_info_no_trial_text, details.price,
                        periodDesc
                    )
                }
            }
        }
        // This line is reached only when the product type is neither INAPP nor SUBS.
        return null
    }
}
