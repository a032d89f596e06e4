/*
 * Shows the reader as a horizontal pager of 850 page images, opens it at a position picked from
 * intent extras, and lets the user share, bookmark and switch sound or theme. onCreate must run
 * first, because it builds the view binding, the adapter, the media player, the database handle
 * and the preference files that the click handlers, onResume, onPause and onDestroy all use. Pager
 * positions count backwards, so index p of the image array holds page 850 - p, and pageIndex
 * follows the same numbering wherever it is read. The sound and theme switches live in the
 * "Quran_Smile_Pref" file, so every resume reads them back before it updates icons, volume and the
 * pager background.
 */
package com.app.quran.ui.activities.quran

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.UiModeManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.ReaderBackCallback
import androidx.room.j0_2
import androidx.viewpager.widget.ViewPager

import androidx.appcompat.app.AppCompatActivity

import com.app.quran.ui.activities.bookmark.db.AppsDao
import norsaren.Bookmark
import com.app.quran.ui.activities.bookmark.db.MyDatabase
import com.app.quran.utils.SafeViewPager
import com.bumptech.glide.c_2

import databinding.ActivityQuranPagesBinding

import delegate.ValueDelegate

import java.io.OutputStream

import app.ads.AdsAnalyticsHelper

import app.quran.pages.PageChangeListener
import app.quran.pages.QuranPagesAdapter

import quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem.R

import transformers.PagerTransformer

/**
 * The lateinit fields are filled in onCreate, and the dialog fields in showBookmarkDialog; reading
 * one before that throws UninitializedPropertyAccessException.
 */
class QuranPagesActivity : AppCompatActivity() {

    /**
     * Holder assembled by hand in onCreate from the inflated layout; its parent becomes the
     * content view and its buttons get the click handlers.
     */
    lateinit var binding: ActivityQuranPagesBinding
    /**
     * Set to this activity in onCreate, and used there and in onResume to open the
     * "Quran_Smile_Pref" file.
     */
    lateinit var context: QuranPagesActivity
    /**
     * Drawable ids of the 850 page images, stored last page first: index p holds page 850 - p, so
     * index 0 is page 850 and index 849 is page 1.
     */
    lateinit var pageImages: IntArray
    /**
     * The checkbookmark layout, looked up again by id after setContentView; a tap on it opens the
     * bookmark dialog.
     */
    lateinit var bookmarkCheck: LinearLayout
    /**
     * The "mFile" preference file, opened in onCreate and written in onPause with the current
     * position under "page".
     */
    lateinit var prefs: SharedPreferences
    /**
     * The same pager as binding.pager, found again by id; the adapter, the listener, the starting
     * position and the background color are all set through this reference.
     */
    lateinit var viewPager: ViewPager
    /**
     * This field and the five below are looked up anew on each showBookmarkDialog call, and they
     * point only at the views of the latest dialog.
     */
    lateinit var saveButton: TextView
    lateinit var cancelButton: TextView
    /**
     * Receives the page number derived from pageIndex, while the two surah fields get their text
     * from the page-range tests in showBookmarkDialog.
     */
    lateinit var pageText: TextView
    lateinit var surahText: TextView
    lateinit var surahNumberText: TextView
    lateinit var optionText: TextView
    /**
     * Replaced by a new Dialog on each call to showBookmarkDialog; the save and cancel handlers
     * dismiss whatever dialog this field holds when they run, which is the one just shown.
     */
    lateinit var dialog: Dialog
    /**
     * Pager position of the shown page, counted from the end, so 0 is page 850. The dialog turns
     * it into a page number, the save handler adds and deletes rows by it, onPause saves it and
     * onResume checks it against the database.
     */
    var pageIndex: Int = 0
    /**
     * Parsed from the "gopage" string extra and left at 0 when that extra is absent; toInt throws
     * NumberFormatException if the string is not a whole number. Calling-activity 1002 uses it as
     * a 1-based index into ruku_sip_pos.
     */
    var goPage: Int = 0
    /**
     * Written to the "color" file as "colorName": 14 when dark is on at onCreate, 0 otherwise.
     */
    var colorIndex: Int = 0
    /**
     * Holds -1 until onCreate sets 14 for dark or 15 for light and writes that to the
     * "coloroverlay" file. onResume passes it as the default when reading that file back, then
     * paints the pager black for 14 and white for 15.
     */
    var colorOverlay: Int = -1

    /**
     * Set from MyDatabase.getDatabase(this); the !! there throws NullPointerException if that
     * returns null, so the field is non-null once set.
     */
    lateinit var database: MyDatabase
    /**
     * DAO taken from database in onCreate; the save handler dereferences it with !!, while
     * onResume calls database.dao() again instead.
     */
    var dao: AppsDao? = null
    /**
     * Created in onCreate with this activity and pageImages; the theme, voice and overlay code
     * call notifyDataSetChanged on it after each change.
     */
    lateinit var adapter: QuranPagesAdapter
    /**
     * A player for R.raw.meao created in onCreate; the voice switch sets its volume to 1 or 0,
     * onPause pauses it, and onDestroy releases it, after which it must not be used.
     */
    lateinit var mediaPlayer: MediaPlayer

    /**
     * Backing holders for the three Boolean properties declared further down, each built with the
     * same two arguments; those properties read and write through them by Kotlin delegation.
     */
    val voiceEnabledState = ValueDelegate(28, false)
    val darkEnabledState = ValueDelegate(28, false)
    val rowExistState = ValueDelegate(28, false)

    /**
     * Renders a view into a new ARGB_8888 bitmap of its measured size and returns it, or null if
     * the bitmap could not be created. At 4 bytes per pixel, a 1080 by 1920 view takes 1080 × 1920
     * × 4 = 8,294,400 bytes. Errors are logged rather than thrown, so the share handler only needs
     * a null check.
     */
    fun captureScreenshot(view: View): Bitmap? {
        var screenshot: Bitmap? = null
        try {
            // Uses the measured size, so the view must already be laid out; a width or height of 0
            // makes createBitmap throw IllegalArgumentException, which the catch turns into a null
            // result.
            screenshot = Bitmap.createBitmap(
                view.measuredWidth,
                view.measuredHeight,
                Bitmap.Config.ARGB_8888
            )
            // Drawing goes through a Canvas over the new bitmap, so the view paints its current
            // state, children included, into it.
            val canvas = Canvas(screenshot)
            view.draw(canvas)
        } catch (e: Exception) {
            // Logged under the "GFG" tag with only the exception message.
            Log.e("GFG", "Failed to capture screenshot because:" + e.message)
        }
        // The variable is set before draw runs, so if draw throws, the bitmap created so far is
        // returned rather than null.
        return screenshot
    }

    /**
     * Adds a JPEG to the shared image collection and returns its content Uri, or null when the
     * MediaStore insert fails. The row starts as pending and is filled by compressing the bitmap
     * into the stream that the resolver opens. It is then updated to clear the pending flag so
     * that other apps can see it.
     */
    fun saveImageToGallery(context: Context, bitmap: Bitmap): Uri? {
        // The name is "quran_page_" followed by the current epoch milliseconds and ".jpg", so each
        // call asks for a new file.
        val filename = "quran_page_${System.currentTimeMillis()}.jpg"
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            // Places the file in a QuranPages folder under the shared Pictures directory.
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/QuranPages")
            // While IS_PENDING is 1, the new item is hidden from other apps, so this app can write
            // to it alone.
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }

        val resolver = context.contentResolver
        // insert returns null on failure; the let block then does nothing, and null goes back to
        // the caller.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

        uri?.let {
            val fos: OutputStream? = resolver.openOutputStream(it)
            // use closes the stream whether compress returns or throws; quality 100 is the highest
            // JPEG quality.
            fos?.use { stream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            }
            // Publish the image once it has been fully written
            contentValues.clear()
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
            // The update targets the single row named by the Uri, so it needs no selection or
            // arguments.
            resolver.update(it, contentValues, null, null)
        }
        // Returned whenever the insert succeeded; the share handler sends it as the stream of the
        // share intent.
        return uri
    }

    /**
     * isVoiceEnabled goes through voiceEnabledState, isDarkEnabled through darkEnabledState and
     * isRowExist through rowExistState.
     */
    var isVoiceEnabled: Boolean by voiceEnabledState
    var isDarkEnabled: Boolean by darkEnabledState
    /**
     * Tells whether the database holds a bookmark for pageIndex; onCreate resets it to false,
     * onResume and every save re-query it, and it picks the dialog's add or remove action.
     */
    var isRowExist: Boolean by rowExistState

    /**
     * Builds the screen in a fixed order: system bars, inflation and view checks, content view,
     * preferences, database, player, click handlers, page array, pager and adapter, starting
     * position, color preferences, and finally the back callback. The findViewById calls come
     * after setContentView because they search the content view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both scrims are white; SystemBarStyle.auto uses the light one in light mode and the dark
        // one in dark mode, as the lambda below decides.
        val coloredTopBar = getColor(R.color.white)
        val coloredBottomBar = getColor(R.color.white)
        // The lambda reports dark mode when the night bits of uiMode equal UI_MODE_NIGHT_YES. With
        // the mask 0x30 and YES 0x20, a uiMode of 0x21 gives 0x21 and 0x30 = 0x20, so dark, while
        // 0x11 gives 0x10, so light.
        val contrasted = SystemBarStyle.auto(
            lightScrim = coloredTopBar,
            darkScrim = coloredBottomBar,
            detectDarkMode = { resources ->
                val darkThemeFlag = Configuration.UI_MODE_NIGHT_MASK
                val currentNightMode = resources.configuration.uiMode and darkThemeFlag
                currentNightMode == Configuration.UI_MODE_NIGHT_YES
            })
        // Only the status bar style is passed, so the navigation bar keeps the default style of
        // enableEdgeToEdge.
        enableEdgeToEdge(
            statusBarStyle = contrasted
        )
        // Inflated without a parent and not attached; the root is later cast to RelativeLayout and
        // passed to setContentView.
        val view = layoutInflater.inflate(R.layout.activity_quran_pages, null, false)

        // Throws NullPointerException naming the missing resource; its Nothing return type lets it
        // sit to the right of ?:, so each lookup below yields a non-null view.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // Each lookup result gets a nullable cast: a view of another type throws
        // ClassCastException, and a null result calls missingView.
        val back = c_2.g(R.id.back, view) as ImageView? ?: missingView(R.id.back)
        val bookmark = c_2.g(R.id.bookmark, view) as ImageView? ?: missingView(R.id.bookmark)
        // Results dropped here still go through the null check, so the layout must contain these
        // views too, or onCreate throws.
        c_2.g(R.id.bottomlayout, view) as LinearLayout? ?: missingView(R.id.bottomlayout)
        c_2.g(R.id.checkbookmark, view) as LinearLayout? ?: missingView(R.id.checkbookmark)
        val nightmode = c_2.g(R.id.nightmode, view) as LinearLayout? ?: missingView(R.id.nightmode)
        val pager = c_2.g(R.id.pager, view) as SafeViewPager? ?: missingView(R.id.pager)
        // The inflated root itself must be a RelativeLayout, or this cast throws
        // ClassCastException.
        val parentLayout = view as RelativeLayout
        c_2.g(R.id.setting, view) as ImageView? ?: missingView(R.id.setting)
        val share = c_2.g(R.id.share, view) as LinearLayout? ?: missingView(R.id.share)
        val theme = c_2.g(R.id.theme, view) as ImageView? ?: missingView(R.id.theme)
        c_2.g(R.id.toolbar, view) as Toolbar? ?: missingView(R.id.toolbar)
        c_2.g(R.id.top, view) as ConstraintLayout? ?: missingView(R.id.top)
        val voice = c_2.g(R.id.voice, view) as LinearLayout? ?: missingView(R.id.voice)
        val volume = c_2.g(R.id.volume, view) as ImageView? ?: missingView(R.id.volume)

        // Nine views are stored here; the checkbookmark layout and the pager are also found again
        // by id further down.
        val pagesBinding = ActivityQuranPagesBinding()
        pagesBinding.back = back
        pagesBinding.bookmark = bookmark
        pagesBinding.nightmode = nightmode
        pagesBinding.pager = pager
        pagesBinding.parent = parentLayout
        pagesBinding.share = share
        pagesBinding.theme = theme
        pagesBinding.voice = voice
        pagesBinding.volume = volume
        binding = pagesBinding

        // From here on, findViewById on the activity searches this root.
        setContentView(binding.parent)

        // Keeps the display on while this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        j0_2.e(binding.parent)

        context = this@QuranPagesActivity

        // Theme switch read with default false; the nightmode handler writes the same key through
        // this same preferences object.
        val preferences = context.getSharedPreferences("Quran_Smile_Pref", Context.MODE_PRIVATE)
        isDarkEnabled = preferences.getBoolean("theme", false)

        // This local shadows the field with the same object; preferences1 opens the same file
        // again, and the voice handler writes "volume" through it.
        val context = context
        val preferences1 = context.getSharedPreferences("Quran_Smile_Pref", Context.MODE_PRIVATE)
        isVoiceEnabled = preferences1.getBoolean("volume", false)


        // The !! turns a null result from getDatabase into a NullPointerException here, not at a
        // later use.
        database = MyDatabase.getDatabase(this)!!
        dao = database.dao()

        // Reset to false; onResume runs after onCreate and queries the real value for pageIndex
        // before the user can open the dialog.
        isRowExist = false

        getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        Dialog(this)


        // MediaPlayer.create returns a player already prepared for the raw resource.
        mediaPlayer = MediaPlayer.create(this, R.raw.meao)

        // Goes through the dispatcher, so backPressedCallback, registered at the end of onCreate,
        // handles this button the same way as system back.
        binding.back.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        // Captures the pager, writes it to the gallery, then opens a share chooser for the saved
        // image; if either step yields null, nothing more happens. Each tap stores a new image,
        // whether or not the user completes the share.
        binding.share.setOnClickListener {
            val screenshot = captureScreenshot(binding.pager)
            if (screenshot != null) {
                val uri = saveImageToGallery(this, screenshot)
                if (uri != null) {
                    // ACTION_SEND with the content Uri in EXTRA_STREAM and type image/jpeg; the
                    // chooser gets a null title, so the system default title is shown.
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "image/jpeg"
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                    startActivity(Intent.createChooser(shareIntent, null))
                }
            }
        }

        binding.voice.setOnClickListener {
            // The switch is stored under "volume", which onResume and every page turn read back.
            isVoiceEnabled = !isVoiceEnabled
            // apply updates the in-memory value at once and writes the file in the background, so
            // a later read sees the new value even if the write has not finished.
            preferences1.edit().putBoolean("volume", isVoiceEnabled).apply()
            // The icon is swapped and the player volume set to 1 or 0 on both channels, which
            // mutes without pausing.
            binding.volume.setBackgroundResource(if (isVoiceEnabled) R.drawable.volumeon else R.drawable.volumeoff)
            (if (isVoiceEnabled) 1f else 0f).let { mediaPlayer.setVolume(it, it) }
        }
        binding.nightmode.setOnClickListener {

            // The switch is stored under "theme", which onCreate and onResume read back.
            isDarkEnabled = !isDarkEnabled
            // Saved the same way as the voice switch; the two branches differ only in the theme
            // icon, and both ask the adapter to refresh. The color preferences and the pager
            // background are set in onCreate and onResume, not here.
            preferences.edit().putBoolean("theme", isDarkEnabled).apply()

            if (isDarkEnabled) {
                binding.theme.setBackgroundResource(R.drawable.dark)
                adapter.notifyDataSetChanged()
            } else {
                binding.theme.setBackgroundResource(R.drawable.light)
                adapter.notifyDataSetChanged()
            }
        }

        // Must run after setContentView; the cast to a non-null LinearLayout throws if the id is
        // not found.
        bookmarkCheck = findViewById<View>(R.id.checkbookmark) as LinearLayout


        // Mode 0 is MODE_PRIVATE; onPause stores the position here under "page".
        prefs = getSharedPreferences("mFile", 0)

        // Page images in reverse order: index 0 is the last page
        pageImages = intArrayOf(
            R.drawable.page850, R.drawable.page849, R.drawable.page848, R.drawable.page847, R.drawable.page846, R.drawable.page845,
            R.drawable.page844, R.drawable.page843, R.drawable.page842, R.drawable.page841, R.drawable.page840, R.drawable.page839,
            R.drawable.page838, R.drawable.page837, R.drawable.page836, R.drawable.page835, R.drawable.page834, R.drawable.page833,
            R.drawable.page832, R.drawable.page831, R.drawable.page830, R.drawable.page829, R.drawable.page828, R.drawable.page827,
            R.drawable.page826, R.drawable.page825, R.drawable.page824, R.drawable.page823, R.drawable.page822, R.drawable.page821,
            R.drawable.page820, R.drawable.page819, R.drawable.page818, R.drawable.page817, R.drawable.page816, R.drawable.page815,
            R.drawable.page814, R.drawable.page813, R.drawable.page812, R.drawable.page811, R.drawable.page810, R.drawable.page809,
            R.drawable.page808, R.drawable.page807, R.drawable.page806, R.drawable.page805, R.drawable.page804, R.drawable.page803,
            R.drawable.page802, R.drawable.page801, R.drawable.page800, R.drawable.page799, R.drawable.page798, R.drawable.page797,
            R.drawable.page796, R.drawable.page795, R.drawable.page794, R.drawable.page793, R.drawable.page792, R.drawable.page791,
            R.drawable.page790, R.drawable.page789, R.drawable.page788, R.drawable.page787, R.drawable.page786, R.drawable.page785,
            R.drawable.page784, R.drawable.page783, R.drawable.page782, R.drawable.page781, R.drawable.page780, R.drawable.page779,
            R.drawable.page778, R.drawable.page777, R.drawable.page776, R.drawable.page775, R.drawable.page774, R.drawable.page773,
            R.drawable.page772, R.drawable.page771, R.drawable.page770, R.drawable.page769, R.drawable.page768, R.drawable.page767,
            R.drawable.page766, R.drawable.page765, R.drawable.page764, R.drawable.page763, R.drawable.page762, R.drawable.page761,
            R.drawable.page760, R.drawable.page759, R.drawable.page758, R.drawable.page757, R.drawable.page756, R.drawable.page755,
            R.drawable.page754, R.drawable.page753, R.drawable.page752, R.drawable.page751, R.drawable.page750, R.drawable.page749,
            R.drawable.page748, R.drawable.page747, R.drawable.page746, R.drawable.page745, R.drawable.page744, R.drawable.page743,
            R.drawable.page742, R.drawable.page741, R.drawable.page740, R.drawable.page739, R.drawable.page738, R.drawable.page737,
            R.drawable.page736, R.drawable.page735, R.drawable.page734, R.drawable.page733, R.drawable.page732, R.drawable.page731,
            R.drawable.page730, R.drawable.page729, R.drawable.page728, R.drawable.page727, R.drawable.page726, R.drawable.page725,
            R.drawable.page724, R.drawable.page723, R.drawable.page722, R.drawable.page721, R.drawable.page720, R.drawable.page719,
            R.drawable.page718, R.drawable.page717, R.drawable.page716, R.drawable.page715, R.drawable.page714, R.drawable.page713,
            R.drawable.page712, R.drawable.page711, R.drawable.page710, R.drawable.page709, R.drawable.page708, R.drawable.page707,
            R.drawable.page706, R.drawable.page705, R.drawable.page704, R.drawable.page703, R.drawable.page702, R.drawable.page701,
            R.drawable.page700, R.drawable.page699, R.drawable.page698, R.drawable.page697, R.drawable.page696, R.drawable.page695,
            R.drawable.page694, R.drawable.page693, R.drawable.page692, R.drawable.page691, R.drawable.page690, R.drawable.page689,
            R.drawable.page688, R.drawable.page687, R.drawable.page686, R.drawable.page685, R.drawable.page684, R.drawable.page683,
            R.drawable.page682, R.drawable.page681, R.drawable.page680, R.drawable.page679, R.drawable.page678, R.drawable.page677,
            R.drawable.page676, R.drawable.page675, R.drawable.page674, R.drawable.page673, R.drawable.page672, R.drawable.page671,
            R.drawable.page670, R.drawable.page669, R.drawable.page668, R.drawable.page667, R.drawable.page666, R.drawable.page665,
            R.drawable.page664, R.drawable.page663, R.drawable.page662, R.drawable.page661, R.drawable.page660, R.drawable.page659,
            R.drawable.page658, R.drawable.page657, R.drawable.page656, R.drawable.page655, R.drawable.page654, R.drawable.page653,
            R.drawable.page652, R.drawable.page651, R.drawable.page650, R.drawable.page649, R.drawable.page648, R.drawable.page647,
            R.drawable.page646, R.drawable.page645, R.drawable.page644, R.drawable.page643, R.drawable.page642, R.drawable.page641,
            R.drawable.page640, R.drawable.page639, R.drawable.page638, R.drawable.page637, R.drawable.page636, R.drawable.page635,
            R.drawable.page634, R.drawable.page633, R.drawable.page632, R.drawable.page631, R.drawable.page630, R.drawable.page629,
            R.drawable.page628, R.drawable.page627, R.drawable.page626, R.drawable.page625, R.drawable.page624, R.drawable.page623,
            R.drawable.page622, R.drawable.page621, R.drawable.page620, R.drawable.page619, R.drawable.page618, R.drawable.page617,
            R.drawable.page616, R.drawable.page615, R.drawable.page614, R.drawable.page613, R.drawable.page612, R.drawable.page611,
            R.drawable.page610, R.drawable.page609, R.drawable.page608, R.drawable.page607, R.drawable.page606, R.drawable.page605,
            R.drawable.page604, R.drawable.page603, R.drawable.page602, R.drawable.page601, R.drawable.page600, R.drawable.page599,
            R.drawable.page598, R.drawable.page597, R.drawable.page596, R.drawable.page595, R.drawable.page594, R.drawable.page593,
            R.drawable.page592, R.drawable.page591, R.drawable.page590, R.drawable.page589, R.drawable.page588, R.drawable.page587,
            R.drawable.page586, R.drawable.page585, R.drawable.page584, R.drawable.page583, R.drawable.page582, R.drawable.page581,
            R.drawable.page580, R.drawable.page579, R.drawable.page578, R.drawable.page577, R.drawable.page576, R.drawable.page575,
            R.drawable.page574, R.drawable.page573, R.drawable.page572, R.drawable.page571, R.drawable.page570, R.drawable.page569,
            R.drawable.page568, R.drawable.page567, R.drawable.page566, R.drawable.page565, R.drawable.page564, R.drawable.page563,
            R.drawable.page562, R.drawable.page561, R.drawable.page560, R.drawable.page559, R.drawable.page558, R.drawable.page557,
            R.drawable.page556, R.drawable.page555, R.drawable.page554, R.drawable.page553, R.drawable.page552, R.drawable.page551,
            R.drawable.page550, R.drawable.page549, R.drawable.page548, R.drawable.page547, R.drawable.page546, R.drawable.page545,
            R.drawable.page544, R.drawable.page543, R.drawable.page542, R.drawable.page541, R.drawable.page540, R.drawable.page539,
            R.drawable.page538, R.drawable.page537, R.drawable.page536, R.drawable.page535, R.drawable.page534, R.drawable.page533,
            R.drawable.page532, R.drawable.page531, R.drawable.page530, R.drawable.page529, R.drawable.page528, R.drawable.page527,
            R.drawable.page526, R.drawable.page525, R.drawable.page524, R.drawable.page523, R.drawable.page522, R.drawable.page521,
            R.drawable.page520, R.drawable.page519, R.drawable.page518, R.drawable.page517, R.drawable.page516, R.drawable.page515,
            R.drawable.page514, R.drawable.page513, R.drawable.page512, R.drawable.page511, R.drawable.page510, R.drawable.page509,
            R.drawable.page508, R.drawable.page507, R.drawable.page506, R.drawable.page505, R.drawable.page504, R.drawable.page503,
            R.drawable.page502, R.drawable.page501, R.drawable.page500, R.drawable.page499, R.drawable.page498, R.drawable.page497,
            R.drawable.page496, R.drawable.page495, R.drawable.page494, R.drawable.page493, R.drawable.page492, R.drawable.page491,
            R.drawable.page490, R.drawable.page489, R.drawable.page488, R.drawable.page487, R.drawable.page486, R.drawable.page485,
            R.drawable.page484, R.drawable.page483, R.drawable.page482, R.drawable.page481, R.drawable.page480, R.drawable.page479,
            R.drawable.page478, R.drawable.page477, R.drawable.page476, R.drawable.page475, R.drawable.page474, R.drawable.page473,
            R.drawable.page472, R.drawable.page471, R.drawable.page470, R.drawable.page469, R.drawable.page468, R.drawable.page467,
            R.drawable.page466, R.drawable.page465, R.drawable.page464, R.drawable.page463, R.drawable.page462, R.drawable.page461,
            R.drawable.page460, R.drawable.page459, R.drawable.page458, R.drawable.page457, R.drawable.page456, R.drawable.page455,
            R.drawable.page454, R.drawable.page453, R.drawable.page452, R.drawable.page451, R.drawable.page450, R.drawable.page449,
            R.drawable.page448, R.drawable.page447, R.drawable.page446, R.drawable.page445, R.drawable.page444, R.drawable.page443,
            R.drawable.page442, R.drawable.page441, R.drawable.page440, R.drawable.page439, R.drawable.page438, R.drawable.page437,
            R.drawable.page436, R.drawable.page435, R.drawable.page434, R.drawable.page433, R.drawable.page432, R.drawable.page431,
            R.drawable.page430, R.drawable.page429, R.drawable.page428, R.drawable.page427, R.drawable.page426, R.drawable.page425,
            R.drawable.page424, R.drawable.page423, R.drawable.page422, R.drawable.page421, R.drawable.page420, R.drawable.page419,
            R.drawable.page418, R.drawable.page417, R.drawable.page416, R.drawable.page415, R.drawable.page414, R.drawable.page413,
            R.drawable.page412, R.drawable.page411, R.drawable.page410, R.drawable.page409, R.drawable.page408, R.drawable.page407,
            R.drawable.page406, R.drawable.page405, R.drawable.page404, R.drawable.page403, R.drawable.page402, R.drawable.page401,
            R.drawable.page400, R.drawable.page399, R.drawable.page398, R.drawable.page397, R.drawable.page396, R.drawable.page395,
            R.drawable.page394, R.drawable.page393, R.drawable.page392, R.drawable.page391, R.drawable.page390, R.drawable.page389,
            R.drawable.page388, R.drawable.page387, R.drawable.page386, R.drawable.page385, R.drawable.page384, R.drawable.page383,
            R.drawable.page382, R.drawable.page381, R.drawable.page380, R.drawable.page379, R.drawable.page378, R.drawable.page377,
            R.drawable.page376, R.drawable.page375, R.drawable.page374, R.drawable.page373, R.drawable.page372, R.drawable.page371,
            R.drawable.page370, R.drawable.page369, R.drawable.page368, R.drawable.page367, R.drawable.page366, R.drawable.page365,
            R.drawable.page364, R.drawable.page363, R.drawable.page362, R.drawable.page361, R.drawable.page360, R.drawable.page359,
            R.drawable.page358, R.drawable.page357, R.drawable.page356, R.drawable.page355, R.drawable.page354, R.drawable.page353,
            R.drawable.page352, R.drawable.page351, R.drawable.page350, R.drawable.page349, R.drawable.page348, R.drawable.page347,
            R.drawable.page346, R.drawable.page345, R.drawable.page344, R.drawable.page343, R.drawable.page342, R.drawable.page341,
            R.drawable.page340, R.drawable.page339, R.drawable.page338, R.drawable.page337, R.drawable.page336, R.drawable.page335,
            R.drawable.page334, R.drawable.page333, R.drawable.page332, R.drawable.page331, R.drawable.page330, R.drawable.page329,
            R.drawable.page328, R.drawable.page327, R.drawable.page326, R.drawable.page325, R.drawable.page324, R.drawable.page323,
            R.drawable.page322, R.drawable.page321, R.drawable.page320, R.drawable.page319, R.drawable.page318, R.drawable.page317,
            R.drawable.page316, R.drawable.page315, R.drawable.page314, R.drawable.page313, R.drawable.page312, R.drawable.page311,
            R.drawable.page310, R.drawable.page309, R.drawable.page308, R.drawable.page307, R.drawable.page306, R.drawable.page305,
            R.drawable.page304, R.drawable.page303, R.drawable.page302, R.drawable.page301, R.drawable.page300, R.drawable.page299,
            R.drawable.page298, R.drawable.page297, R.drawable.page296, R.drawable.page295, R.drawable.page294, R.drawable.page293,
            R.drawable.page292, R.drawable.page291, R.drawable.page290, R.drawable.page289, R.drawable.page288, R.drawable.page287,
            R.drawable.page286, R.drawable.page285, R.drawable.page284, R.drawable.page283, R.drawable.page282, R.drawable.page281,
            R.drawable.page280, R.drawable.page279, R.drawable.page278, R.drawable.page277, R.drawable.page276, R.drawable.page275,
            R.drawable.page274, R.drawable.page273, R.drawable.page272, R.drawable.page271, R.drawable.page270, R.drawable.page269,
            R.drawable.page268, R.drawable.page267, R.drawable.page266, R.drawable.page265, R.drawable.page264, R.drawable.page263,
            R.drawable.page262, R.drawable.page261, R.drawable.page260, R.drawable.page259, R.drawable.page258, R.drawable.page257,
            R.drawable.page256, R.drawable.page255, R.drawable.page254, R.drawable.page253, R.drawable.page252, R.drawable.page251,
            R.drawable.page250, R.drawable.page249, R.drawable.page248, R.drawable.page247, R.drawable.page246, R.drawable.page245,
            R.drawable.page244, R.drawable.page243, R.drawable.page242, R.drawable.page241, R.drawable.page240, R.drawable.page239,
            R.drawable.page238, R.drawable.page237, R.drawable.page236, R.drawable.page235, R.drawable.page234, R.drawable.page233,
            R.drawable.page232, R.drawable.page231, R.drawable.page230, R.drawable.page229, R.drawable.page228, R.drawable.page227,
            R.drawable.page226, R.drawable.page225, R.drawable.page224, R.drawable.page223, R.drawable.page222, R.drawable.page221,
            R.drawable.page220, R.drawable.page219, R.drawable.page218, R.drawable.page217, R.drawable.page216, R.drawable.page215,
            R.drawable.page214, R.drawable.page213, R.drawable.page212, R.drawable.page211, R.drawable.page210, R.drawable.page209,
            R.drawable.page208, R.drawable.page207, R.drawable.page206, R.drawable.page205, R.drawable.page204, R.drawable.page203,
            R.drawable.page202, R.drawable.page201, R.drawable.page200, R.drawable.page199, R.drawable.page198, R.drawable.page197,
            R.drawable.page196, R.drawable.page195, R.drawable.page194, R.drawable.page193, R.drawable.page192, R.drawable.page191,
            R.drawable.page190, R.drawable.page189, R.drawable.page188, R.drawable.page187, R.drawable.page186, R.drawable.page185,
            R.drawable.page184, R.drawable.page183, R.drawable.page182, R.drawable.page181, R.drawable.page180, R.drawable.page179,
            R.drawable.page178, R.drawable.page177, R.drawable.page176, R.drawable.page175, R.drawable.page174, R.drawable.page173,
            R.drawable.page172, R.drawable.page171, R.drawable.page170, R.drawable.page169, R.drawable.page168, R.drawable.page167,
            R.drawable.page166, R.drawable.page165, R.drawable.page164, R.drawable.page163, R.drawable.page162, R.drawable.page161,
            R.drawable.page160, R.drawable.page159, R.drawable.page158, R.drawable.page157, R.drawable.page156, R.drawable.page155,
            R.drawable.page154, R.drawable.page153, R.drawable.page152, R.drawable.page151, R.drawable.page150, R.drawable.page149,
            R.drawable.page148, R.drawable.page147, R.drawable.page146, R.drawable.page145, R.drawable.page144, R.drawable.page143,
            R.drawable.page142, R.drawable.page141, R.drawable.page140, R.drawable.page139, R.drawable.page138, R.drawable.page137,
            R.drawable.page136, R.drawable.page135, R.drawable.page134, R.drawable.page133, R.drawable.page132, R.drawable.page131,
            R.drawable.page130, R.drawable.page129, R.drawable.page128, R.drawable.page127, R.drawable.page126, R.drawable.page125,
            R.drawable.page124, R.drawable.page123, R.drawable.page122, R.drawable.page121, R.drawable.page120, R.drawable.page119,
            R.drawable.page118, R.drawable.page117, R.drawable.page116, R.drawable.page115, R.drawable.page114, R.drawable.page113,
            R.drawable.page112, R.drawable.page111, R.drawable.page110, R.drawable.page109, R.drawable.page108, R.drawable.page107,
            R.drawable.page106, R.drawable.page105, R.drawable.page104, R.drawable.page103, R.drawable.page102, R.drawable.page101,
            R.drawable.page100, R.drawable.page99, R.drawable.page98, R.drawable.page97, R.drawable.page96, R.drawable.page95,
            R.drawable.page94, R.drawable.page93, R.drawable.page92, R.drawable.page91, R.drawable.page90, R.drawable.page89,
            R.drawable.page88, R.drawable.page87, R.drawable.page86, R.drawable.page85, R.drawable.page84, R.drawable.page83,
            R.drawable.page82, R.drawable.page81, R.drawable.page80, R.drawable.page79, R.drawable.page78, R.drawable.page77,
            R.drawable.page76, R.drawable.page75, R.drawable.page74, R.drawable.page73, R.drawable.page72, R.drawable.page71,
            R.drawable.page70, R.drawable.page69, R.drawable.page68, R.drawable.page67, R.drawable.page66, R.drawable.page65,
            R.drawable.page64, R.drawable.page63, R.drawable.page62, R.drawable.page61, R.drawable.page60, R.drawable.page59,
            R.drawable.page58, R.drawable.page57, R.drawable.page56, R.drawable.page55, R.drawable.page54, R.drawable.page53,
            R.drawable.page52, R.drawable.page51, R.drawable.page50, R.drawable.page49, R.drawable.page48, R.drawable.page47,
            R.drawable.page46, R.drawable.page45, R.drawable.page44, R.drawable.page43, R.drawable.page42, R.drawable.page41,
            R.drawable.page40, R.drawable.page39, R.drawable.page38, R.drawable.page37, R.drawable.page36, R.drawable.page35,
            R.drawable.page34, R.drawable.page33, R.drawable.page32, R.drawable.page31, R.drawable.page30, R.drawable.page29,
            R.drawable.page28, R.drawable.page27, R.drawable.page26, R.drawable.page25, R.drawable.page24, R.drawable.page23, R.drawable.page22,
            R.drawable.page21, R.drawable.page20, R.drawable.page19, R.drawable.page18, R.drawable.page17, R.drawable.page16,
            R.drawable.page15, R.drawable.page14, R.drawable.page13, R.drawable.page12, R.drawable.page11, R.drawable.page10,
            R.drawable.page9, R.drawable.page8, R.drawable.page7, R.drawable.page6, R.drawable.page5, R.drawable.page4,
            R.drawable.page3, R.drawable.page2, R.drawable.page1
        )

        // Pager positions used for the default and "gopage" entry points
        val ruku_sip_pos = intArrayOf(
            848, 847, 782, 744, 703, 673, 641, 604, 590, 562, 542,
            522, 504, 495, 486, 478, 457, 442, 425, 415, 401,
            388, 373, 363, 349, 339, 325, 313, 298, 288, 279,
            273, 269, 255, 247, 239, 232, 222, 215, 203, 191,
            182, 173, 164, 159, 153, 146, 140, 134, 129, 125,
            121, 118, 114, 110, 105, 100, 93, 89, 84, 80, 77,
            75, 73, 70, 67, 63, 60, 56, 53, 50, 47, 44, 42, 39,
            37, 34, 31, 29, 27, 25, 24, 23, 21, 20, 18, 18, 17,
            15, 14, 13, 12, 11, 10, 10, 9, 8, 8, 7, 6, 6, 5, 5,
            4, 4, 3, 3, 2, 2, 2, 1, 1, 1, 0, 0
        )

        // Pager positions used for calling-activity 1003
        val surah_sip_pos = intArrayOf(
            848, 821, 793, 765, 737, 709,
            681, 653, 625, 597, 569, 541,
            513, 485, 457, 429, 401, 373,
            345, 317, 291, 263, 237, 209,
            183, 153, 123, 93, 63, 31
        )
        // The same view as binding.pager, so this also relies on setContentView having run.
        viewPager = findViewById(R.id.pager)

        try {
            // The true argument draws pages in reverse order; any exception from setting the
            // transformer is ignored, so the pager still works with its default page animation.
            viewPager.setPageTransformer(true, PagerTransformer(5))
        } catch (e: Exception) {
        }
        // The adapter gets this activity and the reversed image array.
        adapter = QuranPagesAdapter(this@QuranPagesActivity, pageImages)
        viewPager.setAdapter(adapter)
        // The listener is registered before the starting position is set below, so it is told of
        // that first page selection when it differs from position 0.
        viewPager.addOnPageChangeListener(pageChangeListener)
        // The dialog shows the add or remove choice from isRowExist as last computed.
        bookmarkCheck.setOnClickListener {
            showBookmarkDialog()
        }
        // "pos" defaults to 0. It indexes surah_sip_pos for calling-activity 1003, and
        // ruku_sip_pos when the code matches none of the four cases, so it must stay within those
        // arrays: 0 to 29 and 0 to 114.
        val preferences2 = intent.getIntExtra("pos", 0)
        // Defaults to 0, which takes the else branch: with no extras at all, pos 0 gives
        // ruku_sip_pos[0] = 848, and pageImages[848] is the image of page 2.
        val callingActivity = intent.getIntExtra("calling-activity", 0)
        // Both are used as raw pager positions, by codes 1001 and 1004; ViewPager clamps a
        // position outside 0 to count - 1.
        val callPage = intent.getIntExtra("callpage", 0)
        val callPage2 = intent.getIntExtra("callpage2", 0)
        // An optional 1-based index in string form, parsed into goPage only when present.
        val gopage = intent.getStringExtra("gopage")
        if (gopage != null) {
            goPage = gopage.toInt()
        }

        // Picks the opening position by the calling-activity code: 1001 and 1004 pass a position
        // directly, 1002 and the default branch look it up in ruku_sip_pos, and 1003 looks it up
        // in surah_sip_pos.
        when (callingActivity) {
            1001 -> viewPager.setCurrentItem(callPage)
            // goPage counts from 1, so gopage "1" opens ruku_sip_pos[0] = 848, and "115" opens
            // ruku_sip_pos[114] = 0, the image of page 850. Values outside 1 to 115, including the
            // 0 left when gopage is absent, throw ArrayIndexOutOfBoundsException.
            1002 -> viewPager.setCurrentItem(ruku_sip_pos[goPage - 1])
            // surah_sip_pos has 30 entries, so pos must be 0 to 29 here. For example, pos 0 opens
            // position 848 and pos 1 opens 821.
            1003 -> viewPager.setCurrentItem(surah_sip_pos[preferences2])
            1004 -> viewPager.setCurrentItem(callPage2)
            else -> viewPager.setCurrentItem(ruku_sip_pos[preferences2])
        }

        // Writes the overlay code for onResume: dark gives colorIndex 14 and overlay 14, light
        // gives 0 and 15. onResume reads "coloroverlayName" back and paints the pager black for 14
        // and white for 15.
        if (isDarkEnabled) {
            binding.theme.setBackgroundResource(R.drawable.dark)
            colorIndex = 14
            colorOverlay = 14
            // The two values go to separate files, "color" and "coloroverlay", each under its own
            // key.
            val colorPrefs = getSharedPreferences("color", MODE_PRIVATE).edit()
            val colorOverlayPrefs = getSharedPreferences("coloroverlay", MODE_PRIVATE).edit()
            colorPrefs.putInt("colorName", colorIndex)
            colorOverlayPrefs.putInt("coloroverlayName", colorOverlay)
            colorPrefs.apply()
            colorOverlayPrefs.apply()
        } else {
            binding.theme.setBackgroundResource(R.drawable.light)
            colorIndex = 0
            colorOverlay = 15
            val colorPrefs = getSharedPreferences("color", MODE_PRIVATE).edit()
            val colorOverlayPrefs = getSharedPreferences("coloroverlay", MODE_PRIVATE).edit()
            colorPrefs.putInt("colorName", colorIndex)
            colorOverlayPrefs.putInt("coloroverlayName", colorOverlay)
            colorPrefs.apply()
            colorOverlayPrefs.apply()
        }
        // Tied to this activity's lifecycle, so the dispatcher calls it only while the activity is
        // at least started, and drops it on destroy.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    /**
     * Built during construction, before onCreate runs, with a reference to this activity; onCreate
     * registers it on the pager.
     */
    val pageChangeListener = PageChangeListener(this)

    /**
     * Builds and shows a modal dialog for the page at pageIndex: it sets the add or remove label
     * from isRowExist, fills in the page number and the surah for that page, and wires the two
     * buttons. Save changes the database, re-reads isRowExist, updates the bookmark icon and
     * closes the dialog. The texts are built from literals, hence the SetTextI18n suppression.
     */
    @SuppressLint("SetTextI18n")
    fun showBookmarkDialog() {
        // A new dialog on each call; the views looked up below belong to it.
        dialog = Dialog(this)
        // Clears the window background so that only the layout's own drawing shows; window!!
        // throws if the dialog has no window.
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // Back presses and taps outside do not close the dialog; only the two buttons do.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_bookmark)
        // Each lookup is cast to a non-null TextView, so an id not found in dialog_bookmark throws
        // here.
        saveButton = dialog.findViewById<View>(R.id.btn_save) as TextView
        cancelButton = dialog.findViewById<View>(R.id.btn_cancel) as TextView
        optionText = dialog.findViewById<View>(R.id.txt_option) as TextView
        surahNumberText = dialog.findViewById<View>(R.id.txt_surahno) as TextView
        surahText = dialog.findViewById<View>(R.id.txt_surah) as TextView
        pageText = dialog.findViewById<View>(R.id.txt_page) as TextView


        // Remove mode changes both the option text and the button; add mode changes only the
        // button, so the option text keeps whatever the layout gives it.
        if (isRowExist) {
            optionText.setText(R.string.remove_bookmark)
            saveButton.setText(R.string.remove_bookmark)
        } else {
            saveButton.setText(R.string.add_bookmark)
        }

        // Pager positions run backwards from the last page
        var pageCount = 850 - pageIndex

        // With pageIndex 849 this shows page 1; with pageIndex 0 it shows page 850.
        pageText.text = "Page No      $pageCount"

        // The tests below are separate ifs, not else-ifs, so every one runs and a later match
        // overwrites an earlier one. pageCount 68 fits both 3..68 and 68..105 and ends up with
        // surah 3. A count that no test matches leaves both views with the layout's text. equals
        // on an Int compares values, like ==.
        if (pageCount.equals(1)) {
            surahNumberText.text = "Surah No  1 "
            surahText.text = "Surah is الفاتحة "
        }
        // Ranges include both ends, so 3..68 covers 66 pages; pageCount 40 sets surah 2.
        if (pageCount in 3..68) {
            surahNumberText.text = "Surah No  2 "
            surahText.text = "Surah is البقرة "
        }
        // pageCount 100 falls only in 68..105 and shows surah 3.
        if (pageCount in 68..105) {
            surahNumberText.text = "Surah No  3 "
            surahText.text = "Surah is آل عمران  "
        }
        if (pageCount in 106..146) {
            surahNumberText.text = "Surah No  4 "
            surahText.text = "Surah is النساء "
        }
        // 147..176 covers 30 pages, 147 and 176 included; 160 sets surah 5.
        if (pageCount in 147..176) {
            surahNumberText.text = "Surah No  5 "
            surahText.text = "Surah is المائدة "
        }
        if (pageCount in 177..208) {
            surahNumberText.text = "Surah No  6 "
            surahText.text = "Surah is الأنعام "
        }
        if (pageCount in 209..245) {
            surahNumberText.text = "Surah No  7 "
            surahText.text = "Surah is الأعراف "
        }
        if (pageCount in 246..259) {
            surahNumberText.text = "Surah No  8 "
            surahText.text = "Surah is الأنفال "
        }
        if (pageCount in 260..287) {
            surahNumberText.text = "Surah No  9 "
            surahText.text = "Surah is التوبة "
        }
        if (pageCount in 288..307) {
            surahNumberText.text = "Surah No  10 "
            surahText.text = "Surah is يونس "
        }
        if (pageCount in 308..327) {
            surahNumberText.text = "Surah No  11"
            surahText.text = "Surah is هود "
        }
        if (pageCount in 328..345) {
            surahNumberText.text = "Surah No  12"
            surahText.text = "Surah is يوسف "
        }
        // pageCount 350 lies only in 346..354 and sets surah 13.
        if (pageCount in 346..354) {
            surahNumberText.text = "Surah No  13 "
            surahText.text = "Surah is الرعد "
        }
        if (pageCount in 355..363) {
            surahNumberText.text = "Surah No  14"
            surahText.text = "Surah is إبراهيم "
        }
        if (pageCount in 364..371) {
            surahNumberText.text = "Surah No  15 "
            surahText.text = "Surah is الحجر "
        }
        if (pageCount in 372..392) {
            surahNumberText.text = "Surah No  16 "
            surahText.text = "Surah is النحل  "
        }
        if (pageCount in 393..407) {
            surahNumberText.text = "Surah No  17 "
            surahText.text = "Surah is الإسراء "
        }
        if (pageCount in 408..424) {
            surahNumberText.text = "Surah No  18"
            surahText.text = "Surah is الكهف "
        }
        if (pageCount in 425..434) {
            surahNumberText.text = "Surah No  19 "
            surahText.text = "Surah is مريم "
        }
        if (pageCount in 435..448) {
            surahNumberText.text = "Surah No  20"
            surahText.text = "Surah is طه  "
        }
        if (pageCount in 449..461) {
            surahNumberText.text = "Surah No  21 "
            surahText.text = "Surah is الأنبياء "
        }
        if (pageCount in 462..476) {
            surahNumberText.text = "Surah No  22 "
            surahText.text = "Surah is الحج "
        }
        if (pageCount in 477..486) {
            surahNumberText.text = "Surah No  23 "
            surahText.text = "Surah is المؤمنون "
        }

        // Each surah from here to 80 is matched by one range of pages; pageCount 490 sets surah
        // 24.
        if (pageCount in 487..500) {
            surahNumberText.text = "Surah No  24 "
            surahText.text = "Surah is النّور "
        }
        if (pageCount in 501..510) {
            surahNumberText.text = "Surah No  25"
            surahText.text = "Surah is الفرقان "
        }
        if (pageCount in 511..524) {
            surahNumberText.text = "Surah No  26 "
            surahText.text = "Surah is الشعراء "
        }
        if (pageCount in 525..536) {
            surahNumberText.text = "Surah No  27 "
            surahText.text = "Surah is النّمل"
        }
        if (pageCount in 537..551) {
            surahNumberText.text = "Surah No  28 "
            surahText.text = "Surah is القصص "
        }
        if (pageCount in 552..561) {
            surahNumberText.text = "Surah No  29 "
            surahText.text = "Surah is العنكبوت"
        }
        if (pageCount in 562..570) {
            surahNumberText.text = "Surah No  30 "
            surahText.text = "Surah is الرّوم "
        }
        if (pageCount in 571..576) {
            surahNumberText.text = "Surah No  31"
            surahText.text = "Surah is لقمان "
        }
        if (pageCount in 577..580) {
            surahNumberText.text = "Surah No  32 "
            surahText.text = "Surah is السجدة "
        }
        if (pageCount in 581..594) {
            surahNumberText.text = "Surah No  33 "
            surahText.text = "Surah is الأحزاب "
        }

        if (pageCount in 595..602) {
            surahNumberText.text = "Surah No  34 "
            surahText.text = "Surah is سبأ "
        }
        if (pageCount in 603..610) {
            surahNumberText.text = "Surah No  35 "
            surahText.text = "Surah is فاطر "
        }
        if (pageCount in 611..617) {
            surahNumberText.text = "Surah No  36 "
            surahText.text = "Surah is يس "
        }
        if (pageCount in 618..627) {
            surahNumberText.text = "Surah No  37 "
            surahText.text = "Surah is الصافات "
        }
        if (pageCount in 628..634) {
            surahNumberText.text = "Surah No  38 "
            surahText.text = "Surah is ص "
        }
        if (pageCount in 635..646) {
            surahNumberText.text = "Surah No  39 "
            surahText.text = "Surah is الزمر "
        }
        if (pageCount in 647..658) {
            surahNumberText.text = "Surah No  40 "
            surahText.text = "Surah is غافر "
        }
        if (pageCount in 659..667) {
            surahNumberText.text = "Surah No  41 "
            surahText.text = "Surah is فصّلت "
        }
        if (pageCount in 668..676) {
            surahNumberText.text = "Surah No  42 "
            surahText.text = "Surah is الشورى"
        }
        if (pageCount in 677..685) {
            surahNumberText.text = "Surah No  43 "
            surahText.text = "Surah is الزخرف "
        }
        if (pageCount in 686..690) {
            surahNumberText.text = "Surah No  44 "
            surahText.text = "Surah is الدّخان"
        }
        if (pageCount in 691..696) {
            surahNumberText.text = "Surah No  45 "
            surahText.text = "Surah is الجاثية "
        }
        if (pageCount in 697..703) {
            surahNumberText.text = "Surah No  46 "
            surahText.text = "Surah is الأحقاف "
        }
        if (pageCount in 704..709) {
            surahNumberText.text = "Surah No  47 "
            surahText.text = "Surah is محمد "
        }
        if (pageCount in 710..715) {
            surahNumberText.text = "Surah No  48 "
            surahText.text = "Surah is الفتح "
        }
        if (pageCount in 716..720) {
            surahNumberText.text = "Surah No  49 "
            surahText.text = "Surah is الحجرات "
        }
        if (pageCount in 721..724) {
            surahNumberText.text = "Surah No  50 "
            surahText.text = "Surah is ق "
        }
        if (pageCount in 725..728) {
            surahNumberText.text = "Surah No  51 "
            surahText.text = "Surah is الذاريات "
        }
        if (pageCount in 729..731) {
            surahNumberText.text = "Surah No  52 "
            surahText.text = "Surah is الطور "
        }
        if (pageCount in 732..735) {
            surahNumberText.text = "Surah No  53 "
            surahText.text = "Surah is النجم "
        }
        if (pageCount in 736..739) {
            surahNumberText.text = "Surah No  54 "
            surahText.text = "Surah is القمر "
        }
        if (pageCount in 740..744) {
            surahNumberText.text = "Surah No  55 "
            surahText.text = "Surah is الرحمن "
        }
        if (pageCount in 745..749) {
            surahNumberText.text = "Surah No  56 "
            surahText.text = "Surah is الواقعة "
        }
        if (pageCount in 750..756) {
            surahNumberText.text = "Surah No  57 "
            surahText.text = "Surah is الحديد"
        }
        if (pageCount in 757..760) {
            surahNumberText.text = "Surah No  58"
            surahText.text = "Surah is المجادلة "
        }
        if (pageCount in 761..765) {
            surahNumberText.text = "Surah No  59 "
            surahText.text = "Surah is الحشر"
        }
        if (pageCount in 766..769) {
            surahNumberText.text = "Surah No  60 "
            surahText.text = "Surah is الممتحنة "
        }
        if (pageCount in 770..772) {
            surahNumberText.text = "Surah No  61 "
            surahText.text = "Surah is الصف  "
        }
        // Short ranges such as 773..774 hold two pages, and 774 gives surah 62.
        if (pageCount in 773..774) {
            surahNumberText.text = "Surah No  62 "
            surahText.text = "Surah is الجمعة  "
        }
        if (pageCount in 775..776) {
            surahNumberText.text = "Surah No  63 "
            surahText.text = "Surah is المنافقون "
        }
        if (pageCount in 777..779) {
            surahNumberText.text = "Surah No  64 "
            surahText.text = "Surah is التغابن "
        }
        if (pageCount in 780..782) {
            surahNumberText.text = "Surah No  65 "
            surahText.text = "Surah is الطلاق "
        }
        if (pageCount in 783..786) {
            surahNumberText.text = "Surah No  66 "
            surahText.text = "Surah is التحريم "
        }
        if (pageCount in 787..789) {
            surahNumberText.text = "Surah No  67 "
            surahText.text = "Surah is الملك "
        }
        if (pageCount in 790..793) {
            surahNumberText.text = "Surah No  68"
            surahText.text = "Surah is القلم "
        }
        if (pageCount in 794..796) {
            surahNumberText.text = "Surah No  69 "
            surahText.text = "Surah is الحاقة "
        }
        if (pageCount in 797..799) {
            surahNumberText.text = "Surah No  70 "
            surahText.text = "Surah is المعارج  "
        }
        if (pageCount in 800..802) {
            surahNumberText.text = "Surah No  71"
            surahText.text = "Surah is نوح "
        }
        if (pageCount in 803..805) {
            surahNumberText.text = "Surah No  72 "
            surahText.text = "Surah is الجن "
        }
        if (pageCount in 806..807) {
            surahNumberText.text = "Surah No 73 "
            surahText.text = "Surah is المزّمّل "
        }
        if (pageCount in 808..810) {
            surahNumberText.text = "Surah No  74 "
            surahText.text = "Surah is المدّثر "
        }
        if (pageCount in 811..812) {
            surahNumberText.text = "Surah No  75 "
            surahText.text = "Surah is القيامة "
        }
        if (pageCount in 813..815) {
            surahNumberText.text = "Surah No  76 "
            surahText.text = "Surah is الإنسان "
        }
        if (pageCount in 816..818) {
            surahNumberText.text = "Surah No  77 "
            surahText.text = "Surah is المرسلات "
        }
        if (pageCount in 819..820) {
            surahNumberText.text = "Surah No  78 "
            surahText.text = "Surah is النبأ "
        }
        if (pageCount in 821..822) {
            surahNumberText.text = "Surah No  79 "
            surahText.text = "Surah is النازعات "
        }
        if (pageCount in 823..824) {
            surahNumberText.text = "Surah No  80 "
            surahText.text = "Surah is عبس "
        }
        // Single pages are matched with equals instead of a range: 825 sets surah 81, and 826 sets
        // surah 82.
        if (pageCount.equals(825)) {
            surahNumberText.text = "Surah No  81 "
            surahText.text = "Surah is التكوير "
        }
        if (pageCount.equals(826)) {
            surahNumberText.text = "Surah No  82 "
            surahText.text = "Surah is الإنفطار "
        }
        if (pageCount in 827..828) {
            surahNumberText.text = "Surah No  83 "
            surahText.text = "Surah is المطفّفين "
        }
        if (pageCount.equals(829)) {
            surahNumberText.text = "Surah No  84 "
            surahText.text = "Surah is الإنشقاق "
        }
        if (pageCount in 830..831) {
            surahNumberText.text = "Surah No  85 "
            surahText.text = "Surah is البروج "
        }
        // Some single pages list two or three surahs in one text, as here, where 832 shows 86 and
        // 87.
        if (pageCount.equals(832)) {
            surahNumberText.text = "Surah No  86, 87 "
            surahText.text = "Surah is الطارق,الأعلى "
        }
        if (pageCount in 833..834) {
            surahNumberText.text = "Surah No  88 "
            surahText.text = "Surah is الغاشية "
        }
        if (pageCount.equals(835)) {
            surahNumberText.text = "Surah No  89 "
            surahText.text = "Surah is الفجر "
        }
        if (pageCount.equals(836)) {
            surahNumberText.text = "Surah No  90 "
            surahText.text = "Surah is البلد "
        }
        if (pageCount.equals(837)) {
            surahNumberText.text = "Surah No  91 "
            surahText.text = "Surah is الشمس "
        }
        if (pageCount.equals(838)) {
            surahNumberText.text = "Surah No  92 "
            surahText.text = "Surah is الليل "
        }
        if (pageCount.equals(839)) {
            surahNumberText.text = "Surah No  93 "
            surahText.text = "Surah is الضحى "
        }
        if (pageCount.equals(840)) {
            surahNumberText.text = "Surah No  94 , 95 "
            surahText.text = "Surah is الشرح , التين "
        }
        if (pageCount.equals(841)) {
            surahNumberText.text = "Surah No  96 "
            surahText.text = "Surah is العلق"
        }
        if (pageCount.equals(842)) {
            surahNumberText.text = "Surah No  97 , 98 "
            surahText.text = "Surah is البينة , القدر "
        }
        if (pageCount.equals(843)) {
            surahNumberText.text = "Surah No  99  "
            surahText.text = "Surah is الزلزلة "
        }
        if (pageCount.equals(844)) {
            surahNumberText.text = "Surah No  100, 101 "
            surahText.text = "Surah is القارعة,العاديات"
        }
        if (pageCount.equals(845)) {
            surahNumberText.text = "Surah No  102 , 103 "
            surahText.text = "Surah is العصر , التكاثر "
        }
        if (pageCount.equals(846)) {
            surahNumberText.text = "Surah No  104, 105 "
            surahText.text = "Surah is  الهمزة, الفيل "
        }
        if (pageCount.equals(847)) {
            surahNumberText.text = "Surah No  106 , 107 "
            surahText.text = "Surah is قريش , الماعون "
        }
        // For 848 both texts hold three numbers or three names in one string.
        if (pageCount.equals(848)) {
            surahNumberText.text = "Surah No  108 , 109 , 110 "
            surahText.text = "Surah is الكوثر , الكافرون , النصر "
        }
        if (pageCount.equals(849)) {
            surahNumberText.text = "Surah No  111 , 112 , 113 "
            surahText.text = "Surah is المسد , الإخلاص , الفلق "
        }
        // pageCount 850 comes from pageIndex 0, the first array slot, and shows surah 114.
        if (pageCount.equals(850)) {
            surahNumberText.text = "Surah No  114 "
            surahText.text = "Surah is النّاس "
        }
        // Cancel only closes the dialog and leaves the database and isRowExist as they were.
        cancelButton.setOnClickListener { view: View? -> dialog.dismiss() }
        // The saved bookmark holds the pager position, not the page number: for page 1, pageNumber
        // is 849. The surah fields copy whatever the two text views show at that moment.
        saveButton.setOnClickListener { view: View? ->
            val bookmark = Bookmark(
                pageNumber = pageIndex,
                surahNumber = surahNumberText.text.toString(),
                surahName = surahText.text.toString()
            )
            if (isRowExist) {
                // A remove deletes the row of the live pageIndex, and an add inserts one for it.
                // Both decisions depend on isRowExist as it was last computed in onResume, on a
                // page change or after the previous save.
                dao!!.delete(pageIndex)
            } else {
                dao!!.add(bookmark)
            }
            // Re-reading after the change makes the toast and icon follow the database: an add
            // that stored a row gives true and "Bookmark Added", and a delete gives false and
            // "Bookmark Removed".
            isRowExist = dao!!.isRowExist(pageIndex)
            Toast.makeText(this@QuranPagesActivity, if (isRowExist) "Bookmark Added" else "Bookmark Removed", Toast.LENGTH_SHORT).show()
            dialog.dismiss()
            // The same icon choice as onResume: bkmarksel for a saved page, bookmark1 otherwise.
            if (isRowExist) {
                binding.bookmark.setImageResource(R.drawable.bkmarksel)
            } else {
                binding.bookmark.setImageResource(R.drawable.bookmark1)
            }
        }
        // Shown only after both button handlers are set.
        dialog.show()
    }

    override fun onPause() {
        // The current position is saved under "page" here, for the next time the reader is
        // resumed from Home.
        val pageEditor = prefs.edit()
        pageEditor.putInt("page", pageIndex).apply()
        pageEditor.apply()
        // The player is paused after super.onPause; onResume sets its volume again from the voice
        // switch.
        super.onPause()
        mediaPlayer.pause()
    }

    /**
     * Brings the screen in line with stored state each time it comes to the front: the bookmark
     * icon, the voice and theme switches, then the pager background from the "coloroverlay" file.
     */
    override fun onResume() {
        super.onResume()
        // Bookmark state is recomputed on every resume for the page shown. This keeps the icon
        // and the dialog's add or remove choice in step with changes made elsewhere. The !!
        // throws if dao() returns null.
        isRowExist = database.dao()?.isRowExist(pageIndex)!!
        // bkmarksel marks a saved page, and bookmark1 an unsaved one.
        if (isRowExist) {
            binding.bookmark.setImageResource(R.drawable.bkmarksel)
        } else {
            binding.bookmark.setImageResource(R.drawable.bookmark1)
        }

        // Reading the file again picks up switch changes made by other screens while this one was
        // in the background.
        val preferences = context.getSharedPreferences("Quran_Smile_Pref", Context.MODE_PRIVATE)
        isDarkEnabled = preferences.getBoolean("theme", false)
        val context = context
        val preferences1 = context.getSharedPreferences("Quran_Smile_Pref", Context.MODE_PRIVATE)
        isVoiceEnabled = preferences1.getBoolean("volume", false)

        // Volume 1 or 0 and the icon follow the voice switch; both branches refresh the adapter.
        if (isVoiceEnabled) {
            mediaPlayer.setVolume(1.0f, 1.0f)
            binding.volume.setBackgroundResource(R.drawable.volumeon)
            adapter.notifyDataSetChanged()
        } else {
            mediaPlayer.setVolume(0.0f, 0.0f)
            binding.volume.setBackgroundResource(R.drawable.volumeoff)
            adapter.notifyDataSetChanged()
        }

        // The theme icon follows the dark switch, again with an adapter refresh in both branches.
        if (isDarkEnabled) {
            binding.theme.setBackgroundResource(R.drawable.dark)
            adapter.notifyDataSetChanged()
        } else {
            binding.theme.setBackgroundResource(R.drawable.light)
            adapter.notifyDataSetChanged()
        }

        // Reads the overlay code written in onCreate, falling back to the colorOverlay field when
        // the key is absent.
        val colorOverlayPrefs = getSharedPreferences("coloroverlay", MODE_PRIVATE)
        val overlay = colorOverlayPrefs.getInt("coloroverlayName", colorOverlay)


        // Code 14 paints the pager background black.
        if (14 == overlay) {

            viewPager.setBackgroundColor(ContextCompat.getColor(this, R.color.black))
            adapter.notifyDataSetChanged()
        }
        // Code 15 paints it white; any other code, such as the field's initial -1, leaves the
        // background as it is.
        if (15 == overlay) {

            viewPager.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Built at construction with a reference to this activity and registered with the dispatcher
     * at the end of onCreate; the back button reaches it through onBackPressedDispatcher.
     */
    val backPressedCallback = ReaderBackCallback(this)

    /**
     * Runs each time the activity becomes visible again after being stopped, so the interstitial
     * helper is asked on every start, not only the first.
     */
    override fun onStart() {
        super.onStart()
        AdsAnalyticsHelper.showInterstitialIfReady(this, false)
    }

    /**
     * Releases the player after super.onDestroy; mediaPlayer must not be used after this, and only
     * the next onCreate creates a new one.
     */
    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer.release()
    }
}
