/*
 * Serves many unrelated callback, factory and listener interfaces from one class. The integer
 * `kind` fixed by the constructor picks the behaviour, and the untyped `payload` holds the state.
 * Constructors either build a payload for a kind or accept one from the caller. Each method then
 * casts `payload` to the type it expects without checking, so a method called on an instance of
 * the wrong kind fails with a cast exception. Some methods, such as `get`, `createLoader`,
 * `applyAttributes` and `toString`, also branch on `kind` to choose between several behaviours.
 */
package app.dispatch

import accessibility.ViewCommand
import actionmenu.OverflowPresenter
import analytics.ParameterStore
import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.v0_2
import animation.CompositionParser
import animation.ParseResult
import appconfig.ConfigFileProducer
import appconfig.ConfigSerializer
import appcontext.AppContextHolder
import appdelegate.ActivityDelegate
import await.AwaitContinuation
import com.applovin.impl.j9_2
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.behavior.SwipeDismissBehavior
import crashsettings.SettingsData
import crashsettings.SettingsJsonReader
import handlers.MainThreadCallback
import inject.InstanceHolder
import inject.ValueSource
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream
import javax.crypto.NoSuchPaddingException
import keys.KeyBuilder
import keys.KeySource
import kotlin.reflect.KProperty
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import loaders.AssetFetcherSource
import loaders.AssetLoader
import loaders.DefaultLoader
import loaders.Loader
import loaders.LoaderFactory
import loaders.LoaderRegistry
import logging.AnimationLogger
import mediation.NativeAdMapper
import menu.MenuModeCallback
import menu.MenuModel
import menu.PresenterCallback
import org.json.JSONException
import org.json.JSONObject
import parsers.CurrentParser
import parsers.FallbackParser
import providers.ContextProvider
import referrer.ReferrerState
import results.Failures
import serialcache.LookupKey
import storefactory.StoreFactory
import suppliers.InstanceSupplier
import textsupport.TextViewHelper
import viewcompat.ViewSupport

class Dispatcher
    : InstanceSupplier,
    MediaViewListener,
    PresenterCallback,
    ViewCommand,
    MenuModeCallback,
    OnSuccessListener<Any?>,
    OnFailureListener,
    OnCanceledListener,
    OnCompleteListener<Any?>,
    KeySource,
    ValueSource<Any>,
    LoaderFactory,
    AssetFetcherSource {

    companion object {
        /**
         * Static, mutable, nullable slot exposed to Java as a plain field, so callers must check
         * it for null before use.
         */
        @JvmField
        var instance: Dispatcher? = null
    }

    // Picks which behaviour this instance serves; read by `get`, `createLoader`, `applyAttributes`
    // and `toString`.
    val kind: Int
    // The only per-instance state. Its runtime type depends on `kind` and on which constructor
    // ran, and every method trusts that pairing when it casts.
    var payload: Any? = null

    // Builds a default payload from the kind alone: 3 gives a HashMap, 8 an ArrayList, 26 an
    // insertion-ordered LinkedHashMap and 27 a ConcurrentHashMap with initial capacity 16. Kind 2
    // gives an empty AtomicReference, and any unlisted kind gives an asynchronous Handler on the
    // main looper.
    constructor(k: Int) {
        kind = k
        payload = when(kind) {
            3 -> HashMap<Any, Any>()
            8 -> ArrayList<Any>()
            26->  LinkedHashMap<Any, Any>()
            27 -> {
                ConcurrentHashMap<Any, Any>(16)
            }

            2 -> {
                AtomicReference<Any>(null)
            }

            9 -> {
                Handler(Looper.getMainLooper(), MainThreadCallback(this, 1))
                Any()
            }

            // A count of 1 means the first of `onSuccess`, `onFailure` or `onCanceled` releases
            // any waiter; later countDown calls at zero change nothing.
            16 -> {
                CountDownLatch(1)
            }

            else -> {
                Handler.createAsync(Looper.getMainLooper())
            }
        }
    }

    // Kind 11, with the text view wrapped in a helper as payload.
    constructor(term: TextView) {
        kind = 11
        payload = TextViewHelper(term)
    }

    // Kind 23, holding the given context in a holder as payload.
    constructor(context: Context) {
        kind = 23
        payload = AppContextHolder(context)
    }

    // General form: the caller picks both values and must pair the payload type with the methods
    // it will call.
    constructor(p: Any?, k: Int) {
        kind = k
        payload = p
    }

    // Kind 0; the cache becomes the payload that `parseLottieStream` writes temporary files into.
    constructor(p: AnimationCache, k: FallbackParser) {
        kind = 0
        payload = p
    }

    // Kind 5, wrapping the flag in an AtomicBoolean so it can be read and swapped atomically.
    constructor(value: Boolean) {
        kind = 5
        payload = AtomicBoolean(value)
    }

    // Sets only the kind; `payload` stays null until assigned through the public property.
    constructor(k: Int, flag: Boolean) {
        kind = k
    }

    // Wraps the payload map, which `putElement` fills, as a JsonObject, so its entries keep their
    // insertion order.
    fun parseJsonObject() : JsonObject {
        return JsonObject(payload as java.util.LinkedHashMap<String, JsonElement>)
    }

    // Kind 4 returns the package name of the context supplied by the provider and turns a null
    // into the injection-style NullPointerException. Any other kind reads a Context from the
    // holder and builds a store from the config serializer and a file producer for that context.
    override fun get(): Any {
        when (kind) {
            4 -> {
                val packageName = ((payload as ContextProvider).get() as Context).packageName
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                return packageName
            }
            else -> {
                val appContext = (payload as InstanceHolder).value as Context
                val store = StoreFactory.create(AnimationCache(ConfigSerializer.instance, 3),
                    ConfigFileProducer(appContext, 1)
                )
                return store
            }
        }
    }

    // Forwards the close to the activity delegate; the all-menus-closing flag is not used.
    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        (payload as ActivityDelegate).closeMenu(menu)
    }

    // Does nothing while the toolbar's overflow presenter reports its overflow showing; otherwise
    // passes the menu to each element of the toolbar's collection in turn.
    override fun onReset(menu: MenuModel) {
        val t = payload as Toolbar
        val moreMenuPopupCallback: OverflowPresenter? = t.a.t
        if (moreMenuPopupCallback != null && moreMenuPopupCallback.isOverflowShowing()) {
            return
        }
        for (v: Any in t.G.b) {
                ((v as v0_2).a.s(menu))
        }
    }

    // Reports the open to the window callback with feature id 108 when a callback exists. It
    // returns true even when there is no callback.
    override fun onOpenMenu(subMenu: MenuModel): Boolean {
        val x = ((payload as ActivityDelegate).window.callback)
        if (x != null)
            x.onMenuOpened(108, subMenu)
        return true
    }

    // Never consumes the selection, so returning false leaves it to other handlers.
    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
         return false
    }

    // Only when the behavior's check on the child passes, the child is pushed one full width
    // sideways and made fully transparent. For example, with a width of 300, a `d` of 0 in
    // right-to-left layout (direction 1) or 1 in left-to-right gives an offset of -300; any other
    // case gives +300.
    override fun dismissView(child: View): Boolean {
        val behavior = (payload as SwipeDismissBehavior<*>)
            if (behavior.w(child)) {
                val isRtl = child.layoutDirection == 1
                val viewMap = ViewSupport.registry
                val direction: Int = if ((behavior.d == 0 && isRtl) || (behavior.d == 1 && !isRtl)) {
                    -1
                } else 1
                child.offsetLeftAndRight(direction * child.width)
                child.alpha = 0.0F
                return true
            }
        return false
    }

    // Fullscreen, play, pause and volume events are ignored; only completion is forwarded.
    override fun onEnterFullscreen(p0: MediaView?) {
    }

    override fun onExitFullscreen(p0: MediaView?) {
    }

    override fun onFullscreenForeground(p0: MediaView?) {
    }

    override fun onFullscreenBackground(p0: MediaView?) {
    }

    override fun onPause(p0: MediaView?) {
    }

    override fun onPlay(p0: MediaView?) {
    }

    override fun onVolumeChange(p0: MediaView?, p1: Float) {
    }

    // Tells the mediation callback the video finished, skipping silently when the mapper has no
    // callback.
    override fun onComplete(p0: MediaView?) {
        val callback: MediationNativeAdCallback? = (payload as NativeAdMapper).callback
        if (callback != null) {
            callback.onVideoComplete()
        }
    }

    // Kind 24 builds an asset loader over the AssetManager and uses this instance as its fetcher
    // source. Any other kind loads through Resources with the default loader. The registry
    // argument is not read.
    override fun createLoader(registry: LoaderRegistry): Loader {
        return when (kind) {
            24 -> AssetLoader(0, payload as AssetManager, this)
            else -> AssetLoader(
                (payload as Resources),
                DefaultLoader.instance)
        }

    }


    // Makes a fetcher for the given asset path, passing 1 through unchanged.
    override fun createFetcher(data: AssetManager, k: String): com.bumptech.glide.load.data.d_2 {
        return com.bumptech.glide.load.data.i_2(data, k, 1)
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun generateKey(): Any? {
        // Delegates to the key builder with a null argument and propagates its crypto exceptions.
        return (payload as KeyBuilder).create(null)
    }

    // Two-level lookup, first by descriptor and then by key; returns null when either level has no
    // entry.
    fun firstLazyIndexed(descriptor: SerialDescriptor, key: LookupKey): Any? {
        val currentDeclarations = (payload as ConcurrentHashMap<SerialDescriptor, Map<LookupKey, Any?>>)
            .get(descriptor)
        return currentDeclarations?.get(key)
    }

    // Delegated-property getter: returns the stored Boolean, or throws naming the property while
    // the payload is still null. This pairs with the kind 28 `toString`.
    fun getValue(thisRef: Any?, property: KProperty<*>): Any {
        return ((payload as Boolean?)
            ?: throw IllegalStateException(
                "Property " + property.name + " should be initialized before get.")
        )
    }

    @Throws(IOException::class)
    fun parseLottieStream(
        context: Context,
        url: String,
        inputStream: InputStream,
        contentType: String?,
        cacheKey: String?
    ): ParseResult {
        // The payload must be the animation cache, which receives temporary files and provides the
        // cache directory.
        val networkCache: AnimationCache = payload as AnimationCache
        // Determine the file type based on the content type or file extension
        val fileType: CacheFileType
        val file: File
        // Check if the content type is zip or the file extension is ".lottie"
        val resolvedContentType = contentType ?: "application/json"
        // Drops the query string so suffix checks see only the path: "a/b.lottie?x=1" becomes
        // "a/b.lottie".
        val extension = url.split("?").toTypedArray()[0]
        val fileExtension: String = extension
        // Branches are tried in order: any zip content type or a ".lottie" suffix, then gzip types
        // or ".tgs", then plain JSON.
        return (if (resolvedContentType.contains("application/zip") || resolvedContentType.contains("application/x-zip")
                || resolvedContentType.contains("application/x-zip-compressed") || fileExtension.endsWith(".lottie")
            ) {
                AnimationLogger.trace()
                fileType = CacheFileType.ZIP
                val lc: ParseResult
                // With a cache key, the stream is first written to a temporary cache file and
                // parsed from that file with the URL as key. Without one, the stream is parsed
                // directly with no key.
                if (cacheKey != null) {
                    file = networkCache.writeTempFile(url, inputStream, fileType)
                    lc = CompositionParser.parseZip(
                        context,
                        ZipInputStream(FileInputStream(file)),
                    url)
                } else {
                    lc = CompositionParser.parseZip(
                        context,
                        ZipInputStream(inputStream),
                    null)
                }
                lc
            } else if (resolvedContentType.contains("application/gzip") || resolvedContentType.contains("application/x-gzip")
                || fileExtension.endsWith(".tgs")
            ) {
                AnimationLogger.trace()
                fileType = CacheFileType.GZIP
                val lc: ParseResult
                // Same split as the ZIP branch: the cached path decompresses the temporary file,
                // while the uncached path decompresses the live stream.
                if (cacheKey != null) {
                    file = networkCache.writeTempFile(url, inputStream, fileType)
                    lc = CompositionParser.parseJson(
                        GZIPInputStream(FileInputStream(file)), url)
                } else {
                    lc = CompositionParser.parseJson(GZIPInputStream(inputStream), null)
                }

                lc
            } else {
                AnimationLogger.trace()
                fileType = CacheFileType.JSON
                // The JSON branch reopens the temporary file by its absolute path, so the parser
                // reads what was just cached.
                val lc: ParseResult = if (cacheKey != null) {
                    file = networkCache.writeTempFile(url, inputStream, fileType)
                    CompositionParser.parseJson(FileInputStream(file.absolutePath), url)
                } else {
                    CompositionParser.parseJson(inputStream, null)
                }
                lc
            }).apply {
                // Only a successful parse with a cache key promotes the temporary file, by
                // removing every ".temp" from its path. A failed rename is only logged, and the
                // parse result is still returned.
                if (cacheKey != null && this.value != null) {
                    val tempCacheFile = File(
                        networkCache.cacheDir(),
                        AnimationCache.fileNameFor(url, fileType, true)
                    )
                    val cacheFile =
                        File(tempCacheFile.absolutePath.replace(".temp", ""))
                    val renamed = tempCacheFile.renameTo(cacheFile)
                    AnimationLogger.trace()
                    if (!renamed) {
                        AnimationLogger.warning("Unable to rename cache file ${tempCacheFile.absolutePath} to ${cacheFile.absolutePath}.")
                    }
                }
            }
    }

    // All three task outcomes release the same latch, so a waiter wakes on success, failure or
    // cancellation alike.
    override fun onSuccess(result: Any?) {
        (payload as CountDownLatch).countDown()
    }

    override fun onFailure(e: Exception) {
        (payload as CountDownLatch).countDown()
    }

    override fun onCanceled() {
        (payload as CountDownLatch).countDown()
    }

    override fun onComplete(task: Task<Any?>) {
        // The exception is checked first, so a failed task resumes with a wrapped failure and
        // never reaches the cancel branch. A canceled task cancels the continuation with no cause,
        // and otherwise the task's result resumes it.
        val result = task.exception
        if (result == null) {
            if (task.isCanceled) {
                (payload as AwaitContinuation).cancel(null)
            } else {
                (payload as AwaitContinuation).resumeWith(task.result)
            }
            return
        }
        val continuation = (payload as AwaitContinuation)
        val alter = Failures.of(result)
        continuation.resumeWith(alter)
    }

    // Kind 19 copies only a non-null dt_referrer. Every other kind re-keys all entries with a fixed
    // prefix. A null map clears the parameters, and a null key becomes the prefix followed by "null".
    fun applyAttributes(attrs: Map<String?, Any?>?) {
        when (kind) {
            19 -> {
                if (attrs != null) {
                    if (attrs.containsKey("dt_referrer")) {
                        // The value is stored through its toString form, so any type is accepted.
                        attrs["dt_referrer"]?.let { (payload as ReferrerState).dtReferrer = it.toString() }
                    }
                }
            }
            else -> {
                val paramatersSuppliedByUser = payload as ParameterStore
                if (attrs == null) {
                    paramatersSuppliedByUser.setParameters(null)
                } else {
                    // A fresh map is built for each call, so the caller's map is left unchanged.
                    val datalayerName = HashMap<String, Any?>()
                    for ((key, value) in attrs) {
                        datalayerName["samsung_" + key] = value
                    }
                    paramatersSuppliedByUser.setParameters(datalayerName)
                }
            }
        }
    }
    // Kind 28 describes the stored Boolean, or reports that it is not yet initialized; other kinds
    // use the default object text.
    override fun toString(): String {
        return when (kind) {
            28 -> {
                val s: String = if (payload as Boolean? != null) "value=${(payload as Boolean?)}" else "value not initialized yet"
                j9_2.i(StringBuilder("NotNullProperty("), s, ')')
            }
            else -> super.toString()
        }
    }

    @Throws(JSONException::class)
    fun parseSettings(json: JSONObject): SettingsData? {
        // Version 3 gets the current reader, and any other version logs an error and falls back to
        // defaults. `getInt` throws JSONException when the field is missing or not an integer.
        val reader: SettingsJsonReader = when (json.getInt("settings_version")) {
                 3 -> CurrentParser(14)
            else -> {
                Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " +
                        json.getInt("settings_version") + ". Using default settings values.", null)
                FallbackParser(14)
            }
        }
        return reader.parse(payload as CurrentParser, json)
    }

    // Returns the element previously stored under the key, or null for a new key; a duplicate key
    // replaces the old element.
    fun putElement(key: String, element: JsonElement): JsonElement? {
        return (payload as LinkedHashMap<String, JsonElement>).put(key, element)
    }

}
