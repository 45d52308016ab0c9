/*
 * Sends one image picked by content URI to the server as a single multipart part named "file" and
 * returns the address the server gives back. The request body is written by hand, and the
 * connection is always closed before the reply is checked. Any failure is raised as an exception
 * carrying the server's message or a fixed fallback text.
 */
package com.dorvetor.hl.viewmodel

import android.content.Context
import android.net.Uri
import com.dorvetor.tybase.cache.UserCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.ApiHostManager
import java.io.DataOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

/** Uploads a chat image (multipart "file" to /api/dynamic/upload) and returns its address. */
internal object ChatImageUploader {
    /**
     * The whole upload runs on the IO dispatcher, so callers may call it from the main thread's
     * coroutines.
     */
    suspend fun upload(context: Context, uri: Uri): String = withContext(Dispatchers.IO) {
        val resolver = context.applicationContext.contentResolver
        // An unknown type falls back to image/jpeg for both the part header and the file
        // extension.
        val mimeType = resolver.getType(uri).orEmpty().ifBlank { "image/jpeg" }
        // The boundary gets a random suffix so it is unlikely to occur inside the image bytes.
        val boundary = "----HuiLiaoChat${UUID.randomUUID().toString().replace("-", "")}"
        val connection = URL(ApiHostManager.currentHost + "/api" + "/dynamic/upload").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.connectTimeout = 20000
        connection.readTimeout = 60000
        // The token header carries the current user's session.
        connection.setRequestProperty("token", UserCache.getInstance().getToken())
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
        // The finally block disconnects even when the input cannot be opened or the write fails.
        val (code, body) = try {
            (resolver.openInputStream(uri) ?: throw IllegalArgumentException("文件读取失败")).use { input ->
                DataOutputStream(connection.outputStream).use { output ->
                    output.writeBytes("--$boundary\r\n")
                    // The extension is the type's subtype: "image/png" gives ".png". A type
                    // without '/' gives ".jpg".
                    output.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"chat_${System.currentTimeMillis()}.${mimeType.substringAfter('/', "jpg")}\"\r\n")
                    output.writeBytes("Content-Type: $mimeType\r\n\r\n")
                    input.copyTo(output)
                    // The closing boundary ends with "--", which marks the end of the multipart
                    // body.
                    output.writeBytes("\r\n--$boundary--\r\n")
                }
            }
            val responseCode = connection.responseCode
            // Error replies are read from errorStream, so the server's message is still available;
            // a missing stream gives an empty body.
            responseCode to (if (responseCode in 200..299) connection.inputStream else connection.errorStream)?.bufferedReader()?.use { it.readText() }.orEmpty()
        } finally {
            connection.disconnect()
        }
        // Success is code "success" in the body; the server's msg becomes the error text.
        val json = runCatching { JSONObject(body) }.getOrNull()
        // A body that is not JSON makes json null, so it fails here like a non-success code.
        if (code !in 200..299 || json?.optString("code") != "success") error(json?.optString("msg").orEmpty().ifBlank { "图片上传失败" })
        // A success reply without data.url still fails rather than returning an empty address.
        json.optJSONObject("data")?.optString("url").orEmpty().ifBlank { error("图片上传失败") }
    }
}
