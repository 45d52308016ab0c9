package com.dorvetor.tybase.converter

import com.drake.net.convert.NetConverter
import com.drake.net.exception.ConvertException
import com.drake.net.exception.ResponseException
import java.lang.reflect.Type
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.serializerOrNull
import okhttp3.Response

/**
 * Net's converter for the backend's envelope {code, msg, data}: a code other than [success] fails with msg as the
 * message (a ResponseException, which the request helpers pass on); data is decoded into the type asked for.
 * String gets data's JSON text (a JSON string its content); types with no serializer (Any, List<Any?>, Map<String, Any>)
 * get plain values (String, Boolean, Long, Double, List, Map).
 */
class SerializationConverter(private val success: String = "success") : NetConverter {

    @Suppress("UNCHECKED_CAST")
    override fun <R> onConvert(succeed: Type, response: Response): R {
        val body = response.body?.string().orEmpty()
        val envelope = runCatching { json.parseToJsonElement(body) as? JsonObject }.getOrNull()
        val code = (envelope?.get("code") as? JsonPrimitive)?.contentOrNull
        val msg = (envelope?.get("msg") as? JsonPrimitive)?.contentOrNull
        if (!response.isSuccessful) {
            throw ResponseException(response, msg?.takeIf { it.isNotBlank() } ?: "HTTP ${response.code} ${response.message}", tag = code)
        }
        if (code == null) throw ConvertException(response, "Not an API envelope: ${body.take(200)}")
        if (code != success) throw ResponseException(response, msg.orEmpty(), tag = code)
        val data = envelope["data"] ?: JsonNull
        return try {
            decode(succeed, data) as R
        } catch (e: IllegalArgumentException) { // SerializationException included
            throw ConvertException(response, e.message, e)
        }
    }

    private fun decode(type: Type, data: JsonElement): Any? = when {
        type == String::class.java -> if (data is JsonPrimitive && data.isString) data.content else if (data is JsonNull) "" else data.toString()
        type == Unit::class.java -> Unit
        data is JsonNull -> null
        else -> json.serializersModule.serializerOrNull(type)?.let { json.decodeFromJsonElement(it, data) } ?: plain(data)
    }

    private fun plain(e: JsonElement): Any? = when (e) {
        is JsonNull -> null
        is JsonPrimitive -> if (e.isString) e.content else e.booleanOrNull ?: e.longOrNull ?: e.doubleOrNull ?: e.content
        is JsonArray -> e.map { plain(it) }
        is JsonObject -> e.mapValues { plain(it.value) }
    }

    private companion object {
        val json = Json {
            ignoreUnknownKeys = true
            coerceInputValues = true
            explicitNulls = false
            isLenient = true
        }
    }
}
