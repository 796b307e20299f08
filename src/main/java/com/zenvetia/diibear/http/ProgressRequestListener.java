package com.zenvetia.diibear.http;

/** Told as a request body is written. */
public interface ProgressRequestListener {
    void onRequestProgress(long bytesWritten, long contentLength, boolean done);
}
