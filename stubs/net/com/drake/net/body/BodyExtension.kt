// Stand-in for com.drake.net (Net), handing on to OkHttp: reading bodies without consuming them.
package com.drake.net.body

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okio.Buffer
import okio.ByteString

/** Up to [byteCount] bytes of this body; it is written to a buffer, so it can still be sent. */
fun RequestBody.peekBytes(byteCount: Long = 1024 * 1024): ByteString {
    val buffer = Buffer().also { writeTo(it) }
    return buffer.readByteString(minOf(byteCount, buffer.size))
}

/** Up to [byteCount] bytes of this body, read through a peek so the body stays readable. */
fun ResponseBody.peekBytes(byteCount: Long = 4 * 1024 * 1024): ByteString {
    val peek = source().peek()
    peek.request(byteCount)
    return peek.readByteString(minOf(byteCount, peek.buffer.size))
}

/** The form field name from the part's Content-Disposition header. */
fun MultipartBody.Part.name(): String? =
    headers?.get("Content-Disposition")?.let { Regex("""\bname="([^"]*)"""").find(it)?.groupValues?.get(1) }

/** The field's text, or the file name for a file part. */
fun MultipartBody.Part.value(): String? {
    val disposition = headers?.get("Content-Disposition")
    Regex("""filename="([^"]*)"""").find(disposition.orEmpty())?.let { return it.groupValues[1] }
    return body.peekBytes().utf8()
}
