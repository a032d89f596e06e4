package app.network

import bf.r0_2

import java.io.IOException

import kotlin.reflect.KType

import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

class JsonResponseConverter(private val kType: KType) : ResponseConverter<r0_2?, Any?> {

    @Throws(IOException::class)
    override fun convert(body: r0_2?): Any? {
        // A null body yields null. The body is closed even when decoding throws.
        return body?.use {
            json.decodeFromString(
                Json.serializersModule.serializer(kType),
                it.string() ?: return null
            )
        }
    }

    companion object {
        private val json = Json {
            prettyPrint = true
            isLenient = true
            ignoreUnknownKeys = false // if false, unknown keys are turned into exceptions
            explicitNulls = true // if true, absent keys are turned into exceptions
        }
    }
}
