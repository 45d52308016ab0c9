/*
 * Backs an account-cancellation screen: it loads captcha settings, sends an SMS code with optional
 * captcha proof, and posts that code to delete the account. Each request runs inside
 * BaseViewModel's launch and reports only through the LiveData fields, using postValue from the
 * coroutine. A failure posts a fallback (a default config, false, or an error text) instead of
 * surfacing the exception. Nothing here enforces an order between the three calls.
 */
package com.dorvetor.hl.viewmodel

import androidx.compose.runtime.internal.StabilityInferred
import com.drake.net.Get
import com.drake.net.Post
import com.dorvetor.hl.data.GeetestConfig
import com.dorvetor.hl.data.GeetestValidateData
import com.dorvetor.tybase.vm.BaseViewModel
import org.json.JSONObject
import unnamed.ApiHostManager
import androidx.lifecycle.MutableLiveData

@StabilityInferred(parameters = 0)
class CancelAccountViewModel : BaseViewModel() {
    val smsResult = MutableLiveData<Boolean>()
    val smsErrorMsg = MutableLiveData<String>()
    val deleteResult = MutableLiveData<Boolean>()
    val geetestConfig = MutableLiveData<GeetestConfig>()

    /**
     * Blank input or any JSON failure yields a default GeetestConfig, so a malformed response
     * never reaches fetchGeetestConfig's error handler.
     */
    private fun parseGeetestConfig(raw: String?): GeetestConfig {
        if (raw.isNullOrBlank()) return GeetestConfig()
        return runCatching {
            val o = JSONObject(raw)
            // For example, 1, "1" and "TRUE" give true, while 2, "yes" and null give false.
            fun parseBool(v: Any?): Boolean = when (v) {
                is Boolean -> v
                is Number -> v.toInt() == 1
                is String -> v == "1" || v.equals("true", ignoreCase = true)
                else -> false
            }
            // The generic switch is only read when the login-specific one is absent
            val smsEnabled = parseBool(o.opt("login_geetest_enabled") ?: o.opt("geetest_enabled"))
            // optString returns an empty string for a missing key, so ifBlank falls back to the
            // generic login captcha id; the same holds for the api server below.
            val smsCaptchaId =
                o.optString("login_geetest_sms_captcha_id").ifBlank { o.optString("login_geetest_captcha_id") }
            val smsApiServer =
                o.optString("login_geetest_sms_api_server").ifBlank { o.optString("login_geetest_api_server") }
            GeetestConfig(
                enabled = smsEnabled,
                smsCaptchaId = smsCaptchaId,
                smsApiServer = smsApiServer
            )
        }.getOrElse {
            GeetestConfig()
        }
    }

    fun deleteAccount(code: String) {
        launch(
            error = { deleteResult.postValue(false) }
        ) {
            val url = "${ApiHostManager.currentHost}/api/user/delete"
            val result = Post<String>(url) { param("code", code) }
            // await throws when the request fails, so true is posted only after a completed
            // request and the error handler posts false.
            result.await()
            deleteResult.postValue(true)
        }
    }

    fun fetchGeetestConfig() {
        launch(
            loading = false,
            error = {
                geetestConfig.postValue(GeetestConfig())
            }
        ) {
            val url = "${ApiHostManager.currentHost}/api/config"
            val result = Get<String>(url)
            val res = result.await()
            geetestConfig.postValue(parseGeetestConfig(res))
        }
    }

    fun sendCode(geetest: GeetestValidateData? = null) {
        launch(
            loading = false,
            error = { throwable ->
                val message = throwable.message
                    ?.takeIf { it.isNotBlank() }
                    ?: "发送失败，请重试"
                smsErrorMsg.postValue(message)
                smsResult.postValue(false)
            }
        ) {
            val url = "${ApiHostManager.currentHost}/api/sms/sendcode"
            val result = Post<String>(url) {
                // Null or invalid validation data sends the request without any captcha
                // parameters.
                val mVerifyValidateData = geetest?.takeIf { it.isValid() }
                if (mVerifyValidateData != null) {
                    param("geetest_captcha_id", mVerifyValidateData.captchaId)
                    param("geetest_lot_number", mVerifyValidateData.lotNumber)
                    param("geetest_pass_token", mVerifyValidateData.passToken)
                    param("geetest_gen_time", mVerifyValidateData.genTime)
                    param("geetest_captcha_output", mVerifyValidateData.captchaOutput)
                }
            }
            result.await()
            // Clears any message left by an earlier failure before reporting success.
            smsErrorMsg.postValue("")
            smsResult.postValue(true)
        }
    }
}
