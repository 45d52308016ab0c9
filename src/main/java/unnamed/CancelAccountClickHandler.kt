package unnamed

import android.widget.TextView
import com.hlim.huil0505.R
import com.dorvetor.hl.databinding.ActivityCancelAccountBinding
import com.dorvetor.hl.ui.mine.CancelAccountActivity
import com.dorvetor.tybase.utils.showToast
import com.dorvetor.tybase.view.CommonDialogShowUtils
import unnamed.ResourceUtils as AppStrings

/**
 * CancelAccountActivity 的回调（按 invokeKind 分发）：确认注销点击、验证码发送结果。
 */
class CancelAccountClickHandler private constructor(
    val activity: CancelAccountActivity,
    val binding: ActivityCancelAccountBinding,
    private val invokeKind: Int,
) : (Any?) -> Any? {

    /**
     * Argument order picks the kind: binding first gives the confirm click, activity first gives
     * the code-send result.
     */
    constructor(binding: ActivityCancelAccountBinding, activity: CancelAccountActivity) : this(activity, binding, 0)

    constructor(activity: CancelAccountActivity, binding: ActivityCancelAccountBinding) : this(activity, binding, 1)

    override fun invoke(arg: Any?): Any? {
        return when (invokeKind) {
            // 验证码发送结果：成功时开始倒计时，失败时恢复获取验证码按钮
            1 -> {
                val success = arg as Boolean
                if (success) {
                    showToast(AppStrings.getString(R.string.loginactivity_code_text_3))
                    // The timer restarts only while isCountingDown is set; the previous timer is
                    // cancelled first so two timers never drive the same button.
                    if (activity.isCountingDown) {
                        val tv = binding.tvGetCode
                        val t = activity.countDownTimer
                        t?.cancel()
                        tv.isEnabled = false
                        tv.setTextColor(activity.getColor(com.dorvetor.tybase.R.color.color_848484))
                        activity.countDownTimer = CodeCountDownTimer(tv, activity).start()
                    }
                } else {
                    // On failure the flag and timer are cleared and the button re-enabled, so
                    // another code can be requested.
                    val t = activity.countDownTimer
                    activity.isCountingDown = false
                    t?.cancel()
                    val tv = binding.tvGetCode
                    tv.setText(AppStrings.getString(R.string.activity_cancel_account_text_4))
                    tv.isEnabled = true
                    tv.setTextColor(activity.getColor(com.dorvetor.tybase.R.color.color_4CC0FF))
                }
                Unit
            }

            // 确认注销：验证码为空白时提示，否则弹出确认框
            else -> {
                val view = arg as TextView
                // Holds the trimmed code field text; null or whitespace-only input counts as empty
                // and only shows a hint.
                val phone = binding.etCode.text?.toString()?.trim() ?: ""
                if (phone.isBlank()) {
                    showToast(AppStrings.getString(R.string.activity_cancel_account_hint_1))
                } else {
                    // The trimmed text is handed to the confirm action; nothing else happens here
                    // until the dialog is answered.
                    CommonDialogShowUtils.showConfirmDialog(
                        activity,
                        AppStrings.getString(R.string.cancelaccountactivity_code_text_3),
                        AppStrings.getString(R.string.cancelaccountactivity_code_text_4),
                        DialogConfirmAction(3, activity, phone),
                    )
                }
                Unit
            }
        }
    }
}
