/*
 * Runnable that dispatches on the case number to one of twenty actions against the target, first
 * casting the target to the type that case expects. Most cases just call a method on the target or
 * a static helper. The cases with their own logic are lifecycle pause and stop dispatch,
 * side-sheet settling, splash continuation, releasing registry entries and detaching a view. A
 * target of the wrong type throws ClassCastException.
 */
package unnamed

import android.view.ViewGroup
import androidx.compose.material.ripple.RippleHostView
import androidx.compose.ui.text.input.TextInputServiceAndroid
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.hlim.huil0505.R
import com.dorvetor.hl.SplashActivity
import com.dorvetor.hl.ui.login.ResetPasswordActivity
import com.dorvetor.tybase.utils.showToast
import io.rong.push.notification.RongBridgeActivity
import io.rong.rtslog.RtsLogUploadManager
import kotlinx.coroutines.launch

/**
 * Runnable shared by several posted actions; [caseId] selects which one runs on [target].
 */
internal class DeferredCallback(
    private val target: Any?,
    private val caseId: Int
) : Runnable {
    override fun run() {
        val receiver = target
        when (caseId) {
            0 -> {
                (receiver as PendingUpdate).flush()
            }
            1 -> {
                receiver as ProcessLifecycleTracker
                val registry = receiver.registry
                // ON_PAUSE is sent only when the resumed counter is zero, and pauseSent is
                // recorded before dispatching.
                if (receiver.resumedCounter == 0) {
                    receiver.pauseSent = true
                    registry.dispatchEvent(LifecycleEvent.ON_PAUSE)
                }
                // ON_STOP also needs pauseSent, so stop never comes before pause here. For
                // example, resumed 0 and started 1 sends only ON_PAUSE, while both counters at 0
                // send ON_PAUSE then ON_STOP.
                if (receiver.startedCounter == 0 && receiver.pauseSent) {
                    registry.dispatchEvent(LifecycleEvent.ON_STOP)
                    receiver.stopSent = true
                }
            }
            2 -> {
                receiver as ResetPasswordActivity
                // The toast is shown before the activity finishes.
                showToast(getResString(R.string.resetpasswordactivity_code_text_2))
                receiver.finish()
            }
            3 -> {
                RippleHostView.a(receiver as RippleHostView)
            }
            4 -> {
                RongBridgeActivity.a(receiver as RongBridgeActivity)
            }
            5 -> {
                (receiver as RtsLogUploadManager).startUploadLoopTask()
            }
            6 -> {
                receiver as SettleTracker
                // isPosted is cleared at the start of the run, before either branch executes.
                receiver.isPosted = false
                val behavior = receiver.behavior as SideSheetBehavior<*>
                val dragHelper = behavior.i
                // While the drag helper keeps settling, settling is continued toward the same
                // target state. Otherwise behavior.x receives the target state only when
                // behavior.h equals 2.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    receiver.continueSettlingToState(receiver.targetState)
                } else {
                    if (behavior.h == 2) behavior.x(receiver.targetState)
                }
            }
            7 -> {
                SphericalGLSurfaceView.a(receiver as SphericalGLSurfaceView)
            }
            8 -> {
                receiver as SplashActivity
                // A finishing or destroyed splash activity is skipped. Otherwise continueSplash
                // runs in the activity's lifecycle scope.
                if (!receiver.isFinishing && !receiver.isDestroyed) {
                    lifecycleScopeOf(receiver).launch {
                        continueSplash(receiver)
                    }
                }
            }
            9 -> {
                receiver as StateLayoutCallback
                receiver.invoke()
            }
            10 -> {
                // With a null map nothing is released. Every value is cast to RegistryEntry before
                // release.
                val entries = (receiver as EntryRegistry).entries as EntryMap<*, *>?
                if (entries != null) {
                    for (entry in entries.values) {
                        (entry as RegistryEntry).release()
                    }
                }
            }
            11 -> {
                (receiver as DelayedTask).perform()
            }
            12 -> {
                val view = (receiver as androidx.core.view.insets.a).a
                // The view is removed only when its parent is a ViewGroup, so a detached view is
                // left untouched.
                val parent = view.parent
                if (parent is ViewGroup) parent.removeView(view)
            }
            13 -> {
                (receiver as ScheduledCallback).fire()
            }
            14 -> {
                receiver as TextInputLayout
                receiver.e.requestLayout()
            }
            15 -> {
                TextInputServiceAndroid.a(receiver as TextInputServiceAndroid)
            }
            16 -> {
                com.geetest.captcha.views.a.a(receiver as CaptchaViewState)
            }
            17 -> {
                com.geetest.captcha.views.a.a.a(receiver as CaptchaDialogState)
            }
            18 -> {
                com.geetest.captcha.v.a(receiver as com.geetest.captcha.v)
            }
            else -> {
                // Every case number outside 0 to 18 takes this branch.
                com.geetest.captcha.z.a.a(receiver as com.geetest.captcha.z.a)
            }
        }
    }
}
