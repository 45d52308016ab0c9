/*
 * Draws an audio waveform as rounded bars across the view's width, coloured to show playback: bars
 * whose centre lies at or before width * progress use the foreground paint, the rest the
 * translucent background paint. setWaveform supplies the samples, each read as an unsigned byte,
 * and when the array is empty onDraw builds a 48-value placeholder from the width. setProgress
 * clamps to 0..1, and setMineStyle switches both paints between white and the dark or brand
 * colours. Each setter that changes state calls invalidate.
 */
package com.dorvetor.hl.ui.social.voice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.dorvetor.tybase.R;
import com.dorvetor.tybase.utils.AppExtKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.RangesKt;

@StabilityInferred(parameters = 0)
public final class ChatWaveformView extends View {
    /**
     * Kept so setMineStyle can restore the non-mine background colour.
     */
    public final int backgroundColor;

    /**
     * With barWidth this gives a 5dp pitch from one bar's left edge to the next.
     */
    public final float barGap;

    public final float barWidth;

    public final int brandColor;

    /**
     * Starts false, matching the constructor's dark background at alpha 70 and brand foreground.
     */
    public boolean mineStyle;

    /**
     * Fraction of the width already played, always within 0..1 because setProgress clamps it.
     */
    public float progress;

    public final int whiteColor;

    /**
     * Starts empty, which makes onDraw draw the placeholder waveform.
     */
    public byte[] waveform;

    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ChatWaveformView(Context context) {
        this(context, null, 0, 6, null);
    }

    public ChatWaveformView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    // Default-argument constructor: mask bit 2 drops attrs, bit 4 drops defStyleAttr.
    public ChatWaveformView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public ChatWaveformView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.barWidth = AppExtKt.getDp(2);
        this.barGap = AppExtKt.getDp(3);
        this.waveform = new byte[0];
        this.backgroundPaint.setColor(context.getColor(R.color.color_181818));
        // Alpha 70 of 255 makes the unplayed bars faint; setMineStyle re-applies 70 or 155.
        this.backgroundPaint.setAlpha(70);
        this.backgroundPaint.setStyle(Paint.Style.FILL);
        this.foregroundPaint.setColor(context.getColor(com.hlim.huil0505.R.color.dynamic_brand_blue));
        this.foregroundPaint.setStyle(Paint.Style.FILL);
        this.backgroundColor = context.getColor(R.color.color_181818);
        this.brandColor = context.getColor(com.hlim.huil0505.R.color.dynamic_brand_blue);
        this.whiteColor = context.getColor(android.R.color.white);
    }

    public final void setWaveform(byte[] values) {
        // An empty array brings back the placeholder on the next draw.
        this.waveform = values;
        invalidate();
    }

    public final void setProgress(float value) {
        // Clamping happens before the equality check: 1.3 becomes 1, so a repeated out-of-range
        // value does not trigger another redraw.
        float clamped = RangesKt.coerceIn(value, 0f, 1f);
        if (this.progress == clamped) {
            return;
        }
        this.progress = clamped;
        invalidate();
    }

    public final void setMineStyle(boolean mine) {
        if (this.mineStyle == mine) {
            return;
        }
        this.mineStyle = mine;
        Paint paint = this.backgroundPaint;
        // Mine style draws unplayed bars in white at alpha 155; the other style uses the dark
        // colour at alpha 70.
        int i = 155;
        if (mine) {
            paint.setColor(this.whiteColor);
        } else {
            paint.setColor(this.backgroundColor);
            i = 70;
        }
        paint.setAlpha(i);
        Paint barPaint = this.foregroundPaint;
        if (mine) {
            barPaint.setColor(this.whiteColor);
        } else {
            barPaint.setColor(this.brandColor);
        }
        // The foreground is drawn fully opaque in both styles.
        barPaint.setAlpha(255);
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until the view has a positive size, since the bar layout and
        // placeholder both depend on the width.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        byte[] values = this.waveform;
        byte[] byteArray = !(values.length == 0) ? values : null;
        if (byteArray == null) {
            // No samples set: build a placeholder waveform seeded by the view width.
            int seed = Math.abs(String.valueOf(getWidth()).hashCode());
            if (seed < 1) {
                seed = 1;
            }
            // The placeholder always has 48 samples.
            byte[] generated = new byte[48];
            int index = 0;
            while (index < 48) {
                // |sin| lies in 0..1, so the value passed to coerceIn lies between 18 and 110.
                generated[index] = (byte) RangesKt.coerceIn((int) ((Math.abs(Math.sin((index * 13) + seed)) * 92) + 18), 8, 120);
                index++;
            }
            byteArray = generated;
        }
        // Samples per bar slot: a 500 px width with a 5 px pitch has 100 slots, so 48 samples give
        // 0.48, raised to 1 below, while 400 samples give a step of 4 and every fourth sample is
        // drawn.
        float step = byteArray.length / Math.max(1f, getWidth() / (this.barWidth + this.barGap));
        if (step < 1.0f) {
            step = 1.0f;
        }
        // The x position that separates played bars from unplayed ones.
        float cutoff = getWidth() * this.progress;
        int barIndex = 0;
        // sampleIndex is a float so fractional steps spread samples evenly; it is truncated when
        // indexing.
        for (float sampleIndex = 0.0f; sampleIndex < byteArray.length; sampleIndex += step) {
            float left = barIndex * (this.barWidth + this.barGap);
            // Stops once a bar would start past the right edge.
            if (left >= getWidth()) {
                return;
            }
            // The byte is read unsigned, clamped to 3..120 and scaled to the height: a byte of 60
            // in a 40 px view gives 20 px, and bytes from 120 to 255, including negative ones,
            // give the full height.
            float value = (RangesKt.coerceIn(byteArray[(int) sampleIndex] & 255, 3, 120) / 120f) * getHeight();
            // Bars are at least 2dp tall, so low samples stay visible.
            float barHeight = Math.max(AppExtKt.getDp(2), value);
            float top = (getHeight() - barHeight) / 2f;
            float right = left + this.barWidth;
            float bottom = top + barHeight;
            float radius = this.barWidth;
            // A bar counts as played when its centre, left + barWidth / 2, is at or before the
            // cutoff.
            canvas.drawRoundRect(left, top, right, bottom, radius, radius, ((this.barWidth / 2f) + left) <= cutoff ? this.foregroundPaint : this.backgroundPaint);
            barIndex++;
        }
    }
}
