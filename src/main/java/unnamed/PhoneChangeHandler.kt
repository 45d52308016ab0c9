package unnamed

import android.app.Activity
import com.dorvetor.hl.data.GeetestConfig
import com.dorvetor.hl.data.GeetestValidateData
import com.dorvetor.hl.ui.mine.PhoneChangeActivity
import com.dorvetor.hl.viewmodel.PhoneChangeViewModel
import com.dorvetor.tybase.utils.showToast
import com.hlim.huil0505.R

/**
 * Callbacks of PhoneChangeActivity, selected by [kind]: 0 an SMS send result (scene, success),
 * 1 the change result, 2 the captcha config, 3 the back view, any other kind the old number's
 * send button.
 */
class PhoneChangeHandler(private val activity: PhoneChangeActivity, private val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        val vm = activity.viewModel
        when (kind) {
            0 -> {
                val (scene, success) = arg as Pair<String, Boolean>
                val old = scene == PhoneChangeViewModel.SCENE_CHANGE_PHONE_OLD
                val tv = if (old) activity.binding.tvGetOldCode else activity.binding.tvGetCode
                if (!success) {
                    activity.resetSendButton(tv, scene)
                    return
                }
                showToast(ResourceUtils.getString(R.string.loginactivity_code_text_3))
                // The old timer of this button is stopped first, so two timers never drive it.
                (if (old) activity.oldCodeTimer else activity.newCodeTimer)?.cancel()
                tv.isEnabled = false
                tv.setTextColor(activity.getColor(com.dorvetor.tybase.R.color.color_848484))
                val timer = CodeCountDownTimer(tv, activity).start()
                if (old) activity.oldCodeTimer = timer else activity.newCodeTimer = timer
            }
            1 -> {
                if (arg == true) {
                    showToast(ResourceUtils.getString(R.string.phonechange_success))
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }
            2 -> activity.geetestConfig = arg as GeetestConfig? ?: GeetestConfig()
            3 -> activity.finish()
            else -> activity.runAfterCaptcha {
                vm.sendSmsCode(null, PhoneChangeViewModel.SCENE_CHANGE_PHONE_OLD, takeCaptchaAnswer(activity))
            }
        }
    }
}

/** The captcha answer, used once, while the captcha is on; null otherwise. */
internal fun takeCaptchaAnswer(activity: PhoneChangeActivity): GeetestValidateData? {
    if (!activity.geetestConfig.enabled) return null
    return activity.geetestValidateData.also { activity.geetestValidateData = null }
}
