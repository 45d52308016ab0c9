/*
 * Handles Xiaomi push registration and sends the registration id to the backend.
 * `onRegisterResult` takes the id from a successful register command, caches it in MMKV and forces
 * an upload. `syncRegId` is meant for after login: on Xiaomi-family devices, it prefers the SDK's
 * current id, falls back to the cached one, and uploads without forcing. `uploadRegId` needs a
 * login token. It skips a non-forced upload when the stored sign matches the current token and id,
 * and it stores the sign only after the server accepts the upload. So a failed upload, a new login
 * or a new id all lead to another attempt on the next sync.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.util.Log
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.utils.MMKVUtil
import com.xiaomi.mipush.sdk.MiPushClient
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 小米推送辅助类
 * 处理注册结果回调，并把 regId 同步到后端
 */
object XiaomiPushHelper {
    private const val TAG = "XiaomiPush"
    private const val KEY_LAST_UPLOAD_SIGN = "push_xiaomi_last_upload_sign"
    private const val KEY_CACHED_REG_ID = "push_xiaomi_cached_reg_id"

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * 脱敏显示：仅保留首尾各 3 个字符
     */
    fun maskSecret(value: String): String {
        // Examples: "abcdefgh" gives "abc***fgh", and any value of 6 or fewer characters gives
        // "***".
        if (value.isBlank()) return "(empty)"
        if (value.length <= 6) return "***"
        return "${value.take(3)}***${value.takeLast(3)}"
    }

    /**
     * 处理 SDK 注册结果回调
     */
    @JvmStatic
    fun onRegisterResult(context: Context, message: MiPushCommandMessage?) {
        message ?: return
        val command = message.command
        val code = message.resultCode
        val reason = message.reason
        val args = message.commandArguments
        val category = message.category
        Log.d(TAG, "onRegisterResult: command=$command, code=$code, reason=$reason, args=$args, category=$category")

        // Every callback is logged first, but only the "register" command goes on.
        if (message.command != "register") return

        // On a non-zero result code, the SDK id and the cached id (first 30 characters) are
        // logged, and nothing is cached or uploaded.
        if (message.resultCode != 0L) {
            val regId = runCatching { MiPushClient.getRegId(context.applicationContext) }.getOrNull().orEmpty()
            val cachedId = MMKVUtil.getString(KEY_CACHED_REG_ID, "").orEmpty()
            Log.w(TAG, "onRegisterResult: register failed code=${message.resultCode}, reason=${message.reason}, sdkReg=${regId.take(30)}, cachedReg=${cachedId.take(30)}")
            return
        }

        // 注册成功时，MiPush 会通过 commandArguments 下发 regId
        val regId = message.commandArguments?.lastOrNull().orEmpty()
        Log.d(TAG, "onRegisterResult: regId=${regId.take(30)}")
        if (regId.isBlank()) return

        // 缓存到本地，后续 SDK 暂时拿不到 regId 时作为兜底
        MMKVUtil.putString(KEY_CACHED_REG_ID, regId)
        Log.d(TAG, "onRegisterResult: regId cached to MMKV")
        // `force = true` uploads a fresh registration even when the stored sign already matches.
        uploadRegId(regId, force = true)
    }

    /**
     * 是否使用 MIUI 推送
     * @param context 应用上下文
     * @return true 如果使用小米推送
     */
    fun shouldUseMiuiPush(context: Context): Boolean {
        val brand = (Build.BRAND ?: "").lowercase()
        val manufacturer = (Build.MANUFACTURER ?: "").lowercase()
        val isXiaomiFamily = brand.contains("xiaomi") || brand.contains("redmi") || brand.contains("poco") || manufacturer.contains("xiaomi")
        if (!isXiaomiFamily) return false
        // Only Xiaomi-family devices ask the SDK; if that call throws, the answer defaults to
        // true.
        return runCatching { MiPushClient.shouldUseMIUIPush(context.applicationContext) }.getOrDefault(true)
    }

    /**
     * 同步 regId 到后端（登录后调用）
     * @param context 应用上下文
     */
    fun syncRegId(context: Context, force: Boolean) {
        if (!shouldUseMiuiPush(context)) return
        if (UserCache.isNotLoggedIn()) {
            Log.d(TAG, "syncRegId: skip, not logged in")
            return
        }

        val sdkRegId = runCatching { MiPushClient.getRegId(context.applicationContext) }.getOrNull().orEmpty()
        val cachedRegId = MMKVUtil.getString(KEY_CACHED_REG_ID, "").orEmpty()
        // The SDK's id wins; the cached id from `onRegisterResult` is used only when the SDK
        // returns a blank id or throws.
        val regId = if (sdkRegId.isNotBlank()) sdkRegId else cachedRegId
        Log.d(TAG, "syncRegId: sdkRegId=${sdkRegId.take(30)}, cachedRegId=${cachedRegId.take(30)}, finalRegId=${regId.take(30)}, force=$force, tokenPresent=${!UserCache.isNotLoggedIn()}")
        if (regId.isBlank()) {
            Log.d(TAG, "syncRegId: skip, regId is empty (SDK not ready yet)")
            return
        }
        uploadRegId(regId, force)
    }

    fun uploadRegId(regId: String, force: Boolean) {
        // A blank token stops the upload here, so a later `syncRegId` after login can send it.
        val token = UserCache.getInstance().token.orEmpty()
        if (token.isBlank()) {
            Log.d(TAG, "uploadRegId: skip, token is blank (will retry after login)")
            return
        }

        // The sign joins the token's hash code with the id, so a change in either makes a
        // non-forced upload go ahead.
        val uploadSign = "${token.hashCode()}#$regId"
        if (!force && MMKVUtil.getString(KEY_LAST_UPLOAD_SIGN, "") == uploadSign) {
            Log.d(TAG, "uploadRegId: skip, already uploaded")
            return
        }

        Log.d(TAG, "uploadRegId: posting to server...")
        // The upload runs asynchronously, so this method returns before the server answers.
        scope.launch {
            data.repository.ImRepository.savePushRegId(
                regId = regId,
                appId = PushConstants.XIAOMI_APP_ID
            ).onSuccess {
                Log.d(TAG, "uploadRegId: success")
                // The sign is written only on success, so a failed upload is retried by the next
                // non-forced call.
                MMKVUtil.putString(KEY_LAST_UPLOAD_SIGN, uploadSign)
            }.onFailure {
                Log.e(TAG, "uploadRegId: failed", it)
            }
        }
    }
}
