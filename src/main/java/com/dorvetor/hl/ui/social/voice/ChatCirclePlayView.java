/*
 * Draws a round play/pause button: a filled circle centred in the view, with either a
 * right-pointing triangle or two upright bars on it depending on the playing flag. The constructor
 * starts in the mine style, a white circle with a brand blue icon, and setMineStyle swaps those
 * two colours between the circle and icon paints. Both setters return early when the value is
 * unchanged and otherwise call invalidate, so onDraw repaints from the shared paints and flags.
 */
package com.dorvetor.hl.ui.social.voice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.hlim.huil0505.R;
import com.dorvetor.tybase.utils.AppExtKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

@StabilityInferred(parameters = 0)
public final class ChatCirclePlayView extends View {
    /**
     * Resolved once in the constructor so setMineStyle can recolour without reading resources
     * again: it goes to the icon in the mine style and to the circle otherwise.
     */
    public final int brandColor;

    /**
     * Starts true to match the initial paints; because setMineStyle returns on an unchanged value,
     * calling setMineStyle(true) on a new view leaves the colours as they are.
     */
    public boolean mineStyle;

    /**
     * False until setPlaying(true), so a new view shows the play triangle.
     */
    public boolean playing;

    /**
     * Paired with brandColor: the circle in the mine style, the icon otherwise.
     */
    public final int whiteColor;

    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ChatCirclePlayView(Context context) {
        // Mask 6 sets both bits, so the chain ends in the three-argument constructor with null
        // attrs and defStyleAttr 0.
        this(context, null, 0, 6, null);
    }

    public ChatCirclePlayView(Context context, AttributeSet attrs) {
        // Mask 4 keeps the given attrs and only replaces defStyleAttr with 0.
        this(context, attrs, 0, 4, null);
    }

    // Default-argument constructor: mask bit 2 drops attrs, bit 4 drops defStyleAttr.
    public ChatCirclePlayView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public ChatCirclePlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These colours must agree with mineStyle = true set below: a white circle and a brand
        // icon, the reverse of what setMineStyle(false) applies.
        backgroundPaint.setColor(context.getColor(android.R.color.white));
        backgroundPaint.setStyle(Paint.Style.FILL);
        iconPaint.setColor(context.getColor(R.color.dynamic_brand_blue));
        iconPaint.setStyle(Paint.Style.FILL);
        this.brandColor = context.getColor(R.color.dynamic_brand_blue);
        this.whiteColor = context.getColor(android.R.color.white);
        this.mineStyle = true;
    }

    public final void setMineStyle(boolean mine) {
        int background;
        int icon;
        // Skipping an unchanged value avoids a needless redraw and keeps the paints in step with
        // the flag.
        if (this.mineStyle == mine) {
            return;
        }
        this.mineStyle = mine;
        Paint paint = this.backgroundPaint;
        if (mine) {
            background = this.whiteColor;
        } else {
            background = this.brandColor;
        }
        paint.setColor(background);
        Paint playPaint = this.iconPaint;
        if (!mine) {
            icon = this.whiteColor;
        } else {
            icon = this.brandColor;
        }
        playPaint.setColor(icon);
        // Paint colours are read only in onDraw, so the new style shows after this requests a
        // redraw.
        invalidate();
    }

    public final void setPlaying(boolean value) {
        if (this.playing == value) {
            return;
        }
        this.playing = value;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle uses the shorter side so it fits inside a non-square view.
        int size = getWidth();
        if (getHeight() < size) {
            size = getHeight();
        }
        // Half the shorter side, at least 1 px: an 80 x 60 px view gives radius 30, and a 0 x 0
        // view still gets radius 1.
        float radius = Math.max(size / 2f, 1f);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, this.backgroundPaint);
        if (this.playing) {
            // Pause icon: two rounded bars around the centre.
            float barWidth = AppExtKt.getDp(4);
            float barHeight = AppExtKt.getDp(14);
            // The bars are 14dp tall and centred vertically; the left one spans cx-6dp to cx-2dp
            // and the right one cx+2dp to cx+6dp, leaving a 4dp gap, with 1dp corner radii.
            float top = (getHeight() - barHeight) / 2f;
            float left = (getWidth() / 2f) - barWidth - AppExtKt.getDp(2);
            canvas.drawRoundRect(left, top, left + barWidth, top + barHeight, AppExtKt.getDp(1), AppExtKt.getDp(1), this.iconPaint);
            float left2 = (getWidth() / 2f) + AppExtKt.getDp(2);
            canvas.drawRoundRect(left2, top, left2 + barWidth, top + barHeight, AppExtKt.getDp(1), AppExtKt.getDp(1), this.iconPaint);
            // Returning here keeps the triangle from being drawn over the pause bars.
            return;
        }
        // Play icon: a triangle pointing right.
        Path path = new Path();
        // The vertices are (cx-4dp, cy-8dp), (cx-4dp, cy+8dp) and (cx+9dp, cy), so the triangle
        // spans 13dp across, reaching 9dp right of centre and 4dp left of it.
        path.moveTo((getWidth() / 2f) - AppExtKt.getDp(4), (getHeight() / 2f) - AppExtKt.getDp(8));
        path.lineTo((getWidth() / 2f) - AppExtKt.getDp(4), (getHeight() / 2f) + AppExtKt.getDp(8));
        path.lineTo((getWidth() / 2f) + AppExtKt.getDp(9), getHeight() / 2f);
        path.close();
        canvas.drawPath(path, this.iconPaint);
    }
}
