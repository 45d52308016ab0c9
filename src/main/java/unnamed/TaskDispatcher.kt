package unnamed

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.dorvetor.hl.SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A task posted for later; [kind] selects it. 8 continues the splash screen (what DeferredCallback's case 8 does):
 * unless the activity is finishing or destroyed, SplashStartupCheck decides where startup goes.
 */
class TaskDispatcher(private val target: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            8 -> {
                val activity = target as SplashActivity
                if (!activity.isFinishing && !activity.isDestroyed) {
                    lifecycleScopeOf(activity).launch { continueSplash(activity) }
                }
            }
        }
    }
}

fun lifecycleScopeOf(activity: SplashActivity): LifecycleCoroutineScope = activity.lifecycleScope

suspend fun CoroutineScope.continueSplash(activity: SplashActivity) = SplashStartupCheck(activity).run(this)
