/*
 * Holds captcha settings per scene; callers pass a scene string and get back the matching captcha
 * id or API server.
 */
package com.dorvetor.hl.data

/**
 * 极验配置，按场景（login / sms）分别提供 captchaId 与 api_server。
 */
data class GeetestConfig(
    val enabled: Boolean = false,
    val loginCaptchaId: String = "",
    val loginApiServer: String = "",
    val smsCaptchaId: String = "",
    val smsApiServer: String = "",
) {
    /**
     * Only "sms" selects the sms id; "login", blank or unknown scenes all return loginCaptchaId.
     */
    fun captchaId(scene: String): String = when (scene) {
        SCENE_SMS -> smsCaptchaId
        else -> loginCaptchaId
    }

    /** 取指定场景的 api_server，非 sms 场景一律使用 login 配置。 */
    fun apiServer(scene: String): String = when (scene) {
        SCENE_SMS -> smsApiServer
        else -> loginApiServer
    }

    companion object {
        const val SCENE_LOGIN = "login"
        const val SCENE_SMS = "sms"
    }
}
