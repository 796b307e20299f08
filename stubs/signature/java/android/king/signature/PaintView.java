// Stand-in for the handwriting-signature library (android.king.signature), written from the app's callers.
package android.king.signature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The pad the finger signs on: each touch stroke becomes a smoothed path drawn in black ink.
 * {@link #clear()} wipes it; {@link #toBitmap(boolean, int)} renders the strokes for saving.
 */
public class PaintView extends View {

    private final Paint ink = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Path> strokes = new ArrayList<>();
    private Path current;
    private float lastX;
    private float lastY;

    public PaintView(Context context) {
        this(context, null);
    }

    public PaintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ink.setColor(Color.BLACK);
        ink.setStyle(Paint.Style.STROKE);
        ink.setStrokeCap(Paint.Cap.ROUND);
        ink.setStrokeJoin(Paint.Join.ROUND);
        ink.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    /** True once anything has been drawn since the last clear. */
    public boolean hasSignature() {
        return !strokes.isEmpty();
    }

    public void clear() {
        strokes.clear();
        current = null;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                current = new Path();
                current.moveTo(x, y);
                // a tap leaves a dot
                current.lineTo(x + 0.1f, y + 0.1f);
                strokes.add(current);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (current == null) {
                    return false;
                }
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addPoint(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                addPoint(x, y);
                break;
            case MotionEvent.ACTION_UP:
                if (current != null) {
                    current.lineTo(x, y);
                    current = null;
                }
                performClick();
                break;
            case MotionEvent.ACTION_CANCEL:
                current = null;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void addPoint(float x, float y) {
        // quadratic curve through the midpoints keeps the line smooth
        current.quadTo(lastX, lastY, (x + lastX) / 2f, (y + lastY) / 2f);
        lastX = x;
        lastY = y;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Path p : strokes) {
            canvas.drawPath(p, ink);
        }
    }

    /**
     * The signature as a bitmap over {@code background} (use {@link Color#TRANSPARENT} for none),
     * either the whole pad or, with {@code crop}, just the area the strokes cover.
     */
    public Bitmap toBitmap(boolean crop, int background) {
        int width = Math.max(1, getWidth());
        int height = Math.max(1, getHeight());
        RectF area = new RectF(0, 0, width, height);
        if (crop && !strokes.isEmpty()) {
            RectF bounds = new RectF();
            RectF one = new RectF();
            boolean first = true;
            for (Path p : strokes) {
                p.computeBounds(one, true);
                if (first) {
                    bounds.set(one);
                    first = false;
                } else {
                    bounds.union(one);
                }
            }
            float margin = ink.getStrokeWidth() * 2;
            bounds.inset(-margin, -margin);
            if (getWidth() > 0 && getHeight() > 0) {
                bounds.intersect(0, 0, getWidth(), getHeight());
            }
            if (bounds.width() >= 1 && bounds.height() >= 1) {
                area = bounds;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.round(area.width())),
                Math.max(1, Math.round(area.height())), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(background);
        canvas.translate(-area.left, -area.top);
        for (Path p : strokes) {
            canvas.drawPath(p, ink);
        }
        return bitmap;
    }
}
