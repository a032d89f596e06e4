/*
 * Turns a fixed action code into one thing started from the home activity. That can be an in-app
 * screen, the ads consent check, a browser page, a store link, a share chooser, the offer page, or
 * the reader opened at the last saved page. The code is set when the listener is built, so each
 * instance serves one menu entry. Any code outside 0 to 13 opens the help screen. The external
 * launches catch ActivityNotFoundException and show a toast instead of failing.
 */
package app.ui.home

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import app.ads.AdsAnalyticsHelper
import com.app.quran.ui.activities.bookmark.BookmarkActivity
import com.app.quran.ui.activities.help.HelpActivity
import com.app.quran.ui.activities.home.HomeActivity
import com.app.quran.ui.activities.more.CustomerSupportActivity
import com.app.quran.ui.activities.quran.JuzzActivity
import com.app.quran.ui.activities.quran.QuranInfoActivity
import com.app.quran.ui.activities.quran.QuranPagesActivity
import com.app.quran.ui.activities.quran.SajdahsActivity
import com.app.quran.ui.activities.quran.StopSignsActivity
import com.app.quran.ui.activities.quran.SurahActivity
import com.zendavia.jedy_core_sdk.ui.OfferPageActivity
import quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem.R

/**
 * Click handler for the home screen menu; [action] selects the menu entry.
 */
class HomeMenuClickListener(val activity: HomeActivity, val action: Int) : View.OnClickListener {

    /**
     * The clicked view is ignored; only action decides the result.
     */
    override fun onClick(view: View?) {

        when(action){
            0 -> {
                // apply makes the activity the receiver, so this and startActivity refer to it in
                // every branch.
                activity.apply {

                    startActivity(Intent(this, CustomerSupportActivity::class.java))
                }
            }

            1 -> {
                activity.apply {

                    startActivity(Intent(this, QuranInfoActivity::class.java))
                }
            }

            2 -> {
                activity.apply {

                    startActivity(Intent(this, StopSignsActivity::class.java))
                }
            }

            3 -> {

                activity.apply {

                    // No screen is started here; the activity is passed to the ads helper, which
                    // runs its consent flow.
                    AdsAnalyticsHelper.startConsentCheck(this)
                }
            }


            4 -> {

                activity.apply {

                    val url = "https://www.developer.example/privacy-policy/"

                    // An ACTION_VIEW intent with an https URI is handled by whatever browser app
                    // is installed.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                    try {

                        startActivity(intent)
                    } catch (ex: ActivityNotFoundException) {

                        // Reached when no installed app can handle the view intent.
                        Toast.makeText(this, R.string.browser_application_not_found, Toast.LENGTH_LONG).show()
                    }
                }
            }

            5 -> {

                activity.apply {

                    val url = "https://www.developer.example/terms-conditions/"

                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                    try {

                        startActivity(intent)
                    } catch (ex: ActivityNotFoundException) {

                        Toast.makeText(this, R.string.browser_application_not_found, Toast.LENGTH_LONG).show()
                    }
                }
            }

            6 -> {

                activity.apply {

                    val url = ""
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                    try {

                        startActivity(intent)
                    } catch (ex: ActivityNotFoundException) {

                        // Unlike the browser branches, this one shows the store-specific message.
                        Toast.makeText(this, R.string.market_application_not_found, Toast.LENGTH_LONG).show()
                    }
                }
            }

            7 -> {

                activity.apply {

                    // trimIndent drops the blank first and last lines and the shared indentation,
                    // leaving two lines: a title and the store link built from this app's
                    // packageName.
                    val link = "\n" +
                            "                    Quran Offline:\n" +
                            "                    https://play.google.com/store/apps/details?id=$packageName\n" +
                            "                    "
                    val sendIntent = Intent(Intent.ACTION_SEND)
                    sendIntent.type = "text/plain"
                    sendIntent.putExtra(Intent.EXTRA_TEXT, link.trimIndent())
                    // A null chooser title lets the system use its default prompt, and the user
                    // picks the share target each time.
                    startActivity(Intent.createChooser(sendIntent, null))
                }
            }

            8 -> {

                activity.apply {

                    val intent = Intent(this, OfferPageActivity::class.java)
                    // These three extras tell the offer page it was opened by hand, not on first
                    // launch or from the splash screen.
                    intent.putExtra(OfferPageActivity.EXTRA_FIRST_LAUNCH, false)
                    intent.putExtra(OfferPageActivity.EXTRA_FROM_SPLASH_SCREEN, false)
                    intent.putExtra(OfferPageActivity.EXTRA_MANUAL_START, true)
                    startActivity(intent)
                }
            }

            9 -> {

                activity.apply {

                    // Reads the saved page from a private preferences file; a missing key reads as
                    // 0.
                    val prefs = getSharedPreferences("Quran_Smile_Pref", Context.MODE_PRIVATE)
                    var page = prefs.getInt("page", 0)

                    // Zero counts as no saved page, so 850 is used instead; a stored 12 stays 12.
                    if (page == 0) page = 850

                    val intent = Intent(this, QuranPagesActivity::class.java)
                    intent.putExtra("callpage2", page)
                    // 1004 tells the pages screen which caller opened it; both search listeners
                    // pass 1002.
                    intent.putExtra("calling-activity", 1004)
                    startActivity(intent)
                }
            }

            10 -> {

                activity.apply {

                    val intent = Intent(this, JuzzActivity::class.java)
                    startActivity(intent)
                }
            }

            11 -> {
                activity.apply {

                    val intent = Intent(this, SurahActivity::class.java)
                    startActivity(intent)
                }
            }

            12 -> {
                activity.apply {

                    val intent = Intent(this, SajdahsActivity::class.java)
                    startActivity(intent)
                }
            }

            13 -> {
                activity.apply {

                    val intent = Intent(this, BookmarkActivity::class.java)
                    startActivity(intent)
                }
            }

            else -> {

                activity.apply {

                    val intent = Intent(this, HelpActivity::class.java)
                    startActivity(intent)
                }
            }

        }
    }
}
