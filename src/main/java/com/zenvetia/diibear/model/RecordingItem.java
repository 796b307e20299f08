package com.zenvetia.diibear.model;

import java.io.Serializable;

/** A finished voice recording: the file and its length in milliseconds. */
public class RecordingItem implements Serializable {
    private String filePath;
    private long length;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }
}
