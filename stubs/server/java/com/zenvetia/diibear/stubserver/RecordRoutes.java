// Stand-in for the school's backend, which cannot be had here.
package com.zenvetia.diibear.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The guardian's interactions and the moments awaiting the guardian's confirmation, computed from the
 * moments store. An interaction is a like ("moment_praises") or a comment ("moment_comments") by someone
 * else on the guardian's own moment, or a reply to the guardian's comment. Its state for the guardian is
 * kept in "interaction_reads" ({user_id, key, state}): without a row it is unread (counted); the
 * interactions list shows the unread ones and marks them "shown"; the next visit moves them to "read",
 * which is the paged history. "parent_validations" ({batch_id, student_id, validated_by_parent,
 * selected_photos}) holds, per child, the moments that the child's guardian is asked to confirm.
 */
final class RecordRoutes {
    private RecordRoutes() {}

    static void register(StubServer s) {
        s.route("GET", "/api/gallery/unread_interactions_number/", r -> {
            JsonObject user = signedIn(r);
            int n = 0;
            for (JsonObject i : interactions(s, user)) if (state(s, user, i) == null) n++;
            return Json.obj("status", 1, "data", n);
        });

        s.route("GET", "/api/gallery/interactions/", r -> {
            JsonObject user = signedIn(r);
            JsonArray data = new JsonArray();
            synchronized (s.store) {
                for (JsonElement e : s.store.list("interaction_reads")) {
                    JsonObject mark = e.getAsJsonObject();
                    if (mine(mark, user) && "shown".equals(Json.str(mark, "state"))) mark.addProperty("state", "read");
                }
                for (JsonObject i : interactions(s, user)) {
                    if (state(s, user, i) != null) continue;
                    s.store.list("interaction_reads").add(Json.obj("user_id", user.get("user_id"), "key", Json.str(i, "key"), "state", "shown"));
                    data.add(out(i));
                }
            }
            return Json.obj("status", 1, "data", data);
        });

        s.route("GET", "/api/gallery/history/interactions/", r -> {
            JsonObject user = signedIn(r);
            int page = (int) num(r.query("page"), 1), size = (int) num(r.query("page_size"), 10);
            List<JsonObject> read = new ArrayList<>();
            for (JsonObject i : interactions(s, user)) if ("read".equals(state(s, user, i))) read.add(i);
            JsonArray results = new JsonArray();
            for (int k = Math.max(0, (page - 1) * size); k < Math.min(read.size(), page * size); k++) results.add(out(read.get(k)));
            String next = page * size < read.size() ? r.path() + "?page=" + (page + 1) : null;
            return Json.obj("status", 1, "data", Json.obj("count", read.size(), "next", next, "results", results));
        });

        s.route("GET", "/api/student/{sid}/new_moments_video/", r -> {
            long sid = child(r);
            JsonArray photos = new JsonArray();
            for (JsonObject v : awaiting(s, sid)) {
                JsonObject m = moment(s, v.get("batch_id").getAsLong());
                JsonObject o = m.deepCopy();
                o.remove("student_ids");
                o.add("validated_by_parent", v.get("validated_by_parent"));
                photos.add(o);
            }
            return Json.obj("status", 1, "photos", photos);
        });

        s.route("GET", "/api/student/{sid}/not_validate_by_parents_amounts/", r ->
                Json.obj("status", 1, "amounts", awaiting(s, child(r)).size()));

        s.route("POST", "/api/student/{sid}/validate_photo_batch/", r -> {
            long sid = child(r);
            JsonObject body = r.json();
            long batchId = body.has("batch_id") ? body.get("batch_id").getAsLong() : -1;
            JsonArray selected = body.has("selected_photos") ? body.getAsJsonArray("selected_photos") : new JsonArray();
            for (JsonObject v : awaiting(s, sid)) {
                if (v.get("batch_id").getAsLong() != batchId) continue;
                JsonObject m = moment(s, batchId);
                for (JsonElement id : selected) {
                    boolean found = false;
                    for (JsonElement p : m.getAsJsonArray("uploaded_photos")) found |= p.getAsJsonObject().get("id").getAsLong() == id.getAsLong();
                    if (!found) return Json.obj("status", 0, "msg", "照片不属于该动态");
                }
                v.addProperty("validated_by_parent", 1);
                v.add("selected_photos", selected);
                return Json.obj("status", 1);
            }
            return Json.obj("status", 0, "msg", "该动态无需确认");
        });
    }

    /** The guardian's interactions, newest first, each with its "key" and the fields the app reads (InterationsModel). */
    private static List<JsonObject> interactions(StubServer s, JsonObject user) {
        long uid = user.get("user_id").getAsLong();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.store.list("moment_praises")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject m = moment(s, p.get("batch_id").getAsLong());
            long by = p.get("user_id").getAsLong();
            if (m == null || by == uid || m.get("owner_id").getAsLong() != uid) continue;
            String time = p.has("created_time") ? Json.str(p, "created_time") : Json.str(m, "publish_at");
            out.add(item(s, m, "p" + m.get("batch_id").getAsLong() + "_" + by, 1, by, Json.str(p, "name"), null, null, time));
        }
        for (JsonElement e : s.store.list("moment_comments")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject m = moment(s, c.get("batch_id").getAsLong());
            long by = c.get("comment_by_id").getAsLong();
            if (m == null || by == uid) continue;
            JsonObject to = c.has("be_comment_to") && !c.get("be_comment_to").isJsonNull()
                    ? s.store.byId("moment_comments", c.get("be_comment_to").getAsLong()) : null;
            boolean replyToMe = to != null && to.get("comment_by_id").getAsLong() == uid;
            if (!replyToMe && m.get("owner_id").getAsLong() != uid) continue;
            out.add(item(s, m, "c" + c.get("id").getAsLong(), 2, by, Json.str(c, "comment_by_name"), Json.str(c, "comment_text"),
                    to == null ? null : Json.str(to, "comment_by_name"), Json.str(c, "comment_date")));
        }
        out.sort(Comparator.comparing((JsonObject i) -> Json.str(i, "created_time")).reversed());
        return out;
    }

    private static JsonObject item(StubServer s, JsonObject m, String key, int kind, long by, String name, String comment, String commentTo, String time) {
        JsonArray photos = m.getAsJsonArray("uploaded_photos");
        String photo = photos.size() > 0 ? Json.str(photos.get(0).getAsJsonObject(), "thumb") : null;
        // the row loads "photo" with Glide as it is (not through the app's host), so it is a full URL
        if (photo != null && photo.startsWith("/")) photo = s.url() + photo;
        return Json.obj("key", key, "kind", kind, "operator", name, "avatar", avatar(s, by), "comment", comment, "comment_to", commentTo,
                "created_time", time, "photo", photo, "photo_batch", m.get("batch_id"));
    }

    private static JsonObject out(JsonObject i) {
        JsonObject o = i.deepCopy();
        o.remove("key");
        return o;
    }

    /** null (unread), "shown" or "read". */
    private static String state(StubServer s, JsonObject user, JsonObject interaction) {
        for (JsonElement e : s.store.list("interaction_reads")) {
            JsonObject mark = e.getAsJsonObject();
            if (mine(mark, user) && Json.str(interaction, "key").equals(Json.str(mark, "key"))) return Json.str(mark, "state");
        }
        return null;
    }

    private static boolean mine(JsonObject mark, JsonObject user) {
        return mark.get("user_id").getAsLong() == user.get("user_id").getAsLong();
    }

    private static String avatar(StubServer s, long uid) {
        JsonObject g = s.store.find("guardians", "user_id", String.valueOf(uid));
        if (g == null) g = s.store.find("family_bindings", "guardian_id", String.valueOf(uid));
        return g == null ? null : Json.str(g, "avatar");
    }

    /** The child's unconfirmed rows of approved moments, newest moment first. */
    private static List<JsonObject> awaiting(StubServer s, long sid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.store.list("parent_validations")) {
            JsonObject v = e.getAsJsonObject();
            JsonObject m = moment(s, v.get("batch_id").getAsLong());
            if (m == null || v.get("student_id").getAsLong() != sid || v.get("validated_by_parent").getAsInt() != 0) continue;
            if (m.get("status").getAsInt() != 1 || !m.getAsJsonArray("student_ids").contains(new JsonPrimitive(sid))) continue;
            out.add(v);
        }
        out.sort(Comparator.comparing((JsonObject v) -> Json.str(moment(s, v.get("batch_id").getAsLong()), "publish_at")).reversed());
        return out;
    }

    private static JsonObject moment(StubServer s, long batchId) {
        return s.store.find("moments", "batch_id", String.valueOf(batchId));
    }

    /** The {sid} of the path, which must be one of the signed-in guardian's children. */
    private static long child(Req r) {
        JsonObject user = signedIn(r);
        long sid = num(r.param("sid"), -1);
        for (JsonElement c : user.getAsJsonArray("children")) {
            if (c.getAsJsonObject().get("id").getAsLong() == sid) return sid;
        }
        throw new HttpError(403, Json.obj("status", 0, "msg", "无权查看该学生"));
    }

    private static long num(String v, long def) {
        try {
            return v == null ? def : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static JsonObject signedIn(Req r) {
        JsonObject user = r.user();
        if (user == null) throw new HttpError(401, Json.obj("status", 0, "error", "登录已失效"));
        return user;
    }
}
