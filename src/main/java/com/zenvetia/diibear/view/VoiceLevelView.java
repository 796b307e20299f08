/*
 * Draws ten bars of rising height across the view's width, lighting as many as the clamped volume
 * level reaches. Each setLevel call triggers a redraw.
 */
package com.zenvetia.diibear.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The recording level: a row of bars, as many lit as the microphone's volume (0-30) reaches.
 */
public class VoiceLevelView extends View {
    private static final int BARS = 10;
    private static final int MAX_LEVEL = 30;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int level;

    public VoiceLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLevel(int level) {
        // Out-of-range input is clamped to 0..30, so 45 draws as 30 and -3 as 0.
        this.level = Math.max(0, Math.min(MAX_LEVEL, level));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The width splits into 19 equal slots, with bars on the even slots and gaps on the odd
        // ones. A 190px view gives w = 10, so bar i spans 20i to 20i + 10.
        float w = getWidth() / (float) (BARS * 2 - 1);
        // Level 14 gives round(14 × 10 / 30) = round(4.67) = 5 lit bars.
        int lit = Math.round(level * BARS / (float) MAX_LEVEL);
        for (int i = 0; i < BARS; i++) {
            paint.setColor(i < lit ? Color.WHITE : Color.GRAY);
            // Bar i is (i + 1) tenths of the view's height and stands on the bottom edge.
            float barHeight = getHeight() * (i + 1) / (float) BARS;
            canvas.drawRect(i * 2 * w, getHeight() - barHeight, i * 2 * w + w, getHeight(), paint);
        }
    }
}
