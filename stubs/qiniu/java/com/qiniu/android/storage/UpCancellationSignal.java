// Stand-in for the Qiniu Android SDK (com.qiniu:qiniu-android-sdk), written from the app's callers.
package com.qiniu.android.storage;

/** Asked while the upload is sent; answering true stops it (the completion then reports cancelled). */
public interface UpCancellationSignal {
    boolean isCancelled();
}
