// Stand-in for the school's backend, which cannot be had here.
package com.zenvetia.diibear.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Study tours (learning journey): the records of a guardian's children ("study_tours", newest first,
 * paged like DRF: a page past the end is a 404), one record's detail, and the parent's feedback on a
 * record (stored as its "parent_record"; the first one earns "study_tour_points").
 * The feedback's files go up through the upload routes in EpidemicRoutes (/api/fileupload/qiniu-token/,
 * POST /qiniu/upload) and are served at /qiniu/files/{key}.
 */
final class StudyTourRoutes {
    private StudyTourRoutes() {}

    static void register(StubServer s) {
        s.route("GET", "/api/learning_journey/parent/record_list/", r -> {
            JsonObject user = signedIn(r);
            int page = number(r.query("page"), 1);
            int size = number(r.query("page_size"), 10);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : s.store.list("study_tours")) {
                JsonObject t = e.getAsJsonObject();
                String student = Json.str(t, "student_id");
                if (isChild(user, student) && (r.query("student") == null || student.equals(r.query("student")))) {
                    mine.add(t);
                }
            }
            mine.sort((a, b) -> Json.str(b, "record_date").compareTo(Json.str(a, "record_date")));
            int from = (page - 1) * size;
            if (page < 1 || size < 1 || (page > 1 && from >= mine.size())) {
                throw new HttpError(404, Json.obj("detail", "Invalid page."));
            }
            JsonArray results = new JsonArray();
            for (JsonObject t : mine.subList(from, Math.min(mine.size(), from + size))) {
                JsonArray modules = new JsonArray();
                for (JsonElement a : t.getAsJsonArray("answers")) modules.add(a.getAsJsonObject().get("module_name"));
                results.add(Json.obj("id", t.get("id"), "viewer", t.get("viewer"), "record_date", t.get("record_date"),
                        "comment", t.get("comment"), "feedback", t.get("feedback"), "photos", t.get("photos"),
                        "record_or_not", t.get("parent_record").isJsonObject(), "modules", modules));
            }
            return Json.obj("status", 1, "data", Json.obj("count", mine.size(), "results", results));
        });

        s.route("GET", "/api/learning_journey/parent/record_detail/", r -> {
            JsonObject t = record(s, signedIn(r), r.query("id"));
            JsonObject data = t.deepCopy();
            data.remove("student_id");
            return Json.obj("status", 1, "data", data);
        });

        s.route("POST", "/api/learning_journey/parent/record_create/", r -> {
            JsonObject user = signedIn(r);
            JsonObject body = r.json();
            JsonObject t = record(s, user, Json.str(body, "record"));
            if (body.has("student") && !Json.str(body, "student").equals(Json.str(t, "student_id"))) {
                throw new HttpError(400, Json.obj("status", 0, "error", "记录不属于该学生"));
            }
            String childWords = Json.str(body, "child_words"), parentWords = Json.str(body, "parent_words");
            if (isBlank(childWords) || isBlank(parentWords)) {
                throw new HttpError(400, Json.obj("status", 0, "error", "请填写完整内容"));
            }
            JsonArray images = new JsonArray();
            JsonElement given = body.get("images");
            if (given != null && given.isJsonArray()) {
                for (JsonElement e : given.getAsJsonArray()) {
                    String key = Json.str(e.getAsJsonObject(), "url");
                    if (key == null || !EpidemicRoutes.UPLOADS.containsKey(key)) {
                        throw new HttpError(400, Json.obj("status", 0, "error", "文件未上传: " + key));
                    }
                    images.add(Json.obj("name", Json.str(e.getAsJsonObject(), "name"), "url", "/qiniu/files/" + key));
                }
            }
            boolean first = !t.get("parent_record").isJsonObject();
            t.add("parent_record", Json.obj("child_words", childWords.trim(), "parent_words", parentWords.trim(), "images", images));
            int points = first && s.store.root().has("study_tour_points") ? s.store.root().get("study_tour_points").getAsInt() : 0;
            return Json.obj("status", 1, "data", Json.obj("point", points, "gift_name", points > 0 ? "督学反馈奖励" : ""));
        });
    }

    /** The record with that id, which must be one of the guardian's children's. */
    private static JsonObject record(StubServer s, JsonObject user, String id) {
        JsonObject t = null;
        try {
            t = s.store.byId("study_tours", Long.parseLong(String.valueOf(id)));
        } catch (NumberFormatException ignored) {
            // no such record
        }
        if (t == null || !isChild(user, Json.str(t, "student_id"))) {
            throw new HttpError(404, Json.obj("status", 0, "error", "记录不存在"));
        }
        return t;
    }

    private static boolean isChild(JsonObject user, String studentId) {
        for (JsonElement c : user.getAsJsonArray("children")) {
            if (Json.str(c.getAsJsonObject(), "id").equals(studentId)) return true;
        }
        return false;
    }

    private static JsonObject signedIn(Req r) {
        JsonObject user = r.user();
        if (user == null) throw new HttpError(401, Json.obj("status", 0, "error", "登录已失效"));
        return user;
    }

    private static int number(String v, int dflt) {
        try {
            return v == null ? dflt : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static boolean isBlank(String v) {
        return v == null || v.trim().isEmpty();
    }
}
