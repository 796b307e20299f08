// Stand-in for the school's backend, which cannot be had here.
package com.zenvetia.diibear.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * The moments tab's other sources, each for one student, newest first and paged as asked: activity records
 * (food, nap, potty, …), medication records, bracelet days and teaching guides.
 */
final class RecordFeedRoutes {
    private RecordFeedRoutes() {}

    static void register(StubServer s) {
        // body {studentid:[id], activity_type?, ...}; paged by the query's page and page_size
        s.route("POST", "/api/infanttracking/activity/listactivity/", r -> {
            signedIn(r);
            JsonObject body = r.json();
            List<String> students = new ArrayList<>();
            for (JsonElement e : body.getAsJsonArray("studentid")) students.add(e.getAsString());
            String type = Json.str(body, "activity_type");
            List<JsonObject> found = newestFirst(s.store.list("activity_records"), "active_time",
                    o -> students.contains(Json.str(o, "student_id")) && (type == null || type.equals(Json.str(o, "activity_type"))));
            List<JsonObject> page = page(found, number(r.query("page"), 1), number(r.query("page_size"), 10));
            JsonArray results = new JsonArray();
            for (JsonObject o : page) {
                JsonObject out = o.deepCopy();
                out.remove("student_id");
                out.add("student_list", studentList(r, o));
                results.add(out);
            }
            return Json.obj("count", found.size(), "results", results);
        });

        s.route("GET", "/api/medication/medication_request/{id}/show_record_for_activity/", r -> {
            signedIn(r);
            String student = r.param("id");
            List<JsonObject> found = newestFirst(s.store.list("medication_records"), "record_time",
                    o -> student.equals(Json.str(o, "student_id")));
            return Json.obj("status", 1, "data", array(page(found, number(r.query("page"), 1), number(r.query("limit"), 10))));
        });

        s.route("GET", "/api/braceletrecord/record_list/student_history_bracelet_record", r -> {
            signedIn(r);
            String student = r.query("id");
            List<JsonObject> found = newestFirst(s.store.list("bracelet_records"), "current_heart_rate_time",
                    o -> student != null && student.equals(Json.str(o, "student_id")));
            return Json.obj("status", 1, "date", array(page(found, number(r.query("page"), 1), 10)));
        });

        s.route("GET", "/api/instructionguide/activity/iga_view/", r -> {
            signedIn(r);
            String student = r.query("student_id");
            List<JsonObject> found = newestFirst(s.store.list("instruction_guides"), "created_time",
                    o -> student != null && student.equals(Json.str(o, "student_id")));
            return Json.obj("status", 1, "date", array(page(found, number(r.query("page"), 1), number(r.query("limit"), 10))));
        });
    }

    private static JsonArray studentList(Req r, JsonObject record) {
        JsonArray out = new JsonArray();
        for (JsonElement c : r.user().getAsJsonArray("children")) {
            JsonObject child = c.getAsJsonObject();
            if (Json.str(child, "id").equals(Json.str(record, "student_id"))) {
                out.add(Json.obj("id", child.get("id").getAsLong(), "avatar_url", Json.str(child, "avatar")));
            }
        }
        return out;
    }

    static List<JsonObject> newestFirst(JsonArray list, String dateField, Predicate<JsonObject> keep) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : list) {
            if (keep.test(e.getAsJsonObject())) found.add(e.getAsJsonObject());
        }
        found.sort(Comparator.comparing((JsonObject o) -> String.valueOf(Json.str(o, dateField))).reversed());
        return found;
    }

    static List<JsonObject> page(List<JsonObject> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(from + size, all.size()));
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray out = new JsonArray();
        for (JsonObject o : items) {
            JsonObject copy = o.deepCopy();
            copy.remove("student_id");
            out.add(copy);
        }
        return out;
    }

    static int number(String s, int otherwise) {
        try {
            return s == null ? otherwise : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static JsonObject signedIn(Req r) {
        JsonObject user = r.user();
        if (user == null) throw new HttpError(401, Json.obj("detail", "not signed in"));
        return user;
    }
}
