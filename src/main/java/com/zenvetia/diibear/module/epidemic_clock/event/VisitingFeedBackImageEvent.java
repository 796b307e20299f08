/*
 * Carries the outcome of one photo upload as a mutable holder: the uploader fills it through
 * setters, and a receiver reads back only the stored key, the owner's id and the ok flag, which
 * are the class's only getters.
 */
package com.zenvetia.diibear.module.epidemic_clock.event;

/**
 * The end of one photo upload: id is the person the photo belongs to, key the stored file's key.
 */
public class VisitingFeedBackImageEvent {
    private int type;
    private String uuid;
    private boolean failed;
    private String name;
    private String key;
    private int id;
    /**
     * ok is set on its own and is not tied to failed, so a receiver that checks isOk() learns
     * nothing from whatever failed holds.
     */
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

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
