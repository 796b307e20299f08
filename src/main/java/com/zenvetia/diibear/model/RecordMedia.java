package com.zenvetia.diibear.model;

/**
 * One picked or already uploaded media item of a record. local is true when the file is already on
 * the server (then imageLocalId is its server id) and so is not uploaded again.
 */
public class RecordMedia {
    private String path;
    private boolean compressed;
    private String compressPath;
    private int itemId;
    private boolean local;
    private int imageLocalId;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public int getImageLocalId() {
        return imageLocalId;
    }

    public void setImageLocalId(int imageLocalId) {
        this.imageLocalId = imageLocalId;
    }
}
