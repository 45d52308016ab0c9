package data.repository

import com.drake.net.Post
import kotlinx.coroutines.coroutineScope
import unnamed.ApiHostManager

/** The IM-side backend calls of the push glue. */
object ImRepository {
    /** Registers a Xiaomi push [regId] for the logged-in user (POST /api/push/register); a failure is the result, not thrown. */
    suspend fun savePushRegId(regId: String, appId: String): Result<String> = runCatching {
        coroutineScope {
            Post<String>("${ApiHostManager.getCurrentHost()}/api/push/register") {
                json("regId" to regId, "appId" to appId, "channel" to "xiaomi")
            }.await()
        }
    }
}
