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
import unnamed.GeetestHelper

class CancelAccountActivity : ShyBaseActivity<ActivityCancelAccountBinding, CancelAccountViewModel>() {

    var geetestConfig: GeetestConfig = GeetestConfig()
    var geetestHelper: GeetestHelper? = null
    var geetestValidateData: GeetestValidateData? = null
    var isCountingDown = false
    var countDownTimer: CountDownTimer? = null

    val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

        }

    override fun initView(vBinding: ActivityCancelAccountBinding) {
        // Without a stored phone, the hint keeps its layout text.
        val phone = UserCache.getInstance().user?.phone.orEmpty()
        if (phone.isNotBlank()) {
            vBinding.tvPhoneHint.text = "验证码将发送到手机：$phone"
        }
        vBinding.ivBack.click {
            finish()
        }

        vBinding.tvGetCode.click {

        }

        // Deletion needs a non-blank code and the agreement checkbox before the request is sent.
        vBinding.tvSubmitCancel.click {
            val code = vBinding.edCode.text?.toString()?.trim().orEmpty()
            if (code.isBlank()) {
                toast("请输入验证码")
                return@click
            }
            if (!vBinding.cbAgreement.isChecked) {
                toast("请先阅读并同意注销协议")
                return@click
            }
            // Disabled before the request so repeated taps do not send several deletions. This
            // handler never re-enables it.
            vBinding.tvSubmitCancel.isEnabled = false
            viewModel.deleteAccount(code)
        }
        
        viewModel.smsResult.observe(this) { onSmsResult(vBinding, it) }
        viewModel.smsErrorMsg.observe(this) { onSmsError(it) }
        viewModel.deleteResult.observe(this) { onDeleteResult(it) }
        viewModel.geetestConfig.observe(this) { onGeetestConfig(it) }
        viewModel.fetchGeetestConfig()
    }

    private fun onSmsResult(vBinding: ActivityCancelAccountBinding, result: Any?) {

    }

    private fun onSmsError(message: Any?) {

    }

    private fun onDeleteResult(result: Any?) {

    }

    private fun onGeetestConfig(config: Any?) {

    }

    /**
     * binding is read here, so this must stay after super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusBar(binding.titleLayout)
    }

    /**
     * Cancels the timer before super.onDestroy so its ticks stop reaching views of a destroyed
     * activity.
     */
    override fun onDestroy() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

}
