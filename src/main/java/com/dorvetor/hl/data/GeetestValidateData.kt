/*
 * Carries the five values a passed captcha yields for a second check, built from the captcha
 * screen's result Intent and testable for completeness with isValid.
 */
package com.dorvetor.hl.data

import android.content.Intent

/**
 * 极验验证通过后的二次校验参数。
 */
data class GeetestValidateData(
    val captchaId: String = "",
    val lotNumber: String = "",
    val passToken: String = "",
    val genTime: String = "",
    val captchaOutput: String = "",
) {
    /**
     * True only when all five fields are non-blank; because fromResult turns a missing extra into
     * an empty string, any absent extra makes this false.
     */
    fun isValid(): Boolean =
        captchaId.isNotBlank() &&
            lotNumber.isNotBlank() &&
            passToken.isNotBlank() &&
            genTime.isNotBlank() &&
            captchaOutput.isNotBlank()

    companion object {
        /** The five fields as the captcha screen returns them in its result's extras. */
        fun fromResult(data: Intent) = GeetestValidateData(
            data.getStringExtra("extra_geetest_captcha_id").orEmpty(),
            data.getStringExtra("extra_geetest_lot_number").orEmpty(),
            data.getStringExtra("extra_geetest_pass_token").orEmpty(),
            data.getStringExtra("extra_geetest_gen_time").orEmpty(),
            data.getStringExtra("extra_geetest_captcha_output").orEmpty(),
        )
    }
}
