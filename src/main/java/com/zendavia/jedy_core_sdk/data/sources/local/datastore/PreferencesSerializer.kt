/*
 * Stores Preferences for DataStore as protobuf bytes. writeTo encodes the whole object, and
 * readFrom decodes it or falls back to a fresh default Preferences when decoding fails.
 */
package com.zendavia.jedy_core_sdk.data.sources.local.datastore

import android.util.Log
import androidx.annotation.Keep
import androidx.datastore.core.Serializer
import com.zendavia.jedy_core_sdk.data.models.Preferences
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.protobuf.ProtoBuf

@Keep
internal object PreferencesSerializer: Serializer<Preferences> {
    /**
     * This is a getter, so each access builds a new Preferences instead of sharing one.
     */
    override val defaultValue: Preferences
        get() = Preferences()

    @OptIn(ExperimentalSerializationApi::class)
    override suspend fun readFrom(input: InputStream): Preferences {
        // Read failures of type Exception, protobuf or otherwise, are logged and turned into the
        // default, so DataStore gets an empty Preferences rather than an error from this reader.
        return try {
            val bytes = input.readBytes()
            ProtoBuf.decodeFromByteArray(Preferences.serializer(), bytes)
        } catch (e: SerializationException) {
            Log.e("PreferencesDataStore", "Failed to deserialize Preferences", e)
            defaultValue
        } catch (e: Exception) {
            Log.e("PreferencesDataStore", "Unexpected error reading Preferences", e)
            defaultValue
        }
    }

    @OptIn(ExperimentalSerializationApi::class)
    override suspend fun writeTo(t: Preferences, output: OutputStream) {
        val bytes = ProtoBuf.encodeToByteArray(Preferences.serializer(), t)
        output.write(bytes)
    }
}
