// Plain stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), written from the app's callers: no microphone and no iFlytek cloud here; the recognizer "hears" the system property iflytek.simulated.speech.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Dictation. {@link #startListening} opens a session on the simulated microphone: the text of the
 * system property {@value #SIMULATED_SPEECH_PROPERTY}. The listener then gets, on the main thread,
 * onBeginOfSpeech, one onResult (isLast = true) whose JSON has one {@code ws} entry per word of
 * that text, and onEndOfSpeech; with no text it gets onBeginOfSpeech and then
 * onError({@link ErrorCode#MSP_ERROR_NO_DATA}, "未检测到语音").
 */
public class SpeechRecognizer {

    /** The system property holding what the simulated microphone hears. */
    public static final String SIMULATED_SPEECH_PROPERTY = "iflytek.simulated.speech";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private boolean listening;
    private int session;

    private SpeechRecognizer(InitListener initListener) {
        if (initListener != null) {
            mainHandler.post(() -> initListener.onInit(ErrorCode.SUCCESS));
        }
    }

    /** A recognizer, or null when {@link SpeechUtility#createUtility} has not been called. */
    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        if (SpeechUtility.getUtility() == null) {
            return null;
        }
        return new SpeechRecognizer(initListener);
    }

    public boolean setParameter(String key, String value) {
        if (key == null) {
            return false;
        }
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    public boolean isListening() {
        return listening;
    }

    /** Starts a session; {@link ErrorCode#SUCCESS}, or {@link ErrorCode#ERROR_ENGINE_BUSY} while one runs. */
    public int startListening(final RecognizerListener listener) {
        if (listener == null) {
            return ErrorCode.ERROR_ENGINE_INIT_FAIL;
        }
        if (listening) {
            return ErrorCode.ERROR_ENGINE_BUSY;
        }
        listening = true;
        final int id = ++session;
        final String heard = System.getProperty(SIMULATED_SPEECH_PROPERTY);
        mainHandler.post(() -> {
            if (id != session) {
                return;
            }
            listener.onBeginOfSpeech();
            if (id != session) {
                return;
            }
            if (heard == null || heard.trim().isEmpty()) {
                listening = false;
                listener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "未检测到语音"));
                return;
            }
            listener.onResult(new RecognizerResult(resultJson(heard, 1)), true);
            if (id != session) {
                return;
            }
            listening = false;
            listener.onEndOfSpeech();
        });
        return ErrorCode.SUCCESS;
    }

    /** Ends the recording; what was heard is still recognised and delivered. */
    public void stopListening() {
        // The simulated microphone has already delivered all it holds to the session's queue.
    }

    /** Drops the running session: its listener hears nothing more. */
    public void cancel() {
        session++;
        listening = false;
    }

    public boolean destroy() {
        cancel();
        params.clear();
        return true;
    }

    /** The SDK's dictation result for {@code text}: one ws entry per word, spaces kept with the words. */
    static String resultJson(String text, int sn) {
        try {
            JSONArray ws = new JSONArray();
            int pos = 0;
            for (String word : text.trim().split("(?<=\\s)(?=\\S)")) {
                JSONObject cw = new JSONObject();
                cw.put("sc", 0);
                cw.put("w", word);
                JSONObject w = new JSONObject();
                w.put("bg", pos);
                w.put("cw", new JSONArray().put(cw));
                ws.put(w);
                pos += word.length();
            }
            JSONObject result = new JSONObject();
            result.put("sn", sn);
            result.put("ls", true);
            result.put("bg", 0);
            result.put("ed", 0);
            result.put("ws", ws);
            return result.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
