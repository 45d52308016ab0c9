/*
 * Helpers for views, toasts, JSON, clipboard, formatting and copying URI content, shared as
 * top-level functions, most with an extension twin under a separate JVM name. The click guard
 * keeps two values in each view's tags, the minimum gap and the last tap time. `click` stores the
 * gap and installs a listener, and `clickEnable` reads both tags and then overwrites the time on
 * every tap. JSON conversion goes through the single `json` instance, which ignores unknown keys,
 * and returns null or an empty string instead of throwing.
 */
@file:JvmName("AppExtKt")

package com.dorvetor.tybase.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import com.kongzue.dialogx.dialogs.PopTip
import com.dorvetor.tybase.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

fun showToast(string: String) {
    PopTip.show(R.mipmap.ic_logo, string).setTintIcon(false)
}

@JvmName("showToastExt")
fun String.showToast() = showToast(this)

fun View.visible() {
    visibility = android.view.View.VISIBLE
}

fun View.invisible() {
    visibility = android.view.View.INVISIBLE
}

fun View.gone() {
    visibility = android.view.View.GONE
}

fun visibleOrGone(view: View, visible: Boolean) {
    view.visibility = if (visible) android.view.View.VISIBLE else android.view.View.GONE
}

@JvmName("visibleOrGoneExt")
fun View.visibleOrGone(visible: Boolean) = visibleOrGone(this, visible)

private fun <T : View> setTriggerLastTime(view: T, lastTime: Long) {
    // Stores the tap time on the view under a fixed tag key, so each view keeps its own history.
    view.setTag(1123460103, lastTime)
}

private fun <T : View> getTriggerLastTime(view: T): Long {
    // With no stored time it returns -301, so the first tap always passes: any current time minus
    // -301 exceeds the default gap of 300.
    return if (view.getTag(1123460103) != null) view.getTag(1123460103) as Long else -301
}

private fun <T : View> setTriggerDelay(view: T, time: Long) {
    view.setTag(1123461123, time)
}

private fun <T : View> getTriggerDelay(view: T): Long {
    // Falls back to 300 ms when `click` was never called on this view, for example when
    // `dispatchClick` is used alone.
    return if (view.getTag(1123461123) != null) view.getTag(1123461123) as Long else 300
}

/**
 * 防重复点击：两次点击间隔小于 delay 时忽略
 */
fun <T : View> click(view: T, delay: Long = 400L, callback: (View) -> Unit) {
    setTriggerDelay(view, delay)
    view.setOnClickListener {
        if (clickEnable(view)) {
            callback(it)
        }
    }
}

@JvmName("clickExt")
fun <T : View> T.click(delay: Long = 400L, block: (View) -> Unit) = click(this, delay, block)

/** Runs the callback for a click on [view] that passes the repeat guard. */
fun dispatchClick(view: View, callback: unnamed.ActionCallback, clicked: View) {
    // Uses the gap stored on `view`, but passes `clicked` to the callback, so the guarded view and
    // the reported view can differ.
    if (clickEnable(view)) callback.invoke(clicked)
}

private fun <T : View> clickEnable(view: T): Boolean {
    var flag = false
    val currentTime = System.currentTimeMillis()
    // The check is `>=`, so with delay 400 a tap exactly 400 ms after the last one passes.
    if (currentTime - getTriggerLastTime(view) >= getTriggerDelay(view)) {
        flag = true
    }
    // The time is stored even when the tap is rejected, so each ignored tap restarts the gap. With
    // delay 400, taps at 1000, 1300 and 1600 give pass, ignore, ignore.
    setTriggerLastTime(view, currentTime)
    return flag
}

fun checkBlack(text: EditText): String? {
    // Only ASCII spaces are removed, and the result is returned without them, so "a b" comes back
    // as "ab".
    val replace = text.text.toString().replace(" ", "")
    return if (replace.isBlank()) {
        //显示提示
        showToast((text.hint ?: "请输入内容").toString())
        null
    } else replace
}

fun copyTxt(content: String, activity: Context) {
    val cm: ClipboardManager? = activity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    // 创建普通字符型ClipData
    val mClipData: ClipData = ClipData.newPlainText("", content)
    // 将ClipData内容放到系统剪贴板里。
    cm?.setPrimaryClip(mClipData)
    showToast("已复制到剪贴板")
}

/** 使用指定 json 配置的全局单例实例 */
val json: Json = Json {
    // 忽略未知字段
    ignoreUnknownKeys = true
}

/**
 * 从 JSON 字符串解析为对象：
 *
 * ```
 * val info = jsonText.fromJson<Info>()
 * ```
 */
inline fun <reified T> String.fromJson(): T? {
    // Blank input skips decoding and yields null.
    if (this.isBlank()) {
        return null
    }
    try {
        return json.decodeFromString<T>(this)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

/**
 * 将对象序列化为 JSON 字符串：
 *
 * ```
 * val jsonText = info.toJson()
 * ```
 */
inline fun <reified T> T.toJson(): String {
    try {
        return json.encodeToString(this)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // An empty string is the failure result, and a later `fromJson` turns it back into null.
    return ""
}

/**
 * 手机号脱敏
 */
fun String.formatPhone(): String {
    // Text shorter than 11 characters is returned unchanged. Otherwise indices 3 to 6 are masked,
    // so "13812345678" becomes "138****5678".
    return if (this.length < 11) this
    else replaceRange(3, 7, "****").toString()
}

fun Int.getDp(): Int {
    // Uses the system display metrics and truncates the result: 10 dp at density 2.75 gives 27.5,
    // returned as 27.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics
    ).toInt()
}

fun Int.getSp(): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, this.toFloat(), Resources.getSystem().displayMetrics
    ).toInt()
}

/**
 * Zero, negative values and formatter errors all give `showEmpty`. A new formatter is built on
 * each call, so no formatter is shared across threads.
 */
fun formatMillis(timestamp: Long, showEmpty: String) = if (timestamp > 0) try {
    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(timestamp))
} catch (_: Exception) {
    showEmpty
} else showEmpty


/**
 * @description Uri转文件路径
 */
fun copyFile(context: Context, uri: Uri): String? {
    return try {
        val inputStream = context.contentResolver.openInputStream(uri)
        // The copy is always named with a .jpg suffix and the current millis, whatever the content
        // type is.
        val file = File(context.cacheDir, "img_${System.currentTimeMillis()}.jpg")
        inputStream.use { input ->
            val outputStream = file.outputStream()
            // If the resolver returns no stream, the file is created empty and its path is still
            // returned.
            outputStream.use { input?.copyTo(it) }
        }
        file.absolutePath
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
