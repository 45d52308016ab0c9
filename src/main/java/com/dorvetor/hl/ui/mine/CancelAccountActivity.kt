/*
 * Runs account deletion using an SMS code guarded by a captcha. initView registers observers for
 * the SMS send, SMS error, deletion and captcha-config results, then starts loading the captcha
 * config. A code request can be parked in geetestHelper while the captcha screen launched through
 * resultLauncher is open. A valid answer is stored and the parked request runs; any other outcome
 * drops it. onDestroy cancels any countdown held in countDownTimer.
 */
package com.dorvetor.hl.ui.mine

import android.os.Bundle
import android.os.CountDownTimer
import androidx.activity.result.contract.ActivityResultContracts
import com.dorvetor.hl.data.GeetestConfig
import com.dorvetor.hl.data.GeetestValidateData
import com.dorvetor.hl.databinding.ActivityCancelAccountBinding
import com.dorvetor.hl.viewmodel.CancelAccountViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.showToast
import com.hlim.huil0505.R
import unnamed.CancelAccountCallback
import unnamed.CancelAccountClickHandler
import unnamed.ResourceUtils

class CancelAccountActivity : ShyBaseActivity<ActivityCancelAccountBinding, CancelAccountViewModel>() {

    @JvmField var geetestConfig: GeetestConfig = GeetestConfig()
    /** The code request held back while the captcha screen is open. */
    @JvmField var geetestHelper: (() -> Unit)? = null
    @JvmField var geetestValidateData: GeetestValidateData? = null
    /** Set when a code is requested; the send result starts the countdown only then. */
    @JvmField var isCountingDown = false
    @JvmField var countDownTimer: CountDownTimer? = null

    /** Captcha result: a valid answer is kept and the held-back request runs; cancel drops it. */
    @JvmField val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val action = geetestHelper
            // The parked request is cleared before the result is inspected. That way a cancelled
            // or rejected captcha can never trigger a stale request later; the user must ask for a
            // code again.
            geetestHelper = null
            val data = result.data
            // A non-OK result code or a missing intent returns early, leaving the previous
            // geetestValidateData untouched.
            if (result.resultCode != RESULT_OK || data == null) return@registerForActivityResult
            val validate = GeetestValidateData.fromResult(data)
            // The answer is stored even when it is invalid, so later requests see the latest
            // captcha answer rather than an older valid one.
            geetestValidateData = validate
            if (validate.isValid()) {
                action?.invoke()
            } else {
                showToast(ResourceUtils.getString(R.string.loginactivity_code_text_1))
            }
        }

    override fun initView(vBinding: ActivityCancelAccountBinding) {
        val phone = UserCache.getInstance().user?.phone.orEmpty()
        if (phone.isNotBlank()) {
            // Without a cached phone number, the layout's default hint text stays.
            vBinding.tvPhoneHint.text = "验证码将发送到手机：$phone"
        }
        vBinding.ivBack.click {
            finish()
        }

        vBinding.tvGetCode.click { CancelAccountCallback(this, 1).invoke(it) }

        // A non-blank code opens the confirm dialog; confirming sends the deletion.
        vBinding.tvSubmitCancel.click { CancelAccountClickHandler(vBinding, this).invoke(it) }
        
        viewModel.smsResult.observe(this) { onSmsResult(vBinding, it) }
        viewModel.smsErrorMsg.observe(this) { onSmsError(it) }
        viewModel.deleteResult.observe(this) { onDeleteResult(it) }
        viewModel.geetestConfig.observe(this) { onGeetestConfig(it) }
        viewModel.fetchGeetestConfig()
    }

    private fun onSmsResult(vBinding: ActivityCancelAccountBinding, result: Any?) {
        CancelAccountClickHandler(this, vBinding).invoke(result)
    }

    private fun onSmsError(message: Any?) {
        (message as String?)?.takeIf { it.isNotBlank() }?.let { showToast(it) }
    }

    private fun onDeleteResult(result: Any?) {
        CancelAccountCallback(this, 2).invoke(result)
    }

    private fun onGeetestConfig(config: Any?) {
        CancelAccountCallback(this, 3).invoke(config)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusBar(binding.titleLayout)
    }

    override fun onDestroy() {
        // Cancelling stops further ticks from updating views of a screen that is being destroyed.
        // Setting the field to null then releases the timer.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_MODE = 0
    }

}
