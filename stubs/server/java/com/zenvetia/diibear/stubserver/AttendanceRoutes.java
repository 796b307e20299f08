// Stand-in for the school's backend, which cannot be had here.
package com.zenvetia.diibear.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Map;

/**
 * The guardian's monthly attendance confirmation. "attendance_months" holds a student's month (need_att,
 * status 0 not open / 1 awaiting confirmation / 2 confirmed, who and when); "attendance_absences" holds
 * the days off (kind personal, sick or absent). A month without a record has nothing to show or confirm.
 */
final class AttendanceRoutes {
    private AttendanceRoutes() {}

    private static final String[] KINDS = {"personal", "sick", "absent"};

    static void register(StubServer s) {
        s.route("GET", "/api/attendance/guardian/month/", r -> {
            JsonObject user = signedIn(r);
            String student = r.query("student");
            if (student == null) student = Json.str(user.getAsJsonArray("children").get(0).getAsJsonObject(), "id");
            childOf(user, student);
            String date = r.query("date");
            if (date == null || date.length() < 7) throw new HttpError(400, Json.obj("status", 0, "error", "date"));
            String month = date.substring(0, 7);

            JsonObject rec = null;
            for (JsonElement e : s.store.list("attendance_months")) {
                JsonObject m = e.getAsJsonObject();
                if (student.equals(Json.str(m, "student_id")) && month.equals(Json.str(m, "month"))) rec = m;
            }
            JsonObject data = new JsonObject();
            int off = 0;
            for (String kind : KINDS) {
                JsonArray dates = new JsonArray();
                for (JsonElement e : s.store.list("attendance_absences")) {
                    JsonObject a = e.getAsJsonObject();
                    String day = Json.str(a, "date");
                    if (rec != null && student.equals(Json.str(a, "student_id")) && kind.equals(Json.str(a, "kind"))
                            && day != null && day.startsWith(month)) {
                        dates.add(Json.obj("date", day, "week", LocalDate.parse(day).getDayOfWeek().getValue() - 1));
                    }
                }
                data.addProperty(kind, dates.size());
                data.add(kind + "_dates", dates);
                off += dates.size();
            }
            int need = rec == null ? 0 : rec.get("need_att").getAsInt();
            data.addProperty("need_att", need);
            data.addProperty("real_att", need - off);
            data.addProperty("status", rec == null ? 0 : rec.get("status").getAsInt());
            data.addProperty("verify_by", rec == null ? null : Json.str(rec, "verify_by"));
            data.addProperty("verified_time", rec == null ? null : Json.str(rec, "verified_time"));
            data.addProperty("verify_id", rec == null ? 0 : rec.get("id").getAsLong());
            data.addProperty("student_id", Long.parseLong(student));
            return Json.obj("status", 1, "data", data);
        });

        s.route("POST", "/api/attendance/guardian/verify/", r -> {
            JsonObject user = signedIn(r);
            Map<String, String> form = r.form();
            String student = form.get("student");
            childOf(user, student);
            JsonObject rec = s.store.find("attendance_months", "id", form.get("verify_id"));
            if (rec == null || !student.equals(Json.str(rec, "student_id"))) {
                throw new HttpError(404, Json.obj("status", 0, "error", "没有这个月的考勤"));
            }
            byte[] signature = r.files().get("signature");
            if (signature == null || signature.length == 0) {
                throw new HttpError(400, Json.obj("status", 0, "error", "请签名"));
            }
            if (rec.get("status").getAsInt() != 1) {
                throw new HttpError(400, Json.obj("status", 0, "error", "本月考勤不可确认"));
            }
            rec.addProperty("status", 2);
            rec.addProperty("verify_by", Json.str(user, "name"));
            rec.addProperty("verified_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            rec.addProperty("signature", Base64.getEncoder().encodeToString(signature));
            return Json.obj("status", 1);
        });
    }

    private static JsonObject signedIn(Req r) {
        JsonObject user = r.user();
        if (user == null) throw new HttpError(401, Json.obj("status", 0, "error", "登录已失效"));
        return user;
    }

    /** The guardian's own child, else 403. */
    private static void childOf(JsonObject user, String student) {
        for (JsonElement c : user.getAsJsonArray("children")) {
            if (student != null && student.equals(Json.str(c.getAsJsonObject(), "id"))) return;
        }
        throw new HttpError(403, Json.obj("status", 0, "error", "不是您的孩子"));
    }
}
