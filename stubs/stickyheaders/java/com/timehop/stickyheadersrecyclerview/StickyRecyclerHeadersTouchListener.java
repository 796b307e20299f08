// Stand-in for com.timehop.stickyheadersrecyclerview 0.4.3, whose served build needs the pre-androidx support RecyclerView.
package com.timehop.stickyheadersrecyclerview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Reports a tap on a drawn header to the listener, with the header view, its row and its header id. */
public class StickyRecyclerHeadersTouchListener implements RecyclerView.OnItemTouchListener {
    private final GestureDetector tapDetector;
    private final RecyclerView recyclerView;
    private final StickyRecyclerHeadersDecoration decor;
    private OnHeaderClickListener listener;

    public interface OnHeaderClickListener {
        void onHeaderClick(View header, int position, long headerId);
    }

    public StickyRecyclerHeadersTouchListener(final RecyclerView recyclerView, StickyRecyclerHeadersDecoration decor) {
        this.recyclerView = recyclerView;
        this.decor = decor;
        this.tapDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int position = decor.positionUnder(recyclerView, (int) e.getX(), (int) e.getY());
                if (position == -1) {
                    return false;
                }
                View header = decor.getHeaderView(recyclerView, position);
                long headerId = ((StickyRecyclerHeadersAdapter) recyclerView.getAdapter()).getHeaderId(position);
                listener.onHeaderClick(header, position, headerId);
                recyclerView.playSoundEffect(SoundEffectConstants.CLICK);
                return true;
            }
        });
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        if (listener == null) {
            return false;
        }
        if (tapDetector.onTouchEvent(e)) {
            return true;
        }
        return e.getAction() == MotionEvent.ACTION_DOWN
                && decor.positionUnder(recyclerView, (int) e.getX(), (int) e.getY()) != -1;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
        tapDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
