// Stand-in for the Qiniu Android SDK (com.qiniu:qiniu-android-sdk), written from the app's callers.
package com.qiniu.android.http;

/** The outcome of one upload: the HTTP status code (or a negative local code) and the error text. */
public final class ResponseInfo {

    /** No answer from the network (refused, unreachable, reset). */
    public static final int NetworkError = -1;
    /** The caller's UpCancellationSignal stopped the upload. */
    public static final int Cancelled = -2;
    /** The file could not be read. */
    public static final int InvalidFile = -3;
    /** A required argument was missing. */
    public static final int InvalidArgument = -4;
    /** The upload token was empty. */
    public static final int InvalidToken = -5;
    /** The file or data was empty. */
    public static final int ZeroSizeFile = -6;
    /** The host took too long to answer. */
    public static final int TimedOut = -1001;
    /** The host name did not resolve. */
    public static final int UnknownHost = -1003;
    /** The host refused the connection. */
    public static final int CannotConnectToHost = -1004;

    public final int statusCode;
    /** Null when the upload succeeded. */
    public final String error;
    /** The host's request id (X-Reqid header), if it sent one. */
    public final String reqId;
    /** The upload URL that was used. */
    public final String host;
    /** Milliseconds the upload took. */
    public final long duration;

    public ResponseInfo(int statusCode, String error, String reqId, String host, long duration) {
        this.statusCode = statusCode;
        this.error = error;
        this.reqId = reqId;
        this.host = host;
        this.duration = duration;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    public boolean isCancelled() {
        return statusCode == Cancelled;
    }

    public boolean isNetworkBroken() {
        return statusCode == NetworkError || statusCode == TimedOut || statusCode == UnknownHost
                || statusCode == CannotConnectToHost;
    }

    public boolean isServerError() {
        return (statusCode >= 500 && statusCode < 600 && statusCode != 579) || statusCode == 996;
    }

    /** Whether trying the same upload again may succeed: a broken network or a server-side failure. */
    public boolean needRetry() {
        return !isCancelled() && (isNetworkBroken() || isServerError() || statusCode == 406);
    }

    @Override
    public String toString() {
        return "{ResponseInfo statusCode:" + statusCode + ", error:" + error + ", reqId:" + reqId
                + ", host:" + host + ", duration:" + duration + "ms}";
    }
}
