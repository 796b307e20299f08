// Stand-in for TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout), written from the app's callers.
package com.lcodecore.tkrefreshlayout;

/**
 * Listener of a {@link TwinklingRefreshLayout}. The app subclasses it anonymously and overrides
 * {@link #onRefresh} and {@link #onLoadMore} (calling super), so both have empty bodies here.
 */
public abstract class RefreshListenerAdapter {

    /** Called when a pull-down is released past the header, or by {@link TwinklingRefreshLayout#startRefresh()}. */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    /** Called when a pull-up is released past the footer, or the list is scrolled to its end. */
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
