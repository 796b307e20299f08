// Stand-in for ArcSeekBar (com.king.view:arcseekbar), written from the app's callers.
package com.king.view.arcseekbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A seek bar drawn as an open arc (270 degrees, gap at the bottom): a grey track and a coloured
 * arc for the progress, with a thumb at its end. Dragging along the arc sets the progress when
 * drag is enabled; a tap jumps to the tapped point when single taps are enabled.
 */
public class ArcSeekBar extends View {

    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final float strokeWidth;
    private final int touchSlop;

    private int max = 100;
    private int progress;
    private boolean enabledDrag = true;
    private boolean enabledSingle = true;
    private ValueAnimator animator;

    private float downX;
    private float downY;
    private boolean dragging;

    public ArcSeekBar(Context context) {
        this(context, null);
    }

    public ArcSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No XML attribute is read here: the stroke width, colours, max and the arc from 135 degrees
     * through 270 are fixed in this stub, whereas the library takes such settings from its arc
     * attributes in the layout.
     */
    public ArcSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        strokeWidth = 10 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(Color.parseColor("#E0E0E0"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(Color.parseColor("#4BC47C"));
        thumbPaint.setColor(Color.WHITE);
    }

    // ---- API used by the app ----

    public void setMax(int max) {
        this.max = Math.max(1, max);
        if (progress > this.max) {
            progress = this.max;
        }
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** Whether the progress follows a finger dragged along the arc. */
    public void setEnabledDrag(boolean enabledDrag) {
        this.enabledDrag = enabledDrag;
    }

    /** Whether a single tap on the arc jumps the progress to the tapped point. */
    public void setEnabledSingle(boolean enabledSingle) {
        this.enabledSingle = enabledSingle;
    }

    /** Animates the progress from 0 to {@code progress} in {@code duration} milliseconds. */
    public void showAnimation(int progress, int duration) {
        if (animator != null) {
            animator.cancel();
        }
        final int target = Math.max(0, Math.min(max, progress));
        animator = ValueAnimator.ofInt(0, target);
        animator.setDuration(Math.max(0, duration));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    // ---- drawing ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int fallback = Math.round(150 * getResources().getDisplayMetrics().density);
        int w = resolveSize(fallback, widthMeasureSpec);
        int h = resolveSize(fallback, heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float radius = Math.max(0, size / 2f - strokeWidth);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        float sweep = SWEEP_ANGLE * progress / max;
        if (sweep > 0) {
            canvas.drawArc(arcRect, START_ANGLE, sweep, false, progressPaint);
        }
        double end = Math.toRadians(START_ANGLE + sweep);
        canvas.drawCircle(cx + (float) (radius * Math.cos(end)), cy + (float) (radius * Math.sin(end)),
                strokeWidth / 3f, thumbPaint);
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabledDrag && !enabledSingle) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (enabledDrag && (dragging || Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop)) {
                    dragging = true;
                    progressAt(event.getX(), event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging && enabledSingle) {
                    progressAt(event.getX(), event.getY());
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Sets the progress to the point of the arc at the angle of (x, y) from the centre. */
    private void progressAt(float x, float y) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        double angle = Math.toDegrees(Math.atan2(y - cy, x - cx));
        double fromStart = (angle - START_ANGLE + 720) % 360;
        if (fromStart > SWEEP_ANGLE) {
            // in the gap at the bottom: snap to the nearer end
            fromStart = fromStart - SWEEP_ANGLE < (360 - SWEEP_ANGLE) / 2 ? SWEEP_ANGLE : 0;
        }
        setProgress((int) Math.round(fromStart / SWEEP_ANGLE * max));
    }
}
