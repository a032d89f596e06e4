package androidx.room

import app.ads.AdsAnalyticsHelper
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * One class for several no-argument lambdas; kind selects the branch.
 */
internal class h_2(private val kind: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            5 -> {
                // Called back by the app-open ad flow that KindFunction(13) starts; from now on
                // KindFunction(13) starts no further one.
                AdsAnalyticsHelper.initialized = true
                // This kind has no value to give, so it returns Unit.
                Unit
            }
            // 7 to 11: the element descriptors of the JsonElement descriptor (KindFunction(15)),
            // asked for on first use.
            7 -> JsonPrimitive.serializer().descriptor
            8 -> JsonNull.serializer().descriptor
            // A new descriptor is built on every call, not cached here.
            9 -> {
                // JsonLiteral's serializer is internal to the library; this is the descriptor it
                // declares.
                PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING)
            }
            10 -> JsonObject.serializer().descriptor
            11 -> JsonArray.serializer().descriptor
            else -> throw IllegalStateException("Unknown kind: $kind")
        }
    }
}
