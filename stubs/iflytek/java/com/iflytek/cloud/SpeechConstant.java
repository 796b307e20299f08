// Plain stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), written from the app's callers: no microphone and no iFlytek cloud here; the recognizer "hears" the system property iflytek.simulated.speech.
package com.iflytek.cloud;

/** Parameter names for {@link SpeechRecognizer#setParameter(String, String)}. */
public final class SpeechConstant {
    public static final String APPID = "appid";
    public static final String DOMAIN = "domain";
    public static final String ENGINE_TYPE = "engine_type";
    public static final String TYPE_CLOUD = "cloud";
    public static final String LANGUAGE = "language";
    public static final String ACCENT = "accent";
    public static final String VAD_BOS = "vad_bos";
    public static final String VAD_EOS = "vad_eos";
    public static final String ASR_PTT = "asr_ptt";
    public static final String AUDIO_FORMAT = "audio_format";
    public static final String TEXT_ENCODING = "text_encoding";

    private SpeechConstant() {
    }
}
