package com.zenvetia.diibear.view;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads the text out of an iFlytek dictation (iat) result. */
public class SpeechJsonParser {

    /** The words of the result: the first candidate (cw[0].w) of every ws entry, joined. */
    public static String parseIatResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                text.append(candidates.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
