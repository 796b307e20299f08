package com.zenvetia.diibear.view;

import com.zenvetia.diibear.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the iFlytek dictation result JSON.
 */
public class SpeechJsonParser {

    /** The words of a dictation result: the first candidate ("cw"[0].w) of each "ws" entry, joined. */
    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                ret.append(items.getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            LogUtils.d("parseIatResult: " + e);
        }
        return ret.toString();
    }
}
