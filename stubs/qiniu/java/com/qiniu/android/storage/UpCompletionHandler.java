// Stand-in for the Qiniu Android SDK (com.qiniu:qiniu-android-sdk), written from the app's callers.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

/** Told on the main thread when an upload ends, successfully or not. */
public interface UpCompletionHandler {
    /**
     * @param key      the key the upload was made under
     * @param info     the outcome (status code, error)
     * @param response the upload host's JSON answer, or null when there was none
     */
    void complete(String key, ResponseInfo info, JSONObject response);
}
