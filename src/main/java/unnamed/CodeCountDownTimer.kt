package unnamed

import android.content.Context
import android.os.CountDownTimer
import android.widget.TextView
import com.hlim.huil0505.R

/**
 * The 60 s wait after an SMS code was sent: the send button shows the seconds left, then offers to send again.
 * The caller disables and greys the button before starting it.
 */
class CodeCountDownTimer(private val tv: TextView, private val context: Context) : CountDownTimer(60_000L, 1_000L) {
    override fun onTick(millisUntilFinished: Long) {
        tv.text = context.getString(R.string.code_countdown, ((millisUntilFinished + 999) / 1000).toInt())
    }

    override fun onFinish() {
        tv.text = context.getString(R.string.activity_cancel_account_text_4)
        tv.isEnabled = true
        tv.alpha = 1f
        tv.setTextColor(context.getColor(com.dorvetor.tybase.R.color.color_4CC0FF))
    }
}
