package unnamed

import com.hlim.huil0505.R

/**
 * Ticks of a running recording: kind 0 updates the countdown and sends at the 60 s limit, any
 * other kind samples the microphone level (0..120) into the amplitudes sent as the waveform.
 */
class TimerRunnable(val controller: VoiceRecordController, val kind: Int) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        if (!controller.recording) return
        val elapsed = System.currentTimeMillis() - controller.startTime
        if (kind == 0) {
            controller.countdownView.text = controller.activity.getString(
                R.string.chat_voice_countdown, VoiceRecordController.formatCountdown(elapsed)
            )
            if (elapsed >= 60_000L) {
                controller.stopRecording(true, true)
                return
            }
            controller.mainHandler.postDelayed(this, 200L)
        } else {
            val level = runCatching { controller.recorder?.maxAmplitude ?: 0 }.getOrDefault(0)
            (controller.amplitudes as ArrayList<Any>).add((level * 120 / 32768).coerceIn(3, 120))
            controller.mainHandler.postDelayed(this, 100L)
        }
    }
}
