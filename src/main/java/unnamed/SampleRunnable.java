/*
 * Each run appends one level from the view's amplitude provider to its deque, keeps the newest 18,
 * redraws and reposts itself; the first run finding running false ends the chain.
 */
package unnamed;

import com.dorvetor.hl.ui.social.voice.ChatRecordWaveView;

import kotlin.jvm.functions.Function0;

/** Samples the recording level into the live waveform every 80 ms while the view is running. */
public final class SampleRunnable implements Runnable {
    public final ChatRecordWaveView view;
    public final int kind;

    public SampleRunnable(ChatRecordWaveView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!view.running) {
            return;
        }
        Function0<?> provider = view.amplitudeProvider;
        Object level = provider != null ? provider.invoke() : null;
        // A missing provider or non-numeric level records 0.
        view.amplitudes.addLast(level instanceof Number ? ((Number) level).floatValue() : 0f);
        // A 19th sample drops the oldest.
        while (view.amplitudes.size() > 18) {
            view.amplitudes.removeFirst();
        }
        view.invalidate();
        view.handler.postDelayed(this, 80L);
    }
}
