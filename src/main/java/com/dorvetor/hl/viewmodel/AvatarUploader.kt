/*
 * Uploads an image from a content Uri as a multipart POST to the avatar endpoint of the current
 * API host, sending the cached token as a header. upload moves the work to the IO dispatcher and
 * passes only the application context on. uploadInternal takes the file name from the content
 * provider, then the Uri path, then a generated name. It streams the file, checks the HTTP status
 * and the JSON "code", and returns the first non-blank address field. Any failure surfaces as a
 * thrown exception rather than a null.
 */
package com.dorvetor.hl.viewmodel

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import com.dorvetor.tybase.cache.UserCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.ApiHostManager
import java.io.DataOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

internal object AvatarUploader {

    suspend fun upload(context: Context, uri: Uri): String? = withContext(Dispatchers.IO) {
        val appContext = context.applicationContext
        uploadInternal(appContext, uri)
    }

    private fun uploadInternal(context: Context, uri: Uri): String? {
        val resolver = context.contentResolver
        // An unknown type falls back to image/jpeg, which in turn makes buildUploadName choose a
        // "jpg" extension.
        val mimeType = resolver.getType(uri).orEmpty().ifBlank { "image/jpeg" }
        val fileName = queryDisplayName(context, uri).ifBlank { buildUploadName(mimeType) }
        // A random UUID with its hyphens removed makes the boundary unlikely to occur inside the
        // image bytes.
        val boundary = "----HuiLiaoAvatar${UUID.randomUUID().toString().replace("-", "")}"
        val connection = URL(ApiHostManager.currentHost + "/api" + "/user/avatar").openConnection() as HttpURLConnection

        connection.requestMethod = "POST"
        connection.doInput = true
        connection.doOutput = true
        connection.connectTimeout = 20000
        // Connecting may take up to 20 seconds, and reading the response up to 90.
        connection.readTimeout = 90000
        connection.setRequestProperty("token", UserCache.getInstance().getToken())
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")

        val responseCode: Int
        val body: String
        try {
            resolver.openInputStream(uri).use { input ->
                if (input == null) {
                    throw IllegalArgumentException("文件读取失败")
                }
                // Closing this stream ends the request body before responseCode is read. The part
                // is laid out as the opening boundary, two headers, a blank line, the raw bytes,
                // and then the closing boundary ending in "--".
                DataOutputStream(connection.outputStream).use { output ->
                    output.writeBytes("--$boundary\r\n")
                    output.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"${escapeFileName(fileName)}\"\r\n")
                    output.writeBytes("Content-Type: $mimeType\r\n\r\n")
                    input.copyTo(output)
                    output.writeBytes("\r\n--$boundary--\r\n")
                    output.flush()
                }
            }

            responseCode = connection.responseCode
            // The error stream may be null, in which case the body becomes an empty string.
            val stream = if (responseCode in 200..299) connection.inputStream else connection.errorStream
            body = stream?.bufferedReader(Charsets.UTF_8)?.use { reader ->
                reader.readText()
            }.orEmpty()
        } finally {
            connection.disconnect()
        }

        // Any status outside 200 to 299 throws IllegalStateException with a fixed message, and the
        // body is ignored.
        if (responseCode !in 200..299) {
            error("头像上传失败")
        }

        // An empty or non-JSON body throws a JSONException here.
        val json = JSONObject(body)
        // The code must be the exact string "success"; otherwise the server's msg becomes the
        // exception message, or a fixed text when msg is blank.
        if (json.optString("code") != "success") {
            error(json.optString("msg").ifBlank { "头像上传失败" })
        }

        val data = json.optJSONObject("data")
        // The uploaded address may come back under any of these keys
        return data?.optString("url").orEmpty()
            .ifBlank { data?.optString("avatar_img").orEmpty() }
            .ifBlank { data?.optString("path").orEmpty() }
            .ifBlank { data?.optString("key").orEmpty() }
    }

    private fun queryDisplayName(context: Context, uri: Uri): String {
        val projection = arrayOf(OpenableColumns.DISPLAY_NAME)
        // A failing query, or a cursor with no rows or no name column, yields "". A null column
        // value becomes "" as well.
        return runCatching {
            context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (index >= 0) cursor.getString(index).orEmpty() else ""
                } else {
                    ""
                }
            }.orEmpty()
        }.getOrDefault("")
            .ifBlank { uri.lastPathSegment.orEmpty() }
    }

    /**
     * The check ignores case and looks only at the end of the type: "image/png" gives
     * "avatar_<millis>.png", while "image/svg+xml" gives ".jpg".
     */
    private fun buildUploadName(mimeType: String): String {
        val extension = when {
            mimeType.endsWith("png", true) -> "png"
            mimeType.endsWith("webp", true) -> "webp"
            mimeType.endsWith("gif", true) -> "gif"
            else -> "jpg"
        }
        return "avatar_${System.currentTimeMillis()}.$extension"
    }

    /**
     * Backslashes and double quotes become underscores, so the name stays inside the quoted
     * filename value; for example, a"b becomes a_b.
     */
    private fun escapeFileName(fileName: String): String {
        return fileName.replace("\\", "_").replace("\"", "_")
    }
}
