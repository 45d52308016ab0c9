package unnamed

import android.view.View
import com.dorvetor.hl.SplashActivity

/** Click on the privacy prompt; [kind] 7 is "disagree", which leaves the app without storing anything. */
class PrivacyClickListener(private val activity: SplashActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 7) activity.finishAffinity()
    }
}
