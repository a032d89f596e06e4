/*
 * Handles the send buttons that take feedback out of the app: it rates the app on its store page
 * or mails the support address. The four constructor values are stored as Any and cast on every
 * click, so a kind and arguments that do not match throw ClassCastException only when the button
 * is tapped. Both mail paths end in sendMail, which gives a mailto intent to whatever mail app is
 * installed.
 */
package com.applovin.impl

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.ads.PromoManager
import app.preferences.AppPreferences
import app.preferences.SharedInstances
import com.zendavia.jedy_core_sdk.data.models.RateUsResult
import com.zendavia.jedy_core_sdk.ui.RateUsBottomSheetDialogFragment
import databinding.RateUsBottomSheetBinding
import kotlinx.coroutines.launch
import quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem.R

/**
 * The app's click listener for two send buttons (not an AppLovin class); kind picks the role and
 * how first, second and third are cast.
 * - Kind 1, Submit of the rate-us bottom sheet: first = RateUsBottomSheetBinding, second = the
 *   sheet, third = AppPreferences. A rating of HIGH_RATING stars or more stores POSITIVE and opens
 *   the store page; a lower one stores NEGATIVE and opens a feedback e-mail to the support address.
 * - Kind 2, Send of the customer-support screen: first = subject field, second = message field,
 *   third = the activity. Opens an e-mail with both texts to the support address.
 */
class SendClickListener(
    private val first: Any,
    private val second: Any,
    private val third: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Only kind 1 takes the rating path; every other kind, not only 2, takes the support-mail
        // path.
        when (kind) {
            1 -> {
                val binding = first as RateUsBottomSheetBinding
                val fragment = second as RateUsBottomSheetDialogFragment
                val preferences = third as AppPreferences
                val context = fragment.activityContext
                val rating = binding.ratingBar.rating
                // The raw float rating is compared, so half stars count: 4.0 and 4.5 give
                // POSITIVE, 3.5 gives NEGATIVE.
                val result = if (rating >= HIGH_RATING) RateUsResult.POSITIVE else RateUsResult.NEGATIVE
                // Stored on the process scope, so the write outlives the sheet and its activity.
                ProcessLifecycleOwner.get().lifecycleScope.launch {
                    preferences.updatePreferences { it.copy(userRating = result) }
                }
                // The local result is tested rather than the stored preference, because the write
                // launched above may not have finished yet.
                if (result == RateUsResult.POSITIVE) {
                    // Set before the store intent is started, so the flag is true even when no app
                    // can open the store page.
                    PromoManager.getInstance(context).isRateUsClicked = true
                    try {
                        context.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
                        )
                    } catch (exception: ActivityNotFoundException) {
                        // No app can open the store page; nothing else to do.
                    }
                    // Dismissed whether or not the store page opened.
                    fragment.dismiss()
                } else {
                    // Launched on the sheet's lifecycle scope, so it is cancelled if the sheet is
                    // destroyed first; the sheet is dismissed only after the mail intent has been
                    // started.
                    fragment.lifecycleScope.launch {
                        // The star count is cut to a whole number, so 2.5 stars puts 2 into the
                        // subject next to the app name.
                        val subject = context.getString(
                            R.string.jedy_apps_sdk_rate_us_feedback_subject,
                            context.getString(R.string.app_name),
                            rating.toInt()
                        )
                        sendMail(context, preferences.getSupportEmail(), subject, "")
                        fragment.dismiss()
                    }
                }
            }

            else -> {
                // Both texts are read at click time, before the coroutine starts, so later edits
                // to the fields do not change this mail.
                val subject = (first as EditText).text.toString()
                val message = (second as EditText).text.toString()
                val activity = third as AppCompatActivity
                // Tied to the activity's lifecycle, so the mail is not started if the activity is
                // destroyed before the coroutine runs.
                activity.lifecycleScope.launch {
                    sendMail(activity, SharedInstances.getInstance().getSupportEmail(), subject, message)
                }
            }
        }
    }

    /** Opens the user's e-mail app with a message to address; a toast says so when there is none. */
    private fun sendMail(context: Context, address: String, subject: String, text: String) {
        // The mailto: data limits the handlers to mail apps, and the address is also put in
        // EXTRA_EMAIL for apps that read only the extras.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address"))
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, text)
        try {
            context.startActivity(intent)
        } catch (exception: ActivityNotFoundException) {
            Toast.makeText(context, R.string.jedy_apps_sdk_no_email_app, Toast.LENGTH_SHORT).show()
        }
    }

    private companion object {
        /** Ratings from this many stars go to the store page, lower ones to feedback. */
        const val HIGH_RATING = 4f
    }
}
