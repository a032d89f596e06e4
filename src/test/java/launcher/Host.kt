/*
 * A test harness that plays the role of the device for the app. launch and any app-started intent
 * go through start. start builds a declared activity on top of the stack, applies the intent's
 * CLEAR_TOP and SINGLE_TOP flags, and logs an undeclared intent as external. settle repeatedly
 * runs the looper, picks up activities the app started, destroys finishing ones and resumes the
 * new top, until nothing changes. Every user action finds its view in the top screen's showing
 * dialog or window, acts on it, then settles. Progress and output go to out.
 */
package launcher

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import com.zendavia.jedy_core_sdk.providers.firebase.JedyMessagingService
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

/**
 * Hosts the app under Robolectric as a device would: starts the manifest's launcher activity, keeps
 * the activity stack (an activity an app screen starts is created and shown, a finished one goes
 * and the one below comes back), and drives the screen on top by view id names.
 */
class Host(private val out: (String) -> Unit = ::println) {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * resumed tracks what Host did to the activity, so it is paused and stopped, or restarted and
     * resumed, only once per change.
     */
    private class Entry(val controller: ActivityController<out Activity>, var resumed: Boolean = true)
    /**
     * The top of the stack is the last element.
     */
    private val stack = ArrayDeque<Entry>()
    /** Intents for other apps (share, e-mail, browser, store), in the order they were started. */
    val externalIntents = mutableListOf<Intent>()
    /** Intents for the app's own screens, in the order they were started. */
    val startedIntents = mutableListOf<Intent>()
    /**
     * Numbers screenshot files: screen-1.png, screen-2.png and so on.
     */
    private var shots = 0

    init {
        // A device plays the app's sounds; here every sound the app opens is a short silent clip.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(50, 0) }
    }

    /**
     * Null once the stack is empty, for example after the last screen finished.
     */
    val current: Activity? get() = stack.lastOrNull()?.controller?.get()

    /** Starts the launcher activity, or the screen [intent] names as another screen of the app would. */
    fun launch(settle: Boolean = true, intent: Intent? = null): Host {
        start(intent ?: checkNotNull(app.packageManager.getLaunchIntentForPackage(app.packageName)) { "no launcher activity" })
        // With settle false, the screen is built and resumed but queued work has not run yet.
        if (settle) settle()
        return this
    }

    private fun start(intent: Intent) {
        val name = intent.component?.className
        // Only an explicit intent for a manifest-declared activity of this package counts as the
        // app's own. An implicit intent, having no component, is always external.
        val declared = name != null && intent.component?.packageName == app.packageName &&
            runCatching { app.packageManager.getActivityInfo(intent.component!!, 0) }.isSuccess
        if (!declared) {
            externalIntents += intent
            out("external intent: ${describe(intent)}")
            return
        }
        startedIntents += intent
        @Suppress("UNCHECKED_CAST")
        val cls = runCatching { Class.forName(name!!) as Class<out Activity> }.getOrElse {
            out("intent for ${describe(intent)} (no such screen in this build)")
            return
        }
        // CLEAR_TOP brings back the screen of that class already in the stack, closing those above
        // it; with SINGLE_TOP it gets the intent, else it is started anew.
        val below = stack.lastOrNull { it.controller.get().javaClass == cls && !it.controller.get().isFinishing }
        if (below != null && intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) {
            // Every entry above it is finished. settle removes them later.
            stack.dropWhile { it !== below }.drop(1).forEach { it.controller.get().finish() }
            if (intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0) {
                below.controller.newIntent(intent)
                out("brought back ${cls.name}")
                return
            }
            // Without SINGLE_TOP, the old instance also finishes and a new one is built on top.
            below.controller.get().finish()
        }
        // The screen being covered is paused and stopped, but only if it was resumed.
        stack.lastOrNull()?.let { if (it.resumed) { it.controller.pause().stop(); it.resumed = false } }
        // setup takes the new activity through create, start, resume and visible.
        stack.addLast(Entry(Robolectric.buildActivity(cls, intent).setup()))
        out("started ${cls.name}")
    }

    /** Runs the main looper, background work and delayed tasks until the app is quiet. */
    fun settle(millis: Long = 600) {
        val looper = shadowOf(Looper.getMainLooper())
        var quietRounds = 0
        var waited = 0L
        // Ends only after three rounds in a row change nothing and at least millis of looper time
        // has passed. settle(600) therefore runs at least 6 rounds. The 20 000 ms cap stops an app
        // that never goes quiet.
        while (quietRounds < 3 || waited < millis) {
            looper.idle()
            // Real time for background threads to finish and post to the main looper.
            Thread.sleep(20)
            looper.idleFor(Duration.ofMillis(100))
            waited += 100
            var changed = false
            while (true) {
                // Activities the app started through the shadow application are handed to start
                // one by one.
                val next = shadowOf(app).nextStartedActivity ?: break
                start(next)
                changed = true
            }
            // Iterates over a copy, because entries are removed from the stack inside the loop.
            for (entry in stack.toList()) {
                if (!entry.controller.get().isFinishing) continue
                if (entry.resumed) entry.controller.pause().stop()
                entry.controller.destroy()
                stack.remove(entry)
                out("finished ${entry.controller.get().javaClass.name}")
                changed = true
            }
            // A covered screen that is now on top comes back through restart and resume.
            stack.lastOrNull()?.let { if (!it.resumed) { it.controller.restart().resume(); it.resumed = true; changed = true } }
            quietRounds = if (changed) 0 else quietRounds + 1
            if (waited > 20_000) break
        }
    }

    /** Lets the app run for [millis] of real time, so that the clock it reads for dates moves too. */
    fun runFor(millis: Long) {
        // Uses the wall clock, not looper time. Each settle(100) still runs at least three rounds,
        // and the body runs at least once.
        val end = System.currentTimeMillis() + millis
        do settle(100) while (System.currentTimeMillis() < end)
    }

    /**
     * Fails with "no id named" when the app has no id resource of that name.
     */
    private fun id(idName: String): Int =
        app.resources.getIdentifier(idName, "id", app.packageName).also { require(it != 0) { "no id named $idName" } }

    fun view(idName: String): View {
        val id = id(idName)
        // The dialog root is searched first, so a dialog's view wins over a view with the same id
        // behind it.
        val roots = listOfNotNull(dialogRoot(), current?.window?.decorView)
        return roots.firstNotNullOfOrNull { it.findViewById<View>(id) } ?: error("no view $idName on screen")
    }

    /** The text of the text view with that id name. */
    fun text(idName: String) = (view(idName) as TextView).text.toString()

    fun click(idName: String) {
        val v = view(idName)
        // Hidden views are refused, like a tap a user could not make.
        check(v.isShown) { "$idName is not shown" }
        v.performClick()
        settle()
    }

    /** Taps the link that shows [text] in that text view. */
    fun link(idName: String, text: String) {
        val v = view(idName) as TextView
        // Uses the first occurrence of the text. The text must be Spanned with a ClickableSpan
        // over that range, and the span's onClick is called directly.
        val start = v.text.indexOf(text).also { require(it >= 0) { "no $text in $idName" } }
        checkNotNull((v.text as Spanned).getSpans(start, start + text.length, ClickableSpan::class.java).firstOrNull()) { "$text is no link" }.onClick(v)
        settle()
    }

    fun type(idName: String, text: String) {
        (view(idName) as EditText).setText(text)
        settle()
    }

    fun ime(idName: String, action: Int = EditorInfo.IME_ACTION_SEARCH) {
        (view(idName) as TextView).onEditorAction(action)
        settle()
    }

    /** Clicks row [position] of that list, or the view named [inRow] in that row as it is shown. */
    fun row(idName: String, position: Int, inRow: String? = null) {
        val list = view(idName)
        if (inRow != null && list is AdapterView<*>) {
            // An AdapterView's children are only its visible rows, so the child index is offset:
            // position 5 with first visible 3 is child 2.
            val shown = checkNotNull(list.getChildAt(position - list.firstVisiblePosition)) { "row $position not shown" }
            shown.findViewById<View>(id(inRow)).performClick()
        } else when (list) {
            is AutoCompleteTextView -> {
                // A tap on a suggestion: the row of the field's drop-down list is clicked.
                list.showDropDown()
                // Reads AutoCompleteTextView's private mPopup field by reflection to reach the
                // shown suggestion list.
                val popup = AutoCompleteTextView::class.java.getDeclaredField("mPopup").apply { isAccessible = true }.get(list) as ListPopupWindow
                val rows = checkNotNull(popup.listView) { "no suggestions shown" }
                // getView builds a fresh row view just to pass to performItemClick.
                rows.performItemClick(list.adapter.getView(position, null, rows), position, list.adapter.getItemId(position))
            }
            is AdapterView<*> -> list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
            is RecyclerView -> {
                // A fixed 1080 by 1920 layout gives the RecyclerView rows. Laying out again after
                // the scroll places the target row so it has a holder.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 1920)
                list.scrollToPosition(position)
                list.layout(0, 0, 1080, 1920)
                checkNotNull(list.findViewHolderForAdapterPosition(position)) { "row $position not laid out" }.itemView.performClick()
            }
            else -> error("$idName is not a list")
        }
        settle()
    }

    /** Taps the navigation button of the toolbar on screen (the menu or up button). */
    fun menu() {
        // Searches the window depth-first for the first Toolbar.
        val toolbar = checkNotNull(find(current!!.window.decorView) { it is Toolbar } as Toolbar?) { "no toolbar on screen" }
        // The navigation button is the ImageButton whose drawable is the same object as the
        // toolbar's navigationIcon.
        checkNotNull(find(toolbar) { it is ImageButton && it.drawable === toolbar.navigationIcon }) { "no navigation button" }.performClick()
        settle()
    }

    /** Drags a finger horizontally by [dx] pixels, starting a quarter in from the left of that view. */
    fun drag(idName: String, dx: Float) {
        val v = view(idName)
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        // For a view at x 100 and 400 px wide, the finger goes down at 200. A dx of 1000 then
        // reaches 1200 in ten equal moves.
        val x = at[0] + v.width / 4f
        val y = at[1] + v.height / 2f
        val root = v.rootView
        val down = SystemClock.uptimeMillis()
        // All events share one down time, and each is recycled after dispatch.
        fun send(action: Int, px: Float) = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, px, y, 0).let { root.dispatchTouchEvent(it); it.recycle() }
        send(MotionEvent.ACTION_DOWN, x)
        for (step in 1..10) send(MotionEvent.ACTION_MOVE, x + dx * step / 10)
        send(MotionEvent.ACTION_UP, x + dx)
        settle()
    }

    private fun find(v: View, test: (View) -> Boolean): View? =
        if (test(v)) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), test) } }

    fun back() {
        val dialog = ShadowDialog.getLatestDialog()
        // A showing dialog of the top screen takes back first. Otherwise the activity's back
        // dispatcher does, which requires a FragmentActivity.
        if (dialogRoot() != null) dialog.onBackPressed() else (current as FragmentActivity).onBackPressedDispatcher.onBackPressed()
        settle()
    }

    /**
     * Delivers a push message ("title | body") to the app's messaging service as the push service
     * would, the user having allowed the notifications the app asks for, and prints those posted.
     */
    fun push(text: String) {
        // Splits at the first '|' only, so the body may contain '|'. With no '|', the body is
        // empty.
        val parts = text.split('|', limit = 2).map { it.trim() }
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.buildService(JedyMessagingService::class.java).create()
        service.get().onMessageReceived(RemoteMessage.Builder(app.packageName).setNotification(parts[0], parts.getOrElse(1) { "" }).build())
        // One service instance per push, destroyed after the single message.
        service.destroy()
        settle()
        // Prints every notification still posted, including ones from earlier pushes.
        for (n in shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications) {
            out("notification: ${n.extras.getCharSequence(Notification.EXTRA_TITLE)} | ${n.extras.getCharSequence(Notification.EXTRA_TEXT)}")
        }
    }

    /** The showing dialog of the screen on top. */
    private fun dialogRoot(): View? =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && owner(it.context) === current }?.window?.decorView

    /**
     * Unwraps ContextWrapper layers until it reaches an Activity or a context that wraps nothing.
     */
    private fun owner(context: Context?): Context? = if (context is ContextWrapper && context !is Activity) owner(context.baseContext) else context

    /** The screen as text: activity, a showing dialog, each view with its id name and text. */
    fun screen(): String {
        val sb = StringBuilder("screen: ${current?.javaClass?.name}\n")
        current?.window?.decorView?.let { dump(it, 1, sb) }
        dialogRoot()?.let { sb.append("dialog:\n"); dump(it, 1, sb) }
        ShadowToast.getTextOfLatestToast()?.let { sb.append("latest toast: $it\n") }
        return sb.toString()
    }

    private fun dump(v: View, depth: Int, sb: StringBuilder) {
        // Hidden views and their whole subtrees are left out.
        if (v.visibility != View.VISIBLE) return
        // Only ids from resources have names; they carry a package in their top byte, while those
        // made at run time (View.generateViewId, as ViewPager2 does) do not.
        val id = if (v.id != View.NO_ID && v.id ushr 24 != 0) runCatching { app.resources.getResourceEntryName(v.id) }.getOrNull() else null
        val text = (v as? TextView)?.text?.takeIf { it.isNotEmpty() }
        // A view with neither id nor text is not printed, but its children are, at the same depth.
        // Indentation therefore follows only printed views.
        if (id != null || text != null) {
            sb.append("  ".repeat(depth)).append(v.javaClass.simpleName)
            if (id != null) sb.append(" #").append(id)
            // Newlines are escaped, so each view stays on one line.
            if (text != null) sb.append(" \"").append(text.toString().replace("\n", "\\n")).append('"')
            sb.append('\n')
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), if (id != null || text != null) depth + 1 else depth, sb)
    }

    /** Draws the screen (and a showing dialog) into a PNG file. */
    fun screenshot(dir: File = File("target/screens")): File? {
        val root = dialogRoot() ?: current?.window?.decorView ?: return null
        // A root that was never laid out is drawn at 1080 by 1920.
        val width = if (root.width > 0) root.width else 1080
        val height = if (root.height > 0) root.height else 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        dir.mkdirs()
        // Numbering is per Host, so a later Host overwrites earlier files in the same directory.
        val file = File(dir, "screen-${++shots}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    companion object {
        fun describe(intent: Intent): String {
            val extras = intent.extras?.keySet()?.joinToString { "$it=${intent.extras?.get(it)}" }
            // Null parts are dropped, and the rest are joined with single spaces.
            return listOfNotNull(intent.action, intent.data?.toString(), intent.type, intent.component?.className,
                extras?.let { "{$it}" }).joinToString(" ")
        }
    }
}
