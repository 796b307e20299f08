// Stand-in for the school's backend, which cannot be had here.
package com.zenvetia.diibear.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Booking events. "booking_events" are offered to classes (klass_ids) and may be closed; "booking_slots" are an
 * event's time slots (date, time_range_str, capacity); "booking_signs" are the students' bookings (one per student
 * and event: booking another slot of the same event changes it).
 */
final class MycalendarRoutes {
    private MycalendarRoutes() {}

    static void register(StubServer s) {
        // a page of the events offered to the student's class; status 1 booked, 2 open, 3 closed
        s.route("GET", "/api/dashboard/parent/booking_event/", r -> {
            JsonObject child = childOf(r, r.query("student_id"));
            String student = Json.str(child, "id");
            List<JsonObject> events = new ArrayList<>();
            for (JsonElement e : s.store.list("booking_events")) {
                JsonObject ev = e.getAsJsonObject();
                if (ev.getAsJsonArray("klass_ids").contains(child.get("klass_id"))) events.add(ev);
            }
            int page = number(r.query("page"), 1), size = number(r.query("page_size"), 10);
            JsonArray results = new JsonArray();
            for (int i = (page - 1) * size; i >= 0 && i < events.size() && i < page * size; i++) {
                JsonObject ev = events.get(i);
                JsonObject sign = signOf(s, student, Json.str(ev, "id"));
                int status = sign != null ? 1 : ev.get("closed").getAsBoolean() ? 3 : 2;
                results.add(Json.obj("id", ev.get("id"), "name", Json.str(ev, "name"), "status", status,
                        "my_appointment", signTime(s, sign), "date_range", Json.str(ev, "date_range")));
            }
            return Json.obj("status", 1, "data", Json.obj("count", events.size(), "results", results));
        });

        // one event's month: each day with slots, the slots' states for the student, and the student's booking
        s.route("GET", "/api/dashboard/parent/booking_event/{id}/", r -> {
            String student = Json.str(childOf(r, r.query("student_id")), "id");
            String id = r.param("id"), month = r.query("year_month");
            if (s.store.find("booking_events", "id", id) == null) {
                throw new HttpError(404, Json.obj("status", 0, "error", "没有这个预约活动"));
            }
            TreeMap<String, JsonArray> days = new TreeMap<>();
            List<JsonObject> slots = new ArrayList<>();
            for (JsonElement e : s.store.list("booking_slots")) {
                JsonObject slot = e.getAsJsonObject();
                if (id.equals(Json.str(slot, "event_id")) && month != null && Json.str(slot, "date").startsWith(month + "-")) {
                    slots.add(slot);
                }
            }
            slots.sort(Comparator.comparing(o -> Json.str(o, "date") + Json.str(o, "time_range_str")));
            for (JsonObject slot : slots) {
                int taken = 0, signed = 0;
                for (JsonElement e : s.store.list("booking_signs")) {
                    JsonObject sign = e.getAsJsonObject();
                    if (Json.str(slot, "id").equals(Json.str(sign, "slot_id"))) {
                        taken++;
                        if (student.equals(Json.str(sign, "student_id"))) signed = 1;
                    }
                }
                int full = taken >= slot.get("capacity").getAsInt() ? 1 : 0;
                days.computeIfAbsent(Json.str(slot, "date"), k -> new JsonArray()).add(Json.obj("id", slot.get("id"),
                        "time_range_str", Json.str(slot, "time_range_str"), "fully_booked", full, "signed", signed));
            }
            JsonArray out = new JsonArray();
            days.forEach((date, times) -> {
                int status = 1;
                for (JsonElement t : times) {
                    JsonObject o = t.getAsJsonObject();
                    if (o.get("fully_booked").getAsInt() == 0 && o.get("signed").getAsInt() == 0) status = 2;
                }
                out.add(Json.obj("date", date, "status", status, "time_list", times));
            });
            String signTime = signTime(s, signOf(s, student, id));
            return Json.obj("status", 1, "data", Json.obj("sign_time", signTime, "slots", out));
        });

        // books a slot for the student, or moves the student's booking of that event to it
        s.route("POST", "/api/dashboard/parent/booking_event/sign/", r -> {
            JsonObject body = r.json();
            String student = Json.str(childOf(r, Json.str(body, "student_id")), "id");
            JsonObject slot = s.store.find("booking_slots", "id", Json.str(body, "slot_id"));
            if (slot == null) return Json.obj("status", 0, "error", "没有这个时间段");
            JsonObject event = s.store.find("booking_events", "id", Json.str(slot, "event_id"));
            if (event.get("closed").getAsBoolean()) return Json.obj("status", 0, "error", "预约已结束");
            int taken = 0;
            for (JsonElement e : s.store.list("booking_signs")) {
                JsonObject sign = e.getAsJsonObject();
                if (Json.str(slot, "id").equals(Json.str(sign, "slot_id"))) {
                    if (student.equals(Json.str(sign, "student_id"))) return Json.obj("status", 0, "error", "已预约该时间段");
                    taken++;
                }
            }
            if (taken >= slot.get("capacity").getAsInt()) return Json.obj("status", 0, "error", "该时间段已约满");
            JsonObject old = signOf(s, student, Json.str(slot, "event_id"));
            if (old != null) s.store.list("booking_signs").remove(old);
            s.store.list("booking_signs").add(Json.obj("id", s.store.nextId(), "slot_id", slot.get("id"),
                    "student_id", Long.parseLong(student)));
            return Json.obj("status", 1);
        });

        // the centre log of the guardian's children up to the day "end", newest first, a page of page_siz;
        // date_list holds the page's days
        s.route("GET", "/api/calendarevent/centerlog/", r -> {
            JsonObject user = r.user();
            if (user == null) throw new HttpError(401, Json.obj("status", 0, "error", "登录已失效"));
            String end = String.valueOf(r.query("end"));
            List<JsonObject> logs = new ArrayList<>();
            for (JsonElement e : s.store.list("center_logs")) {
                JsonObject log = e.getAsJsonObject();
                boolean mine = user.getAsJsonArray("children").asList().stream()
                        .anyMatch(c -> Json.str(c.getAsJsonObject(), "id").equals(Json.str(log, "student_id")));
                if (mine && Json.str(log, "createtime").substring(0, 10).compareTo(end) <= 0) logs.add(log);
            }
            logs.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "createtime")).reversed());
            int page = number(r.query("page"), 1), size = number(r.query("page_siz"), 10);
            JsonArray results = new JsonArray();
            TreeSet<String> dates = new TreeSet<>(Comparator.reverseOrder());
            for (int i = (page - 1) * size; i >= 0 && i < logs.size() && i < page * size; i++) {
                JsonObject log = logs.get(i);
                results.add(Json.obj("createtime", Json.str(log, "createtime"), "content", Json.str(log, "content")));
                dates.add(Json.str(log, "createtime").substring(0, 10));
            }
            return Json.obj("date_list", new ArrayList<>(dates), "results", results, "paginate", Json.obj("page", page, "count", logs.size()));
        });
    }

    /** The student's booking in that event, or null. */
    private static JsonObject signOf(StubServer s, String student, String eventId) {
        for (JsonElement e : s.store.list("booking_signs")) {
            JsonObject sign = e.getAsJsonObject();
            JsonObject slot = s.store.find("booking_slots", "id", Json.str(sign, "slot_id"));
            if (student.equals(Json.str(sign, "student_id")) && eventId.equals(Json.str(slot, "event_id"))) return sign;
        }
        return null;
    }

    /** "yyyy-MM-dd HH:mm-HH:mm" of a booking, or "" for none. */
    private static String signTime(StubServer s, JsonObject sign) {
        if (sign == null) return "";
        JsonObject slot = s.store.find("booking_slots", "id", Json.str(sign, "slot_id"));
        return Json.str(slot, "date") + " " + Json.str(slot, "time_range_str");
    }

    private static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The signed-in guardian's child with that id, else 401/403. */
    private static JsonObject childOf(Req r, String student) {
        JsonObject user = r.user();
        if (user == null) throw new HttpError(401, Json.obj("status", 0, "error", "登录已失效"));
        for (JsonElement c : user.getAsJsonArray("children")) {
            if (student != null && student.equals(Json.str(c.getAsJsonObject(), "id"))) return c.getAsJsonObject();
        }
        throw new HttpError(403, Json.obj("status", 0, "error", "不是您的孩子"));
    }
}
