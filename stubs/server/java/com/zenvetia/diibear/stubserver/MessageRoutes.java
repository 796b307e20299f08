// Stand-in for the school's backend, which cannot be had here.
package com.zenvetia.diibear.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The school's news ("school_news": happenings, type 0, and announcements, type 1, published to classes),
 * which students have confirmed an announcement read ("school_news_reads"), the class group chats
 * ("group_chats", "group_messages") and each child's message book ("commbook_messages"); a message's
 * type is "text", "image" or "video".
 */
final class MessageRoutes {
    private MessageRoutes() {}

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static void register(StubServer s) {
        Store store = s.store;

        // the student's news, newest first: page number_page (from 1) of number items
        s.route("GET", "/api/happenings/{id}/announcements/", r -> {
            String student = r.param("id");
            String klass = klassOf(r, student);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : store.list("school_news")) {
                JsonObject n = e.getAsJsonObject();
                if (n.getAsJsonArray("klass_ids").contains(JsonParser.parseString(klass))) found.add(n);
            }
            found.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "send_date")).reversed());
            int page = intOr(r.query("number_page"), 1), number = intOr(r.query("number"), 10);
            JsonArray results = new JsonArray();
            for (int i = (page - 1) * number; i >= 0 && i < Math.min(found.size(), page * number); i++) {
                results.add(item(r, store, found.get(i), student));
            }
            return Json.obj("status", 1, "results", results);
        });

        // a student confirms an announcement read: form fields student, announcement
        s.route("POST", "/api/announcement/newannouncement/confirm_student_read/", r -> {
            String student = r.form().get("student"), id = r.form().get("announcement");
            klassOf(r, student);
            if (store.find("school_news", "id", id) == null) throw new HttpError(404, Json.obj("detail", "not found"));
            if (!isRead(store, id, student)) store.list("school_news_reads").add(Json.obj("announcement", Long.parseLong(id), "student", Long.parseLong(student)));
            return Json.obj("status", 1);
        });

        // a group chat's messages (pictures_videos=1: pictures and videos only), by id: the latest page,
        // or the page before chat_id, or (only_new=True) the page after it
        s.route("GET", "/api/group_messages/", r -> {
            JsonObject group = store.find("group_chats", "id", r.query("group_info_id"));
            if (group == null) throw new HttpError(404, Json.obj("detail", "not found"));
            if (!klassesOf(r).contains(Json.str(group, "klass_id"))) throw new HttpError(403, Json.obj("detail", "not your group"));
            List<JsonObject> found = page(store.list("group_messages"), "group_id", Json.str(group, "id"),
                    "1".equals(r.query("pictures_videos")), r.query("chat_id"), "True".equalsIgnoreCase(r.query("only_new")));
            JsonArray out = new JsonArray();
            for (JsonObject m : found) {
                out.add(Json.obj("id", m.get("id").getAsLong(), "content", absolute(r, Json.str(m, "content")),
                        "created_time", Json.str(m, "created_time")));
            }
            return out;
        });

        // a student's message book (pictures_videos=1: pictures and videos only), by id: the latest page,
        // or the page before "before", or the page after "afterDateStr"
        s.route("GET", "/api/student/{id}/commbookv2/", r -> {
            String student = r.param("id");
            klassOf(r, student);
            boolean newer = r.query("afterDateStr") != null;
            List<JsonObject> found = page(store.list("commbook_messages"), "student_id", student,
                    "1".equals(r.query("pictures_videos")), newer ? r.query("afterDateStr") : r.query("before"), newer);
            JsonArray results = new JsonArray();
            for (JsonObject m : found) {
                results.add(Json.obj("id", m.get("id").getAsLong(), "content", absolute(r, Json.str(m, "content")),
                        "thumbnail_img", absolute(r, Json.str(m, "thumbnail_img")), "send_time", Json.str(m, "send_time"),
                        "recall", m.get("recall").getAsBoolean()));
            }
            return Json.obj("status", 1, "results", results);
        });

        // an announcement's H5 page
        s.route("GET", "/h5/announcement/{id}/", r -> {
            JsonObject n = store.find("school_news", "id", r.param("id"));
            if (n == null) throw new HttpError(404, Json.obj("detail", "not found"));
            return "<html><body><h2>" + Json.str(n, "title") + "</h2><p>" + Json.str(n, "content") + "</p></body></html>";
        });
    }

    private static JsonObject item(Req r, Store store, JsonObject n, String student) {
        JsonObject out = n.deepCopy();
        out.remove("klass_ids");
        JsonArray images = new JsonArray();
        for (JsonElement e : n.getAsJsonArray("images")) images.add(absolute(r, e.getAsString()));
        out.add("images", images);
        JsonArray attachments = new JsonArray();
        for (JsonElement e : n.getAsJsonArray("attachments")) {
            JsonObject a = e.getAsJsonObject();
            attachments.add(Json.obj("name", Json.str(a, "name"), "url", absolute(r, Json.str(a, "url"))));
        }
        out.add("attachments", attachments);
        for (String key : new String[]{"published_by_url", "center_logo", "h5_url"}) out.addProperty(key, absolute(r, Json.str(n, key)));
        out.addProperty("timestamp", LocalDateTime.parse(Json.str(n, "send_date"), TIME).toEpochSecond(ZoneOffset.UTC));
        out.addProperty("signature", "");
        boolean read = isRead(store, Json.str(n, "id"), student);
        out.addProperty("isread", read);
        out.addProperty("read_ornot", read);
        return out;
    }

    private static final int PAGE = 10;

    /** PAGE messages whose field is owner: the newest, or the newest before cursor, or (newer) the oldest after it. */
    private static List<JsonObject> page(JsonArray all, String field, String owner, boolean mediaOnly, String cursor, boolean newer) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : all) {
            JsonObject m = e.getAsJsonObject();
            if (!owner.equals(Json.str(m, field)) || mediaOnly && "text".equals(Json.str(m, "type"))) continue;
            long id = m.get("id").getAsLong();
            if (cursor != null && (newer ? id <= Long.parseLong(cursor) : id >= Long.parseLong(cursor))) continue;
            found.add(m);
        }
        Comparator<JsonObject> byId = Comparator.comparingLong(m -> m.get("id").getAsLong());
        found.sort(newer ? byId : byId.reversed());
        return found.subList(0, Math.min(PAGE, found.size()));
    }

    private static boolean isRead(Store store, String id, String student) {
        for (JsonElement e : store.list("school_news_reads")) {
            JsonObject o = e.getAsJsonObject();
            if (id.equals(Json.str(o, "announcement")) && String.valueOf(student).equals(Json.str(o, "student"))) return true;
        }
        return false;
    }

    /** The classes of the signed-in guardian's children; 401 without sign-in. */
    private static List<String> klassesOf(Req r) {
        JsonObject user = r.user();
        if (user == null) throw new HttpError(401, Json.obj("detail", "not signed in"));
        List<String> klasses = new ArrayList<>();
        for (JsonElement c : user.getAsJsonArray("children")) klasses.add(Json.str(c.getAsJsonObject(), "klass_id"));
        return klasses;
    }

    /** The class of one of the signed-in guardian's children; 401 without sign-in, 403 for another's child. */
    private static String klassOf(Req r, String student) {
        JsonObject user = r.user();
        if (user == null) throw new HttpError(401, Json.obj("detail", "not signed in"));
        for (JsonElement c : user.getAsJsonArray("children")) {
            if (String.valueOf(student).equals(Json.str(c.getAsJsonObject(), "id"))) return Json.str(c.getAsJsonObject(), "klass_id");
        }
        throw new HttpError(403, Json.obj("detail", "not your child"));
    }

    private static String absolute(Req r, String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : "http://" + r.header("Host") + path;
    }

    private static int intOr(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
