// Stand-in for the school's backend, which cannot be had here.
package com.zenvetia.diibear.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** One request as a handler sees it. */
public final class Req {
    private final HttpExchange ex;
    private final Store store;
    private final Map<String, String> params;
    private final Map<String, String> query;
    private final byte[] body;
    private Map<String, String> form;
    private Map<String, byte[]> files;

    Req(HttpExchange ex, Store store, Map<String, String> params) throws IOException {
        this.ex = ex;
        this.store = store;
        this.params = params;
        this.query = urlDecoded(ex.getRequestURI().getRawQuery());
        this.body = ex.getRequestBody().readAllBytes();
    }

    public String method() { return ex.getRequestMethod(); }

    public String path() { return ex.getRequestURI().getPath(); }

    /** A path placeholder's value, e.g. param("id") for /api/student/{id}/. */
    public String param(String name) { return params.get(name); }

    /** A query-string value (URL-decoded), or null. */
    public String query(String name) { return query.get(name); }

    public String header(String name) { return ex.getRequestHeaders().getFirst(name); }

    public byte[] body() { return body; }

    /** The JSON object body; an empty object when there is none or it is not a JSON object. */
    public JsonObject json() {
        String s = new String(body, StandardCharsets.UTF_8).trim();
        if (!s.startsWith("{")) return new JsonObject();
        JsonElement e = JsonParser.parseString(s);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** Fields of a url-encoded body, or the text fields of a multipart body. */
    public Map<String, String> form() {
        parseForm();
        return form;
    }

    /** File parts of a multipart body: field name to bytes. */
    public Map<String, byte[]> files() {
        parseForm();
        return files;
    }

    /** The value after "JWT " in the Authorization header, or null. */
    public String token() {
        String h = header("Authorization");
        return h != null && h.startsWith("JWT ") ? h.substring(4).trim() : null;
    }

    /** The guardian that owns {@link #token()}, or null. */
    public JsonObject user() { return store.userOf(token()); }

    private void parseForm() {
        if (form != null) return;
        form = new HashMap<>();
        files = new HashMap<>();
        String type = header("Content-Type");
        if (type == null) return;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form.putAll(urlDecoded(new String(body, StandardCharsets.ISO_8859_1)));
        } else if (type.startsWith("multipart/form-data") && type.contains("boundary=")) {
            String b = type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim().replace("\"", "");
            parseMultipart(("--" + b).getBytes(StandardCharsets.ISO_8859_1));
        }
    }

    private void parseMultipart(byte[] boundary) {
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') return; // closing
            start += 2; // CRLF after the boundary
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, boundary, start);
            if (headEnd < 0 || next < 0) return;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (name != null) {
                if (filename != null) files.put(name, data);
                else form.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) continue;
            for (String part : line.split(";")) {
                String p = part.trim();
                if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = from; i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static Map<String, String> urlDecoded(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }
}
