package com.zenvetia.diibear.event;

/** Posted when a moment changed (like, comment, revoke): the moments list reloads when isRefresh(). */
public class MonmentRefreshEvent {
    private final boolean refresh;

    public MonmentRefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
