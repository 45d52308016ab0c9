/*
 * Uploads each URI one after another via uploadOne and joins the results with commas; an empty
 * list yields an empty string.
 */
package com.dorvetor.hl.viewmodel

import android.content.Context
import android.net.Uri

/** 多图逐张调用单图上传接口，结果以逗号拼接 */
internal fun uploadAllMedia(model: DynamicViewModel, context: Context, uris: List<Uri>): String {
    return uris.map { uri ->
        model.uploadOne(context, uri)
    }.joinToString(",")
}
