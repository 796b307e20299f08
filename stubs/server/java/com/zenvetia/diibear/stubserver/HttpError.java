// Stand-in for the school's backend, which cannot be had here.
package com.zenvetia.diibear.stubserver;

/** Thrown by a handler for a non-200 answer; the body is sent like a handler's return value. */
public final class HttpError extends RuntimeException {
    public final int status;
    public final Object body;

    public HttpError(int status, Object body) {
        super("HTTP " + status + ": " + body);
        this.status = status;
        this.body = body;
    }
}
