/*
 * Reports the push switch state to the backend together with a push channel guessed from the build
 * channel and the device brand or maker. The post runs on a background scope, and its outcome is
 * only logged.
 */
package unnamed

import android.os.Build
import android.util.Log
import com.drake.net.Post
import com.dorvetor.tybase.cache.UserCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 推送开关上报工具类
 *
 * 根据渠道和机型推断推送通道，并把推送开关状态同步到后端
 */
object PushChannelHelper {

    /**
     * `SupervisorJob` keeps one failed post from cancelling the scope for later calls.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun updatePushChannel(enabled: Boolean) {
        // Nothing is sent for a logged-out user.
        if (UserCache.isNotLoggedIn()) return
        // The literal is non-blank, so `channel` is always "yyb".
        val channel = (if ("yyb".isNotBlank()) "yyb" else "official").lowercase()
        val brand = (Build.BRAND ?: "").lowercase()
        val manufacturer = (Build.MANUFACTURER ?: "").lowercase()
        val isXiaomiFamily = brand.contains("xiaomi") || brand.contains("redmi") || brand.contains("poco") || manufacturer.contains("xiaomi")
        // Checks run in order: Xiaomi family first (unless the channel is "honor"), then vivo,
        // then oppo/oneplus/realme, else the channel itself. For example, brand "Redmi" gives
        // "xiaomi", brand "OnePlus" gives "oppo", and other brands give "yyb".
        val inferredChannel = when {
            channel != "honor" && isXiaomiFamily -> "xiaomi"
            channel == "vivo" || brand.contains("vivo") || manufacturer.contains("vivo") -> "vivo"
            channel == "oppo" || brand.contains("oppo") || brand.contains("oneplus") || brand.contains("realme") || manufacturer.contains("oppo") || manufacturer.contains("oneplus") || manufacturer.contains("realme") -> "oppo"
            else -> channel
        }

        scope.launch {
            runCatching {
                Post<String>("${ApiHostManager.baseUrl()}/api" + "/push/state") {
                    // `enabled` is sent as 1 or 0, not as a boolean.
                    json(
                        "enabled" to if (enabled) 1 else 0,
                        "channel" to inferredChannel
                    )
                }.await()
            }.onSuccess {
                Log.d("PushStateManager", "setEnabled success: enabled=$enabled, channel=$inferredChannel")
            }.onFailure { err ->
                Log.w("PushStateManager", "setEnabled failed: enabled=$enabled, channel=$inferredChannel, err=${err.message}")
            }
        }
    }
}
