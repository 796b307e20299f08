package com.zenvetia.diibear.event;

/**
 * A feed card changed: when refresh is set, the row at removePosition is gone (e.g. its moment was deleted).
 */
public class RecordListRefresh {
    private final boolean refresh;
    private final int removePosition;

    public RecordListRefresh(boolean refresh, int removePosition) {
        this.refresh = refresh;
        this.removePosition = removePosition;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public int getRemovePosition() {
        return removePosition;
    }
}
