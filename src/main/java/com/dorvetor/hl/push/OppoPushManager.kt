/*
 * Registers with the HeytapPushManager SDK on OPPO, OnePlus and realme devices and uploads the
 * resulting registration id for the logged-in user. init checks the device brand, SDK support and
 * non-blank credentials before calling register. Later, syncRegIdIfNeeded takes the cached id, or
 * the id held by the SDK, and passes it to uploadRegId. uploadRegId skips a token/regId pair that
 * matches the signature stored in MMKV, unless forced, and runs the upload on a shared IO
 * coroutine scope.
 */
package com.dorvetor.hl.push

import android.content.Context
import android.os.Build
import android.util.Log
import com.heytap.msp.push.HeytapPushManager
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.utils.MMKVUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.OppoPushRegisterCoroutine
import unnamed.isNotLoggedIn
import unnamed.uploadRegIdToServer

object OppoPushManager {

    private const val TAG = "OppoPush"
    private const val KEY_CACHED_REG_ID = "push_oppo_cached_reg_id"
    private const val KEY_LAST_UPLOAD_SIGN = "push_oppo_last_upload_sign"

    private const val appKey = "YOUR_OPPO_APP_KEY"
    private const val appSecret = "YOUR_OPPO_APP_SECRET"

    /**
     * Because of the SupervisorJob, one failed upload does not cancel the scope, so later launches
     * still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private fun shouldInitOppo(context: Context): Boolean {
        // Both fields are lowercased and substring-matched, so Build.BRAND "OnePlus" becomes
        // "oneplus" and matches; orEmpty covers a null Build field.
        val brand = Build.BRAND.orEmpty().lowercase()
        val manufacturer = Build.MANUFACTURER.orEmpty().lowercase()
        val matchChannel = brand.contains("oppo") ||
            brand.contains("oneplus") ||
            brand.contains("realme") ||
            manufacturer.contains("oppo") ||
            manufacturer.contains("oneplus") ||
            manufacturer.contains("realme")
        // The && short-circuits, so the SDK support check runs only on matching devices, and any
        // exception it throws counts as unsupported.
        return matchChannel && runCatching {
            HeytapPushManager.isSupportPush(context.applicationContext)
        }.getOrDefault(false)
    }

    fun init(context: Context) {
        val shouldInit = shouldInitOppo(context)
        Log.d(TAG, "init: channel=yyb, brand=Hl, shouldInitOppo=$shouldInit")
        if (!shouldInit) return
        // Blank credentials end init before the SDK is touched at all.
        if (appKey.isBlank() || appSecret.isBlank()) {
            Log.w(TAG, "init: skip, APP_KEY or APP_SECRET is empty")
            return
        }

        // Any exception from init or register is logged rather than thrown, so a push setup
        // failure does not propagate to the caller.
        runCatching {
            val app = context.applicationContext
            HeytapPushManager.init(app, false)
            Log.d(TAG, "init: HeytapPushManager.init called")
            if (HeytapPushManager.isSupportPush(app)) {
                HeytapPushManager.register(
                    app,
                    appKey,
                    appSecret,
                    OppoPushRegisterCoroutine(this, 17)
                )
                Log.d(TAG, "init: register called")
            } else {
                Log.w(TAG, "init: device does not support OPPO Push")
            }
        }.onFailure {
            Log.e(TAG, "init: failed", it)
        }
    }

    fun syncRegIdIfNeeded(context: Context, force: Boolean = false) {
        // Non-matching devices and logged-out users return before any regId lookup.
        if (!shouldInitOppo(context)) return
        if (UserCache.isNotLoggedIn()) {
            Log.d(TAG, "syncRegId: skip, not logged in")
            return
        }

        // Prefer the cached regId, fall back to the one held by the SDK
        val regId = MMKVUtil.getString(KEY_CACHED_REG_ID, "").orEmpty().ifBlank {
            // A throwing getRegisterID becomes an empty string, which the blank check below turns
            // into a silent return.
            runCatching { HeytapPushManager.getRegisterID() }.getOrNull().orEmpty()
        }
        // Only the first 30 characters of the regId are logged.
        Log.d(TAG, "syncRegId: regId=${regId.take(30)}, force=$force")
        if (regId.isBlank()) return
        uploadRegId(regId, force)
    }

    fun uploadRegId(regId: String, force: Boolean) {
        // A null or blank session token ends the upload, so no regId is posted without one.
        val token = UserCache.instance.token.orEmpty()
        if (token.isBlank()) {
            Log.d(TAG, "uploadRegId: skip, token is blank")
            return
        }

        // Identifies the token/regId pair so the same pair is not uploaded twice
        val sign = "${token.hashCode()}#$regId"
        // With force false, a stored sign equal to this one skips the post. For example, token
        // hash 123 and regId "abc" give "123#abc", and that pair is skipped until either value
        // changes. With force true it posts every time a token exists.
        if (!force && MMKVUtil.getString(KEY_LAST_UPLOAD_SIGN, "") == sign) {
            Log.d(TAG, "uploadRegId: skip, already uploaded")
            return
        }

        Log.d(TAG, "uploadRegId: posting to server...")
        // The launch returns immediately, so uploadRegId finishes before the server call does;
        // sign is passed along with the regId.
        scope.launch {
            uploadRegIdToServer(regId, sign)
        }
    }
}
