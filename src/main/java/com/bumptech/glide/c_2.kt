package com.bumptech.glide

import android.animation.TimeInterpolator
import android.content.Context
import android.graphics.Path
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.PathInterpolator
import androidx.concurrent.futures.AbstractResolvableFuture
import androidx.core.graphics.PathParser
import androidx.core.graphics.PathParser.PathDataNode
import androidx.lifecycle.ViewModel
import androidx.room.util.TableInfo.Index
import androidx.room.util.getColumnIndex
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import bf.MediaType
import bf.Protocol
import com.bytedance.sdk.openadsdk.api.PAGRequest
import com.google.android.gms.ads.mediation.MediationAdConfiguration
import com.google.android.material.resources.MaterialAttributes
import f2.ForeignKeyInfo
import ga.StatusLine
import v0.SwapHelper
import w.Listener
import w.Waiter
import z2.WebViewUtils
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.net.ProtocolException
import java.util.Locale
import java.util.regex.Pattern
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted

abstract class c_2 : SwapHelper {

    abstract fun a(future: AbstractResolvableFuture<*>, expect: Listener, update: Listener): Boolean

    abstract fun b(future: AbstractResolvableFuture<*>, expect: Any, update: Any): Boolean

    abstract fun c(future: AbstractResolvableFuture<*>, expect: Waiter, update: Waiter): Boolean

    abstract fun n(waiter: Waiter, next: Waiter)

    abstract fun o(waiter: Waiter, thread: Thread)

    companion object {

        @JvmStatic
        fun d(obj: Any?, message: String) {
            if (obj == null) {
                throw NullPointerException(message)
            }
        }

        @JvmStatic
        fun e(viewModelClass: Class<*>): ViewModel {
            try {
                val instance = viewModelClass.getDeclaredConstructor().newInstance()!!
                return instance as ViewModel
            } catch (e: NoSuchMethodException) {
                throw RuntimeException("Cannot create an instance of $viewModelClass", e)
            } catch (e: InstantiationException) {
                throw RuntimeException("Cannot create an instance of $viewModelClass", e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Cannot create an instance of $viewModelClass", e)
            }
        }

        @JvmStatic
        @Throws(
            ClassNotFoundException::class,
            IllegalAccessException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        // Loads the class with initialize false through the loader from
        // WebViewUtils.getWebViewClassLoader, so its static setup waits until the invoke. It then
        // calls the static factory method and casts the result; the declared reflective failures
        // propagate to the caller.
        fun f(): InvocationHandler {
            val clazz = Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil",
                false, WebViewUtils.getWebViewClassLoader())
            val method = clazz.getDeclaredMethod("createWebViewProviderFactory")
            return method.invoke( /*static*/null) as InvocationHandler
        }

        /**
         * Returns the first view with the given id found in the subtrees of the direct children of [view].
         */
        @JvmStatic
        fun g(id: Int, view: View): View? {
            if (view is ViewGroup) {
                val childCount = view.childCount
                for (index in 0 until childCount) {
                    // findViewById also matches the child itself. The first child in index order
                    // whose subtree matches wins, and a non-ViewGroup view yields null.
                    val match = view.getChildAt(index).findViewById<View>(id)
                    if (match != null) return match
                }
            }
            return null
        }

        /**
         * Parses a media type such as `text/plain; charset=utf-8` into a [MediaType] object.
         *
         * @param mediaType a string representation of a media type.
         * @throws IllegalArgumentException when the media type cannot be parsed
         */
        @JvmStatic
        fun h(mediaType: String): MediaType {

            // lookingAt anchors the match at the start without requiring it to cover the whole
            // string; parameter parsing resumes where it ends.
            val typeSubtypeMatcher = MediaType.TYPE_SUBTYPE.matcher(mediaType)

            require(typeSubtypeMatcher.lookingAt()) { "No subtype found for: \"$mediaType\"" }
            val type = typeSubtypeMatcher.group(1).lowercase(Locale.US)
            val subtype = typeSubtypeMatcher.group(2).lowercase(Locale.US)

            // extract all parameters
            val parameters = ArrayList<String?>()
            val parameterMatcher = MediaType.PARAMETER.matcher(mediaType)
            var nextIndex: Int = typeSubtypeMatcher.end()
            // Each pass must match one parameter exactly at nextIndex and then jump to its end.
            // The remainder must therefore be covered by back-to-back parameter matches, or
            // require throws.
            while (nextIndex < mediaType.length) {
                parameterMatcher.region(nextIndex, mediaType.length)

                require(parameterMatcher.lookingAt()) { "Parameter is not formatted correctly: \"" + mediaType.substring(nextIndex) + "\" for: \"" + mediaType + "\"" }

                val name = parameterMatcher.group(1)
                if (name == null) {
                    nextIndex = parameterMatcher.end()
                    continue
                }

                // one of the following 2 match groups can be non null
                var charset = parameterMatcher.group(2)
                // For example, a group 2 value of 'utf-8' becomes utf-8, while '' keeps its quotes
                // because it is not longer than two characters.
                if (charset == null) {
                    charset = parameterMatcher.group(3)
                } else if (charset.startsWith("'") && charset.endsWith("'") && charset.length > 2) {
                    // unquote the string
                    charset = charset.substring(1, charset.length - 1)
                }
                // add to the list
                parameters.add(name)
                // Stored flat as name-then-value pairs, so each even index holds a name and the
                // next index holds its value.
                parameters.add(charset)

                nextIndex = parameterMatcher.end()
            }

            return MediaType(mediaType, parameters.toTypedArray())
        }

        @JvmStatic
        fun i(index: Int, components: Array<String>): Float {
            // toFloat runs first, so a non-numeric part throws NumberFormatException. The bounds
            // are inclusive: "1" passes, and "1.2" throws IllegalArgumentException.
            val value = components[index].toFloat()
            require(!(value < 0 || value > 1)) {
                ("Motion easing control point value must be between 0 and 1; instead got: "
                        + value)

            }
            return value
        }

        @JvmStatic
        fun j(continuation: Continuation<Any?>): Continuation<Any?> {
            return continuation.intercepted()
        }

        @JvmStatic
        fun k(expression: String, name: String): Boolean {
            // Checks only the prefix and the final character. k("path(M 0,0 L 1,1)", "path") is
            // true, but "path (...)", with a space before the parenthesis, is false.
            return expression.startsWith("$name(") && expression.endsWith(")")
        }

        @JvmStatic
        fun l(mediaType: String): MediaType? {
            // Only IllegalArgumentException is caught, so the require failures in h become null
            // while any other exception still propagates.
            return try {
                h(mediaType)
            } catch (e: IllegalArgumentException) {
                //  if cannot parse return null
                null
            }
        }

        /**
         * Parses a status line like "HTTP/1.1 200 OK".
         */
        @JvmStatic
        fun m(statusLine: String): StatusLine {
            // Parse protocol like "HTTP/1.1" followed by a space.
            val codeStart: Int
            val protocol: Protocol
            // Example: "HTTP/1.1 200 OK" has '1' at index 7 and a space at index 8. This gives
            // HTTP_1_1 with the code starting at index 9.
            if (statusLine.startsWith("HTTP/1.")) {
                if (statusLine.length < 9 || statusLine[8] != ' ') {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                // Subtracting '0' turns the minor-version character into 0 or 1; any other
                // character, digit or not, is rejected.
                protocol = when (statusLine[7] - '0') {
                    0 -> Protocol.HTTP_1_0
                    1 -> Protocol.HTTP_1_1
                    else -> throw ProtocolException("Unexpected status line: $statusLine")
                }
                codeStart = 9
            } else {
                // "ICY 200 OK" is accepted and treated as HTTP/1.0, with the code starting at
                // index 4.
                if (!statusLine.startsWith("ICY ")) {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                protocol = Protocol.HTTP_1_0
                codeStart = 4
            }

            // Parse response code like "200". Always 3 digits.
            if (statusLine.length < codeStart + 3) {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            // Exactly three characters are parsed. "HTTP/1.1 20" already failed the length check
            // above, and "HTTP/1.1 2x0" fails here.
            val code: Int = try {
                statusLine.substring(codeStart, codeStart + 3).toInt()
            } catch (_: NumberFormatException) {
                throw ProtocolException("Unexpected status line: $statusLine")
            }

            // Parse an optional response message like "OK" or "Not Modified". If it
            // exists, it is separated from the response code by a space.
            var message = ""
            // "HTTP/1.1 404" leaves the message empty, and "HTTP/1.1 200OK" throws because no
            // space follows the code.
            if (statusLine.length > codeStart + 3) {
                if (statusLine[codeStart + 3] != ' ') {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                message = statusLine.substring(codeStart + 4)
            }
            return StatusLine(protocol, code, message)
        }

        @JvmStatic
        fun p(statement: SQLiteStatement): List<ForeignKeyInfo> {
            // Column positions are looked up by name once, before stepping, so the values read do
            // not depend on column order.
            val idIndex = getColumnIndex(statement, "id")
            val seqIndex = getColumnIndex(statement, "seq")
            val fromIndex = getColumnIndex(statement, "from")
            val toIndex = getColumnIndex(statement, "to")
            // The collected rows are sorted by ForeignKeyInfo's natural ordering. The statement is
            // stepped to the end but not closed here, so its lifetime stays with the caller.
            return buildList {
                while (statement.step()) {
                    add(
                        ForeignKeyInfo(
                            statement.getLong(idIndex).toInt(),
                            statement.getLong(seqIndex).toInt(),
                            statement.getText(fromIndex),
                            statement.getText(toIndex),
                        )
                    )
                }
            }.sorted()
        }

        @JvmStatic
        fun q(connection: SQLiteConnection, name: String, unique: Boolean): Index? {
            val statement = connection.prepare("PRAGMA index_xinfo(`$name`)")
            // use closes the statement on every path, including the early null return and any
            // exception.
            return statement.use {
                val seqNoColumnIndex = getColumnIndex(statement, "seqno")
                val cidColumnIndex = getColumnIndex(statement, "cid")
                val nameColumnIndex = getColumnIndex(statement, "name")
                val descColumnIndex = getColumnIndex(statement, "desc")
                if (
                    seqNoColumnIndex == -1 ||
                    cidColumnIndex == -1 ||
                    nameColumnIndex == -1 ||
                    descColumnIndex == -1
                )
                    // If any expected column is missing from the result, no Index is built.
                    return@use null
                val columnsMap = LinkedHashMap<Int, String>()
                val ordersMap = LinkedHashMap<Int, String>()

                while (statement.step()) {
                    // Rows with a negative cid are skipped; SQLite uses these for the rowid or an
                    // expression rather than a table column.
                    if (statement.getLong(cidColumnIndex).toInt() < 0) continue
                    val seqNo = statement.getLong(seqNoColumnIndex).toInt()
                    columnsMap[seqNo] = statement.getText(nameColumnIndex)
                    // Any desc above zero means DESC. Example: rows (seqno 1, b, desc 1) then
                    // (seqno 0, a, desc 0) give columns [a, b] and orders [ASC, DESC].
                    ordersMap[seqNo] =
                        if (statement.getLong(descColumnIndex) > 0L) "DESC" else "ASC"
                }
                // Sorting by seqno restores index order whatever order the rows arrived in.
                val columns = columnsMap.entries.sortedBy { it.key }.map { it.value }.toList()
                val orders = ordersMap.entries.sortedBy { it.key }.map { it.value }.toList()
                Index(name, unique, columns, orders)
            }
        }

        /**
         * Returns the integer value of the given theme attribute, or [defaultValue] if it does not resolve
         * to a decimal integer.
         */
        @JvmStatic
        fun r(context: Context, attributeResId: Int, defaultValue: Int): Int {
            val typedValue = MaterialAttributes.resolve(context, attributeResId)
            // An attribute that resolves to a hex integer or a dimension also gets defaultValue,
            // just like one that does not resolve.
            return if (typedValue != null && typedValue.type == TypedValue.TYPE_INT_DEC) {
                typedValue.data
            } else {
                defaultValue
            }
        }

        /**
         * Resolves a motion easing interpolator from a theme attribute, falling back to [defaultInterpolator]
         * when the attribute is not set.
         */
        @JvmStatic
        fun s(context: Context, attributeResId: Int, defaultInterpolator: TimeInterpolator): TimeInterpolator {
            val value = TypedValue()
            if (!context.theme.resolveAttribute(attributeResId, value, true)) {
                return defaultInterpolator
            }
            // A resolved value that is not a string is rejected with an exception, not replaced by
            // the default.
            if (value.type != TypedValue.TYPE_STRING) {
                throw IllegalArgumentException("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.")
            }
            val easing = value.string.toString()
            if (!k(easing, "cubic-bezier") && !k(easing, "path")) {
                // Any other string, such as the one an @interpolator reference resolves to, is
                // loaded as an interpolator resource through resourceId.
                return AnimationUtils.loadInterpolator(context, value.resourceId)
            }
            if (k(easing, "cubic-bezier")) {
                // 13 is the length of "cubic-bezier(", and the closing parenthesis is dropped. For
                // example, "cubic-bezier(0.4,0,0.2,1)" splits into "0.4", "0", "0.2" and "1".
                val controlPoints = Pattern.compile(",").split(easing.substring(13, easing.length - 1))
                if (controlPoints.size != 4) {
                    throw IllegalArgumentException("Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: "
                            + controlPoints.size)
                }
                val x1 = i(0, controlPoints)
                val y1 = i(1, controlPoints)
                val x2 = i(2, controlPoints)
                val y2 = i(3, controlPoints)
                return PathInterpolator(x1, y1, x2, y2)
            }
            if (!k(easing, "path")) {
                throw IllegalArgumentException("Invalid motion easing type: $easing")
            }
            // 5 is the length of "path("; only the path data between the parentheses is kept.
            val pathData = easing.substring(5, easing.length - 1)
            val path = Path()
            val nodes = PathParser.createNodesFromPathData(pathData)
            // Conversion errors are rethrown with the path data in the message and the original
            // exception as the cause.
            try {
                PathDataNode.nodesToPath(nodes, path)
            } catch (e: RuntimeException) {
                throw RuntimeException("Error in parsing $pathData", e)
            }
            return PathInterpolator(path)
        }

        /**
         * Add watermark to the Watermark extra in adSlotConfiguration
         */
        @JvmStatic
        fun t(
            adSlotConfiguration: PAGRequest, requestId: String?, mediationAdConfiguration: MediationAdConfiguration,
        ) {
            // Nothing changes unless both the request id and the watermark are non-empty, and
            // TextUtils.isEmpty counts null as empty.
            if (TextUtils.isEmpty(requestId)) {
                return
            }
            val watermark = mediationAdConfiguration.watermark
            if (TextUtils.isEmpty(watermark)) {
                return
            }
            // An existing extra-info map keeps its other entries. A new HashMap is created only
            // when the request has none, and the map is set back on the request either way.
            var extraInfo = adSlotConfiguration.extraInfo
            if (extraInfo == null) {
                extraInfo = HashMap()
            }
            extraInfo["admob_watermark"] = watermark
            adSlotConfiguration.extraInfo = extraInfo
        }

        /**
         * Mixes the bits of a hash code.
         */
        @JvmStatic
        fun u(hash: Int): Int {
            // Each product is computed as a Long and truncated to Int, which keeps the low 32
            // bits, exactly as a wrapping Int multiply would. Between the two multiplies the bits
            // are rotated left by 15. Equal inputs give equal outputs, and 0 maps to 0.
            return (hash * -862048943L).toInt().rotateLeft(15).times(0x1b873593L).toInt()
        }
    }
}
