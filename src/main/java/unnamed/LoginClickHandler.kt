/*
 * A function object whose fixed mode picks one of five login-screen actions: sending an SMS code,
 * reacting to the send result, sending a code after an "sms" verification, password login after a
 * "login" verification, and a fallback that submits by the activity's current login type. Branches
 * read the phone field, and sometimes the second field, trimmed and empty when null.
 * activity.smsSent is set before a send and checked when the result arrives, so a send must come
 * before mode 1 receives true.
 */
package unnamed

import com.hlim.huil0505.R
import com.dorvetor.hl.databinding.ActivityLoginBinding
import com.dorvetor.hl.ui.login.LoginActivity
import com.dorvetor.hl.viewmodel.LoginViewModel
import com.dorvetor.tybase.utils.PhoneNumberUtils
import com.dorvetor.tybase.utils.showToast
import unnamed.ResourceUtils.getString

// 登录页的点击与结果回调，mode 决定具体行为
class LoginClickHandler(
    private val activity: LoginActivity,
    private val binding:  ActivityLoginBinding,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(param: Any?) {
        when (mode) {
            0 -> {
                // An unchecked agreement box makes this branch do nothing, with no toast.
                if (activity.isAgreementChecked()) {
                val phone = binding.etPhone.text?.toString()?.trim() ?: ""
                // The number is checked against the "CN" region rule before any request.
                if (!PhoneNumberUtils.isValid(phone, "CN")) {
                    showToast(getString(R.string.loginactivity_code_text_2))
                }else{
                    // Set before the request so that mode 1 starts the countdown only after a send
                    // that this handler started.
                    activity.smsSent = true
                    (activity.viewModel as LoginViewModel).sendSmsCode(phone)
                }

                }
            }
            1 -> {
                // Here param must be a Boolean or the cast throws; true means the code was sent.
                if (param as Boolean) {
                    showToast(getString(R.string.loginactivity_code_text_3))
                    // On success without smsSent, only the toast is shown and the button keeps its
                    // state.
                    if (activity.smsSent){
                        binding.tvAction.apply {
                            activity.countDownTimer?.cancel()   // cancel any old one
                            isEnabled = false
                            alpha = 0.8f
                            setTextColor(activity.getColor(com.dorvetor.tybase.R.color.color_848484))
                            // The timer is kept on the activity so that a later failure result can
                            // cancel it.
                            activity.countDownTimer = CodeCountDownTimer(this@apply, activity).start()
                        }
                    }


                }else {
                    // On failure the flag and the button reset, so the user can request a code
                    // again.
                    activity.smsSent = false
                    binding.tvAction.apply {
                        activity.countDownTimer?.cancel()   // cancel any old one
                        text =  getString(R.string.login_send_code)
                        isEnabled = true
                        alpha = 1f
                        setTextColor(activity.getColor(R.color.dynamic_brand_blue))
                    }
                }
            }
            2 -> {
                // Unlike mode 1, comparing with true lets a null or non-Boolean param fall through
                // without throwing.
                if (param == true && activity.isAgreementChecked()) {
                val phone = binding.etPhone.text?.toString()?.trim() ?: ""
                if (!PhoneNumberUtils.isValid(phone, "CN")) {
                    showToast(getString(R.string.loginactivity_code_text_2))
                } else {
                    verifyThenRunSms(phone)
                }}
            }
            3 -> {

                if (param == true && activity.isAgreementChecked()) {
                val phone = binding.etPhone.text?.toString()?.trim() ?: ""
                val pwd = binding.etSecond.text?.toString()?.trim() ?: ""

                // If validation fails, no verification or login is started.
                if (LoginActivity.validateCredentials(phone, pwd, false)) {
                    activity.verifyThenRun("login") { token ->
                        activity.submitLogin(phone, pwd, token)
                    }
                }
                }
            }
            else -> {
                if (activity.isAgreementChecked()) {
                    val phone = binding.etPhone.text?.toString()
                        ?.trim() ?: ""
                    val pwdIn = binding.etSecond.text?.toString()
                        ?.trim() ?: ""

                    when (activity.loginType) {
                        LoginType.PASSWORD -> {

                            // Password login sends a null token and skips the local phone check.
                            activity.submitLogin(phone, pwdIn, null )
                        }
                        LoginType.SMS_CODE  -> {

                        if (!PhoneNumberUtils.isValid(phone, "CN")) {
                            showToast(getString(R.string.loginactivity_code_text_2))
                        } else {
                            if (pwdIn.isBlank()) {
                                showToast(getString(R.string.activity_cancel_account_hint_1))
                            } else {
                                if (activity.isAgreementChecked()) {
                                    (activity.viewModel as LoginViewModel).loginByPhoneCode(phone, pwdIn)
                                }
                            }
                        }
                        }
                    }
                }
            }
        }

    }

    /**
     * The SMS request runs only inside the verification callback and carries its token.
     */
    private fun verifyThenRunSms(phone: String) {
        activity.verifyThenRun("sms") { token ->
            activity.smsSent = true
            (activity.viewModel as LoginViewModel).sendSmsCode(phone, token)
        }
    }
}
