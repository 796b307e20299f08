// Stand-in for the school's backend, which cannot be had here.
package com.zenvetia.diibear.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

/** The school's cameras (paged) and a child's assessment with the parent's own assessment. */
final class CameraAssessmentRoutes {
    static final int CAMERA_PAGE_SIZE = 5;

    private CameraAssessmentRoutes() {}

    static void register(StubServer s) {
        // DRF page of the signed-in guardian's school's cameras: count, next (null on the last page), previous, results.
        s.route("GET", "/api/device_information/", r -> {
            JsonObject user = signedIn(r);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.store.list("cameras")) {
                JsonObject cam = e.getAsJsonObject();
                if (Json.str(user, "center_id").equals(Json.str(cam, "school_id"))) found.add(cam);
            }
            // A page that is not a number makes Integer.parseInt throw NumberFormatException here.
            // Django REST Framework's PageNumberPagination answers that with 404 "Invalid page."
            // and also accepts "last" as a page.
            int page = r.query("page") == null ? 1 : Integer.parseInt(r.query("page"));
            int from = (page - 1) * CAMERA_PAGE_SIZE;
            if (page < 1 || (from >= found.size() && page > 1)) throw new HttpError(404, Json.obj("detail", "Invalid page."));
            int to = Math.min(found.size(), from + CAMERA_PAGE_SIZE);
            JsonArray results = new JsonArray();
            for (JsonObject cam : found.subList(from, to)) {
                results.add(Json.obj("room_name", Json.str(cam, "room_name"), "device_serial", Json.str(cam, "device_serial")));
            }
            // The links always use http and keep only the page parameter. Django REST Framework
            // builds them from the request's own scheme and full URL, so any other query
            // parameters stay in them.
            String base = "http://" + r.header("Host") + r.path() + "?page=";
            JsonObject out = Json.obj("count", found.size());
            out.addProperty("next", to < found.size() ? base + (page + 1) : null);
            // On page 2 this link ends in "?page=1". Django REST Framework's previous link to the
            // first page drops the page parameter instead.
            out.addProperty("previous", page > 1 ? base + (page - 1) : null);
            out.add("results", results);
            return out;
        });

        // The child's assessment; attachments ("materials") as absolute URLs on this server.
        s.route("GET", "/api/assessmentsv2/student_assessments/result_detail/", r -> {
            JsonObject a = assessmentOf(s, signedIn(r), r.query("student"));
            JsonObject data = a.deepCopy();
            data.remove("student_id");
            for (JsonElement e : data.getAsJsonArray("results")) {
                JsonObject subject = e.getAsJsonObject();
                String m = Json.str(subject, "materials");
                if (m != null && m.startsWith("/")) subject.addProperty("materials", "http://" + r.header("Host") + m);
            }
            return Json.obj("status", 1, "data", data);
        });

        // The parent's own assessment (stars 1-5 and text) of the child's assessment, stored on it.
        s.route("POST", "/api/assessmentsv2/student_assessments/save_result/", r -> {
            JsonObject body = r.json();
            JsonObject a = assessmentOf(s, signedIn(r), Json.str(body, "student"));
            String star = Json.str(body, "parent_star"), comment = Json.str(body, "parent_comment");
            if (!Json.str(a, "id").equals(Json.str(body, "assessment")) || star == null || !star.matches("[1-5]")
                    || comment == null || comment.isBlank()) {
                throw new HttpError(400, Json.obj("status", 0, "error", "参数错误"));
            }
            a.addProperty("parent_star", Integer.parseInt(star));
            a.addProperty("parent_comment", comment);
            return Json.obj("status", 1);
        });
    }

    private static JsonObject signedIn(Req r) {
        JsonObject user = r.user();
        if (user == null) throw new HttpError(401, Json.obj("status", 0, "error", "登录已失效"));
        return user;
    }

    /** The assessment of one of the guardian's children; 404 for another's child or none. */
    private static JsonObject assessmentOf(StubServer s, JsonObject user, String student) {
        boolean own = false;
        for (JsonElement c : user.getAsJsonArray("children")) {
            own |= String.valueOf(student).equals(Json.str(c.getAsJsonObject(), "id"));
        }
        JsonObject a = own ? s.store.find("assessments", "student_id", student) : null;
        if (a == null) throw new HttpError(404, Json.obj("status", 0, "error", "没有评估"));
        return a;
    }
}
