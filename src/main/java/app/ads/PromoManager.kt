/*
 * Decides when to show promotional screens (a regular offer page, a one-time offer page or a
 * rate-us refresh) and when to route the user on to the home activity, using billing state and
 * counters and dates kept in AppPreferences. A process lifecycle observer calls
 * showOnCurrentActivity each time the app returns to the foreground. That leads through
 * shouldShowOnResume into runShowFlow, which advances counters and picks a route by the launch
 * mode's ordinal. The eligibility checks read and also write preference counters, so each call
 * uses up an allowed show. One skipNext flag, reached through three property names, lets a single
 * ad click or store visit suppress the next isCooldownElapsed check.
 */
package app.ads

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.billing.BillingManager
import app.billing.PurchaseState
import com.google.android.gms.ads.AdActivity
import com.zendavia.jedy_core_sdk.data.models.PreferenceKey
import com.zendavia.jedy_core_sdk.data.models.ErrorResult
import com.zendavia.jedy_core_sdk.data.models.RateUsResult
import com.zendavia.jedy_core_sdk.data.models.SuccessResult
import com.zendavia.jedy_core_sdk.ui.ExitDialogFragment
import com.zendavia.jedy_core_sdk.ui.OfferOneTimePageActivity
import com.zendavia.jedy_core_sdk.ui.OfferPageActivity
import com.zendavia.jedy_core_sdk.ui.RateUsBottomSheetDialogFragment
import com.zendavia.jedy_core_sdk.ui.RateUsDialogFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime
import org.threeten.bp.temporal.ChronoUnit
import app.preferences.AppPreferences
import app.preferences.PreferencesUpdater
import androidx.appcompat.app.AppCompatActivity
import ads.AdManagerHolder
import util.getTopActivityName

class PromoManager(

  context: Context,
  private val repository: AppPreferences

) {
  companion object {

    /**
     * Volatile so that a write on one thread is seen by readers on other threads.
     */
    @Volatile
    var instance: PromoManager? = null

    private val provider = AdManagerProvider()

    /** The shared instance, created on first use with the application context. */
    @JvmStatic
    fun getInstance(context: Context): PromoManager = provider.getInstance(context)

  }

  val preferences: AppPreferences
    get() = repository

  /**
   * The observer is registered during construction, so building a second PromoManager adds a
   * second observer and a second trigger on each foreground.
   */
  init {
    // Reacts to the whole app coming back to the foreground
    ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleEventObserver { owner, event ->
      if (event == Lifecycle.Event.ON_START && !isOfferScreenShowing(context)) {
        // The check is skipped while an offer page, the ad activity or a rate-us or exit dialog is
        // on top, so a promo is not stacked over them.
        launchOnLifecycle(owner)
      }
    })
  }

  /**
   * Extra put on the home intent by openHome, carrying whether an interstitial should be shown
   * there.
   */
  val launchExtraKey =
    "ARG_LAUNCH_INTERSTITIAL_SHOW"

  fun launchOnLifecycle(owner : LifecycleOwner) {
    owner.lifecycleScope.launch {
      showOnCurrentActivity()
    }
  }
  /**
   * Returns true only when every gate passes. A true result stamps today as the last launch time
   * and, if no end time is stored yet, sets one 24 hours ahead.
   */
  suspend fun canShowOneTimeOffer(): Boolean {
    // Throws if BillingManager has no instance yet. A purchase error returns false before
    // that check.
    if (BillingManager.purchaseState.value is ErrorResult) return false
    val oneTimeState = BillingManager.instance?.oneTimeState
      ?: throw IllegalStateException("InAppPurchaseManager was not initialized")
    if (oneTimeState.value is ErrorResult) return false

    val sessionCount = repository.getOfferOneTimeStartSessionCounter2()
    if (sessionCount < repository.getOneTimeStartSession()) return false
    if (repository.getOneTimeDefaultSku().isEmpty()) return false

    val nextShowDate = repository.getOfferOneTimeEndTime2()
    if (nextShowDate != null) {
      // Only within the 1..24 hour window before the stored date
      val hoursLeft = Duration.between(LocalDateTime.now(), repository.getOfferOneTimeEndTime2()).seconds / 3600L
      if (hoursLeft !in 1L until 25L) return false
    }

    val firstLaunchDate = repository.getAppFirstLaunchTime2()
      ?: LocalDateTime.now().also { repository.updatePreferences(PreferencesUpdater.copyWithSecond(it)) }
    val today = LocalDateTime.now()
    // Per-day show caps counted from the first launch
    val canShow = when (firstLaunchDate.until(today, ChronoUnit.DAYS)) {
      0L -> {
        val shown = repository.getOfferPageLaunchCountDayOne2()
        if (shown >= 0 && shown < repository.getDisplayOfferOnResume()) {
          repository.setInterstitialFlag(shown + 1)
          true
        } else {
          false
        }
      }
      1L -> {
        val shown = repository.getOfferPageLaunchCountDayTwo2()
        if (shown in 0..1) {
          repository.setSplashFlag(shown + 1)
          true
        } else {
          false
        }
      }
      else -> false
    }
    if (!canShow) return false

    repository.updatePreferences(PreferencesUpdater.copyWithFourteenth(today))
    if (nextShowDate == null) {
      repository.updatePreferences(PreferencesUpdater.copyWithThirteenth(LocalDateTime.now().plusHours(24L)))
    }
    return true
  }


  /**
   * Same day-based caps as canShowOneTimeOffer, plus a day-2 slot and a three-day repeat, but with
   * no end-time window.
   */
  suspend fun canShowOnLaunch(context: Context): Boolean {
    if (BillingManager.purchaseState.value is ErrorResult) return false
    if (BillingManager.oneTimePurchaseState.value is ErrorResult) return false

    if (repository.getIsOfferPageNewInstallersOnly()) {
      try {
        val firstInstallTime: Long =
          context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        val lastUpdateTime: Long =
          context.packageManager.getPackageInfo(context.packageName, 0).lastUpdateTime
        // Equal install and update times mean the app was never updated since install. If the
        // package lookup fails, the error is only logged and the check passes.
        if (firstInstallTime != lastUpdateTime) {
          return false
        }
      } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
      }
    }

    if (repository.getDefaultSku().isEmpty()) return false

    val firstLaunchDate = repository.getAppFirstLaunchTime2()
      ?: LocalDateTime.now().also { repository.updatePreferences(PreferencesUpdater.copyWithSecond(it)) }
    val today = LocalDateTime.now()
    // Per-day show caps counted from the first launch, then at most once every three days
    val canShow = when (firstLaunchDate.until(today, ChronoUnit.DAYS)) {
      0L -> {
        val shown = repository.getOfferPageLaunchCountDayOne2()
        if (shown >= 0 && shown < repository.getDisplayOfferOnResume()) {
          repository.setInterstitialFlag(shown + 1)
          true
        } else {
          false
        }
      }
      1L -> {
        val shown = repository.getOfferPageLaunchCountDayTwo2()
        if (shown in 0..1) {
          repository.setSplashFlag(shown + 1)
          true
        } else {
          false
        }
      }
      2L -> {
        val shown = repository.getOfferPageLaunchCountDayThree2()
        if (shown == 0) {
          repository.setExitDialogFlag(shown + 1)
          true
        } else {
          false
        }
      }
      else -> repository.getOfferPageLastLaunchTime2().until(today, ChronoUnit.DAYS) >= 3L
    }
    if (canShow) {
      repository.updatePreferences(PreferencesUpdater.copyWithFourteenth(today))
    }
    return canShow
  }

  suspend fun startOfferPage(activity: AppCompatActivity, finish: Boolean) {
    val newInstallersOnly = repository.getIsOfferPageNewInstallersOnly()
    val intent = Intent(activity, OfferPageActivity::class.java)

    intent.putExtra(OfferPageActivity.EXTRA_FIRST_LAUNCH, newInstallersOnly)
    intent.putExtra(OfferPageActivity.EXTRA_FROM_SPLASH_SCREEN, finish)
    intent.putExtra(OfferPageActivity.EXTRA_MANUAL_START, false)
    activity.startActivity(intent)
    // Finishing the caller right after the start lets the offer page replace it in the back stack.
    if (finish) {
      activity.finish()
    }
  }

  fun startOneTimeOffer(activity: AppCompatActivity, finish: Boolean) {
    val intent = Intent(activity, OfferOneTimePageActivity::class.java)
    intent.putExtra(OfferOneTimePageActivity.EXTRA_FROM_SPLASH_SCREEN, finish)
    activity.startActivity(intent)
    if (finish) {
      activity.finish()
    }
  }
  /**
   * A null name matches when the package has no launch intent or the intent has no component.
   */
  fun isLaunchActivity(context: Context, name: String?): Boolean {
    val info = context.packageManager.getLaunchIntentForPackage(context.packageName)
    var str: String? = null
    if (info != null) {
      val componentInfo = info.component
      if (componentInfo != null) {
        str = componentInfo.className
      }
    }
    return str == name
  }
  /**
   * Matches on either the top activity's class name or the class of the fragment held in
   * AdsAnalyticsHelper.fragmentRef.
   */
  fun isOfferScreenShowing(context: Context): Boolean {
    val name = getTopActivityName(context)
    val staticName = (AdsAnalyticsHelper.fragmentRef?.get()?.let { it::class.java.name })

    return when (name) {
      OfferPageActivity::class.java.name, OfferOneTimePageActivity::class.java.name , AdActivity::class.java.name-> true
      else -> false
    } || when (staticName) {
      RateUsDialogFragment::class.java.name, RateUsBottomSheetDialogFragment::class.java.name, ExitDialogFragment::class.java.name -> true
      else -> false
    }
  }

  fun isPurchased():Boolean{
    val state = BillingManager.purchaseState.value
    // Loading or error states count as not purchased.
    return if (state is SuccessResult) {
      state.data == PurchaseState.PURCHASED
    } else {
      false
    }
  }

  /**
   * With rateUs set, only a back press happens. Otherwise a call is dropped while an earlier flow
   * job is still active, so at most one flow runs at a time.
   */
  fun shouldShowOnResume(activity: AppCompatActivity, showNow: Boolean, rateUs: Boolean) {
    if (rateUs){
      activity.onBackPressed()
      return
    }
    val job = pendingJob
    if (job != null && job.isActive) {
      return
    }
    pendingJob = activity.lifecycleScope.launchWhenStarted {

      runShowFlow(activity, false, showNow)
    }
  }

  /**
   * isCooldownElapsed consumes this flag, resetting it after one skip.
   */
  var skipNext = false

  // Leaving the app through an ad, an opened banner or the rate-us store page skips the next
  // interstitial check.
  var adClicked: Boolean
    get() = skipNext
    set(value) { skipNext = value }
  /**
   * The three properties all read and write skipNext, so setting any one of them also changes the
   * other two.
   */
  var isReady: Boolean
    get() = skipNext
    set(value) { skipNext = value }
  var isRateUsClicked: Boolean
    get() = skipNext
    set(value) { skipNext = value }
  private var pendingJob: Job? = null
  suspend fun resetStoredState() {
    repository.clearStoredState()
  }

  /**
   * Without a one-time SKU, the session counter stays unchanged.
   */
  suspend fun updateOfferCounter() {
    if (repository.getOneTimeDefaultSku().isEmpty()) return
    val updated =
      repository.getOfferOneTimeStartSessionCounter2() + 1
    repository.setOfferPageFlag(updated)
  }
  /**
   * Adds one to the session count that canShowRateUs compares against its start threshold.
   */
  suspend fun advanceOfferIndex() {
    val nextIndex =
      repository.getDisplayRateUsSessionCounter2() +1
    repository.setHomeActivityLaunchedFlag(nextIndex)
  }

  /**
   * Does nothing when the tracked activity is gone or is not an AppCompatActivity. The flow waits
   * until that activity is started.
   */
  fun showOnCurrentActivity() {
    val currentActivity =
      AdsAnalyticsHelper.activityRef?.get() ?: return
    if (currentActivity is AppCompatActivity) {

      currentActivity.lifecycleScope.launchWhenStarted {
        shouldShowOnResume(currentActivity, false, false)

      }
    }
  }

  suspend fun isPastPostponeLimit(): Boolean {
    val count =
      repository.getPostponedLaunchRoutSessionCount()
    val max =repository.getPostponeLaunchRoutSessions()
    // Strictly greater: a count of 3 with a maximum of 3 is still within the limit.
    return count > max
  }

  /**
   * A negative rating blocks rate-us permanently. Otherwise it is allowed once the session count
   * reaches the configured start, for example 5 sessions with a start of 5.
   */
  suspend fun canShowRateUs(): Boolean {
    if (repository.getUserRating2() == RateUsResult.NEGATIVE) return false
    val sessions = repository.getDisplayRateUsSessionCounter2()
    return sessions >= repository.getDisplayRateUsSessionStart()
  }

  /**
   * showNow means the caller expects navigation to the home screen, as a splash does. Timer
   * triggers skip the mode routing and use only the rate-us check.
   */
  suspend fun runShowFlow(activity: AppCompatActivity, isTimerTrigger: Boolean, showNow: Boolean) {
    // Past the postpone limit, only a showNow call continues, and it goes straight to the home
    // screen without an interstitial.
    if (isPastPostponeLimit()) {
      if (!showNow) return
      repository.incrementPostponedLaunchRoutSessions()
      openHome(activity, false)
      return
    }
    // Both counters advance on every pass within the limit, even if nothing ends up shown.
    updateOfferCounter()
    advanceOfferIndex()
    if (isTimerTrigger) {
      if (canShowRateUs()) {
        if (showNow) openHome(activity, false)
        scheduleDelayedRefresh()
      } else if (showNow) {
        openHome(activity, false)
      }
      return
    }
    val mode = repository.getAppLaunchRoutMode()
    // Routing goes by ordinal, so reordering the mode enum changes which branch runs.
    when (mode.ordinal) {
      0 -> if (canShowRateUs()) {
        if (showNow) openHome(activity, false)
        scheduleDelayedRefresh()
      } else if (showNow) {
        openHome(activity, false)
      }
      1 -> if (canShowRateUs()) {
        if (showNow) openHome(activity, false)
        scheduleDelayedRefresh()
      } else if (showNow) {
        // Mode 1 differs from mode 0 only here: home opens with an interstitial, and without
        // showNow the foreground check runs again.
        openHome(activity, true)
      } else {
        showOnCurrentActivity()
      }
      // Offer routes wait until the activity is started
      2, 3 -> activity.lifecycleScope.launchWhenStarted {
        val shown = if (mode.ordinal == 2) {
          canShowOneTimeOffer().also { if (it) startOneTimeOffer(activity, showNow) }
        } else {
          canShowOnLaunch(activity).also { if (it) startOfferPage(activity, showNow) }
        }
        if (!shown && showNow) {
          openHome(activity, false)
        }
      }
      else -> throw NoWhenBranchMatchedException()
    }
  }
  /**
   * The name lookup happens right away, while the start and finish wait until the activity is
   * resumed.
   */
  fun openHome(activity: AppCompatActivity, showInterstitial: Boolean) {
    val name = findHomeActivityName(activity
    )
    activity.lifecycleScope.launchWhenResumed {
      val intent = Intent().setClassName(activity, name)
      intent.putExtra(launchExtraKey, showInterstitial)
      activity.startActivity(intent)
      activity.finish()
    }
  }






  /**
   * With a stored name "HomeActivity" and package "com.x", "com.x.ui.HomeActivity" is preferred
   * over "lib.HomeActivity". If no declared activity ends with the name, first throws
   * NoSuchElementException.
   */
  fun findHomeActivityName(activity: AppCompatActivity): String {
    val homeName = (repository.localStore.read(PreferenceKey.HOME_ACTIVITY_CLASS_NAME))
    val names = activity.packageManager.getPackageInfo(activity.packageName, PackageManager.GET_ACTIVITIES)
    val activities = names.activities ?: emptyArray()
    val allNames = activities.map { it.name }
    return allNames.find { it.startsWith(activity.packageName) && it.endsWith(homeName) }
      ?: allNames.first { it.endsWith(homeName) }
  }

  /**
   * The capping value -1 disables interstitials and 0 always allows them. A value of 1 means one
   * minute, and any other value is a number of seconds, so 30 passes once 30 seconds have elapsed
   * since the last show.
   */
  suspend fun isCooldownElapsed(fromOnResume: Boolean): Boolean {
    if (skipNext) {
      skipNext = false
      return false
    }
    if (isPurchased()) return false
    val mode =
      repository.getIntersttitialCapping()
    if (mode == -1) return false
    if (mode == 0) return true

    val last =
      repository.getInterstitialLastTimeShown2()
    val unit = if (mode == 1) ChronoUnit.MINUTES else ChronoUnit.SECONDS

    // An onResume call or a missing last-show time passes without checking the interval.
    if (fromOnResume || last == null) return true
    return last.until(LocalDateTime.now(), unit) >= mode
  }

  fun scheduleDelayedRefresh() {
    // Posted to the main looper so the check runs 500 ms later on the UI thread.
    Handler(Looper.getMainLooper()).postDelayed({
      showOnCurrentActivity()
    },500)
  }

  /**
   * Leaving an offer page: one opened from the splash goes on to the home screen, one opened from
   * the app just closes.
   */
  fun onOfferRequested(activity: AppCompatActivity, fromSplashScreen: Boolean, manualStart: Boolean) {
    if (fromSplashScreen && !manualStart) {
      openHome(activity, false)
    } else {
      activity.finish()
    }
  }

  /** Waits until the ad SDK has been initialized, offers the launch interstitial, then calls back. */
  suspend fun awaitNetwork(activity: AppCompatActivity, callback: () -> Unit) {
    AdManagerHolder.instance?.collectConnection()
    AdsAnalyticsHelper.showInterstitialIfReady(activity, true)
    callback()
  }

  /**
   * Runs the non-timer flow without navigation, so only offers or rate-us refreshes can follow.
   */
  suspend fun showPromo(activity: AppCompatActivity) {
    runShowFlow(activity, false, false)
  }

  suspend fun canShowOffer(activity: AppCompatActivity): Boolean = canShowOnLaunch(activity)

}
