/*
 * Runs the login screen's network calls and passes each result to observers through LiveData
 * fields. Every request is built from ApiHostManager.currentHost at call time and runs inside the
 * inherited launch. Its error lambda decides which LiveData receives a failure. Login calls
 * publish a token or null to loginToken. A server message containing the security-verification
 * phrase raises a captcha flag instead, and the caller can then repeat the call with a
 * GeetestValidateData. Captcha settings come from fetchGeetestConfig, which lets the account and
 * SMS flows share or split captcha ids and servers.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.Get
import com.drake.net.Post
import com.drake.net.request.BodyRequest
import com.dorvetor.hl.data.GeetestConfig
import com.dorvetor.hl.data.GeetestValidateData
import com.dorvetor.hl.data.LoginTokenData
import com.dorvetor.tybase.model.ImTokenData
import com.dorvetor.tybase.vm.BaseViewModel
import org.json.JSONObject
import unnamed.ApiHostManager
import androidx.lifecycle.MutableLiveData

class LoginViewModel : BaseViewModel() {
    val loginToken = MutableLiveData<String?>()
    val smsResult = MutableLiveData<Boolean?>()
    val smsErrorMsg = MutableLiveData<String?>()
    val smsNeedGeetest = MutableLiveData<Boolean?>()
    val accountNeedGeetest = MutableLiveData<Boolean?>()
    val imToken = MutableLiveData<String?>()
    val geetestConfig = MutableLiveData<GeetestConfig?>()
    /**
     * True only after an account-register response with registered set; every login call clears it
     * first, so a value from an earlier attempt cannot carry over into the next result.
     */
    var pendingBindPhonePrompt = false
        private set

    fun fetchGeetestConfig() {
        // The error path still publishes a default GeetestConfig, so an observer of this field
        // gets a value even when the request fails.
        launch(false, error = {
            geetestConfig.setValue(GeetestConfig())
        }) {
            val response = Get<String>("${ApiHostManager.currentHost}/api/config").await()
            geetestConfig.setValue(parseGeetestConfig(response))
        }
    }

    fun fetchImToken() {
        // A failure publishes null, the same as a missing token, so observers need only one null
        // check.
        launch(false, error = {
            imToken.setValue(null)
        }) {
            val response = Get<ImTokenData>("${ApiHostManager.currentHost}/api/im/gettoken").await()
            imToken.setValue(response.token)
        }
    }

    fun loginByPhoneCode(phone: String, code: String, geetest: GeetestValidateData? = null) {
        // Cleared synchronously before the request starts, so the flag already reads false while
        // the request is in flight.
        pendingBindPhonePrompt = false
        launch {
            val response = Post<LoginTokenData>("${ApiHostManager.currentHost}/api/login/phonecode") {
                applyLoginByPhoneCodeParams(phone, code, geetest)
            }.await()
            // A blank token becomes null, so observers treat an empty string the same as a failed
            // login.
            loginToken.setValue(response.token.ifBlank { null })
        }
    }

    fun loginByPhonePass(phone: String, password: String, geetest: GeetestValidateData? = null) {
        pendingBindPhonePrompt = false
        // A missing or blank exception message falls back to a generic failure text; a message
        // containing the security-verification phrase raises accountNeedGeetest instead of setting
        // errorMsg.
        launch(error = {
            val message = it.message?.takeIf { text -> text.isNotBlank() } ?: "登录失败，请重试"
            if (message.contains("安全验证")) {
                accountNeedGeetest.setValue(true)
            } else {
                errorMsg.setValue(message)
            }
        }) {
            val response = Post<LoginTokenData>("${ApiHostManager.currentHost}/api/login/phonepass") {
                applyLoginByPhonePassParams(phone, password, geetest)
            }.await()
            loginToken.setValue(response.token.ifBlank { null })
        }
    }

    fun loginOrRegisterByAccount(username: String, password: String, geetest: GeetestValidateData? = null) {
        pendingBindPhonePrompt = false
        // Same error routing as loginByPhonePass, and it raises the same shared accountNeedGeetest
        // flag.
        launch(error = {
            val message = it.message?.takeIf { text -> text.isNotBlank() } ?: "登录失败，请重试"
            if (message.contains("安全验证")) {
                accountNeedGeetest.setValue(true)
            } else {
                errorMsg.setValue(message)
            }
        }) {
            val response = Post<LoginTokenData>("${ApiHostManager.currentHost}/api/login/account-register") {
                applyAccountLoginParams(username, password, geetest)
            }.await()
            // Set before loginToken is published, so an observer that reacts to the token already
            // sees whether this response reported registered.
            pendingBindPhonePrompt = response.registered
            loginToken.setValue(response.token.ifBlank { null })
        }
    }

    fun sendSmsCode(phone: String, geetest: GeetestValidateData? = null) {
        // Every failure ends with smsResult false, after the handler sets either the captcha flag
        // or both error fields.
        launch(false, error = {
            val message = it.message?.takeIf { text -> text.isNotBlank() } ?: "验证码发送失败，请重试"
            if (message.contains("安全验证")) {
                smsNeedGeetest.setValue(true)
            } else {
                smsErrorMsg.setValue(message)
                errorMsg.setValue(message)
            }
            smsResult.setValue(false)
        }) {
            Post<String>("${ApiHostManager.currentHost}/api/sms/sendcode") {
                applySendSmsParams(phone, geetest)
            }.await()
            // The empty string clears any earlier SMS error before smsResult reports success, so
            // the screen does not keep showing an old message.
            smsErrorMsg.setValue("")
            smsResult.setValue(true)
        }
    }

    fun syncWelcomeMessage() {
        // The empty error handler discards every failure of this call, so nothing reaches the
        // user.
        launch(false, error = {}) {
            Post<String>("${ApiHostManager.currentHost}/api/message/welcome/sync").await()
        }
    }

    private fun parseGeetestConfig(json: String?): GeetestConfig {
        // Null, empty or blank input returns the default config without building a JSONObject.
        if (json.isNullOrBlank()) {
            return GeetestConfig()
        }
        // Each value falls back from the login/sms specific key to the shared keys
        return runCatching {
            val data = JSONObject(json)
            // The login-specific key wins whenever it is present, even if geetest_enabled
            // disagrees. For example, "TRUE", "1" or 1 gives true, while 2, "0" or a nested object
            // gives false.
            val enabled = when {
                data.has("login_geetest_enabled") -> data.opt("login_geetest_enabled")
                data.has("geetest_enabled") -> data.opt("geetest_enabled")
                else -> null
            }.let { value ->
                when (value) {
                    is Boolean -> value
                    is Number -> value.toInt() == 1
                    is String -> value == "1" || value.equals("true", ignoreCase = true)
                    else -> false
                }
            }
            // optString returns an empty string for a missing key, so each ifBlank falls through
            // to a more general key. With only "captcha_id" present, the account and SMS ids both
            // take that value.
            val accountCaptchaId = data.optString("login_geetest_login_captcha_id").ifBlank {
                data.optString("login_geetest_captcha_id")
            }.ifBlank {
                data.optString("geetest_captcha_id")
            }.ifBlank {
                data.optString("captcha_id")
            }
            val accountApiServer = data.optString("login_geetest_login_api_server").ifBlank {
                data.optString("login_geetest_api_server")
            }.ifBlank {
                data.optString("geetest_api_server")
            }.ifBlank {
                data.optString("api_server")
            }
            val smsCaptchaId = data.optString("login_geetest_sms_captcha_id").ifBlank {
                data.optString("login_geetest_captcha_id")
            }.ifBlank {
                data.optString("geetest_captcha_id")
            }.ifBlank {
                data.optString("captcha_id")
            }
            val smsApiServer = data.optString("login_geetest_sms_api_server").ifBlank {
                data.optString("login_geetest_api_server")
            }.ifBlank {
                data.optString("geetest_api_server")
            }.ifBlank {
                data.optString("api_server")
            }
            // The arguments are positional, so their order must match the constructor: enabled,
            // account id, account server, SMS id, SMS server.
            GeetestConfig(enabled, accountCaptchaId, accountApiServer, smsCaptchaId, smsApiServer)
        }.getOrDefault(GeetestConfig())
    }

    companion object {
        // Geetest params are only sent when the validation result is valid
        private fun BodyRequest.applyLoginByPhoneCodeParams(
            phone: String,
            code: String,
            geetest: GeetestValidateData?
        ) {
            param("phone", phone)
            param("code", code)
            // A null geetest makes it?.isValid() null, which fails the == true check, so the five
            // captcha fields are added only for a non-null result whose isValid() returns true.
            geetest.takeIf { it?.isValid() == true }?.let {
                param("geetest_captcha_id", it.captchaId)
                param("geetest_lot_number", it.lotNumber)
                param("geetest_pass_token", it.passToken)
                param("geetest_gen_time", it.genTime)
                param("geetest_captcha_output", it.captchaOutput)
            }
        }

        private fun BodyRequest.applyLoginByPhonePassParams(
            phone: String,
            password: String,
            geetest: GeetestValidateData?
        ) {
            param("phone", phone)
            param("password", password)
            // Same captcha rule as the phone-code request, with password sent in place of code.
            geetest.takeIf { it?.isValid() == true }?.let {
                param("geetest_captcha_id", it.captchaId)
                param("geetest_lot_number", it.lotNumber)
                param("geetest_pass_token", it.passToken)
                param("geetest_gen_time", it.genTime)
                param("geetest_captcha_output", it.captchaOutput)
            }
        }

        private fun BodyRequest.applyAccountLoginParams(
            username: String,
            password: String,
            geetest: GeetestValidateData?
        ) {
            param("username", username)
            param("password", password)
            // Sends username instead of phone and otherwise builds the body in the same way as the
            // phone-password request.
            geetest.takeIf { it?.isValid() == true }?.let {
                param("geetest_captcha_id", it.captchaId)
                param("geetest_lot_number", it.lotNumber)
                param("geetest_pass_token", it.passToken)
                param("geetest_gen_time", it.genTime)
                param("geetest_captcha_output", it.captchaOutput)
            }
        }

        private fun BodyRequest.applySendSmsParams(
            phone: String,
            geetest: GeetestValidateData?
        ) {
            param("phone", phone)
            // Besides the optional captcha fields, the SMS request carries only the phone.
            geetest.takeIf { it?.isValid() == true }?.let {
                param("geetest_captcha_id", it.captchaId)
                param("geetest_lot_number", it.lotNumber)
                param("geetest_pass_token", it.passToken)
                param("geetest_gen_time", it.genTime)
                param("geetest_captcha_output", it.captchaOutput)
            }
        }
    }
}
