/*
 * Packs several unrelated roles into one class: the integer a, fixed by each constructor, picks
 * the role, and the untyped slots b to f are read differently per role. The roles shown are a
 * string queue saved in SharedPreferences and loaded by the companion e, a polymorphic serializer
 * registry filled by the companion f, an event sender in g, video cache folders from b, c, d and j
 * that i trims, a lazily created ViewModel behind value, object builders behind get, and a keyed
 * state map whose flows h updates. Each method assumes the slot contents that its role's
 * constructor stores, and under any other role its casts can throw.
 */
package androidx.lifecycle

import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.g0_2
import androidx.room.j0_2
import com.airbnb.lottie.model.MutablePair
import backends.BackendRegistry
import cache.CacheFiles
import cleanup.CacheCleaner
import cleanup.FileBatch
import com.applovin.impl.j9_2
import com.google.firebase.FirebaseApp
import kotlin.coroutines.CoroutineContext
import download.DownloadRegistry
import download.DownloadTask
import factories.Factory
import factories.InstanceFactory
import factories.ProviderLazy
import kotlinx.coroutines.flow.MutableStateFlow
import guard.SynchronizationGuard
import kotlin.Lazy
import identity.IdentityService
import inject.InstanceProvider
import kotlinx.serialization.KSerializer
import lazyload.LazyValue
import com.airbnb.lottie.utils.Logger
import preload.PreloadTask
import runtime.EncodedPayload
import runtime.EventBuilder
import runtime.TransportContext
import runtime.TransportRuntime
import scheduling.DefaultScheduler
import scheduling.ScheduleTask
import serialization.SerializerException
import sessions.AppInfo
import sessions.SessionLifecycle
import sessions.SessionsComponent
import settings.RemoteSettingsSource
import settings.SettingsCache
import settings.SettingsRepository
import store.EventStore
import transport.Encoding
import transport.EventTransport
import transport.ScheduleCallback
import transport.Transformer
import transport.TransportEvent
import androidx.lifecycle.viewmodel.CreationExtras
import work.WorkScheduler
import kotlin.reflect.KClass
import java.io.File
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor

class e1_2 : InstanceProvider, Lazy<Any?>, Factory, EventTransport, CacheCleaner {
    /**
     * Role selector. get branches on 1, on 8 and on everything else, while the constructors either
     * fix it at 0, 4, 5 or 6 or take it from the caller.
     */
    @JvmField
    val a: Int
    @JvmField
    var b: Any? = null
    @JvmField
    var c: Any? = null
    @JvmField
    var d: Any? = null
    @JvmField
    var e: Any? = null
    @JvmField
    var f: Any? = null

    /**
     * Generic form: the values go into b to f in order, which is the layout get expects for roles
     * 1 and 8 and for its fallback role.
     */
    constructor(t1: Any?, t2: Any?, t3: Any?, t4: Any?, t5: Any?, a: Int) {
        this.a = a
        this.b = t1
        this.c = t2
        this.d = t3
        this.e = t4
        this.f = t5
    }

    constructor(chatContainer: ViewGroup, historicalContainer: ViewGroup,
                loaderIcon: Any?, btnSendMessage: View, inputMessage: View,
                activityRootView: ViewGroup, a: Int) {
        this.a = a
        this.b = historicalContainer
        this.c = loaderIcon
        this.d = btnSendMessage
        this.e = inputMessage
        this.f = activityRootView
    }

    /**
     * Role 5: b is a mutable copy of initialState, so h never writes to the caller's map. d and e
     * start empty, and h reads them as maps from key to MutableStateFlow.
     */
    constructor(initialState: Map<*, *>) {
        this.a = 5
        this.b = initialState.toMutableMap()
        this.c = LinkedHashMap<Any?, Any?>()
        this.d = LinkedHashMap<Any?, Any?>()
        this.e = LinkedHashMap<Any?, Any?>()
        this.f = g0_2(this, 3)
    }

    /**
     * Role 6: e gets the context's AssetManager only when the callback is a View. Otherwise a
     * warning is logged and e stays null.
     */
    constructor(callback: Drawable.Callback?) {
        this.a = 6
        this.b = MutablePair<String>()
        this.c = HashMap<Any?, Any?>()
        this.d = HashMap<Any?, Any?>()
        this.f = ".ttf"
        if (callback !is View) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.")
            this.e = null
        } else {
            this.e = callback.context.assets
        }
    }

    constructor(viewModelClass: KClass<*>, storeProducer: Function0<*>,
                factoryProducer: Function0<*>, extrasProducer: Function0<*>) {
        this.a = 0
        this.b = viewModelClass
        this.c = storeProducer
        this.d = factoryProducer
        this.e = extrasProducer
    }

    /**
     * Only 13 fills slots here, with five empty HashMaps, and the companion f uses their c and e.
     * Any other value leaves every slot null.
     */
    constructor(a: Int) {
        this.a = a
        when (a) {
            13 -> {
                this.b = HashMap<Any?, Any?>()
                this.c = HashMap<Any?, Any?>()
                this.d = HashMap<Any?, Any?>()
                this.e = HashMap<Any?, Any?>()
                this.f = HashMap<Any?, Any?>()
            }
            else -> {
            }
        }
    }

    /**
     * Role 4: the preferences key goes in c, the item separator in d, the items in the deque e and
     * the executor in f. The deque stays empty until the companion e loads it.
     */
    constructor(preferences: SharedPreferences, executor: ScheduledThreadPoolExecutor) {
        this.a = 4
        this.e = ArrayDeque<String>()
        this.b = preferences
        this.c = "topic_operation_queue"
        this.d = ","
        this.f = executor
    }

    companion object {
        /**
         * Creates a queue backed by [preferences] and loads the items stored there.
         */
        @JvmStatic
        fun e(
            preferences: SharedPreferences,
            executor: ScheduledThreadPoolExecutor
        ): e1_2 {
            val eventHolder = e1_2(
                preferences, executor
            )
            // Loading runs under the deque's own monitor, so code that locks the same deque never
            // sees it half filled.
            synchronized(eventHolder.e as ArrayDeque<*>) {
                (eventHolder.e as ArrayDeque<String>).clear()
                val str: String? = (eventHolder.b as SharedPreferences).getString(
                    eventHolder.c as String, ""
                )
                // Nothing is loaded unless the stored text contains the separator. A missing
                // value, or a single item such as "x" with no comma, therefore leaves the queue
                // empty.
                if (TextUtils.isEmpty(str) || !str!!.contains(eventHolder.d as String)) {
                    return eventHolder
                }
                // split reads the separator as a regular expression and keeps trailing empty
                // pieces. "a,b," gives "a", "b" and an empty piece, the loop drops the empty one,
                // and the queue ends as [a, b].
                val strArray = str.split((eventHolder.d as String).toRegex())
                if (strArray.isEmpty()) {
                    Log.e("FirebaseMessaging", "Corrupted queue. Please check the " +
                            "queue contents and item separator provided")
                }
                for (item in strArray) {
                    if (!TextUtils.isEmpty(item)) {
                        (eventHolder.e as ArrayDeque<String>).add(item)
                    }
                }
            }
            return eventHolder
        }

        /**
         * Collects the paths of files still used by pending preload and download tasks.
         */
        @JvmStatic
        fun a(): HashSet<String> {
            val fileSet = HashSet<String>()

            // Each non-null task with a non-null model adds two paths, from CacheFiles.cachedFile
            // and CacheFiles.partialFile for the model's Cc() and cl(). i never deletes any path
            // in this set.
            for (item in PreloadTask.tasks.values as Collection<PreloadTask?>) {
                if (item != null) {
                    val dataCacheKey = item.model
                    if (dataCacheKey != null) {
                        fileSet.add(CacheFiles.cachedFile(dataCacheKey.Cc(), dataCacheKey.cl()).absolutePath)
                        fileSet.add(CacheFiles.partialFile(dataCacheKey.Cc(), dataCacheKey.cl()).absolutePath)
                    }
                }
            }

            for (item in DownloadRegistry.tasks.values as Collection<DownloadTask?>) {
                if (item != null) {
                    val dataCacheKey = item.model
                    if (dataCacheKey != null) {
                        fileSet.add(CacheFiles.cachedFile(dataCacheKey.Cc(), dataCacheKey.cl()).absolutePath)
                        fileSet.add(CacheFiles.partialFile(dataCacheKey.Cc(), dataCacheKey.cl()).absolutePath)
                    }
                }
            }
            return fileSet
        }

        /**
         * Registers concreteSerializer for concreteClass under baseClass in two tables of a
         * role-13 instance. c maps base class to concrete class to serializer, and e maps base
         * class to serial name to serializer.
         */
        @JvmStatic
        fun f(
            instance: e1_2, baseClass: KClass<*>, concreteClass: KClass<*>,
            concreteSerializer: KSerializer<*>
        ) {
            val elementSerialName: String = concreteSerializer.descriptor.serialName
            val classMaps = instance.c as HashMap<Any?, Any?>
            val baseClassMap = classMaps.getOrPut(baseClass) { HashMap<Any?, Any?>() } as MutableMap<Any?, Any?>
            val previousSerializer = baseClassMap[concreteClass] as KSerializer<*>?
            val nameMaps = instance.e as HashMap<Any?, Any?>
            val baseClassNames = nameMaps.getOrPut(baseClass) { HashMap<Any?, Any?>() } as MutableMap<Any?, Any?>

            // Registering the same serializer again is accepted: its name entry is removed here
            // and written back below, which leaves both tables as before. A different serializer
            // for a class that is already registered throws SerializerException.
            if (previousSerializer != null) {
                if (previousSerializer != concreteSerializer) {
                    throw SerializerException(
                        "Serializer for $concreteClass already registered in the scope of $baseClass"
                    )
                }
                baseClassNames.remove(previousSerializer.descriptor.serialName)
            }

            // A hit here means another concrete class already owns this serial name, for example
            // registering A and then B under one base with both named "X". The message shows the
            // class-table entry that holds the conflicting serializer.
            val previousSerializerSerialName = baseClassNames[elementSerialName] as KSerializer<*>?
            if (previousSerializerSerialName != null) {
                val entry = (classMaps[baseClass]!! as Map<*, *>).entries.firstOrNull {
                    it.value === previousSerializerSerialName
                }
                throw IllegalArgumentException(
                    "Multiple polymorphic serializers for base class '$baseClass' have the same " +
                            "serial name '$elementSerialName': '$concreteClass' and '$entry'"
                )
            }
            baseClassMap[concreteClass] = concreteSerializer
            baseClassNames[elementSerialName] = concreteSerializer
        }
    }


    /**
     * Runs the event payload through the transformer in e, wraps the bytes with the encoding in d,
     * and stamps both clock readings from the runtime in f. It then submits a ScheduleTask
     * carrying callback to the scheduler's executor and returns without waiting for that task.
     */
    fun g(event: TransportEvent, callback: ScheduleCallback) {
        val runtime = this.f as TransportRuntime
        val transportContext = this.b as TransportContext
        val transportName = this.c as String
        val eventTransformer = this.e as Transformer?
        if (eventTransformer == null) {
            throw NullPointerException("Null transformer")
        }
        val encoding = this.d as Encoding
        val scheduler = runtime.scheduler
        val prioritizedContext = transportContext.withPriority(event.priority)
        val builder = EventBuilder()
        builder.metadata = HashMap()
        builder.eventMillis = runtime.eventClock.now()
        builder.uptimeMillis = runtime.uptimeClock.now()
        builder.transportName = transportName
        // The transformer must return a ByteArray, or this cast throws.
        builder.encodedPayload = EncodedPayload(encoding, eventTransformer.apply(event.payload) as ByteArray)
        builder.code = null
        val productData = event.productData
        if (productData != null) {
            builder.productId = productData.productId
        }
        val internalEvent = builder.build()
        // The runtime's scheduler must be a DefaultScheduler. Any other type fails this cast
        // before anything is queued.
        val backend = scheduler as DefaultScheduler
        backend.executor.execute(ScheduleTask(backend, prioritizedContext, callback, internalEvent, 0))
    }

    /**
     * Returns the video_default folder path, built by j9_2.j from the base in b. The path is
     * computed and the folder created only on the first call; later calls return the cached f
     * without checking that the folder still exists.
     */
    fun b(): String {
        if (this.f as String? == null) {
            this.f = j9_2.j(StringBuilder().append(this.b as String?), File.separator, "video_default")
            val file = File(this.f as String)
            if (!file.exists()) {
                file.mkdirs()
            }
        }

        return this.f as String
    }

    /**
     * Uses the same create-once pattern as b, for video_reward_full, cached in c.
     */
    fun c(): String {
        if (this.c as String? == null) {
            this.c = j9_2.j(StringBuilder().append(this.b as String?), File.separator, "video_reward_full")
            val file = File(this.c as String)
            if (!file.exists()) {
                file.mkdirs()
            }
        }

        return this.c as String
    }

    /**
     * Uses the same pattern for video_splash, cached in e.
     */
    fun d(): String {
        if (this.e as String? == null) {
            this.e = j9_2.j(StringBuilder().append(this.b as String?), File.separator, "video_splash")
            val file = File(this.e as String)
            if (!file.exists()) {
                file.mkdirs()
            }
        }

        return this.e as String
    }

    /**
     * Synchronized trim of every folder that j lists. A folder holding at least its limit keeps
     * its limit - 2 newest files, clamped at 0, and loses the rest unless a pending task still
     * reports the path. With limit 5 and 7 files, deleteIndex is 3, so the 3 newest stay and the 4
     * oldest are deleted.
     */
    @Synchronized
    fun i() {
        val arrayList: ArrayList<FileBatch> = j()
        val length = arrayList.size
        // The reserve set is built at most once per call, and only when some folder reaches its
        // limit.
        var reserveSet: Set<String>? = null
        var i = 0
        while (i < length) {
            val fileListArray: FileBatch = arrayList[i]
            i++
            val fileArray = fileListArray.files
            // A null listing, which File.listFiles returns when the folder cannot be read, skips
            // that folder.
            if (fileArray != null && fileArray.size >= fileListArray.limit) {
                if (reserveSet == null) {
                    reserveSet = e1_2.a()
                }
                var deleteIndex: Int = fileListArray.limit - 2
                if (deleteIndex < 0) {
                    deleteIndex = 0
                }
                val currentFiles = fileListArray.files
                if (deleteIndex < 0 || currentFiles == null) {
                    continue
                }
                // Any error while sorting or deleting ends this folder's pass without a trace, and
                // the loop moves on to the next batch.
                try {
                    // Sort, then delete every file from deleteIndex on that is not still in use.
                    if (currentFiles.size > deleteIndex) {
                        val fileArrayAfterSort = Arrays.asList(*currentFiles)
                        Collections.sort(fileArrayAfterSort, compareByDescending<File> { it.lastModified() })
                        while (deleteIndex < fileArrayAfterSort.size) {
                            // A reserved file is kept but still counts toward the index, so a
                            // folder can end with more than limit - 2 files.
                            if (!reserveSet.contains(fileArrayAfterSort[deleteIndex].absolutePath)) {
                                fileArrayAfterSort[deleteIndex].delete()
                            }
                            deleteIndex++
                        }
                    }
                } catch (e: Throwable) {
                }
            }
        }
    }

    /**
     * Lists the four folders in a fixed order (reward, splash, brand, default), each paired with
     * its limit read from j0_2 at call time. listFiles may return null for any of them.
     */
    fun j(): ArrayList<FileBatch> {
        val waitForDeleteList = ArrayList<FileBatch>()

        val rewardFolder = c()
        val rewardFiles = File(rewardFolder).listFiles()
        val rewardLimit = j0_2.c
        waitForDeleteList.add(FileBatch(rewardFiles, rewardLimit))

        val splashFolder = d()
        val splashFiles = File(splashFolder).listFiles()
        val splashLimit = j0_2.b
        waitForDeleteList.add(FileBatch(splashFiles, splashLimit))

        // The brand folder is resolved inline with the same create-once rule and cached in d.
        if (this.d as String? == null) {
            this.d = j9_2.j(StringBuilder().append(this.b as String?), File.separator, "video_brand")
            val file = File(this.d as String)
            if (!file.exists()) {
                file.mkdirs()
            }
        }

        val brandFolder = this.d as String
        val brandFiles = File(brandFolder).listFiles()
        val brandLimit = j0_2.d
        waitForDeleteList.add(FileBatch(brandFiles, brandLimit))

        val defaultFolder = b()
        val defaultFiles = File(defaultFolder).listFiles()
        val defaultLimit = j0_2.e
        waitForDeleteList.add(FileBatch(defaultFiles, defaultLimit))

        return waitForDeleteList
    }

    /**
     * On the first read, invokes the store, factory and extras producers in that order. It then
     * asks a ViewModelProvider for the model under the default key prefix plus the class's
     * qualified name and caches the result in f, so later reads return f without calling the
     * producers.
     */
    override val value: Any?
        get() {
        val value = f as ViewModel?
        if (value == null) {
            val store = (c as Function0<*>).invoke() as ViewModelStore
            val factory = (d as Function0<*>).invoke() as ViewModelProvider.Factory
            val extrasValue = (e as Function0<*>).invoke() as CreationExtras
            val provider = ViewModelProvider(store, factory, extrasValue)
            val kclass = b as KClass<out ViewModel>
            // Local and anonymous classes have no qualified name, so they are rejected before any
            // model is requested.
            val canonicalName = kclass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            f = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName", kclass.java)
            return f
        }
        return value
    }

    override fun isInitialized(): Boolean = f != null

    /**
     * Builds a new object on each call from the providers in b to f: a DefaultScheduler for role
     * 1, a SessionsComponent for role 8, and a RemoteSettingsSource for any other role.
     */
    override fun get(): Any? {
        when (a) {
            1 -> {
                val executor = (b as InstanceProvider).get() as Executor
                val backendRegistry = (c as InstanceProvider).get() as BackendRegistry
                val workScheduler = (d as InstanceProvider).get() as WorkScheduler
                val eventStore = (e as InstanceProvider).get() as EventStore
                val guard = (f as InstanceProvider).get() as SynchronizationGuard
                return DefaultScheduler(executor, backendRegistry, workScheduler, eventStore, guard)
            }

            8 -> {
                // Here b is an InstanceFactory, and its stored instance is read directly.
                val app = (b as InstanceFactory).instance as FirebaseApp
                val identityService = (c as InstanceProvider).get() as IdentityService
                val settingsRepository = (d as InstanceProvider).get() as SettingsRepository
                val sessionLifecycle = (e as InstanceProvider).get() as SessionLifecycle
                val context = (f as InstanceProvider).get() as CoroutineContext
                return SessionsComponent(app, identityService, settingsRepository, sessionLifecycle, context)
            }
            else -> {
                val context = (b as InstanceProvider).get() as CoroutineContext
                val identityService = (c as InstanceProvider).get() as IdentityService
                val appInfo = (d as InstanceProvider).get() as AppInfo
                val settingsCache = (e as InstanceProvider).get() as SettingsCache
                // The provider in f is not resolved here. It is passed on as a LazyValue, reused
                // if it already is one and otherwise wrapped in ProviderLazy.
                val executorRaw = f as InstanceProvider

                val lazyProvider: LazyValue = if (executorRaw is LazyValue) {
                    executorRaw
                } else {
                    ProviderLazy(executorRaw)
                }

                return RemoteSettingsSource(
                    context,
                    identityService,
                    appInfo,
                    settingsCache,
                    lazyProvider
                )
            }
        }
    }

    /**
     * Writes value under key into map b and into any flow for key in d and e. With flows for "x"
     * in both maps, h(3, "x") sets b["x"] and both flows to 3, while a key with no flow only
     * updates b.
     */
    fun h(value: Any?, key: String) {
        (b as LinkedHashMap<String, Any?>)[key] = value
        val flow = (d as LinkedHashMap<*, *>)[key] as MutableStateFlow<*>?
        if (flow != null) {
            (flow as MutableStateFlow<Any?>).value = value
        }
        val flow1 = (e as LinkedHashMap<*, *>)[key] as MutableStateFlow<*>?
        if (flow1 != null) {
            (flow1 as MutableStateFlow<Any?>).value = value
        }
    }
}
