// Stand-in for TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout), written from the app's callers.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A pull-to-refresh and load-more container around one content view (a list, a RecyclerView or a
 * scroll view). Pulling down while the content is at its top shows a header and, released far
 * enough, calls {@link RefreshListenerAdapter#onRefresh}; pulling up while the content is at its
 * end (or scrolling it to its end) calls {@link RefreshListenerAdapter#onLoadMore} when load-more is
 * enabled. The caller ends each with {@link #finishRefreshing()} / {@link #finishLoadmore()}.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    private static final int MODE_NONE = 0;
    private static final int MODE_PULL_DOWN = 1;
    private static final int MODE_PULL_UP = 2;

    private final int touchSlop;
    private final int headerHeight;
    private final int maxPull;

    private TextView headerView;
    private TextView footerView;

    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loadingMore;

    private int mode = MODE_NONE;
    private float downY;
    private float offset;
    private boolean userScrolled;
    private View watchedContent;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = Math.round(60 * density);
        maxPull = headerHeight * 5 / 2;
    }

    // ---- API used by the app ----

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        this.listener = refreshListener;
    }

    public void setEnableRefresh(boolean enable) {
        this.enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        this.enableLoadmore = enable;
    }

    /** Shows the refreshing header and calls onRefresh, as a released pull-down does. */
    public void startRefresh() {
        ensureDecorations();
        if (refreshing || loadingMore) {
            return;
        }
        beginRefresh();
    }

    public void finishRefreshing() {
        if (refreshing) {
            refreshing = false;
        }
        if (mode == MODE_NONE && !loadingMore) {
            setOffset(0);
        }
        updateTexts();
    }

    public void finishLoadmore() {
        if (loadingMore) {
            loadingMore = false;
        }
        if (mode == MODE_NONE && !refreshing) {
            setOffset(0);
        }
        updateTexts();
    }

    // ---- layout ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureDecorations();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureDecorations();
    }

    private void ensureDecorations() {
        if (headerView == null) {
            headerView = makeLabel();
            addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
            footerView = makeLabel();
            addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.BOTTOM));
            setOffset(0);
        }
        watchContent();
    }

    private TextView makeLabel() {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.GRAY);
        tv.setTextSize(14);
        tv.setVisibility(INVISIBLE);
        return tv;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (headerView != null && child != headerView && child != footerView) {
            // keep the labels drawn above the content
            headerView.bringToFront();
            footerView.bringToFront();
            watchContent();
        }
    }

    /** The content: the first child that is not one of this layout's own labels. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    /** Loads more when the user scrolls the content to its end. */
    private void watchContent() {
        final View content = getContent();
        if (content == null || content == watchedContent) {
            return;
        }
        watchedContent = content;
        content.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (userScrolled && mode == MODE_NONE && enableLoadmore && !refreshing && !loadingMore
                        && !v.canScrollVertically(1) && v.canScrollVertically(-1)) {
                    userScrolled = false;
                    beginLoadMore();
                }
            }
        });
    }

    // ---- touch ----

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getContent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                mode = MODE_NONE;
                userScrolled = false;
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                if (mode == MODE_NONE) {
                    if (content != null && !refreshing && !loadingMore) {
                        if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
                            startPull(ev, MODE_PULL_DOWN);
                            return true;
                        }
                        if (dy < -touchSlop && enableLoadmore && !content.canScrollVertically(1)) {
                            startPull(ev, MODE_PULL_UP);
                            return true;
                        }
                    }
                    if (Math.abs(dy) > touchSlop) {
                        // the content scrolls by the user's hand (a fling may go on after the lift)
                        userScrolled = true;
                    }
                    return super.dispatchTouchEvent(ev);
                }
                float pulled = (ev.getY() - downY) / 2f;
                if (mode == MODE_PULL_DOWN) {
                    setOffset(Math.max(0, Math.min(maxPull, pulled)));
                } else {
                    setOffset(Math.min(0, Math.max(-maxPull, pulled)));
                }
                updateTexts();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mode != MODE_NONE) {
                    release();
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            default:
                if (mode != MODE_NONE) {
                    return true;
                }
                return super.dispatchTouchEvent(ev);
        }
    }

    private void startPull(MotionEvent ev, int newMode) {
        mode = newMode;
        downY = ev.getY();
        // the children lose this gesture
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        updateTexts();
    }

    private void release() {
        int released = mode;
        mode = MODE_NONE;
        if (released == MODE_PULL_DOWN && offset >= headerHeight && enableRefresh) {
            beginRefresh();
        } else if (released == MODE_PULL_UP && -offset >= headerHeight && enableLoadmore) {
            beginLoadMore();
        } else {
            setOffset(0);
            updateTexts();
        }
    }

    private void beginRefresh() {
        refreshing = true;
        setOffset(headerHeight);
        updateTexts();
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void beginLoadMore() {
        loadingMore = true;
        setOffset(-headerHeight);
        updateTexts();
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    // ---- drawing state ----

    private void setOffset(float value) {
        offset = value;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(value);
        }
        if (headerView != null) {
            headerView.setTranslationY(value - headerHeight);
            headerView.setVisibility(value > 0 ? VISIBLE : INVISIBLE);
            footerView.setTranslationY(value + headerHeight);
            footerView.setVisibility(value < 0 ? VISIBLE : INVISIBLE);
        }
    }

    private void updateTexts() {
        if (headerView == null) {
            return;
        }
        if (refreshing) {
            headerView.setText("正在刷新...");
        } else {
            headerView.setText(offset >= headerHeight ? "释放立即刷新" : "下拉刷新");
        }
        if (loadingMore) {
            footerView.setText("正在加载...");
        } else {
            footerView.setText(-offset >= headerHeight ? "释放加载更多" : "上拉加载更多");
        }
    }
}
