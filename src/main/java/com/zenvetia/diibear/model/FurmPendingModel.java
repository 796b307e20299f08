/*
 * Holds the unread-interactions answer: a response status and the count itself in data.
 */
package com.zenvetia.diibear.model;

/** The unread-interactions count: {status, data}. */
public class FurmPendingModel {
    private int status;
    /**
     * The unread count. It is 0 both when nothing is unread and when the key is missing.
     */
    private int data;

    public int getStatus() {
        return status;
    }

    public int getData() {
        return data;
    }
}
