/*
 * Bundles unrelated helpers into one class that implements many interfaces, with the constructor's
 * type code choosing behavior where methods branch. The companion holds static byte helpers:
 * base64 and hex decoding, UTF-8 encoding, array copying, protocol-name encoding and a VM check.
 * The instance methods handle card elevation and padding, crypto object lookup, stack-trace
 * trimming, HTTP response checks and settings parsing, and many others are stubs that return fixed
 * values. The only state is the immutable type, which h and o read to pick a case.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences

import androidx.cardview.widget.CardView
import androidx.lifecycle.e0_2

import bf.f0_2

import java.io.EOFException
import java.io.File
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.concurrent.Executors

import javax.crypto.KeyAgreement

import org.json.JSONException
import org.json.JSONObject

import qf.a0_2

import app.tracking.h0_2
import app.tracking.n0_2
import app.tracking.t0_2

/**
 * type is the only field. h maps 24 and 25 to specific crypto objects and any other value to
 * SHA-512, while o treats 15 and 16 specially and handles every other value with the default
 * status check.
 */
class CompositeHelper(@JvmField val type: Int) : j2.c_2, l9.d_2, m.w_2, q3.b_2, r9.c_2, rc.a_2, s9.a_2, t8.i_2<Any>,
    u4.a_2, xf.o_2<Any>, y6.b_2<Any> {

    /**
     * The source argument is ignored, and the type is always 15, which selects the
     * configuration-response branch of o.
     */
    constructor(source: rc.d_2) : this(15)

    companion object {
        @JvmStatic
        fun isNotClassFile(path: a0_2): Boolean {
            // The match ignores case, so "A.CLASS" gives false and "A.dex" gives true.
            return !path.b().endsWith(".class", ignoreCase = true)
        }

        @JvmStatic
        @Throws(EOFException::class)
        fun encodeProtocols(protocols: List<f0_2>): ByteArray {
            // For each filtered name, the name's length is passed to the sink before the name
            // itself, so each entry is length-prefixed.
            val sink = qf.h_2()
            val names = filterProtocolNames(protocols)
            for (name in names) {
                sink.q0(name.length)
                sink.w0(name)
            }
            return sink.i0(sink.b)
        }

        @JvmStatic
        fun filterProtocolNames(protocols: List<f0_2>): ArrayList<String> {
            // HTTP_1_0 entries are dropped and the order of the rest is kept, so an input of only
            // HTTP_1_0 yields an empty list.
            return protocols.filter { it != f0_2.HTTP_1_0 }.mapTo(ArrayList()) { it.a }
        }

        /** Decodes standard or URL-safe base64, ignoring whitespace; returns null on malformed input. */
        @JvmStatic
        fun decodeBase64(string: String): qf.k_2? {
            // Trailing padding and whitespace are cut off first, so only the meaningful characters
            // are decoded, and an '=' anywhere else later makes the whole decode return null.
            var pos = 0
            val limit = string.length
            var last = limit
            while (last > pos) {
                when (string[last - 1]) {
                    '=', '\n', '\r', ' ', '\t' -> last--
                    else -> break
                }
            }
            // This is an upper bound on the output size because inner whitespace is counted too,
            // and the array is trimmed at the end when fewer bytes are written.
            val out = ByteArray((last * 6L / 8L).toInt())
            var outCount = 0
            var inCount = 0
            var word = 0
            var byte: Int
            while (pos < last) {
                byte = string[pos].code
                byte = when {
                    byte in 'A'.code..'Z'.code -> byte - 'A'.code
                    byte in 'a'.code..'z'.code -> byte - ('a'.code - 26)
                    byte in '0'.code..'9'.code -> byte - ('0'.code - 52)
                    byte == '+'.code || byte == '-'.code -> 62
                    byte == '/'.code || byte == '_'.code -> 63
                    byte == '\n'.code || byte == '\r'.code || byte == ' '.code || byte == ('\t').code -> {
                        pos++
                        continue
                    }
                    else -> return null
                }
                // Each character adds 6 bits, and after every fourth character the low 24 bits are
                // emitted as three bytes; older bits that pile up above those are cut off by
                // toByte.
                word = word shl 6 or byte
                inCount++
                if (inCount % 4 == 0) {
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                    out[outCount++] = word.toByte()
                }
                pos++
            }
            // Leftover characters decide the tail. One character carries only 6 bits, which cannot
            // make a byte, so the input is rejected. Two characters carry 12 bits and give one
            // byte. Three give two: for "TWE=", T=19, W=22 and E=4 are shifted up to 24 bits and
            // produce 0x4D and 0x61.
            when (inCount % 4) {
                1 -> return null
                2 -> {
                    out[outCount++] = (word shl 12 shr 16).toByte()
                }
                3 -> {
                    word = word shl 6
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                }
            }
            // The array is copied only when whitespace or the size estimate left unused slots at
            // its end.
            return qf.k_2(if (outCount == out.size) out else out.copyOf(outCount))
        }

        @JvmStatic
        fun decodeHex(hex: String): qf.k_2 {
            // An odd length cannot form whole byte pairs, so it throws instead of dropping the
            // last digit.
            if (hex.length % 2 != 0) throw IllegalArgumentException("Unexpected hex string: $hex")
            val result = ByteArray(hex.length / 2)
            for (i in result.indices) {
                // For each output byte, the value for the even-index character fills the high four
                // bits and the next character's value is added below it.
                val d1 = rf.b_2.a(hex[i * 2]) shl 4
                val d2 = rf.b_2.a(hex[i * 2 + 1])
                result[i] = (d1 + d2).toByte()
            }
            return qf.k_2(result)
        }

        @JvmStatic
        fun encodeUtf8(string: String): qf.k_2 {
            val byteString = qf.k_2(string.toByteArray(ee.a_2.a))
            // The source string is stored on the result alongside the encoded bytes.
            byteString.c = string
            return byteString
        }

        @JvmStatic
        fun fromByteArray(data: ByteArray): qf.k_2 {
            val byteCount = data.size
            lf.l_2.o(data.size.toLong(), 0L, byteCount.toLong())
            // copyOfRange makes a new array, so later changes to the caller's array do not reach
            // the result.
            return qf.k_2(data.copyOfRange(0, byteCount))
        }

        @JvmStatic
        fun isDalvik(): Boolean {
            // If the property is missing, the comparison with null is false.
            return "Dalvik" == System.getProperty("java.vm.name")
        }
    }

    private fun discard(value: Any?) {}

    fun setMaxElevation(cardView: i0.h_2, maxElevation: Float) {
        val background = cardView.b as t.a_2
        val view = cardView.c as CardView
        val useCompatPadding = view.useCompatPadding
        val preventCornerOverlap = view.preventCornerOverlap
        // The background is reset and invalidated only when the elevation or either card flag has
        // changed, which avoids redundant redraws.
        if (maxElevation != background.e || background.f != useCompatPadding || background.g != preventCornerOverlap) {
            background.e = maxElevation
            background.f = useCompatPadding
            background.g = preventCornerOverlap
            background.b(null)
            background.invalidateSelf()
        }
        // Without compatibility padding, the card gets zero padding on all sides, and the
        // elevation values are not used for padding.
        if (!view.useCompatPadding) {
            cardView.s(0, 0, 0, 0)
            return
        }
        val paddedBackground = cardView.b as t.a_2
        val elevation = paddedBackground.e
        val radius = paddedBackground.a
        // Padding is rounded up to whole pixels, so a computed 2.3 becomes 3, and the left/right
        // and top/bottom sides each get the same value.
        val horizontalPadding = Math.ceil(t.b_2.a(elevation, radius, view.preventCornerOverlap).toDouble()).toInt()
        val verticalPadding = Math.ceil(t.b_2.b(elevation, radius, view.preventCornerOverlap).toDouble()).toInt()
        cardView.s(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
    }

    /**
     * These overrides are fixed answers or do nothing, and e and d always throw
     * IllegalStateException, so callers must not reach those two.
     */
    override fun isEmpty(): Boolean {
        return true
    }

    override fun l(e: q4.e_2): File? {
        return null
    }

    override fun c(menu: m.l_2): Boolean {
        return false
    }

    override fun b() {}

    override fun m(): String? {
        return null
    }

    override fun a(menu: m.l_2, z: Boolean) {}

    override fun e(): a4.a_2 {
        throw IllegalStateException("not implemented")
    }

    override fun g(e: q4.e_2, c: a0.c_2) {}

    override fun d(f: Float): Boolean {
        throw IllegalStateException("not implemented")
    }

    override fun f(f: Float): Boolean {
        return false
    }

    override fun r(l: Long, s1: String?) {}

    override fun i(): Float {
        return 0f
    }

    override fun p(): Float {
        return 1f
    }

    override fun j(context: xf.k_2): Any? {
        // A value is returned only if the lookup gives something that is not a tf.q_2; otherwise
        // the result is null.
        val zone = context.n(xf.n_2.a) as tf.p_2?
        if (zone != null && zone !is tf.q_2) {
            return zone
        }
        return null
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun h(provider: Provider?): Any {
        // A null provider uses the default provider search of getInstance, while a given provider
        // is used directly. An unsupported algorithm raises NoSuchAlgorithmException.
        return when (type) {
            24 -> {
                if (provider == null) KeyAgreement.getInstance("ECDH") else KeyAgreement.getInstance("ECDH", provider)
            }
            25 -> {
                if (provider == null) KeyPairGenerator.getInstance("EC") else KeyPairGenerator.getInstance("EC", provider)
            }
            else -> {
                if (provider == null) MessageDigest.getInstance("SHA-512") else MessageDigest.getInstance("SHA-512", provider)
            }
        }
    }

    /** Keeps the first and last 512 frames of traces longer than 1024 frames. */
    override fun n(elements: Array<StackTraceElement>): Array<out StackTraceElement?> {
        // For 3000 frames, slots 0 to 511 get frames 0 to 511 and slots 512 to 1023 get frames
        // 2488 to 2999, so the middle is dropped.
        if (elements.size <= 1024) {
            return elements
        }
        val result = arrayOfNulls<StackTraceElement>(1024)
        System.arraycopy(elements, 0, result, 0, 512)
        System.arraycopy(elements, elements.size - 512, result, 512, 512)
        return result
    }

    override fun o(settings: n0_2, responseCode: Int, responseData: String?): Boolean {
        when (type) {
            15 -> {
                if (responseCode == 200 && !t0_2.k(responseData)) {
                    try {
                        // A JSONException from parsing jumps to the catch below and the method
                        // returns false. Failures in storing or persisting are only logged, and
                        // the method still returns true.
                        val config = h0_2(JSONObject(responseData))
                        val configManager = rc.s_2.b()
                        try {
                            configManager.a = config
                            try {
                                // commit writes synchronously, and the config is stored as the
                                // JSON text produced by config.e().
                                val editor: SharedPreferences.Editor = settings.a
                                    .getSharedPreferences("singular-pref-config-manager", 0).edit()
                                editor.putString("config_manager_config", config.e().toString())
                                editor.commit()
                            } catch (e: Throwable) {
                                t0_2.c(e)
                            }
                            rc.s_2.c(-1L)
                        } catch (e: Throwable) {
                            t0_2.c(e)
                        }
                        // A new single-thread executor runs one task, and shutdown lets that task
                        // finish while refusing any more work.
                        Executors.newSingleThreadExecutor().apply { execute(e0_2(settings, 14)); shutdown() }
                        return true
                    } catch (e: JSONException) {
                        t0_2.c(e)
                        rc.s_2.b()
                        t0_2.c(e)
                    }
                } else {
                    rc.s_2.b()
                }
                return false
            }
            16 -> {
                // Only an exact 200 counts as success, and the body is not read.
                return responseCode == 200
            }
            else -> {
                var good = false
                if (responseCode == 200 || responseCode == 413) {
                    good = true
                }

                // A 413 counts as handled without looking at the body.
                if (responseCode == 200) {
                    try {
                        // A 200 is good only if the body has a "status" of "ok" in any case. A
                        // missing status becomes "" and fails, and so does a body that is not
                        // valid JSON.
                        val json = JSONObject(responseData)
                        var status = json.optString("status", "")
                            .equals("ok", ignoreCase = true)
                        good = status
                    } catch (e: JSONException) {
                        good = false
                    }
                }

                return good
            }
        }
    }

    @Throws(JSONException::class)
    override fun k(helper: CompositeHelper, settings: JSONObject): r9.b_2 {
        val settingsVersion = settings.optInt("settings_version", 0)
        // When expires_at is absent, the expiry is now plus cache_duration seconds. The default
        // 3600 gives an expiry one hour ahead, 3,600,000 ms.
        val cacheDuration = settings.optInt("cache_duration", 3600)
        val onDemandUploadRatePerMinute = settings.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val onDemandBackoffBase = settings.optDouble("on_demand_backoff_base", 1.2)
        val onDemandBackoffStepDuration = settings.optInt("on_demand_backoff_step_duration_seconds", 60)
        // A missing "session" object falls back to the same default of 8 custom exception events.
        val sessionData = if (settings.has("session")) {
            val sessionJSON = settings.getJSONObject("session")
            val maxCustomEvents = sessionJSON.optInt("max_custom_exception_events", 8)
            androidx.work.n_2(maxCustomEvents)
        } else {
            val maxCustomEvents = JSONObject().optInt("max_custom_exception_events", 8)
            androidx.work.n_2(maxCustomEvents)
        }
        // Unlike the other keys, "features" is required, and getJSONObject throws JSONException if
        // it is absent.
        val featuresJSON = settings.getJSONObject("features")
        val collectReports = featuresJSON.optBoolean("collect_reports", true)
        val collectAnrs = featuresJSON.optBoolean("collect_anrs", false)
        val collectBuildIds = featuresJSON.optBoolean("collect_build_ids", false)
        val features = r9.a_2(collectReports, collectAnrs, collectBuildIds)
        val expiresAt = if (settings.has("expires_at")) {
            settings.optLong("expires_at")
        } else {
            // The Int is multiplied by a Long, so the millisecond value cannot overflow Int.
            cacheDuration * 1000.toLong() + System.currentTimeMillis()
        }
        return r9.b_2(expiresAt, sessionData, features, onDemandUploadRatePerMinute, onDemandBackoffBase, onDemandBackoffStepDuration)
    }

    override fun q(configuration: df.c_2): j2.d_2 {
        // Each configuration field is cast to the type the constructor needs, and a mismatch fails
        // with ClassCastException.
        return k2.h_2(configuration.c as Context, configuration.d as String?, configuration.e as j2.b_2, configuration.b)
    }

    override fun get(): Any {
        // Every call creates a new single-thread executor, so results do not share a thread.
        return l3.b_2(Executors.newSingleThreadExecutor(), 2)
    }
}
