/*
 * Builds the splash screen, shows the app's version name, and starts the launch work. That work is
 * a coroutine running a SuspendTask on the lifecycle scope, plus ad SDK initialisation with a
 * LaunchRouteCallback, and both receive the same PromoManager and this activity. onCreate first
 * checks that seven views exist in the inflated layout and throws, naming the first one missing,
 * if any is absent. Only the root and the version text end up in the binding. Subclasses can
 * extend the class, but onCreate is final, so they cannot replace this start-up sequence.
 */
package com.app.quran.ui.activities.splash

import app.coroutines.SuspendTask
import a3.ActivityStartBinding
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.room.j0_2
import ads.AdManagerHolder
import com.bumptech.glide.c_2
import com.bumptech.glide.ContextUtils
import androidx.activity.enableEdgeToEdge
import androidx.activity.SystemBarStyle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem.R
import re.LaunchRouteCallback
import app.ads.AdsAnalyticsHelper
import app.ads.PromoManager

open class StartActivity : AppCompatActivity() {
    lateinit var binding: ActivityStartBinding
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            SystemBarStyle.light(
                getColor(R.color.white),
                getColor(R.color.white)
            )
        )
        val view: View = layoutInflater.inflate(R.layout.activity_start, null, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.holy_quran_text
        // Each check sets missingId before its lookup and nests the next check, so the thrown
        // message names the first view that is not found.
        if (c_2.g(R.id.holy_quran_text, view) as ImageView? != null) {
            missingId = R.id.learn_des
            if (c_2.g(R.id.learn_des, view) as TextView? != null) {
                missingId = R.id.learn_text
                if (c_2.g(R.id.learn_text, view) as TextView? != null) {
                    // The cast happens before the remaining checks. A root that is not a
                    // ConstraintLayout fails with ClassCastException even if later views are also
                    // missing.
                    val root = view as ConstraintLayout
                    missingId = R.id.progressSplash
                    if (c_2.g(R.id.progressSplash, view) as ProgressBar? != null) {
                        missingId = R.id.splashAdLayout
                        if (c_2.g(R.id.splashAdLayout, view) as ConstraintLayout? != null) {
                            missingId = R.id.startButton
                            if (c_2.g(R.id.startButton, view) as TextView? != null) {
                                missingId = R.id.version
                                val version = c_2.g(R.id.version, view) as TextView?
                                if (version != null) {
                                    // Only root and version are assigned; the other views found
                                    // above are not kept.
                                    val startBinding = ActivityStartBinding()
                                    startBinding.root = root
                                    startBinding.version = version
                                    binding = startBinding
                                    setContentView(root)
                                    val parent = binding.root as ConstraintLayout
                                    j0_2.e(parent)

                                    val versionText = binding.version as TextView
                                    // A NameNotFoundException is printed and becomes a null
                                    // package info.
                                    val packageInfo: PackageInfo? = try {
                                        packageManager.getPackageInfo(packageName, 0)
                                    } catch (e: PackageManager.NameNotFoundException) {
                                        e.printStackTrace()
                                        null
                                    }
                                    versionText.text = packageInfo!!.versionName

                                    val adsHelper = AdsAnalyticsHelper
                                    // One PromoManager is fetched here and shared by the coroutine
                                    // and the initialisation callback below.
                                    val promoManager = PromoManager.getInstance(this)
                                    // Launched on lifecycleScope, so the task is cancelled when
                                    // that owner's lifecycle is destroyed.
                                    ContextUtils.asLifecycleOwner(this).lifecycleScope.launch(
                                        block = SuspendTask(promoManager, this, null, 16)
                                    )
                                    // Starts after the coroutine has been launched.
                                    AdManagerHolder.admobInitialize(this, LaunchRouteCallback(3, promoManager, this))
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

}
