/*
 * Writes auth trace lines at warning level under one log tag. Tokens are reduced to their length
 * and a short SHA-256 prefix before logging. A caller can add a short call stack and an error to
 * each line.
 */
package com.dorvetor.tybase.utils

import android.util.Log
import java.security.MessageDigest

object AuthDebugLog {
    private const val TAG = "HLAuthTrace"

    fun token(value: String?): String {
        val token = value.orEmpty()
        if (token.isBlank()) return "blank"
        // Only the length and the first 12 hex digits of the digest are logged, never the token
        // itself.
        return "len=${token.length},sha=${token.sha256().take(12)}"
    }

    fun log(point: String, detail: String = "", withStack: Boolean = false, error: Throwable? = null) {
        val stack = if (withStack) "\nstack=${compactStack()}" else ""
        // With a detail, the format is "point | detail", and the stack, if any, goes on a new
        // line.
        val message = if (detail.isBlank()) "$point$stack" else "$point | $detail$stack"
        if (error == null) {
            Log.w(TAG, message)
        } else {
            Log.w(TAG, message, error)
        }
    }

    private fun compactStack(): String {
        // Drops Thread frames, which come from getStackTrace, and this logger's own frames, then
        // keeps 8 frames as "Class.method:line" joined by " <- ".
        return Thread.currentThread().stackTrace.asSequence()
            .filterNot { it.className == Thread::class.java.name }
            .filterNot { it.className == AuthDebugLog::class.java.name }
            .filterNot { it.className.endsWith(".AuthDebugLog") }
            .take(8)
            .joinToString(" <- ") { element ->
                "${element.className.substringAfterLast('.')}.${element.methodName}:${element.lineNumber}"
            }
    }

    private fun String.sha256(): String {
        return try {
            val bytes = MessageDigest.getInstance("SHA-256").digest(toByteArray(Charsets.UTF_8))
            // Masking with 0xFF keeps negative bytes to two hex digits, so the result is 64
            // lowercase hex characters.
            bytes.joinToString(separator = "") { byte -> "%02x".format(byte.toInt() and 0xFF) }
        } catch (_: Throwable) {
            // If hashing fails, falls back to the string's hash code in hex.
            hashCode().toString(16)
        }
    }
}
