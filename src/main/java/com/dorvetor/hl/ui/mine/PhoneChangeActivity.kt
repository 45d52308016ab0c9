/*
 * Drives the screen for changing the account phone number, or binding one when the cached user has
 * none. It limits the input fields to digits, switches the layout between bind mode and change
 * mode, and passes view-model results and clicks to handler objects chosen by an integer code.
 * Actions that need a captcha go through runAfterCaptcha. That method either runs them at once or
 * parks them in pendingAction and opens GeetestCaptchaActivity, and captchaLauncher resumes the
 * parked action when the returned answer is valid. The two countdown timers are reset by
 * resetSendButton and cancelled in onDestroy.
 */
package com.dorvetor.hl.ui.mine

import android.content.Intent
import android.os.CountDownTimer
import android.text.InputFilter
import android.text.method.DigitsKeyListener
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import android.widget.TextView
import com.hlim.huil0505.R
import com.dorvetor.hl.data.GeetestConfig
import com.dorvetor.hl.data.GeetestValidateData
import com.dorvetor.hl.databinding.ActivityPhoneChangeBinding
import com.dorvetor.hl.ui.login.GeetestCaptchaActivity
import com.dorvetor.hl.viewmodel.PhoneChangeViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.formatPhone
import com.dorvetor.tybase.utils.showToast
import unnamed.NumericFilter
import androidx.lifecycle.Observer
import unnamed.PhoneChangeBindingHandler
import unnamed.PhoneChangeHandler
import unnamed.ResourceUtils

class PhoneChangeActivity : ShyBaseActivity<ActivityPhoneChangeBinding, PhoneChangeViewModel>() {

    var oldCodeTimer: CountDownTimer? = null
    var newCodeTimer: CountDownTimer? = null

    // Geetest captcha
    var geetestConfig: GeetestConfig = GeetestConfig()
    var pendingAction: (() -> Unit)? = null
    var geetestValidateData: GeetestValidateData? = null

    /** Captcha result: a valid answer is kept and the held-back action runs; cancel drops it. */
    val captchaLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val action = pendingAction
        // pendingAction is cleared before any check, so a cancelled or failed captcha discards the
        // action rather than leaving it for a later result.
        pendingAction = null
        val data = result.data
        // A cancelled screen or a missing intent returns before geetestValidateData is touched, so
        // an earlier stored answer stays in place.
        if (result.resultCode != RESULT_OK || data == null) return@registerForActivityResult
        val validate = GeetestValidateData.fromResult(data)
        // The answer is stored even when invalid, so the next runAfterCaptcha call sees isValid()
        // false and opens the captcha again.
        geetestValidateData = validate
        if (validate.isValid()) {
            action?.invoke()
        } else {
            showToast(ResourceUtils.getString(R.string.loginactivity_code_text_1))
        }
    }

    override fun initObserve() {
        viewModel.smsResult.observe(this, Observer { PhoneChangeHandler(this, 0).invoke(it) })
        viewModel.smsErrorMsg.observe(this, Observer { if (!it.isNullOrBlank()) showToast(it) })
        viewModel.changeResult.observe(this, Observer { PhoneChangeHandler(this, 1).invoke(it) })
        // Before any result reaches this observer, the geetestConfig field keeps its default
        // GeetestConfig(), which is what runAfterCaptcha reads.
        viewModel.geetestConfig.observe(this, Observer { PhoneChangeHandler(this, 2).invoke(it) })
    }

    override fun initView(viewBinding: ActivityPhoneChangeBinding) {
        // DigitsKeyListener limits typed characters to 0-9, LengthFilter caps the number at 11
        // characters, and NumericFilter(3) is applied after it.
        viewBinding.etNewPhone.keyListener = DigitsKeyListener.getInstance("0123456789")
        viewBinding.etNewPhone.filters = arrayOf(
            InputFilter.LengthFilter(11),
            NumericFilter(3)
        )
        viewBinding.etOldCode.keyListener = DigitsKeyListener.getInstance("0123456789")
        // Both verification code fields accept at most six digits.
        viewBinding.etOldCode.filters = arrayOf(InputFilter.LengthFilter(6))
        viewBinding.etCode.keyListener = DigitsKeyListener.getInstance("0123456789")
        viewBinding.etCode.filters = arrayOf(InputFilter.LengthFilter(6))
        viewBinding.ivBack.click { PhoneChangeHandler(this@PhoneChangeActivity, 3).invoke(it) }
        // In bind mode there is no current number to verify, so the current-phone row, the
        // old-code row and their dividers are hidden and the labels switch to bind wording.
        if (isPhoneUnbound()) {
            binding.tvTitle.text = getString(R.string.phonebind_title)
            binding.layoutCurrentPhone.visibility = View.GONE
            binding.dividerCurrentPhone.visibility = View.GONE
            binding.layoutOldCode.visibility = View.GONE
            binding.dividerOldCode.visibility = View.GONE
            binding.etNewPhone.hint = getString(R.string.phonebind_new_hint)
            binding.tvCodeLabel.text = getString(R.string.phonebind_code_label)
        } else {
            binding.tvTitle.text = getString(R.string.phonechange_title)
            // A phone containing '*' is treated as already masked and shown as is; otherwise
            // formatPhone is applied, and a missing or blank phone shows empty text.
            binding.tvCurrentPhone.text = UserCache.instance.getUser()?.phone
                ?.takeIf { it.isNotBlank() }
                ?.let { phone -> if (!phone.contains("*")) phone.formatPhone() else phone }
                ?: ""
        }
        viewBinding.tvGetOldCode.click { PhoneChangeHandler(this@PhoneChangeActivity, 4).invoke(it) }
        viewBinding.tvGetCode.click {
            PhoneChangeBindingHandler(viewBinding, this@PhoneChangeActivity, 0).invoke(it)
        }
        viewBinding.tvSubmit.click {
            PhoneChangeBindingHandler(viewBinding, this@PhoneChangeActivity, 1).invoke(it)
        }

        // Fetch geetest config
        viewModel.fetchGeetestConfig()
    }

    // Captcha integration
    fun runAfterCaptcha(action: () -> Unit) {
        val config = geetestConfig
        // When the captcha is disabled in the config, the action runs directly.
        if (!config.enabled) {
            action.invoke()
            return
        }

        val validate = geetestValidateData
        // A valid earlier answer is reused, so one solved captcha covers later actions for as long
        // as geetestValidateData holds it.
        if (validate != null && validate.isValid()) {
            action.invoke()
            return
        }

        val captchaId = config.captchaId("sms")
        // Without an id for the "sms" scene the captcha cannot start, so a toast is shown and the
        // action is dropped.
        if (captchaId.isBlank()) {
            showToast(ResourceUtils.getString(R.string.loginactivity_code_text_6))
            return
        }
        // Only one action is held; a second call before the result arrives replaces the first.
        pendingAction = action
        val intent = Intent(this, GeetestCaptchaActivity::class.java).apply {
            putExtra("extra_geetest_captcha_id", captchaId)
            putExtra("extra_geetest_api_server", "")
        }
        captchaLauncher.launch(intent)
    }

    // Phone binding helpers
    fun resetSendButton(tv: TextView, key: String) {
        // The key "change_phone_old" selects the old-number timer, and any other key resets the
        // new-number timer.
        if (key == "change_phone_old") {
            oldCodeTimer?.cancel()
            oldCodeTimer = null
        } else {
            newCodeTimer?.cancel()
            newCodeTimer = null
        }
        tv.text = ResourceUtils.getString(R.string.phonechange_send_code)
        tv.isEnabled = true
        tv.alpha = 1f
        tv.setTextColor(getColor(com.dorvetor.tybase.R.color.white))
    }

    /**
     * Both timers are cancelled here so no pending tick runs against this activity's views after
     * it is destroyed.
     */
    override fun onDestroy() {
        oldCodeTimer?.cancel()
        oldCodeTimer = null
        newCodeTimer?.cancel()
        newCodeTimer = null
        super.onDestroy()
    }

    companion object {
        const val REQUEST_CODE = 0

        @JvmStatic
        fun isPhoneUnbound(): Boolean {
            val phone = UserCache.instance.getUser()?.phone
            // A null phone, an empty phone or a whitespace-only phone all count as unbound.
            return phone == null || phone.isBlank()
        }
    }
}
