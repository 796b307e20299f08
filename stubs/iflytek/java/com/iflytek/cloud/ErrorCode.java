// Plain stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), written from the app's callers: no microphone and no iFlytek cloud here; the recognizer "hears" the system property iflytek.simulated.speech.
package com.iflytek.cloud;

/** The codes this stand-in reports. */
public final class ErrorCode {
    public static final int SUCCESS = 0;
    /** Nothing was heard during the session. */
    public static final int MSP_ERROR_NO_DATA = 10118;
    /** startListening was called while a session was still running (this stand-in's code). */
    public static final int ERROR_ENGINE_BUSY = 21003;
    /** createUtility was not called first (this stand-in's code). */
    public static final int ERROR_ENGINE_INIT_FAIL = 21005;

    private ErrorCode() {
    }
}
