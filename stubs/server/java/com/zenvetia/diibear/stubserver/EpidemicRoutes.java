// Stand-in for the school's backend, which cannot be had here.
package com.zenvetia.diibear.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The daily health check-in (healthupdate): today's report of the signed-in guardian's family (the
 * children, and the members in health_members), its submit, and the file upload it uses: an upload
 * token, then the Qiniu form upload (point the system property qiniu.upload.host at /qiniu/upload).
 */
final class EpidemicRoutes {
    private EpidemicRoutes() {}

    private static final String[] FIELDS = {"is_fever", "temperature", "has_other_symptom", "other_symptom_desc",
            "has_symptom", "has_cough", "has_dyspnea", "location"};
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** Uploaded files by key. */
    static final Map<String, byte[]> UPLOADS = new ConcurrentHashMap<>();

    static void register(StubServer s) {
        s.route("GET", "/api/healthupdate/app/temperature_info/", r -> {
            JsonObject user = signedIn(r);
            String today = LocalDate.now().toString();
            JsonObject settings = s.store.object("health_settings");
            JsonObject out = Json.obj("upload_desc", Json.str(settings, "upload_desc"),
                    "can_upload_files", settings != null && settings.get("can_upload_files").getAsBoolean(),
                    "status", 1, "update_time", "");
            String userId = Json.str(user, "user_id");
            String latest = "";
            for (String kind : new String[]{"students", "guardians", "other_guardians"}) {
                JsonArray people = new JsonArray();
                for (JsonObject p : members(s, user, kind)) {
                    JsonObject report = report(s, userId, Json.str(p, "person_id"), today);
                    for (String f : FIELDS) {
                        p.add(f, report == null || !report.has(f) ? JsonNull.INSTANCE : report.get(f));
                    }
                    if (report != null && Json.str(report, "update_time").compareTo(latest) > 0) {
                        latest = Json.str(report, "update_time");
                    }
                    p.add("del_files", new JsonArray());
                    JsonArray files = new JsonArray();
                    for (JsonElement e : s.store.list("health_files")) {
                        JsonObject f = e.getAsJsonObject();
                        if (Json.str(p, "person_id").equals(Json.str(f, "person_id")) && today.equals(Json.str(f, "date"))) {
                            files.add(Json.obj("id", f.get("id").getAsLong(),
                                    "url", "http://" + r.header("Host") + "/qiniu/files/" + Json.str(f, "key")));
                        }
                    }
                    p.add("files", files);
                    people.add(p);
                }
                out.add(kind, people);
            }
            out.addProperty("update_time", latest);
            return out;
        });

        s.route("POST", "/api/healthupdate/app/submit_temperature/", r -> {
            JsonObject user = signedIn(r);
            JsonObject body = r.json();
            String userId = Json.str(user, "user_id");
            String today = LocalDate.now().toString();
            String now = LocalDateTime.now().format(TIME);
            for (String kind : new String[]{"students", "guardians", "other_guardians"}) {   // check all first
                if (!body.has(kind) || !body.get(kind).isJsonArray()) {
                    throw new HttpError(400, Json.obj("detail", kind + " missing"));
                }
                for (JsonElement e : body.getAsJsonArray(kind)) {
                    String personId = Json.str(e.getAsJsonObject(), "person_id");
                    if (members(s, user, kind).stream().noneMatch(m -> Json.str(m, "person_id").equals(personId))) {
                        throw new HttpError(400, Json.obj("detail", "not a member: " + personId));
                    }
                    if (e.getAsJsonObject().has("files")) {
                        for (JsonElement fe : e.getAsJsonObject().getAsJsonArray("files")) {
                            String key = Json.str(fe.getAsJsonObject(), "url");
                            if (key == null || !UPLOADS.containsKey(key)) {
                                throw new HttpError(400, Json.obj("detail", "no uploaded file " + key));
                            }
                        }
                    }
                }
            }
            for (String kind : new String[]{"students", "guardians", "other_guardians"}) {
                for (JsonElement e : body.getAsJsonArray(kind)) {
                    JsonObject in = e.getAsJsonObject();
                    String personId = Json.str(in, "person_id");
                    JsonObject report = report(s, userId, personId, today);
                    if (report == null) {
                        report = Json.obj("id", s.store.nextId(), "user_id", user.get("user_id").getAsLong(),
                                "person_id", in.get("person_id").getAsLong(), "date", today);
                        s.store.list("health_reports").add(report);
                    }
                    for (String f : FIELDS) {
                        report.add(f, in.has(f) ? in.get(f) : JsonNull.INSTANCE);
                    }
                    report.addProperty("update_time", now);
                    if (in.has("del_files")) {
                        for (JsonElement id : in.getAsJsonArray("del_files")) {
                            Iterator<JsonElement> it = s.store.list("health_files").iterator();
                            while (it.hasNext()) {
                                JsonObject f = it.next().getAsJsonObject();
                                if (id.getAsString().equals(Json.str(f, "id")) && personId.equals(Json.str(f, "person_id"))) {
                                    it.remove();
                                }
                            }
                        }
                    }
                    if (in.has("files")) {
                        for (JsonElement fe : in.getAsJsonArray("files")) {
                            s.store.list("health_files").add(Json.obj("id", s.store.nextId(), "person_id",
                                    in.get("person_id").getAsLong(), "date", today, "key", Json.str(fe.getAsJsonObject(), "url")));
                        }
                    }
                }
            }
            return Json.obj("status", 1, "update_time", now);
        });

        // the family the check-in reports on: the children, and the members in health_members
        s.route("GET", "/api/healthupdate/app/show_info/", r -> {
            JsonObject user = signedIn(r);
            JsonArray students = new JsonArray();
            for (JsonObject c : members(s, user, "students")) {
                students.add(Json.obj("person_id", c.get("person_id").getAsLong(), "name", Json.str(c, "name")));
            }
            JsonArray members = new JsonArray();
            for (JsonElement e : s.store.list("health_members")) {
                JsonObject m = e.getAsJsonObject();
                if (Json.str(user, "user_id").equals(Json.str(m, "user_id"))) {
                    members.add(Json.obj("person_id", m.get("person_id").getAsLong(), "name", Json.str(m, "name"),
                            "relationship", Json.str(m, "relationship"), "kind", Json.str(m, "kind")));
                }
            }
            return Json.obj("students", students, "members", members);
        });

        s.route("GET", "/api/healthupdate/app/is_first_register/", r -> {
            JsonObject user = signedIn(r);
            return Json.obj("is_first_register", s.store.find("health_members", "user_id", Json.str(user, "user_id")) == null);
        });

        // members with a person_id are changed, the others added; the rest stay
        Handler save = r -> {
            JsonObject user = signedIn(r);
            JsonObject body = r.json();
            if (!body.has("members") || !body.get("members").isJsonArray()) {
                throw new HttpError(400, Json.obj("detail", "members missing"));
            }
            for (JsonElement e : body.getAsJsonArray("members")) {   // check all first
                JsonObject in = e.getAsJsonObject();
                String kind = Json.str(in, "kind");
                if (isBlank(Json.str(in, "name")) || isBlank(Json.str(in, "relationship"))
                        || !("guardians".equals(kind) || "other_guardians".equals(kind))) {
                    throw new HttpError(400, Json.obj("detail", "name, relationship and kind are required"));
                }
                if (personId(in) != 0 && member(s, user, personId(in)) == null) {
                    throw new HttpError(400, Json.obj("detail", "not a member: " + personId(in)));
                }
            }
            for (JsonElement e : body.getAsJsonArray("members")) {
                JsonObject in = e.getAsJsonObject();
                JsonObject m = personId(in) == 0 ? null : member(s, user, personId(in));
                if (m == null) {
                    m = Json.obj("person_id", s.store.nextId(), "user_id", user.get("user_id").getAsLong());
                    s.store.list("health_members").add(m);
                }
                for (String f : new String[]{"kind", "name", "relationship"}) {
                    m.addProperty(f, Json.str(in, f).trim());
                }
            }
            return Json.obj("status", 1);
        };
        s.route("POST", "/api/healthupdate/app/register_info/", save);
        s.route("POST", "/api/healthupdate/app/edit_info/", save);

        s.route("POST", "/api/healthupdate/app/delete_member/", r -> {
            JsonObject user = signedIn(r);
            JsonObject m = member(s, user, personId(r.json()));
            if (m == null) throw new HttpError(404, Json.obj("detail", "not found"));
            s.store.list("health_members").remove(m);
            return Json.obj("status", 1);
        });

        s.route("POST", "/api/fileupload/qiniu-token/", r -> {
            signedIn(r);
            String filename = Json.str(r.json(), "filename");
            if (filename == null || !filename.matches("[A-Za-z0-9_.-]+")) {
                throw new HttpError(400, Json.obj("detail", "bad filename"));
            }
            String key = "upload_" + s.store.nextId() + "_" + filename;
            String token = UUID.randomUUID().toString().replace("-", "");
            s.store.list("qiniu_tokens").add(Json.obj("token", token, "key", key));
            return Json.obj("key", key, "token", token, "type", "qiniu");
        });

        // the Qiniu form upload: token, key, file
        s.route("POST", "/qiniu/upload", r -> {
            String token = r.form().get("token"), key = r.form().get("key");
            byte[] file = r.files().get("file");
            JsonObject granted = s.store.find("qiniu_tokens", "token", token);
            if (granted == null || !Json.str(granted, "key").equals(key)) {
                throw new HttpError(401, Json.obj("error", "invalid token"));
            }
            if (file == null || file.length == 0) {
                throw new HttpError(400, Json.obj("error", "no file"));
            }
            UPLOADS.put(key, file);
            // The hash is the SHA-1 of the bytes in hex. Qiniu's form upload returns its own etag
            // as the hash: a URL-safe Base64 string, not hex.
            return Json.obj("key", key, "hash", HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(file)));
        });

        s.route("GET", "/qiniu/files/{key}", r -> {
            byte[] file = UPLOADS.get(r.param("key"));
            if (file == null) throw new HttpError(404, Json.obj("detail", "not found"));
            return file;
        });
    }

    private static JsonObject signedIn(Req r) {
        JsonObject user = r.user();
        if (user == null) throw new HttpError(401, Json.obj("detail", "not signed in"));
        return user;
    }

    /** The guardian's family of one kind, as person objects (person_id, name, relationship). */
    private static List<JsonObject> members(StubServer s, JsonObject user, String kind) {
        List<JsonObject> out = new ArrayList<>();
        if (kind.equals("students")) {
            for (JsonElement c : user.getAsJsonArray("children")) {
                JsonObject child = c.getAsJsonObject();
                out.add(Json.obj("person_id", child.get("id").getAsLong(), "name", Json.str(child, "fullname"),
                        "relationship", null));
            }
            return out;
        }
        for (JsonElement e : s.store.list("health_members")) {
            JsonObject m = e.getAsJsonObject();
            if (kind.equals(Json.str(m, "kind")) && Json.str(user, "user_id").equals(Json.str(m, "user_id"))) {
                out.add(Json.obj("person_id", m.get("person_id").getAsLong(), "name", Json.str(m, "name"),
                        "relationship", Json.str(m, "relationship")));
            }
        }
        return out;
    }

    private static JsonObject member(StubServer s, JsonObject user, long personId) {
        for (JsonElement e : s.store.list("health_members")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("person_id").getAsLong() == personId && Json.str(user, "user_id").equals(Json.str(m, "user_id"))) {
                return m;
            }
        }
        return null;
    }

    private static long personId(JsonObject in) {
        return in.has("person_id") && !in.get("person_id").isJsonNull() ? in.get("person_id").getAsLong() : 0;
    }

    private static boolean isBlank(String v) {
        return v == null || v.trim().isEmpty();
    }

    private static JsonObject report(StubServer s, String userId, String personId, String date) {
        for (JsonElement e : s.store.list("health_reports")) {
            JsonObject rep = e.getAsJsonObject();
            if (userId.equals(Json.str(rep, "user_id")) && personId.equals(Json.str(rep, "person_id"))
                    && date.equals(Json.str(rep, "date"))) {
                return rep;
            }
        }
        return null;
    }
}
