/*
 * Turns objects into JSON text and back through one shared Gson. Each fromJson overload logs any
 * failure through LogUtils before it gives null.
 */
package com.zenvetia.diibear.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * Gson in one place. A parse error gives null.
 */
public class JsonUtils {
    /**
     * One Gson serves every call. Gson instances are thread-safe, so concurrent callers can share
     * it.
     */
    private static final Gson gson = new Gson();

    public static String toJson(Object o) {
        return gson.toJson(o);
    }

    public static <T> T fromJson(String json, Class<T> c) {
        try {
            return gson.fromJson(json, c);
        } catch (Exception e) {
            LogUtils.d("fromJson: " + e);
            return null;
        }
    }

    /**
     * Takes a Type for generic targets, such as a TypeToken's type for a list.
     */
    public static <T> T fromJson(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            LogUtils.d("fromJson: " + e);
            return null;
        }
    }

    public static <T> T fromJson(JsonElement json, Class<T> c) {
        try {
            return gson.fromJson(json, c);
        } catch (Exception e) {
            LogUtils.d("fromJson: " + e);
            return null;
        }
    }
}
