// Plain stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), written from the app's callers: no microphone and no iFlytek cloud here; the recognizer "hears" the system property iflytek.simulated.speech.
package com.iflytek.cloud;

/** Told once a recognizer is ready, with {@link ErrorCode#SUCCESS} or an error code. */
public interface InitListener {
    void onInit(int code);
}
