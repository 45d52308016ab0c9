package unnamed

import com.dorvetor.hl.databinding.ActivityPhoneChangeBinding
import com.dorvetor.hl.ui.mine.PhoneChangeActivity
import com.dorvetor.hl.viewmodel.PhoneChangeViewModel
import com.dorvetor.tybase.utils.PhoneNumberUtils
import com.dorvetor.tybase.utils.showToast
import com.hlim.huil0505.R

/**
 * Clicks of PhoneChangeActivity that read its fields: kind 0 sends a code to the new number, any
 * other kind submits the change (the old number's code only when a phone is bound).
 */
class PhoneChangeBindingHandler(
    private val binding: ActivityPhoneChangeBinding,
    private val activity: PhoneChangeActivity,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        val phone = binding.etNewPhone.text?.toString()?.trim().orEmpty()
        if (!PhoneNumberUtils.isValid(phone, "CN")) {
            showToast(ResourceUtils.getString(R.string.loginactivity_code_text_2))
            return
        }
        if (kind == 0) {
            activity.runAfterCaptcha {
                activity.viewModel.sendSmsCode(phone, PhoneChangeViewModel.SCENE_CHANGE_PHONE_NEW, takeCaptchaAnswer(activity))
            }
            return
        }
        val bound = !PhoneChangeActivity.isPhoneUnbound()
        val oldCode = if (bound) binding.etOldCode.text?.toString()?.trim().orEmpty() else ""
        if (bound && oldCode.isBlank()) {
            showToast(ResourceUtils.getString(R.string.phonechange_old_code_empty))
            return
        }
        val code = binding.etCode.text?.toString()?.trim().orEmpty()
        if (code.isBlank()) {
            showToast(ResourceUtils.getString(R.string.activity_cancel_account_hint_1))
            return
        }
        activity.viewModel.changePhone(phone, oldCode, code)
    }
}
