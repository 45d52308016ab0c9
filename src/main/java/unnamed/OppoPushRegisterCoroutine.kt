package unnamed

import android.util.Log
import com.dorvetor.hl.push.OppoPushManager
import com.drake.net.internal.NetDeferred
import com.dorvetor.tybase.utils.MMKVUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import com.heytap.msp.push.callback.ICallBackResultService

/**
 * Upload Oppo RegId to server. On FAILED [uploadSign] is NOT saved.
 * [regId] The RegId from Oppo.
 */
internal suspend fun CoroutineScope.uploadRegIdToServer(regId: String, uploadSign: String) {
    // runCatching catches every Throwable, including cancellation; cancellation is rethrown,
    // any other failure is logged instead of propagated.
    val result = runCatching {
        val url = "${ApiHostManager.getCurrentHost()}/api" + "/push/register"
        NetDeferred(
            async(Dispatchers.IO + SupervisorJob()) {
                PostRequestCoroutine2(url, null, PushRegisterParams(regId, 0))
            }
        ).await()
    }
    if (result.isSuccess) {
        // Stored only on success, so a failed upload leaves the previous sign in place.
        MMKVUtil.putString("push_oppo_last_upload_sign", uploadSign)
        Log.d("OppoPush", "uploadRegId: SUCCESS")
    }
    result.exceptionOrNull()?.let { e ->
        if (e is CancellationException) throw e
        Log.e("OppoPush", "uploadRegId: FAILED - ${e.message}")
    }
}

/** OPPO's registration answer: a successful id is cached and uploaded through [manager], as the other vendors' receivers do. */
class OppoPushRegisterCoroutine(private val manager: OppoPushManager, private val label: Int) : ICallBackResultService {
    override fun onRegister(responseCode: Int, registerID: String?) {
        Log.d("OppoPush", "onRegister: code=$responseCode, regId=${registerID.orEmpty().take(30)}")
        if (responseCode != 0 || registerID.isNullOrBlank()) return
        MMKVUtil.putString("push_oppo_cached_reg_id", registerID)
        manager.uploadRegId(registerID, true)
    }
}
