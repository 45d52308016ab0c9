/*
 * Drives a hold-to-record voice message. startRecording writes MediaRecorder audio to a
 * timestamped cache file, shows a full-screen overlay and posts the countdown and wave tasks on
 * the main handler. While recording, updateSlideCancel swaps the overlay between the recording
 * hints and the cancel hint. stopRecording stops the timers and the recorder and hides the
 * overlay. When it saves a take of at least one second, it hands the file path, whole seconds and
 * amplitude bytes to the callback. The recorder, recording flag, start time and output file are
 * shared state, and releaseRecorder resets them together.
 */
package unnamed;

import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hlim.huil0505.R;
import com.dorvetor.hl.ui.social.voice.ChatRecordWaveView;
import com.dorvetor.tybase.base.ShyBaseActivity;
import com.dorvetor.tybase.utils.AppExtKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public final class VoiceRecordController {
    public final ShyBaseActivity activity;
    public final TriFunction callback;
    public final View overlayView;
    public final TextView countdownView;
    public final ChatRecordWaveView waveView;
    public final TextView tipsView;
    public final TextView cancelView;
    public final Handler mainHandler;

    /**
     * Nulled by releaseRecorder, which every path that ends or fails a recording calls.
     */
    public MediaRecorder recorder;
    /**
     * Set only after the recorder has actually started; stopRecording clears it before tearing
     * anything down.
     */
    public boolean recording;
    /**
     * Zero means unknown, which stopRecording turns into a zero duration and so a too-short take.
     */
    public long startTime;
    public File outputFile;
    public float downY;
    /**
     * Cleared at each start; at stop, each element is narrowed with byteValue into the callback's
     * array, in list order.
     */
    public final ArrayList amplitudes;
    public final TimerRunnable countdownTask;
    public final TimerRunnable waveTask;

    public VoiceRecordController(ShyBaseActivity activity, TriFunction callback) {
        super();
        this.activity = activity;
        this.callback = callback;

        // Uses the main looper, so the countdown and wave tasks run on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());

        overlayView = LayoutInflater.from(activity)
                .inflate(R.layout.view_chat_voice_record_overlay, null);
        waveView = (ChatRecordWaveView) overlayView.findViewById(R.id.waveVoiceView);
        countdownView = (TextView) overlayView.findViewById(R.id.recordCountdown);
        tipsView = (TextView) overlayView.findViewById(R.id.recordTips);
        cancelView = (TextView) overlayView.findViewById(R.id.layoutCancel);

        amplitudes = new ArrayList<>();
        countdownTask = new TimerRunnable(this, 0);
        waveTask = new TimerRunnable(this, 1);

        // Attached once to the activity content at match-parent size, then hidden until a
        // recording starts.
        activity.addContentView(overlayView, new ViewGroup.LayoutParams(-1, -1));
        overlayView.setVisibility(View.GONE);

        // Normalized amplitude, 0 when it cannot be read
        waveView.setAmplitudeProvider(() -> {
            try {
                // Example: a peak of 16384 since the previous query gives 16384/32768 = 0.5.
                return recorder != null ? recorder.getMaxAmplitude() / 32768.0F : 0.0F;
            } catch (Throwable e) {
                return 0.0F;
            }
        });
    }

    // Remaining time of the 60 s limit as mm:ss
    public static String formatCountdown(long elapsed) {
        // Example: 12,345 ms elapsed leaves 47,655 ms, which truncates to 47 s and gives 00:47;
        // anything past 60,000 ms clamps to 00:00.
        long remaining = 60000L - elapsed;
        long clamped = remaining < 0L ? 0L : remaining;
        Object[] args = new Object[2];
        int seconds = (int) (clamped / 1000L);
        // A fixed locale keeps the digits independent of the device's default locale.
        Locale locale = Locale.CHINA;
        args[0] = seconds / 60;
        args[1] = seconds % 60;
        return String.format(locale, "%02d:%02d", Arrays.copyOf(args, 2));
    }

    public final void cancel() {
        // With save false, stopRecording deletes the file and returns before the too-short toast.
        stopRecording(false, true);
    }

    // Moving 150 or more away from the start position switches to the cancel hint
    public final boolean updateSlideCancel(float slideX) {
        // When not recording, no view changes and no cancel is signalled.
        if (!recording) {
            return false;
        }
        // Example: downY 800 and slideX 640 differ by 160, so the cancel hint replaces the
        // countdown, wave and tips.
        boolean isSliding = downY - slideX >= 150f;
        boolean showNormal = !isSliding;
        AppExtKt.visibleOrGone(this.countdownView, showNormal);
        AppExtKt.visibleOrGone(this.waveView, showNormal);
        AppExtKt.visibleOrGone(this.tipsView, showNormal);
        AppExtKt.visibleOrGone(this.cancelView, isSliding);
        return isSliding;
    }

    public final void releaseRecorder(boolean deleteOutput) {
        // Release failures are swallowed so the fields below are still reset.
        try {
            if (recorder != null) {
                recorder.release();
            }
        } catch (Throwable th) {
            // ignored
        }
        recorder = null;
        if (deleteOutput) {
            try {
                if (outputFile != null) {
                    outputFile.delete();
                }
            } catch (Throwable th) {
                // ignored
            }
        }
        // The reference is dropped even when the file is kept, so callers must read outputFile
        // before calling this.
        outputFile = null;
        startTime = 0L;
    }

    public final void startRecording() {
        // A second start discards the current take without saving it.
        if (recording) {
            stopRecording(false, true);
        }

        ShyBaseActivity activity = this.activity;
        File cacheDir = activity.getCacheDir();
        String fileName = "voice_" + System.currentTimeMillis() + ".aac";
        File file = new File(cacheDir, fileName);
        outputFile = file;

        MediaRecorder mr;
        // API level 31 and later use the constructor that takes a context.
        if (Build.VERSION.SDK_INT >= 31) {
            mr = new MediaRecorder(activity);
        } else {
            mr = new MediaRecorder();
        }
        mr.setAudioSource(1);
        mr.setOutputFormat(2);
        mr.setAudioEncoder(3);
        mr.setAudioSamplingRate(44100);
        mr.setAudioEncodingBitRate(128000);
        mr.setOutputFile(file.getAbsolutePath());
        recorder = mr;

        // Holds Unit on success, null when there is no recorder, or a FailureResult wrapping any
        // throwable from prepare or start.
        Object result;
        try {
            mr.prepare();
            MediaRecorder r2 = recorder;
            if (r2 != null) {
                r2.start();
                result = kotlin.Unit.INSTANCE;
            } else {
                result = null;
            }
        } catch (Throwable e) {
            result = new FailureResult(e);
        }

        if (result instanceof FailureResult) {
            Throwable err = ((FailureResult) result).exception;
            if (err != null) {
                // Frees the recorder and deletes the file; recording stays false and the overlay
                // stays hidden.
                releaseRecorder(true);
                String msg = activity.getString(R.string.chat_voice_start_failed);
                AppExtKt.showToast(msg);
            }
            return;
        }

        // Timed from after start succeeds, so the duration excludes setup.
        startTime = System.currentTimeMillis();
        amplitudes.clear();
        recording = true;
        AppExtKt.visible(this.overlayView);
        TextView cd = countdownView;
        AppExtKt.visible(cd);
        ChatRecordWaveView wv = waveView;
        AppExtKt.visible(wv);
        TextView tips = tipsView;
        AppExtKt.visible(tips);
        TextView cancel = cancelView;
        // Made invisible rather than gone, so its layout space stays reserved.
        AppExtKt.invisible(cancel);
        tips.setText(activity.getString(R.string.chat_voice_slide_cancel));
        // formatCountdown(0) shows the full 01:00 before the first tick.
        cd.setText(activity.getString(R.string.chat_voice_countdown, formatCountdown(0L)));

        // Starts the wave view's own sampling loop only if it is not already running, clearing its
        // old samples first.
        if (!wv.running) {
            wv.running = true;
            wv.amplitudes.clear();
            wv.handler.post(wv.sampleTask);
        }

        Handler mh = mainHandler;
        mh.post(countdownTask);
        mh.post(waveTask);
    }

    public final void stopRecording(boolean save, boolean notifyTooShort) {
        boolean wasRecording = recording;
        View overlay = overlayView;
        // Nothing is active, so the only action is to hide the overlay.
        if (!wasRecording && recorder == null) {
            overlay.setVisibility(View.GONE);
            return;
        }

        long duration = startTime > 0L ? System.currentTimeMillis() - startTime : 0L;
        // Captured now because releaseRecorder clears outputFile.
        File file = outputFile;
        recording = false;

        TimerRunnable tr = countdownTask;
        Handler mh = mainHandler;
        // Removes pending timer posts so no tick runs after the stop.
        mh.removeCallbacks(tr);
        mh.removeCallbacks(this.waveTask);

        ChatRecordWaveView wv = waveView;
        wv.running = false;
        wv.handler.removeCallbacks(wv.sampleTask);
        wv.amplitudes.clear();
        wv.invalidate();
        overlay.setVisibility(View.GONE);

        Object result;
        // stop can throw; the throwable is captured so the cleanup below still runs.
        try {
            MediaRecorder r = recorder;
            if (r != null) {
                r.stop();
                result = kotlin.Unit.INSTANCE;
            } else {
                result = null;
            }
        } catch (Throwable e) {
            result = new FailureResult(e);
        }

        boolean stopFailed = result instanceof FailureResult;
        boolean shortRecording = save && !stopFailed && duration < 1000L;
        // The file is kept only when saving, stop succeeded and the take lasted at least 1000 ms,
        // that is, only when it goes to the callback.
        releaseRecorder(!save || stopFailed || shortRecording);

        if (!save || stopFailed || file == null) {
            return;
        }

        if (duration < 1000L) {
            // The toast is optional; the file has already been deleted either way.
            if (notifyTooShort) {
                String msg = activity.getString(R.string.chat_voice_too_short);
                AppExtKt.showToast(msg);
            }
            return;
        }

        // Rounds up to whole seconds within 1..60: 2,001 ms gives 3, and 61,500 ms gives 62, which
        // is clamped to 60.
        int duration_sec = kotlin.ranges.RangesKt.coerceIn((int) ((duration + 999L) / 1000L), 1, 60);
        android.net.Uri uri = android.net.Uri.fromFile(file);
        String path = uri.getPath();
        // An empty string replaces a null path.
        if (path == null) {
            path = "";
        }

        // Build byte array from amplitudes
        ArrayList amps = amplitudes;
        byte[] byteArr = new byte[amps.size()];
        int idx = 0;
        for (Object amplitude : amps) {
            byteArr[idx++] = ((Number) amplitude).byteValue();
        }

        callback.invoke(path, duration_sec, byteArr);
    }
}
