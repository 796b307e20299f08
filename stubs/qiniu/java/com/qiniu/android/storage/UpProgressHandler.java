// Stand-in for the Qiniu Android SDK (com.qiniu:qiniu-android-sdk), written from the app's callers.
package com.qiniu.android.storage;

/** Told on the main thread how much of the upload has been sent. */
public interface UpProgressHandler {
    /** @param percent the share sent so far, 0.0 to 1.0 */
    void progress(String key, double percent);
}
