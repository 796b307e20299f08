/*
 * Wraps a RecyclerView in a SwipeRefreshLayout from an inflated layout. A pull-down calls
 * onRefresh, and scrolling down to the last row calls onLoadMore once. The loadingMore flag blocks
 * repeat calls until setPullLoadMoreCompleted clears it and stops the refresh spinner, so every
 * round must end with that call.
 */
package com.zenvetia.diibear.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvetia.diibear.china.R;

/**
 * A list with pull-down refresh and load-more when scrolled to its last row. The listener is told once per
 * pull; {@link #setPullLoadMoreCompleted()} ends it (both spinners off, load-more armed again).
 */
public class PullLoadMoreRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private PullLoadMoreListener listener;
    /**
     * Set when onLoadMore fires and cleared only by setPullLoadMoreCompleted.
     */
    private boolean loadingMore;

    public PullLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_pull_load_more, this, true);
        swipeRefreshLayout = findViewById(R.id.pull_load_more_refresh);
        recyclerView = findViewById(R.id.pull_load_more_list);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (listener != null) listener.onRefresh();
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                RecyclerView.LayoutManager lm = rv.getLayoutManager();
                // Load-more is checked only on downward scrolls, with a listener set, while
                // neither a refresh nor a load is running, and only under a LinearLayoutManager or
                // a subclass of it.
                if (dy <= 0 || loadingMore || swipeRefreshLayout.isRefreshing() || listener == null
                        || !(lm instanceof LinearLayoutManager)) return;
                // With 20 rows, load-more fires once row index 19 comes into view.
                if (((LinearLayoutManager) lm).findLastVisibleItemPosition() >= lm.getItemCount() - 1) {
                    loadingMore = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    public void setColorSchemeResources(int... colorResIds) {
        swipeRefreshLayout.setColorSchemeResources(colorResIds);
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * Without a LinearLayoutManager on the list, the scroll check above never fires load-more.
     */
    public void setLinearLayout() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    /**
     * Clears both kinds of in-progress state, whichever one the finished round was.
     */
    public void setPullLoadMoreCompleted() {
        loadingMore = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }
}
