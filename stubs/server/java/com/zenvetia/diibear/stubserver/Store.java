// Stand-in for the school's backend, which cannot be had here.
package com.zenvetia.diibear.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** The in-memory store: the parsed seed.json plus the signed-in tokens. */
public final class Store {
    private final JsonObject root;
    private final Map<String, Long> tokens = new HashMap<>();
    private long lastId;

    public Store(JsonObject seed) {
        root = seed;
        lastId = Math.max(1000, maxId(seed));
    }

    /** The whole store (callers should hold the store's lock while changing it). */
    public synchronized JsonObject root() { return root; }

    /** The top-level array with that name, created empty when missing. */
    public synchronized JsonArray list(String name) {
        JsonElement e = root.get(name);
        if (e == null || !e.isJsonArray()) { e = new JsonArray(); root.add(name, e); }
        return e.getAsJsonArray();
    }

    /** The top-level object with that name, or null. */
    public synchronized JsonObject object(String name) {
        JsonElement e = root.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /** The element of a top-level array whose "id" is that id, or null. */
    public synchronized JsonObject byId(String list, long id) {
        return find(list, "id", String.valueOf(id));
    }

    /** The first element of a top-level array whose field, as a string, equals value; or null. */
    public synchronized JsonObject find(String list, String field, String value) {
        for (JsonElement e : list(list)) {
            if (e.isJsonObject() && value != null && value.equals(Json.str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A fresh id, larger than every id in the seed. */
    public synchronized long nextId() { return ++lastId; }

    /** Signs the guardian in: a new token (UUID hex) that {@link #userOf} maps back to it. */
    public synchronized String newToken(JsonObject guardian) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, guardian.get("user_id").getAsLong());
        return token;
    }

    /** The guardian that owns the token, or null. */
    public synchronized JsonObject userOf(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : find("guardians", "user_id", String.valueOf(id));
    }

    private static long maxId(JsonElement e) {
        long max = 0;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) max = Math.max(max, maxId(x));
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                JsonElement v = x.getValue();
                if (x.getKey().equals("id") && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) {
                    max = Math.max(max, v.getAsLong());
                }
                max = Math.max(max, maxId(v));
            }
        }
        return max;
    }
}
