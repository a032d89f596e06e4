/*
 * Converts LocalDateTime to and from one long of epoch milliseconds. It reads the local time as
 * UTC in both directions, so a round trip keeps the same wall-clock value.
 */
package com.zendavia.jedy_core_sdk.data.models

import androidx.annotation.Keep
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset

@Keep
internal object LocalDateTimeSerializer : KSerializer<LocalDateTime> {
    override val descriptor = PrimitiveSerialDescriptor("LocalDateTime", PrimitiveKind.LONG)

    override fun serialize(
        encoder: Encoder,
        value: LocalDateTime
    ) {
        // toEpochMilli truncates anything below a millisecond, so 1_500_000 nanos are stored as 1
        // ms.
        encoder.encodeLong(
            Instant.ofEpochSecond(
                /* epochSecond = */ value.toEpochSecond(ZoneOffset.UTC),
                /* nanoAdjustment = */ value.nano.toLong()
            ).toEpochMilli()
        )
    }

    override fun deserialize(
        decoder: Decoder
    ): LocalDateTime {
        val millis = decoder.decodeLong()

        val K_MILLIS_IN_SECOND = 1000L
        // floorDiv and floorMod keep the nano part non-negative for times before 1970: -1500 ms
        // becomes second -2 plus 500_000_000 nanos.
        val seconds = Math.floorDiv(millis, K_MILLIS_IN_SECOND)
        val nanos = Math.floorMod(millis, K_MILLIS_IN_SECOND) * (1000L * 1000L)
        val instant = Instant.ofEpochSecond(seconds, nanos)

        return LocalDateTime.ofEpochSecond(instant.epochSecond, instant.nano, ZoneOffset.UTC)
    }
}
