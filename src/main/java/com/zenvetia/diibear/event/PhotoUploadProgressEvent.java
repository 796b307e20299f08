package com.zenvetia.diibear.event;

/**
 * Progress of one queued moment upload (RecordUploadService): type 0 started, 1 finished, 2 percent sent.
 */
public class PhotoUploadProgressEvent {
    private final String uuid;
    private final int type;
    private final int percent;

    public PhotoUploadProgressEvent(String uuid, int type, int percent) {
        this.uuid = uuid;
        this.type = type;
        this.percent = percent;
    }

    public String getUuid() {
        return uuid;
    }

    public int getType() {
        return type;
    }

    public int getPercent() {
        return percent;
    }
}
