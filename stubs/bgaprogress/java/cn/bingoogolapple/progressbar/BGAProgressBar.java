// Stand-in for BGAProgressBar (cn.bingoogolapple:bga-progressbar), written from the app's callers.
package cn.bingoogolapple.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar that writes its percent ("42%") over the bar. The app only finds it by
 * id and hides it; the rest is the platform ProgressBar (setProgress, setMax, ...).
 */
public class BGAProgressBar extends ProgressBar {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();

    public BGAProgressBar(Context context) {
        this(context, null);
    }

    public BGAProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    /**
     * No custom attribute is read and the horizontal style is fixed, so the library's circle and
     * other modes and its text settings from XML have no effect in this stub.
     */
    public BGAProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        setIndeterminate(false);
    }

    /** The shown percent, 0..100. */
    public int getPercent() {
        int max = getMax();
        return max <= 0 ? 0 : Math.round(getProgress() * 100f / max);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int textHeight = (int) Math.ceil(textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top);
        int wanted = Math.max(getMeasuredHeight(), textHeight + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getMeasuredWidth(), resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = getPercent() + "%";
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        float x = (getWidth() - textBounds.width()) / 2f;
        float y = getHeight() / 2f - textBounds.exactCenterY();
        canvas.drawText(text, x, y, textPaint);
    }
}
