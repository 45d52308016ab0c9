/*
 * Drives a password-reset screen through three HTTP calls whose outcomes are published via
 * LiveData. A config request decides whether the Geetest check is on and which captcha id and
 * server to use. An SMS request then sends a code, adding Geetest proof when present, and a
 * set-password request submits phone, code and new password.
 */
package com.dorvetor.hl.viewmodel

import androidx.lifecycle.MutableLiveData
import com.drake.net.Get
import com.drake.net.Post
import com.dorvetor.hl.data.GeetestConfig
import com.dorvetor.hl.data.GeetestValidateData
import com.dorvetor.tybase.vm.BaseViewModel
import org.json.JSONObject
import unnamed.ApiHostManager

class ResetPasswordViewModel : BaseViewModel() {

    val smsResult = MutableLiveData<Boolean>()
    val smsErrorMsg = MutableLiveData<String>()
    val setPasswordResult = MutableLiveData<Boolean>()
    val geetestConfig = MutableLiveData<GeetestConfig>()

    /**
     * 获取极验是否启用
     */
    fun fetchGeetestConfig() {
        launch(false, ::fetchGeetestConfigError) {
            val json = Get<String>(ApiHostManager.currentHost + "/api" + "/config").await()
            geetestConfig.value = parseGeetestConfig(json)
        }
    }

    private fun fetchGeetestConfigError(e: Exception) {
        // 请求失败时默认按未启用处理
        geetestConfig.value = GeetestConfig()
    }

    /**
     * Any blank body, malformed JSON or thrown error yields a default GeetestConfig.
     */
    private fun parseGeetestConfig(json: String?): GeetestConfig {
        if (json.isNullOrBlank()) return GeetestConfig()
        return runCatching {
            val o = JSONObject(json)
            // The login_ key wins when present. Values such as true, 1, "1" or "TRUE" enable the
            // check, while 2, "yes" or JSON null give false.
            val enabled = when (val en = o.opt("login_geetest_enabled") ?: o.opt("geetest_enabled")) {
                is Boolean -> en
                is Number -> en.toInt() == 1
                is String -> en == "1" || en.equals("true", ignoreCase = true)
                else -> false
            }
            // optString returns "" for a missing key, so a missing or blank SMS-specific value
            // falls back to the login one; the server below works the same way.
            val smsCaptchaId = o.optString("login_geetest_sms_captcha_id").ifBlank {
                o.optString("login_geetest_captcha_id")
            }
            val smsApiServer = o.optString("login_geetest_sms_api_server").ifBlank {
                o.optString("login_geetest_api_server")
            }
            GeetestConfig(
                enabled = enabled,
                smsCaptchaId = smsCaptchaId,
                smsApiServer = smsApiServer,
            )
        }.getOrElse { GeetestConfig() }
    }

    fun sendSmsCode(phone: String?, geetest: GeetestValidateData? = null) {
        launch(false, ::sendSmsCodeError) {
            Post<String>(ApiHostManager.currentHost + "/api" + "/sms/sendcode") {
                // A null or blank phone leaves the parameter out instead of sending it empty.
                phone?.takeUnless { it.isBlank() }?.let { p ->
                    param("phone", p)
                }
                // 极验校验字段，仅在校验数据有效时提交
                geetest?.takeIf { it.isValid() }?.let { g ->
                    param("geetest_captcha_id", g.captchaId)
                    param("geetest_lot_number", g.lotNumber)
                    param("geetest_pass_token", g.passToken)
                    param("geetest_gen_time", g.genTime)
                    param("geetest_captcha_output", g.captchaOutput)
                }
            }.await()
            // The message is written before the flag on both the success and error paths, so an
            // observer of smsResult reads the matching smsErrorMsg.
            smsErrorMsg.value = ""
            smsResult.value = true
        }
    }

    private fun sendSmsCodeError(e: Exception) {
        smsErrorMsg.value = e.message?.takeIf { it.isNotBlank() } ?: "验证码发送失败，请重试"
        smsResult.value = false
    }

    fun setPassword(phone: String?, code: String, newPassword: String) {
        launch {
            Post<String>(ApiHostManager.currentHost + "/api" + "/user/setpassword") {
                phone?.takeUnless { it.isBlank() }?.let { p ->
                    param("phone", p)
                }
                param("code", code)
                param("password", newPassword)
            }.await()
            // Reached only when the request completes without throwing; nothing here ever sets
            // false.
            setPasswordResult.value = true
        }
    }
}
