// Stand-in for the Qiniu Android SDK (com.qiniu:qiniu-android-sdk), written from the app's callers.
package com.qiniu.android.storage;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Per-upload options: extra form fields, the file's MIME type, a CRC32 check, progress and cancel hooks. */
public final class UploadOptions {

    /** Extra form fields sent with the file (the SDK's custom variables, "x:name"). */
    public final Map<String, String> params;
    /** The file part's content type; application/octet-stream when not given. */
    public final String mimeType;
    /** Whether a crc32 field is sent so the host can check the bytes. */
    public final boolean checkCrc;
    public final UpProgressHandler progressHandler;
    public final UpCancellationSignal cancellationSignal;

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         UpProgressHandler progressHandler, UpCancellationSignal cancellationSignal) {
        Map<String, String> copy = new LinkedHashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null && !e.getValue().isEmpty()) {
                    copy.put(e.getKey(), e.getValue());
                }
            }
        }
        this.params = Collections.unmodifiableMap(copy);
        this.mimeType = mimeType == null || mimeType.trim().isEmpty() ? "application/octet-stream" : mimeType.trim();
        this.checkCrc = checkCrc;
        this.progressHandler = progressHandler;
        this.cancellationSignal = cancellationSignal;
    }

    static UploadOptions defaults() {
        return new UploadOptions(null, null, false, null, null);
    }

    boolean isCancelled() {
        return cancellationSignal != null && cancellationSignal.isCancelled();
    }
}
