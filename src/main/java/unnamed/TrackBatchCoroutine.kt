package unnamed

import com.drake.net.internal.NetDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

/** 在 IO 调度器上把 [json] POST 到 /api/track/batch，并等待响应。 */
suspend fun trackBatchCoroutine(scope: CoroutineScope, json: String): String? {
    val url = BuilderAppender.concat(ApiHostManager.getCurrentHost(), "/api", "/track/batch")
    val block = PushRegisterParams(json, 1)
    val td: Deferred<String?> = NetDeferred(
        scope.async(Dispatchers.IO + SupervisorJob()) {
            postRequestCoroutine(this, url, null, block)
        },
    )
    return td.await()
}
