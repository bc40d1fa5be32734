/*
 * Draws a full track ring, an arc over it for the progress and the percentage text in the centre,
 * all sized from the smaller side of the view; setProgress stores the value and asks for a redraw.
 */
package com.ralraria.huiyun.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top to a percentage, with the percentage in its middle.
 */
public class SportProgressView extends View {

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public SportProgressView(Context context) {
        this(context, null);
    }

    public SportProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(8 * density);
        track.setColor(Color.parseColor("#E5E5E5"));
        // Copies every setting of track, stroke style and width included, so it has to come before
        // the colour is changed.
        arc.set(track);
        arc.setColor(Color.parseColor("#2BB15B"));
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(20 * density);
        text.setColor(Color.parseColor("#333333"));
    }

    /**
     * @param progress percentage, 0 to 100
     */
    public void setProgress(int progress) {
        // Out-of-range input is clamped: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = track.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        // Inset by half the stroke so the ring stays inside the square, which sits at the top left
        // of a non-square view.
        bounds.set(half, half, size - half, size - half);
        canvas.drawArc(bounds, 0, 360, false, track);
        // -90 degrees starts at the top; progress 25 sweeps 90 degrees clockwise. Shifting the
        // baseline by half of ascent plus descent centres the digits vertically.
        canvas.drawArc(bounds, -90, 360f * progress / 100, false, arc);
        canvas.drawText(progress + "%", size / 2, size / 2 - (text.ascent() + text.descent()) / 2, text);
    }
}
