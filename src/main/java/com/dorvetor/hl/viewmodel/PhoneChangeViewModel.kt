/*
 * Backs a phone-number change flow: it loads captcha settings from the server config, requests SMS
 * codes per scene, and submits the change, reporting each outcome through LiveData that a screen
 * observes. fetchGeetestConfig fills geetestConfig, and sendSmsCode attaches captcha validation
 * fields only when they are valid. Each SMS result is tagged with its scene, so results for the
 * old and new numbers can be told apart. changePhone sends both codes and stores any returned user
 * in UserCache before signalling changeResult.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.Get
import com.drake.net.Post
import com.dorvetor.hl.data.GeetestConfig
import com.dorvetor.hl.data.GeetestValidateData
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.model.UseInfo
import com.dorvetor.tybase.vm.BaseViewModel
import org.json.JSONObject
import unnamed.ApiHostManager
import androidx.lifecycle.MutableLiveData

class PhoneChangeViewModel : BaseViewModel() {

    /**
     * Scene values passed to sendSmsCode and echoed back as the first element of smsResult.
     */
    companion object {
        const val SCENE_CHANGE_PHONE_OLD = "change_phone_old"
        const val SCENE_CHANGE_PHONE_NEW = "change_phone_new"
    }

    /**
     * First is the scene the request was sent for, second whether it succeeded.
     */
    val smsResult = MutableLiveData<Pair<String, Boolean>>()
    /**
     * Set to an empty string on success so observers can clear a shown error; on failure holds the
     * exception message, or a fixed fallback text when that message is blank.
     */
    val smsErrorMsg = MutableLiveData<String?>()
    val changeResult = MutableLiveData<Boolean?>()
    val geetestConfig = MutableLiveData<GeetestConfig>()

    /**
     * Missing, blank or unparsable JSON yields the default config rather than an error.
     */
    private fun parseGeetestConfig(json: String?): GeetestConfig {
        if (json.isNullOrBlank()) return GeetestConfig()
        return try {
            val obj = JSONObject(json)
            // The login key wins whenever present; true, 1, "1" or "true" in any case enable it,
            // while 2, "yes" or an explicit JSON null mean disabled.
            val enabledVal = obj.opt("login_geetest_enabled") ?: obj.opt("geetest_enabled")
            val enabled = when (enabledVal) {
                is Boolean -> enabledVal
                is Number -> enabledVal.toInt() == 1
                is String -> enabledVal == "1" || enabledVal.equals("true", ignoreCase = true)
                else -> false
            }
            // SMS-specific keys take precedence; the general login keys are the fallback
            val captchaId = obj.optString("login_geetest_sms_captcha_id").let {
                if (it.isBlank()) obj.optString("login_geetest_captcha_id") else it
            }
            val apiServer = obj.optString("login_geetest_sms_api_server").let {
                if (it.isBlank()) obj.optString("login_geetest_api_server") else it
            }
            GeetestConfig(enabled, smsCaptchaId = captchaId, smsApiServer = apiServer)
        } catch (_: Throwable) {
            GeetestConfig()
        }
    }

    fun fetchGeetestConfig() {
        // A failed request posts the default config instead of leaving geetestConfig unset.
        launch(false, error = {
            geetestConfig.postValue(GeetestConfig())
        }) {
            val json = Get<String>("${ApiHostManager.currentHost}/api/config").await()
            geetestConfig.postValue(parseGeetestConfig(json))
        }
    }

    fun sendSmsCode(
        phone: String?,
        scene: String,
        geetestValidateData: GeetestValidateData? = null
    ) {
        launch(false, error = {
            smsErrorMsg.postValue(it.message?.takeUnless { msg -> msg.isBlank() } ?: "验证码发送失败，请重试")
            smsResult.postValue(Pair(scene, false))
        }) {
            Post<String>("${ApiHostManager.currentHost}/api/sms/sendcode") {
                // Phone is sent only when non-blank, so a null phone omits the parameter entirely.
                phone?.takeUnless { it.isBlank() }?.let { param("phone", it) }
                param("scene", scene)
                // All five captcha fields go together and only when isValid holds; otherwise the
                // request carries none of them.
                geetestValidateData?.takeIf { it.isValid() }?.let { data ->
                    param("geetest_captcha_id", data.captchaId)
                    param("geetest_lot_number", data.lotNumber)
                    param("geetest_pass_token", data.passToken)
                    param("geetest_gen_time", data.genTime)
                    param("geetest_captcha_output", data.captchaOutput)
                }
            }.await()
            smsErrorMsg.postValue("")
            smsResult.postValue(Pair(scene, true))
        }
    }

    fun changePhone(phone: String, oldCode: String, code: String) {
        launch {
            val user: UseInfo? = Post<UseInfo>("${ApiHostManager.currentHost}/api/user/phone") {
                param("phone", phone)
                param("old_code", oldCode)
                param("code", code)
            }.await()
            // A null user leaves the cached user unchanged, yet success is still reported below.
            if (user != null) {
                UserCache.instance.setUser(user)
            }
            changeResult.postValue(true)
        }
    }
}
