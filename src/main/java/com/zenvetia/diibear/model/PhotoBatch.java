package com.zenvetia.diibear.model;

/** A photo batch created on the server; only its id is read. */
public class PhotoBatch {
    private long id;

    public long getId() {
        return id;
    }
}
