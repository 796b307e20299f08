// Plain stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), written from the app's callers: no microphone and no iFlytek cloud here; the recognizer "hears" the system property iflytek.simulated.speech.
package com.iflytek.cloud;

/** An error of a recognition session: a code and a readable description. */
public class SpeechError extends Exception {

    private final int errorCode;
    private final String description;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
        this.description = description == null ? "" : description;
    }

    public SpeechError(int errorCode) {
        this(errorCode, "错误码：" + errorCode);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return description;
    }

    /** The description, followed by the code when {@code includeCode}. */
    public String getPlainDescription(boolean includeCode) {
        return includeCode ? description + "（错误码：" + errorCode + "）" : description;
    }

    @Override
    public String toString() {
        return getPlainDescription(true);
    }
}
