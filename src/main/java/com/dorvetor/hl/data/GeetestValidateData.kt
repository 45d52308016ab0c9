package com.dorvetor.hl.data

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
     * True only when all five fields are non-blank, so a default-constructed instance never
     * passes.
     */
    fun isValid(): Boolean =
        captchaId.isNotBlank() &&
            lotNumber.isNotBlank() &&
            passToken.isNotBlank() &&
            genTime.isNotBlank() &&
            captchaOutput.isNotBlank()
}
