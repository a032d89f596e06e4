/*
 * Checks that the support form builds a mail intent from its two fields and the support address
 * taken from settings. launchReturningUser is given that address as a setting, and the form is
 * opened from the side menu. The sent intent is read from the external intents Host recorded, and
 * back then returns to Home.
 */
package com.app.quran.ui.activities.more

import android.content.Intent
import com.app.quran.ui.activities.home.HomeActivity
import com.zendavia.jedy_core_sdk.data.models.PreferenceKey
import launcher.AppProcess
import launcher.launchReturningUser
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomerSupportActivityTest {
    @get:Rule val process = AppProcess()

    @Test
    fun sendMailsSubjectAndMessageToTheConfiguredAddressAndBackReturnsHome() {
        val host = launchReturningUser(PreferenceKey.SUPPORT_EMAIL to "help@reader.example")
        host.menu()
        host.click("support")
        host.type("editTextSubject", "Page turn")
        host.type("editTextMessage", "The sound stops")
        host.click("buttonSend")
        val mail = host.externalIntents.last()
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The configured address is used both as the mailto data and as the EXTRA_EMAIL array.
        assertEquals("mailto:help@reader.example", mail.dataString)
        assertArrayEquals(arrayOf("help@reader.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("Page turn", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("The sound stops", mail.getStringExtra(Intent.EXTRA_TEXT))
        host.click("back")
        assertEquals(HomeActivity::class.java, host.current?.javaClass)
    }
}
