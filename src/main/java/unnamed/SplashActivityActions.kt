package unnamed

import com.dorvetor.hl.SplashActivity

/** Actions of the splash screen's dialogs; [kind] 1 confirms the VPN block dialog: the app closes. */
class SplashActivityActions(private val activity: SplashActivity, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        if (kind == 1) activity.finish()
        return Unit
    }
}
