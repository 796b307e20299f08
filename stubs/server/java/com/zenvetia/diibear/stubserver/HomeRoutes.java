// Stand-in for the school's backend, which cannot be had here.
package com.zenvetia.diibear.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The home page: a student's day sign-in/sign-out records. */
final class HomeRoutes {
    private HomeRoutes() {}

    static void register(StubServer s) {
        s.route("GET", "/api/student/{id}/enrichment_attendance_day/", r -> {
            String student = r.param("id");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.store.list("home_attendance")) {
                JsonObject rec = e.getAsJsonObject();
                if (student.equals(Json.str(rec, "student_id"))) {
                    JsonObject out = rec.deepCopy();
                    out.remove("student_id");
                    found.add(out);
                }
            }
            found.sort(Comparator.comparing((JsonObject o) -> String.valueOf(Json.str(o, "sign_in_time"))).reversed());
            JsonArray data = new JsonArray();
            found.forEach(data::add);
            return Json.obj("status", 1, "data", data);
        });
    }
}
