/*
 * Posts the push registration id to the current API host and stores uploadSign only after success;
 * a failure is logged and leaves the stored sign unchanged.
 */
package unnamed

import android.util.Log

import com.drake.net.Post
import com.dorvetor.tybase.utils.MMKVUtil

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.uploadRegId(regId: String, uploadSign: String) {
	runCatching {
		Post<String>("${ApiHostManager.getCurrentHost()}/api/push/register") {
			json("regId" to regId)
		}.await()
	}.onSuccess {
		MMKVUtil.putString("push_xiaomi_last_upload_sign", uploadSign)
		Log.d("XiaomiPush", "uploadRegId: SUCCESS")
	}.onFailure { t: Throwable ->
		Log.e("XiaomiPush", "uploadRegId: FAILED - ${t.message}", t)
	}
}
