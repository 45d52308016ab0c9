/*
 * Keeps the server's vivo push registration current. syncRegId takes a cached regId or asks the
 * vivo SDK for one, and uploadRegId posts it unless the same token and regId pair was already
 * sent. The cache and the last-sent signature are written only after a successful post, so a
 * failed upload is tried again on the next sync.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.util.Log
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.utils.MMKVUtil
import com.drake.net.Post
import com.vivo.push.PushClient
import com.vivo.push.listener.IPushQueryActionListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * vivo push regId 登记入口。
 */
object VivoPushHelper {

    private const val TAG = "VivoPush"
    /**
     * SupervisorJob keeps one failed upload from cancelling others launched on this IO scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun syncRegId(
        context: Context,
        forceUpload: Boolean = false
    ) {
        if (!isVivoDevice(context)) {
            return
        }
        if (UserCache.isNotLoggedIn()) {
            Log.d(TAG, "syncRegId: skip, not logged in")
            return
        }

        // The cache is written only after an upload succeeds. A blank cache therefore sends the
        // request to the SDK, whose callback performs the upload.
        val cachedRegId = MMKVUtil.getString("push_vivo_cached_reg_id", "").orEmpty()
        if (cachedRegId.isBlank()) {
            fetchRegId(context.applicationContext)
        } else {
            // Only the first 30 characters of the regId reach the log.
            Log.d(TAG, "syncRegId: using cached regId=${cachedRegId.take(30)}, force=$forceUpload")
            uploadRegId(cachedRegId, forceUpload)
        }
    }

    @JvmStatic
    fun uploadRegId(regId: String, forceUpload: Boolean) {
        val token = UserCache.getInstance().token
        if (token.isBlank()) {
            Log.d(TAG, "uploadRegId: skip, token is blank")
            return
        }

        // The signature ties the regId to the current login. A token hash of 12345 with regId abc
        // gives 12345#abc, so a new login or a new regId changes it and allows an upload even
        // without forceUpload.
        val currentSignature = "${token.hashCode()}#$regId"
        if (!forceUpload && MMKVUtil.getString("push_vivo_last_upload_sign", "") == currentSignature) {
            Log.d(TAG, "uploadRegId: skip, already uploaded")
            return
        }

        Log.d(TAG, "uploadRegId: posting to server...")
        scope.launch {
            runCatching {
                // getOrThrow turns a failed request into an exception here. The two cache writes
                // are then skipped and onFailure logs the error.
                reportVivoPushRegId(regId).getOrThrow()
                MMKVUtil.putString("push_vivo_cached_reg_id", regId)
                MMKVUtil.putString("push_vivo_last_upload_sign", currentSignature)
                Log.d(TAG, "vivo push regId upload success")
            }.onFailure {
                Log.e(TAG, "vivo push regId upload failed: ${it.message}", it)
            }
        }
    }

    fun fetchRegId(context: Context) {
        runCatching {
            PushClient.getInstance(context).getRegId(
                object : IPushQueryActionListener {
                    override fun onSuccess(regId: String?) {
                        val id = regId.orEmpty()
                        // A blank regId from the SDK is only logged, and nothing is uploaded.
                        if (id.isBlank()) {
                            Log.w(TAG, "fetchRegId: regId is empty")
                            return
                        }
                        uploadRegId(id, forceUpload = false)
                    }

                    override fun onFail(errorCode: Int?) {
                        Log.w(TAG, "getRegId fail code=$errorCode")
                    }
                }
            )
        }.onFailure {
            Log.e(TAG, "getRegId failed", it)
        }
    }

    fun isVivoDevice(context: Context): Boolean {
        val brand = Build.BRAND.orEmpty().lowercase()
        val manufacturer = Build.MANUFACTURER.orEmpty().lowercase()
        val hitVivoName = brand.contains("vivo") || manufacturer.contains("vivo")
        if (!hitVivoName) return false

        // A vivo brand or manufacturer name is required first. If the SDK support check then
        // throws, the device is still treated as supported.
        return runCatching {
            PushClient.getInstance(context.applicationContext).isSupport()
        }.getOrElse {
            true
        }
    }
}

/** Registers a vivo push [regId] for the logged-in user (POST /api/push/register); a failure is the result, not thrown. */
suspend fun reportVivoPushRegId(regId: String): Result<String> = runCatching {
    // coroutineScope supplies the scope Post runs in and waits for it. The body is JSON with the
    // regId and the channel vivo.
    coroutineScope {
        Post<String>("${ApiHostManager.getCurrentHost()}/api/push/register") {
            json("regId" to regId, "channel" to "vivo")
        }.await()
    }
}
