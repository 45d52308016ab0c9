/*
 * Builds a bottom-sheet dialog for muting a group member. A muted group gets one red unmute
 * option, and an unmuted group gets one option per listed duration. Each option dismisses the
 * dialog before its callback runs, and Cancel only dismisses. Options are added to the container
 * in list order.
 */
package unnamed

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.hlim.huil0505.R
import com.dorvetor.tybase.utils.click
import com.google.android.material.bottomsheet.BottomSheetDialog

object MuteDurationDialogs {

    /**
     * Durations are in minutes: 10, 60, 720, 1440 and 10080, which is 10 minutes up to 7 days.
     */
    @JvmField
    val muteDurationOptions = listOf(
        MuteDurationOption(R.string.group_member_mute_duration_10m, 10L),
        MuteDurationOption(R.string.group_member_mute_duration_1h, 60L),
        MuteDurationOption(R.string.group_member_mute_duration_12h, 12 * 60L),
        MuteDurationOption(R.string.group_member_mute_duration_1d, 24 * 60L),
        MuteDurationOption(R.string.group_member_mute_duration_7d, 7 * 24 * 60L)
    )

    /**
     * Adds one full-width, centered text row to the container. Its height is 48dp converted to
     * pixels and truncated after adding 0.5, so a density of 2.0 gives 96 pixels. Danger rows use
     * the red color, and all other rows use the primary text color.
     */
    @JvmStatic
    fun addOptionView(activity: Activity, container: LinearLayout, text: String, isDanger: Boolean, action: () -> Unit) {
        val optionView = TextView(activity).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (48 * activity.resources.displayMetrics.density + 0.5f).toInt()
            )
            gravity = Gravity.CENTER
            this.text = text
            textSize = 16f
            setTextColor(activity.getColor(if (isDanger) com.dorvetor.tybase.R.color.color_FFFF3030 else com.dorvetor.tybase.R.color.text_primary))
        }
        optionView.click {
            action.invoke()
        }
        container.addView(optionView)
    }

    @JvmStatic
    fun showMuteDurationDialog(activity: Activity, groupMuted: Boolean, onUnmuteGroup: () -> Unit, onTimedMute: (Long) -> Unit) {
        val dialog = BottomSheetDialog(activity)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_group_mute_duration, null, false)
        val container = view.findViewById<LinearLayout>(R.id.layoutMuteOptions)

        if (groupMuted) {
            addOptionView(activity, container, activity.getString(R.string.group_member_unmute), true) {
                dialog.dismiss()
                onUnmuteGroup()
            }
        } else {
            // The callback receives an absolute end time in seconds. For example, at a current
            // time of 1,000,000 seconds, the 1h option passes 1,003,600.
            muteDurationOptions.forEach {
                addOptionView(activity, container, activity.getString(it.labelRes), false) {
                    dialog.dismiss()
                    // The option is in minutes; the mute ends that long from now, in epoch seconds.
                    onTimedMute(System.currentTimeMillis() / 1000L + it.minutes * 60L)
                }
            }
        }
        view.findViewById<View>(R.id.tvCancel).click {
            dialog.dismiss()
        }
        dialog.setContentView(view)
        dialog.setOnShowListener(BottomSheetShowListener(dialog, 1))
        dialog.show()
    }
}
