package com.dorvetor.hl.ui.login

import android.content.Intent
import android.os.CountDownTimer
import android.text.InputType
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.dorvetor.hl.data.GeetestConfig
import com.dorvetor.hl.data.GeetestValidateData
import com.dorvetor.hl.databinding.ActivityResetPasswordBinding
import com.dorvetor.hl.viewmodel.ResetPasswordViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.utils.PhoneNumberUtils
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.gone
import com.dorvetor.tybase.utils.showToast
import com.hlim.huil0505.R
import unnamed.CodeCountDownTimer
import unnamed.ResultProvider

/**
 * Forgot password (phone, SMS code, new password) and, with extra_change_password, change password: the code then
 * goes to the signed-in user's own phone.
 */
class ResetPasswordActivity : ShyBaseActivity<ActivityResetPasswordBinding, ResetPasswordViewModel>() {
    @JvmField var smsSent = false
    @JvmField var geetestConfig = GeetestConfig()
    @JvmField var validateData: GeetestValidateData? = null

    /** Runs once the captcha was passed. */
    @JvmField var pendingAction: ResultProvider? = null
    private var countDownTimer: CountDownTimer? = null
    private var passwordVisible = false
    private var changePassword = false

    private val captchaLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onCaptchaResult)

    fun isChangePasswordMode() = changePassword

    override fun initView(binding: ActivityResetPasswordBinding) {
        changePassword = intent.getBooleanExtra("extra_change_password", false)
        if (changePassword) {
            binding.tvTitle.setText(R.string.lbl_change_pwd)
            binding.layoutPhoneInput.gone()
            binding.tvPhoneTips.text = getString(R.string.reset_code_to_bound_phone, UserCache.instance.user?.phone.orEmpty())
        }
        binding.tvGetCode.click { sendCode() }
        binding.ivEye.click {
            passwordVisible = !passwordVisible
            binding.etNewPassword.inputType = InputType.TYPE_CLASS_TEXT or
                if (passwordVisible) InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD else InputType.TYPE_TEXT_VARIATION_PASSWORD
            binding.etNewPassword.setSelection(binding.etNewPassword.text?.length ?: 0)
            binding.ivEye.setImageResource(if (passwordVisible) R.drawable.ic_eye_open else R.drawable.ic_eye_close)
        }
        binding.btnReset.click { submit() }
    }

    override fun initObserve() {
        viewModel.geetestConfig.observe(this) { geetestConfig = it }
        viewModel.smsErrorMsg.observe(this) { if (!it.isNullOrBlank()) showToast(it) }
        viewModel.smsResult.observe(this) { onSmsResult(it) }
        viewModel.setPasswordResult.observe(this) {
            if (it) {
                showToast(getString(R.string.resetpasswordactivity_code_text_2))
                finish()
            }
        }
    }

    override fun initData() {
        viewModel.fetchGeetestConfig()
    }

    override fun onDestroy() {
        countDownTimer?.cancel()
        super.onDestroy()
    }

    private fun phone() = binding.etPhone.text?.toString()?.trim().orEmpty()

    private fun sendCode() {
        val phone = phone()
        if (!changePassword && !PhoneNumberUtils.isValid(phone, "CN")) {
            showToast(getString(R.string.loginactivity_code_text_2))
            return
        }
        val send = ResultProvider { requestCode(phone) }
        if (!geetestConfig.enabled) {
            send.invoke()
            return
        }
        val captchaId = geetestConfig.captchaId(GeetestConfig.SCENE_SMS)
        if (captchaId.isBlank()) {
            showToast(getString(R.string.loginactivity_code_text_6))
            return
        }
        pendingAction = send
        captchaLauncher.launch(
            Intent(this, GeetestCaptchaActivity::class.java)
                .putExtra("extra_geetest_captcha_id", captchaId)
                .putExtra("extra_geetest_api_server", geetestConfig.apiServer(GeetestConfig.SCENE_SMS))
        )
    }

    /** Sends the code, with the captcha's answer when the captcha is on; each answer is used once. */
    private fun requestCode(phone: String) {
        smsSent = true
        val validate = if (geetestConfig.enabled) validateData else null
        validateData = null
        viewModel.sendSmsCode(if (changePassword) null else phone, validate)
    }

    /** The captcha's answer: a valid one runs the waiting action; anything else drops it. */
    private fun onCaptchaResult(result: ActivityResult) {
        val action = pendingAction
        pendingAction = null
        val data = result.data ?: return
        if (result.resultCode != RESULT_OK) return
        val validate = GeetestValidateData.fromResult(data)
        validateData = validate
        if (validate.isValid()) action?.invoke() else showToast(getString(R.string.loginactivity_code_text_1))
    }

    private fun onSmsResult(sent: Boolean) {
        val tv = binding.tvGetCode
        countDownTimer?.cancel()
        if (sent && smsSent) {
            showToast(getString(R.string.loginactivity_code_text_3))
            tv.isEnabled = false
            tv.setTextColor(getColor(com.dorvetor.tybase.R.color.color_848484))
            countDownTimer = CodeCountDownTimer(tv, this).start()
        } else if (!sent) {
            smsSent = false
            tv.setText(R.string.login_send_code)
            tv.isEnabled = true
            tv.setTextColor(getColor(com.dorvetor.tybase.R.color.color_4CC0FF))
        }
    }

    private fun submit() {
        val phone = phone()
        val code = binding.etCode.text?.toString()?.trim().orEmpty()
        val password = binding.etNewPassword.text?.toString()?.trim().orEmpty()
        val problem = when {
            !changePassword && !PhoneNumberUtils.isValid(phone, "CN") -> R.string.loginactivity_code_text_2
            code.isBlank() -> R.string.activity_cancel_account_hint_1
            password.length !in 6..20 -> R.string.login_password_invalid
            else -> null
        }
        if (problem != null) {
            showToast(getString(problem))
            return
        }
        viewModel.setPassword(if (changePassword) null else phone, code, password)
    }
}
