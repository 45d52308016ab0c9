// Stand-in for com.drake.net (Net), handing on to OkHttp: a request whose params go in a form or
// multipart body (multipart once a file is added).
package com.drake.net.request

import android.net.Uri
import com.drake.net.NetConfig
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.BufferedSink
import okio.source
import org.json.JSONObject

open class BodyRequest : BaseRequest() {
    override var method: Method = Method.POST
    private val fields = ArrayList<Pair<String, String>>()
    private val parts = ArrayList<MultipartBody.Part>()
    private var jsonBody: String? = null

    /** Sends [body] as a JSON object in place of the form. */
    fun json(vararg body: Pair<String, Any?>) {
        jsonBody = JSONObject(body.toMap()).toString()
    }

    override fun param(name: String, value: String?) {
        value ?: return
        fields += name to value
    }

    /** Sends the content behind [value] as a file part, read through [NetConfig.app]'s resolver. */
    fun param(name: String, value: Uri?) {
        value ?: return
        val resolver = NetConfig.app.contentResolver
        val type = resolver.getType(value)?.toMediaTypeOrNull()
        val body = object : RequestBody() {
            override fun contentType(): MediaType? = type
            override fun writeTo(sink: BufferedSink) {
                val input = resolver.openInputStream(value) ?: throw java.io.FileNotFoundException(value.toString())
                input.source().use { sink.writeAll(it) }
            }
        }
        parts += MultipartBody.Part.createFormData(name, value.lastPathSegment ?: name, body)
    }

    override fun buildRequest(): Request {
        val body: RequestBody = jsonBody?.toRequestBody("application/json; charset=utf-8".toMediaType()) ?: if (parts.isEmpty()) {
            FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build()
        } else {
            MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                fields.forEach { addFormDataPart(it.first, it.second) }
                parts.forEach { addPart(it) }
            }.build()
        }
        val url = httpUrl ?: throw IllegalStateException("Request path not set")
        return okHttpRequest.url(url.build()).method(method.name, body).build()
    }
}
