/*
 * Setters fill type, uuid, failed, ok and refresh, but only ok can be read back, through isOk;
 * every field stays false, 0 or null until set.
 */
package com.zenvetia.diibear.event;

/** Progress of one file sent straight to S3 by an upload service. */
public class FamilyTashProgressEvent {
    private int type;
    private String uuid;
    private boolean failed;
    private boolean ok;
    private boolean refresh;

    public void setType(int type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
