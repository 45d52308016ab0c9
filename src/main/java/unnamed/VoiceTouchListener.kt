/*
 * Maps each touch phase on the record button onto the activity's voice recorder and the button's
 * label, and always consumes the event. Recording starts only after the private-chat check and the
 * microphone permission both pass. Without permission, a purpose dialog is shown instead, and the
 * system request with code 3 is made from it. The down position goes onto the recorder, and later
 * moves and the final up compare screen rawY against it.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.hlim.huil0505.R
import com.kongzue.dialogx.dialogs.CustomDialog
import com.dorvetor.hl.ui.social.ChatActivity

/**
 * Hold-to-talk on the private chat's record button: down starts recording, moving up 150 px
 * flips to release-to-cancel, up sends or discards, and a cancelled gesture always discards.
 */
class VoiceTouchListener(val activity: ChatActivity, val type: Int) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val button = view as TextView
        // With no recorder, every event is still consumed, so the button does nothing.
        val recorder = activity.voiceRecorder ?: return true
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Stops scrolling parents from taking over the gesture while the finger slides up.
                // Up and cancel hand interception back to them.
                button.parent?.requestDisallowInterceptTouchEvent(true)
                if (!activity.checkPrivateAllowed()) return true
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    activity.titleView = button
                    CustomDialog.show(
                        PermissionPurposeBinder(activity, R.string.permission_record_audio_title, R.string.permission_record_audio_content) {
                            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.RECORD_AUDIO), 3)
                        }
                    ).setCancelable(true).setMaskColor(activity.getColor(com.dorvetor.tybase.R.color.color_50000000)).show()
                    return true
                }
                button.text = activity.getString(R.string.chat_voice_release_end)
                recorder.downY = event.rawY
                recorder.startRecording()
            }
            // Moves only relabel the button. The recorder decides from rawY whether the finger is
            // in the cancel zone.
            MotionEvent.ACTION_MOVE -> if (recorder.recording) {
                button.text = activity.getString(
                    if (recorder.updateSlideCancel(event.rawY)) R.string.chat_voice_release_cancel else R.string.chat_voice_release_end
                )
            }
            MotionEvent.ACTION_UP -> {
                button.parent?.requestDisallowInterceptTouchEvent(false)
                button.text = activity.getString(R.string.chat_voice_hold)
                if (recorder.recording) {
                    // Upward distance is down rawY minus up rawY. Down at 900 and up at 740 gives
                    // 160, which is at least 150, so the recording is cancelled. Up at 800 gives
                    // 100, so it is stopped with both flags set.
                    if (recorder.downY - event.rawY >= 150f) recorder.cancel() else recorder.stopRecording(true, true)
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                button.parent?.requestDisallowInterceptTouchEvent(false)
                button.text = activity.getString(R.string.chat_voice_hold)
                if (recorder.recording) recorder.cancel()
            }
        }
        return true
    }
}
