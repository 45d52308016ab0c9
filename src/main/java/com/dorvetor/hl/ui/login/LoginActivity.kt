package com.dorvetor.hl.ui.login

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.dorvetor.hl.TyApplication
import com.dorvetor.hl.data.GeetestConfig
import com.dorvetor.hl.data.GeetestValidateData
import com.dorvetor.hl.databinding.ActivityLoginBinding
import com.dorvetor.hl.ui.MainActivity
import com.dorvetor.hl.viewmodel.LoginViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.im.RongChatRoomManager
import com.dorvetor.tybase.utils.AuthDebugLog
import com.dorvetor.tybase.utils.PhoneNumberUtils
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.showToast
import com.dorvetor.tybase.utils.visibleOrGone
import com.dorvetor.tybase.cache.UserCache
import com.hlim.huil0505.R
import unnamed.InvokeLinkSpan
import unnamed.LoginCallback
import unnamed.LoginClickHandler
import unnamed.LoginLauncher
import unnamed.LoginMode
import unnamed.LoginType
import unnamed.MultiTextWatcher
import unnamed.PushHelper
import unnamed.ResourceUtils
import unnamed.ResultProvider

/**
 * Login with phone and SMS code, or with phone or account and password (an unknown account is registered). The
 * clicks and results run through LoginClickHandler and LoginCallback; a token leads to the IM connection and then,
 * when asked for (extra_open_main_after_login) or when no screen of the app is left beneath, to the main screen.
 */
class LoginActivity : ShyBaseActivity<ActivityLoginBinding, LoginViewModel>() {
    @JvmField var smsSent = false
    var countDownTimer: CountDownTimer? = null
    var loginType = LoginType.SMS_CODE
        private set
    var passwordVisible = false
    @JvmField var geetestConfig = GeetestConfig()
    @JvmField var geetestValidateData: GeetestValidateData? = null

    /** Runs once the captcha of [pendingTarget]'s scene was passed (CallbackAdapter kind 20). */
    @JvmField var pendingAction: ResultProvider? = null
    @JvmField var pendingTarget: String? = null
    @JvmField var verifiedTarget: String? = null

    /** Set after the first failed IM connection of this login, so it is retried once only. */
    var agreementAccepted = false
    private var openMainAfterLogin = false
    private var imTokenRequested = false

    private val captchaLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onCaptchaResult)

    override fun initView(binding: ActivityLoginBinding) {
        openMainAfterLogin = intent.getBooleanExtra("extra_open_main_after_login", false)
        binding.tvAction.click { LoginClickHandler(this, binding, 0).invoke(it) }
        binding.btnLogin.click { LoginClickHandler(this, binding, 4).invoke(it) }
        binding.layoutAgreement.click { LoginCallback(this, 1).invoke(it) }
        binding.tvForgot.click { LoginCallback(this, 2).invoke(it) }
        binding.tvModeSwitch.click { LoginCallback(this, 3).invoke(it) }
        binding.tvRegisterSwitch.click { LoginCallback(this, 4).invoke(it) }
        binding.ivBack.click { LoginCallback(this, 5).invoke(it) }
        binding.modePrimaryHit.click { LoginCallback(this, 7).invoke(it) }
        binding.modeRegisterHit.click { LoginCallback(this, 8).invoke(it) }
        binding.modeSwitchHit.click { LoginCallback(this, 9).invoke(it) }
        binding.ivEye.click { LoginCallback(this, 10).invoke(it) }
        binding.etPhone.addTextChangedListener(MultiTextWatcher(this, 6))
        binding.etSecond.addTextChangedListener(MultiTextWatcher(this, 6))
        bindAgreementText()
        switchLoginMode(LoginMode.PHONE_CODE)
    }

    override fun initObserve() {
        viewModel.smsResult.observe(this) { if (it != null) LoginClickHandler(this, binding, 1).invoke(it) }
        viewModel.smsNeedGeetest.observe(this) { LoginClickHandler(this, binding, 2).invoke(it) }
        viewModel.accountNeedGeetest.observe(this) { LoginClickHandler(this, binding, 3).invoke(it) }
        viewModel.geetestConfig.observe(this) { LoginCallback(this, 11).invoke(it) }
        viewModel.imToken.observe(this) { LoginCallback(this, 0).invoke(it) }
        viewModel.loginToken.observe(this) { LoginCallback(this, 12).invoke(it) }
    }

    override fun initData() {
        viewModel.fetchGeetestConfig()
    }

    override fun onDestroy() {
        countDownTimer?.cancel()
        super.onDestroy()
    }

    /** The agreement must be ticked before any code is sent or login is tried. */
    fun isAgreementChecked(): Boolean {
        if (binding.cbAgreement.isChecked) return true
        showToast(getString(R.string.login_agreement_required))
        return false
    }

    fun switchLoginMode(mode: LoginMode) {
        val account = mode == LoginMode.ACCOUNT
        loginType = if (account) LoginType.PASSWORD else LoginType.SMS_CODE
        binding.etSecond.setText("")
        binding.etPhone.hint = getString(if (account) R.string.login_account_hint else R.string.lbl_phone_hint)
        binding.etPhone.inputType = if (account) InputType.TYPE_CLASS_TEXT else InputType.TYPE_CLASS_PHONE
        binding.etSecond.hint = getString(if (account) R.string.login_password_hint else R.string.lbl_code_hint)
        binding.tvInputHint.text = getString(if (account) R.string.login_account_input_hint else R.string.lbl_login_input_hint)
        binding.tvAction.visibleOrGone(!account)
        binding.vActionDivider.visibleOrGone(!account)
        binding.ivEye.visibleOrGone(account)
        binding.tvForgot.visibleOrGone(account)
        val selected = getColor(R.color.dynamic_brand_blue)
        val normal = getColor(com.dorvetor.tybase.R.color.color_848484)
        binding.tvModeSwitch.setTextColor(if (account) selected else normal)
        binding.tvRegisterSwitch.setTextColor(if (account) normal else selected)
        val tab = if (account) binding.tvModeSwitch else binding.tvRegisterSwitch
        binding.vLoginTabIndicator.post {
            val tabs = tab.parent as android.view.View
            binding.vLoginTabIndicator.translationX = tabs.left + tab.left + (tab.width - binding.vLoginTabIndicator.width) / 2f
        }
        passwordVisible = false
        updatePasswordVisibility()
        updateAccountButton()
    }

    /** The eye shows or hides the password; in SMS mode the second field takes digits. */
    fun updatePasswordVisibility() {
        val field = binding.etSecond
        field.inputType = when {
            loginType == LoginType.SMS_CODE -> InputType.TYPE_CLASS_NUMBER
            passwordVisible -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            else -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        binding.ivEye.setImageResource(if (passwordVisible) R.drawable.ic_eye_open else R.drawable.ic_eye_close)
        field.setSelection(field.text?.length ?: 0)
    }

    /** The login button looks active once both fields are filled. */
    fun updateAccountButton() {
        val ready = !binding.etPhone.text.isNullOrBlank() && !binding.etSecond.text.isNullOrBlank()
        binding.btnLogin.alpha = if (ready) 1f else 0.6f
    }

    /** Password login: a phone number logs in by phone, anything else logs in or registers the account. */
    fun submitLogin(phone: String, pwd: String, geetest: GeetestValidateData?) {
        if (!validateCredentials(phone, pwd, false)) return
        if (geetest == null && geetestConfig.enabled) {
            verifyThenRun(GeetestConfig.SCENE_LOGIN) { submitLogin(phone, pwd, it) }
            return
        }
        if (PhoneNumberUtils.isValid(phone, "CN")) {
            viewModel.loginByPhonePass(phone, pwd, geetest)
        } else {
            viewModel.loginOrRegisterByAccount(phone, pwd, geetest)
        }
    }

    /** Opens the captcha of [scene]; once it was passed, [action] runs with its result. */
    fun verifyThenRun(scene: String, action: (GeetestValidateData?) -> Unit) {
        val captchaId = geetestConfig.captchaId(scene)
        if (captchaId.isBlank()) {
            showToast(getString(R.string.loginactivity_code_text_6))
            return
        }
        pendingTarget = scene
        pendingAction = ResultProvider {
            val data = geetestValidateData
            geetestValidateData = null
            action(data)
        }
        captchaLauncher.launch(
            Intent(this, GeetestCaptchaActivity::class.java)
                .putExtra("extra_geetest_captcha_id", captchaId)
                .putExtra("extra_geetest_api_server", geetestConfig.apiServer(scene))
        )
    }

    /** The captcha's answer: when it is valid, the action that waited for it runs (what CallbackAdapter 20 does). */
    private fun onCaptchaResult(result: ActivityResult) {
        val action = pendingAction
        pendingAction = null
        val data = result.data
        if (result.resultCode != RESULT_OK || data == null) {
            showToast(getString(R.string.loginactivity_code_text_1))
            return
        }
        val validate = GeetestValidateData.fromResult(data)
        geetestValidateData = validate
        verifiedTarget = pendingTarget
        if (validate.isValid()) action?.invoke() else showToast(getString(R.string.geetestcaptchaactivity_code_text_5))
    }

    /** The IM connection's answer (what ResultRunnable 5 does): one failure fetches a new IM token, a second gives up. */
    fun onImConnected(success: Boolean, token: String?) {
        when {
            success -> {
                AuthDebugLog.log("login.im_connect.success")
                completeLogin()
            }
            !agreementAccepted -> {
                AuthDebugLog.log("login.im_connect.failed_retry", "imToken=${AuthDebugLog.token(token)}")
                agreementAccepted = true
                UserCache.instance.imToken = ""
                viewModel.fetchImToken()
            }
            else -> {
                AuthDebugLog.log("login.im_connect.failed_give_up", "imToken=${AuthDebugLog.token(token)}")
                UserCache.instance.imToken = ""
                showToast(getString(R.string.social_im_not_connected))
                completeLogin()
            }
        }
    }

    /**
     * Called once the app token is kept: first the IM token is fetched and IM connected (LoginCallback 0, then
     * onImConnected call back here), then the login screen closes, opening the main screen where asked for or where
     * no screen of the app is left beneath it.
     */
    fun completeLogin() {
        if (isFinishing) return
        if (!imTokenRequested && !RongChatRoomManager.isConnected()) {
            imTokenRequested = true
            viewModel.fetchImToken()
            return
        }
        AuthDebugLog.log("login.complete", "openMainAfterLogin=$openMainAfterLogin")
        // With no screen of the app beneath this one (after a logout), the main screen opens too.
        val alone = TyApplication.inst.openActivities.none { it !== this && !it.isFinishing }
        if (openMainAfterLogin || alone) startActivity(Intent(this, MainActivity::class.java))
        setResult(RESULT_OK)
        finish()
    }

    private fun bindAgreementText() {
        val text = getString(R.string.lbl_agreement_text)
        val span = SpannableString(text)
        fun link(label: String, title: String, page: String) {
            val start = text.indexOf(label)
            if (start < 0) return
            val open = ResultProvider { PushHelper.openLocalWeb(this, title, page) }
            span.setSpan(InvokeLinkSpan(open, this), start, start + label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        link(getString(R.string.privacy_link_user_agreement), "用户协议", "user-agreement.html")
        link(getString(R.string.privacy_link_privacy_policy), "隐私政策", "privacy-policy.html")
        binding.tvAgreementText.text = span
        binding.tvAgreementText.movementMethod = LinkMovementMethod.getInstance()
    }

    companion object {
        const val NONE = 0

        fun startLoginActivity(context: Context, openMainAfterLogin: Boolean) =
            LoginLauncher.startLoginActivity(context, openMainAfterLogin)

        /** Phone or account (6-11 letters or digits) and a password of 6-20 characters; tells what is wrong. */
        @JvmStatic
        fun validateCredentials(phone: String, pwd: String, silent: Boolean): Boolean {
            val message = when {
                phone.isBlank() -> R.string.login_account_empty
                !PhoneNumberUtils.isValid(phone, "CN") && !phone.matches(Regex("[A-Za-z0-9]{6,11}")) -> R.string.login_account_invalid
                pwd.length !in 6..20 -> R.string.login_password_invalid
                else -> return true
            }
            if (!silent) showToast(ResourceUtils.getString(message))
            return false
        }
    }
}
