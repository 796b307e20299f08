// Plain stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), written from the app's callers: no microphone and no iFlytek cloud here; the recognizer "hears" the system property iflytek.simulated.speech.
package com.iflytek.cloud;

/** One recognition result: the SDK's JSON text ({"sn":..,"ls":..,"ws":[{"cw":[{"w":..}]}]}). */
public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
