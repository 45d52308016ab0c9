// Stand-in for com.drake.net (Net), handing on to OkHttp: turns a response into the requested type.
package com.drake.net.convert

import com.drake.net.exception.ConvertException
import com.drake.net.exception.ResponseException
import java.lang.reflect.Type
import kotlin.reflect.KType
import kotlin.reflect.javaType
import okhttp3.Response

/**
 * The result is typed R rather than R? because callers cast it straight to their type
 * (`onConvert(type, response) as T`); a converter may still hand back null for a nullable type.
 */
interface NetConverter {
    @Throws(Throwable::class)
    fun <R> onConvert(succeed: Type, response: Response): R

    /** Some callers describe the type as a KType. */
    @OptIn(ExperimentalStdlibApi::class)
    @Throws(Throwable::class)
    fun <R> onConvert(succeed: KType, response: Response): R = onConvert(succeed.javaType, response)

    companion object {
        /** Gives String, ByteArray or the Response itself for a 2xx reply; anything else throws. */
        val DEFAULT: NetConverter = object : NetConverter {
            @Suppress("UNCHECKED_CAST")
            override fun <R> onConvert(succeed: Type, response: Response): R {
                if (!response.isSuccessful) throw ResponseException(response, "HTTP ${response.code} ${response.message}")
                return when (succeed) {
                    String::class.java -> response.body?.string()
                    ByteArray::class.java -> response.body?.bytes()
                    Response::class.java -> response
                    else -> throw ConvertException(response, "No converter set for $succeed")
                } as R
            }
        }
    }
}
