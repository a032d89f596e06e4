package com.app.quran.ui.activities.splash

import android.os.Looper
import android.widget.TextView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem.R

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {
    @Test
    fun splashShowsVersionThenStartsHomeByItself() {
        val splash = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        assertEquals("1.0", splash.findViewById<TextView>(R.id.version).text.toString())

        var next = shadowOf(splash).nextStartedActivity
        for (i in 0 until 100) {
            if (next != null) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
            next = shadowOf(splash).nextStartedActivity
        }
        assertEquals("com.app.quran.ui.activities.home.HomeActivity", next?.component?.className)
        assertTrue(splash.isFinishing)
    }
}
