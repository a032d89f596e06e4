/*
 * Bundles stateless one-argument lambdas selected by a kind code: invoke casts the argument to the
 * type its branch expects and returns that branch's result. The branches step SQLite statements
 * and collect rows, recover from corrupt preferences, check night mode, pick a dispatcher out of a
 * context element, run bookmark DAO queries, look up serializers, track activities and fragments
 * for ads, and build JSON descriptors and entry strings. Apart from the kind, the instance keeps
 * no state; the ad branches write to AdsAnalyticsHelper's shared fields.
 */
package androidx.room

import ads.AdManagerHolder
import app.ads.AdsAnalyticsHelper
import app.ads.PromoManager
import android.app.Activity
import android.content.res.Configuration
import android.content.res.Resources
import android.util.Log
import androidx.datastore.core.CorruptionException
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.app.quran.ui.activities.bookmark.db.AppsDao_Impl
import com.zendavia.jedy_core_sdk.data.models.Preferences
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import textutil.TextViewHelper

internal class KindFunction(private val kind: Int) : Function1<Any?, Any?> {

    /**
     * The argument is ignored; this constructor only picks kind 10.
     */
    constructor(unused: re.a_2) : this(10)

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Returns step()'s Boolean, which is true while a row is available.
            0 -> {
                (p1 as SQLiteStatement).step()
            }
            1 -> {
                val o = p1 as SQLiteStatement
                buildList {
                    while (o.step()) {
                        // Reads column 0 of each row until step() returns false; toInt keeps the
                        // low 32 bits, so 4294967297 becomes 1.
                        add(o.getLong(0).toInt())
                    }
                }
            }
            2 -> {
                val exception = p1 as CorruptionException
                Log.e("PreferencesDataStore", "Corrupted preferences file", exception)
                // After logging the corruption, returns a fresh Preferences to stand in for the
                // unreadable data.
                Preferences()
            }
            3 -> {
                p1 as Resources
                return false
            }
            4 -> {
                // Masks uiMode down to its night bits, so only UI_MODE_NIGHT_YES gives true, while
                // NIGHT_NO or UNDEFINED give false.
                val d = (p1 as Resources).configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                (d == Configuration.UI_MODE_NIGHT_YES)
            }
            5 -> {
                p1 as Resources
                return true
            }
            // Yields the element only if it is a CoroutineDispatcher and null otherwise; a null
            // argument also gives null.
            6 -> {
                (p1 as CoroutineContext.Element?) as? kotlinx.coroutines.CoroutineDispatcher
            }
            7 -> {
                AppsDao_Impl.deleteAllQuery(
                    p1 as SQLiteConnection
                )
            }
            8 -> {
                AppsDao_Impl.getBookMarkListQuery(
                    p1 as SQLiteConnection
                )
            }
            9 -> {
                p1 as String
            }
            10 -> {
                val cast = p1 as ClassSerialDescriptorBuilder
                cast.annotations = emptyList()
                Unit
            }
            11 -> {
                val kClass = p1 as KClass<*>
                // Falls back to a PolymorphicSerializer only for interfaces; a non-interface class
                // for which z finds nothing gives null.
                j0_2.z(kClass) ?: if (kClass.java.isInterface) {
                    PolymorphicSerializer(
                        kClass as KClass<Any>
                    )
                } else {
                    null
                }
            }
            12 -> {
                val kClass = p1 as KClass<*>
                val serializer = j0_2.z(kClass) ?: if (kClass.java.isInterface) {
                    PolymorphicSerializer(
                        kClass as KClass<Any>
                    )
                } else {
                    null
                }
                // Same lookup as kind 11, but a serializer that is found is wrapped so that it
                // also accepts null.
                serializer?.let { it.nullable }
            }
            13 -> {
                val activity = p1 as Activity

                // The weak reference is replaced on every call, before and after initialization.
                AdsAnalyticsHelper.activityRef =
                    WeakReference<Activity>(activity)
                if (!AdsAnalyticsHelper.initialized) {
                    // Acts only before initialization, and only for an AppCompatActivity still in the
                    // CREATED state.
                    if (
                        activity is androidx.appcompat.app.AppCompatActivity &&
                        activity.lifecycle.currentState == Lifecycle.State.CREATED
                    ) {
                        PromoManager.getInstance(activity)

                        val activityClassName = TextViewHelper.getActivityClassName(activity)

                        val isLaunchScreen = PromoManager.getInstance(activity).isLaunchActivity(activity, activityClassName)
                        val isOfferShowing = PromoManager.getInstance(activity).isOfferScreenShowing(activity)

                        // Shows the ad only when the activity is not the launch screen and no
                        // offer screen is showing.
                        if (!isLaunchScreen && !isOfferShowing) {
                            AdManagerHolder.show(
                                activity,
                                h_2(5)
                            )
                        }
                    }
                }
                Unit
            }
            14 -> {
                // A null fragment clears the stored reference.
                AdsAnalyticsHelper.fragmentRef = (p1 as Fragment?)?.let {
                    WeakReference(it)
                } 
                Unit
            }
            15 -> {
                val cast = p1 as ClassSerialDescriptorBuilder
                
                // Adds five elements, one per JSON element type, in the order primitive, null,
                // literal, object, array.
                cast.element("JsonPrimitive", we.l_2(
                    h_2(7)
                ))
                cast.element("JsonNull", we.l_2(
                    h_2(8)
                ))
                cast.element("JsonLiteral", we.l_2(
                    h_2(9)
                ))
                cast.element("JsonObject", we.l_2(
                    h_2(10)
                ))
                cast.element("JsonArray", we.l_2(
                    h_2(11)
                ))
                Unit
            }
            else -> {
                // Example: key a with element 1 gives "a":1.
                val value = p1 as Map.Entry<String, JsonElement>
                val value1 = value.key
                val value2 = value.value
                val stringBuilder = StringBuilder()
                // Produces "key:value", with the key written as a quoted JSON string and the value
                // by the JsonElement's toString.
                stringBuilder.append(JsonPrimitive(value1))
                return stringBuilder.append(':').append(value2).toString()
            }
        }
    }
}
