// Plain stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), written from the app's callers: no microphone and no iFlytek cloud here; the recognizer "hears" the system property iflytek.simulated.speech.
package com.iflytek.cloud;

import android.os.Bundle;

/** Told, on the main thread, how a recognition session goes. */
public interface RecognizerListener {
    void onVolumeChanged(int volume, byte[] data);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(RecognizerResult results, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
