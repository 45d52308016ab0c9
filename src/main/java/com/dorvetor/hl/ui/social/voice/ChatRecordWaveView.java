/*
 * Shows recording levels as a row of up to 18 vertical bars centred in the view, drawn from the
 * amplitudes deque in order. onDraw works on a copy of the deque and draws nothing when it is
 * empty. onDetachedFromWindow clears the running flag, removes pending sampleTask callbacks from
 * the main-thread handler and empties the deque. amplitudeProvider is only stored and returned by
 * this code.
 */
package com.dorvetor.hl.ui.social.voice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.dorvetor.tybase.R;
import com.dorvetor.tybase.utils.AppExtKt;

import java.util.Iterator;

import kotlin.collections.ArrayDeque;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import unnamed.SampleRunnable;

@StabilityInferred(parameters = 0)
public final class ChatRecordWaveView extends View {
    /**
     * Each value is treated as a fraction of the view height in onDraw: 1 gives a bar 80% as tall
     * as the view.
     */
    public final ArrayDeque<Float> amplitudes;

    public Function0<?> amplitudeProvider;

    public final SampleRunnable sampleTask;

    public final Paint wavePaint;

    /**
     * Bound to the main looper; onDetachedFromWindow uses it to remove sampleTask callbacks.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public boolean running;

    public ChatRecordWaveView(Context context) {
        this(context, null, 0, 6, null);
    }

    public ChatRecordWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    // Default-argument constructor: mask bit 2 drops attrs, bit 4 drops defStyleAttr.
    public ChatRecordWaveView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public ChatRecordWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.amplitudes = new ArrayDeque<>();
        // Built with this view and 2; it is the Runnable whose callbacks are removed on detach.
        this.sampleTask = new SampleRunnable(this, 2);
        this.wavePaint.setColor(context.getColor(R.color.color_4CC0FF));
        // A 3dp stroke with round caps, so each bar ends in a rounded tip half a stroke beyond its
        // endpoints.
        this.wavePaint.setStrokeWidth(AppExtKt.getDp(3));
        this.wavePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public final Function0<?> getAmplitudeProvider() {
        return this.amplitudeProvider;
    }

    public final void setAmplitudeProvider(Function0<?> provider) {
        this.amplitudeProvider = provider;
    }

    @Override
    public final void onDetachedFromWindow() {
        this.running = false;
        // Removes any pending posts of sampleTask so none runs after the view leaves the window.
        this.handler.removeCallbacks(this.sampleTask);
        // With the deque empty, the following redraw returns at once and shows no bars.
        this.amplitudes.clear();
        invalidate();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.amplitudes.isEmpty()) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float gap = AppExtKt.getDp(7);
        int index = 0;
        // Draws up to the 18 most recent amplitudes as vertical bars centred on the view.
        Iterator iterator = CollectionsKt.takeLast(CollectionsKt.toList(this.amplitudes), 18).iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            int nextIndex = index + 1;
            // index only goes negative on int overflow, which cannot happen with at most 18 items.
            if (index >= 0) {
                float value = ((Number) next).floatValue();
                // The height is at least 4dp: a 100 px view with value 0.5 gives 40 px, and value
                // 0 still gives a 4dp stub.
                float barHeight = Math.max(AppExtKt.getDp(4), getHeight() * value * 0.8f);
                // Positions run from centre-8.5 gaps to centre+8.5 gaps, so 18 bars sit
                // symmetrically 7dp apart; with fewer values the bars fill only the left side,
                // e.g. 5 values take offsets -8.5 to -4.5.
                float x = centerX + ((index - 8.5f) * gap);
                canvas.drawLine(x, centerY - (barHeight / 2f), x, centerY + (barHeight / 2f), this.wavePaint);
                index = nextIndex;
            } else {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
    }
}
