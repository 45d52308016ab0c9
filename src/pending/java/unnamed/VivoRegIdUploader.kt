/*
 * Posts the registration id to the push register endpoint on the IO dispatcher and waits for the
 * reply. Only on success is uploadSign stored. Any Throwable from the request or the wait becomes
 * a failure that is logged, and then nothing is stored.
 */
package unnamed

import android.util.Log
import com.drake.net.internal.NetDeferred
import com.dorvetor.tybase.utils.MMKVUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

/**
 * Registers [regId] with the server and stores [uploadSign] once the upload succeeded.
 */
suspend fun CoroutineScope.uploadRegId(regId: String, uploadSign: String) {
    val result = runCatching {
        val url = (ApiHost.baseUrl() + "/api") + "/push/register"
        NetDeferred(
            async(Dispatchers.IO + SupervisorJob()) {
                requestString(url, null, RequestBlock(regId, 2))
            }
        ).await()
    }

    if (result.isSuccess) {
        // The sign is written only after a successful upload, so a failed attempt keeps the
        // previous stored value.
        MMKVUtil.putString("push_vivo_last_upload_sign", uploadSign)
        Log.d("VivoPush", "uploadRegId: SUCCESS")
    }
    result.onFailure {
        Log.e("VivoPush", "uploadRegId: FAILED - ${it.message}")
    }
}
