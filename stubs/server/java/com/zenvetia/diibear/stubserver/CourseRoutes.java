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
 * Enrichment courses: a student's classes (enrichment_enrolments joined with enrichment_klasses), one enrolment's
 * lesson detail, the attendance history (enrichment_attendance), and the choose-class / billing web pages.
 */
final class CourseRoutes {
    private CourseRoutes() {}

    private static final String[][] WEEK = {{"Mon", "周一"}, {"Tue", "周二"}, {"Wed", "周三"}, {"Thu", "周四"},
            {"Fri", "周五"}, {"Sat", "周六"}, {"Sun", "周日"}};

    static void register(StubServer s) {
        s.route("GET", "/api/student/{id}/all_klassschedules/", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : rows(s, "enrichment_enrolments", r.param("id"))) rows.add(course(s, e));
            return page(r, rows);
        });

        s.route("GET", "/api/student/{id}/new_lesson_detail/", r -> {
            JsonObject e = s.store.find("enrichment_enrolments", "id", r.query("student_klass_id"));
            if (e == null || !r.param("id").equals(Json.str(e, "student_id"))) return Json.obj("status", 0, "error", "课程不存在");
            JsonObject c = course(s, e), out = Json.obj("status", 1);
            for (String k : new String[]{"klassname", "room", "title", "type", "left_lessons"}) out.add(k, c.get(k));
            StringBuilder times = new StringBuilder();
            for (JsonElement t : c.getAsJsonArray("class_time_list")) {
                if (times.length() > 0) times.append("，");
                times.append(zhWeek(Json.str(t.getAsJsonObject(), "week"))).append(" ").append(Json.str(t.getAsJsonObject(), "class_time"));
            }
            out.addProperty("class_time", times.toString());
            return out;
        });

        s.route("GET", "/api/student/{id}/attendance_history/", r -> page(r, attendance(s, r.param("id"), a -> true)));

        s.route("GET", "/api/student/{id}/attendance_record/", r -> {
            String klass = r.query("klassid"), status = r.query("status");
            return page(r, attendance(s, r.param("id"), a -> String.valueOf(klass).equals(Json.str(a, "klass_id"))
                    && ("0".equals(status) || String.valueOf(status).equals(Json.str(a, "status")))));
        });

        s.route("GET", "/enrichment/parent_registration_manage/list/", r -> {
            String student = student(s, r);
            StringBuilder body = new StringBuilder("<h1>选课</h1><ul>");
            for (JsonElement k : s.store.list("enrichment_klasses")) {
                JsonObject klass = k.getAsJsonObject();
                boolean joined = s.store.list("enrichment_enrolments").asList().stream().anyMatch(e ->
                        student.equals(Json.str(e.getAsJsonObject(), "student_id")) && Json.str(klass, "id").equals(Json.str(e.getAsJsonObject(), "klass_id")));
                body.append("<li>").append(Json.str(klass, "title")).append(" ").append(Json.str(klass, "klassname"))
                        .append(joined ? " (已报名)" : " <button>报名</button>").append("</li>");
            }
            return page(body.append("</ul>").toString());
        });

        s.route("GET", "/enrichment/parent_registration_manage/order_list/", r -> {
            String student = student(s, r);
            StringBuilder body = new StringBuilder("<h1>我的账单</h1><ul>");
            for (JsonObject o : rows(s, "enrichment_orders", student)) {
                String pay = Json.GSON.toJson(Json.obj("data", Json.obj("appPayRequest", Json.obj("order_no", Json.str(o, "order_no"), "amount", Json.str(o, "amount")))));
                body.append("<li>").append(Json.str(o, "order_no")).append(" ").append(Json.str(o, "title")).append(" ￥").append(Json.str(o, "amount"))
                        .append(Boolean.TRUE.toString().equals(Json.str(o, "paid")) ? " 已支付" : " <button onclick='window.PayOrderRequestInfo.action(\"01\", JSON.stringify("
                                + pay.replace("'", "&#39;") + "))'>微信支付</button>")
                        .append("</li>");
            }
            return page(body.append("</ul>").toString());
        });
    }

    /** The top-level list's rows whose student_id is that student. */
    private static List<JsonObject> rows(StubServer s, String list, String student) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.store.list(list)) {
            if (String.valueOf(student).equals(Json.str(e.getAsJsonObject(), "student_id"))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** An enrolment as the app's Course: the class's fields, id = the class, student_klass_id = the enrolment. */
    private static JsonObject course(StubServer s, JsonObject enrolment) {
        JsonObject c = s.store.byId("enrichment_klasses", enrolment.get("klass_id").getAsLong()).deepCopy();
        c.add("student_klass_id", enrolment.get("id"));
        c.add("left_lessons", enrolment.get("left_lessons"));
        return c;
    }

    /** The student's attendance that passes the filter, newest first, with the class's name. */
    private static List<JsonObject> attendance(StubServer s, String student, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : rows(s, "enrichment_attendance", student)) {
            if (!filter.test(a)) continue;
            JsonObject row = a.deepCopy();
            row.addProperty("klassname", Json.str(s.store.byId("enrichment_klasses", a.get("klass_id").getAsLong()), "klassname"));
            out.add(row);
        }
        out.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "date")).reversed());
        return out;
    }

    /** The rows of the 0-based page the query asks for (page, number). */
    private static JsonArray page(Req r, List<JsonObject> rows) {
        int page = Integer.parseInt(r.query("page") == null ? "0" : r.query("page"));
        int number = Integer.parseInt(r.query("number") == null ? "10" : r.query("number"));
        JsonArray out = new JsonArray();
        for (int i = page * number; i < Math.min(rows.size(), (page + 1) * number); i++) out.add(rows.get(i));
        return out;
    }

    /** The web pages' student: csrftoken must be a signed-in guardian's token, student_id one of their children. */
    private static String student(StubServer s, Req r) {
        JsonObject user = s.store.userOf(r.query("csrftoken"));
        String student = r.query("student_id");
        if (user != null) {
            for (JsonElement c : user.getAsJsonArray("children")) {
                if (String.valueOf(student).equals(Json.str(c.getAsJsonObject(), "id"))) return student;
            }
        }
        throw new HttpError(403, page("<h1>请重新登录</h1>"));
    }

    private static String zhWeek(String week) {
        for (String[] w : WEEK) if (w[0].equalsIgnoreCase(week)) return w[1];
        return week;
    }

    private static String page(String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
    }
}
