// Stand-in for the school's backend, which cannot be had here.
package com.zenvetia.diibear.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Family and account: the guardian's bindings to children (family_bindings: approved, or rejected
 * applications; kind 0 may invite relatives), applications to bind a new child (family_applications:
 * pending until the school reviews them, listed once rejected), relatives, invitation links, and
 * deleting the account.
 */
final class ProfileRoutes {
    private ProfileRoutes() {}

    static void register(StubServer s) {
        s.route("GET", "/api/guardians/students/", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject b : bindings(s, signedIn(r), "approved")) {
                JsonObject child = student(s, Json.str(b, "student_id"));
                data.add(Json.obj("id", b.get("student_id"), "kind", b.get("kind"), "relation", b.get("relation"),
                        "fullname", Json.str(child, "fullname"), "avatar", Json.str(child, "avatar")));
            }
            return Json.obj("status", 1, "data", data);
        });

        s.route("GET", "/api/guardians/relative/", r -> {
            JsonObject user = signedIn(r);
            Set<String> mine = new HashSet<>();
            for (JsonObject b : bindings(s, user, "approved")) mine.add(Json.str(b, "student_id"));
            Set<String> seen = new HashSet<>();
            JsonArray data = new JsonArray();
            for (JsonElement e : s.store.list("family_bindings")) {
                JsonObject b = e.getAsJsonObject();
                String guardian = Json.str(b, "guardian_id");
                if ("approved".equals(Json.str(b, "status")) && mine.contains(Json.str(b, "student_id"))
                        && !guardian.equals(Json.str(user, "user_id")) && seen.add(guardian)) {
                    data.add(Json.obj("name", Json.str(b, "name"), "avatar", Json.str(b, "avatar"), "relation", Json.str(b, "relation")));
                }
            }
            return Json.obj("status", 1, "data", data);
        });

        s.route("GET", "/api/guardians/my-rejected-students/", r -> {
            JsonObject user = signedIn(r);
            JsonArray data = new JsonArray();
            for (JsonObject b : bindings(s, user, "rejected")) {
                data.add(Json.str(student(s, Json.str(b, "student_id")), "fullname"));
            }
            for (JsonObject a : mine(s.store.list("family_applications"), user, "rejected")) data.add(Json.str(a, "fullname"));
            return Json.obj("status", 1, "data", data);
        });

        s.route("GET", "/api/guardians/can_invite_relative/", r -> {
            boolean can = false;
            for (JsonObject b : bindings(s, signedIn(r), "approved")) can |= "0".equals(Json.str(b, "kind"));
            return Json.obj("status", 1, "data", Json.obj("can_invite", can));
        });

        s.route("POST", "/api/guardians/relative-invite-link/", r -> {
            JsonObject user = signedIn(r), body = r.json();
            String student = Json.str(body, "student_id"), relation = Json.str(body, "relation");
            boolean may = false;
            for (JsonObject b : bindings(s, user, "approved")) {
                may |= "0".equals(Json.str(b, "kind")) && Json.str(b, "student_id").equals(student);
            }
            if (!may) return Json.obj("status", 0, "error", "不能为该孩子邀请亲属");
            if (relation == null || relation.isBlank()) return Json.obj("status", 0, "error", "请选择关系");
            String code = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            s.store.list("family_invitations").add(Json.obj("id", s.store.nextId(), "inviter_id", user.get("user_id"),
                    "student_id", Long.parseLong(student), "relation", relation, "code", code));
            return Json.obj("status", 1, "data", Json.obj("link", s.url() + "/invite/" + code));
        });

        s.route("POST", "/api/guardians/application/", r -> {
            JsonObject user = signedIn(r), body = r.json();
            String fullname = Json.str(body, "fullname"), relation = Json.str(body, "relation");
            if (fullname == null || fullname.isBlank()) return Json.obj("status", 0, "error", "请输入孩子的姓名");
            if (relation == null || relation.isBlank()) return Json.obj("status", 0, "error", "请选择关系");
            JsonObject application = Json.obj("id", s.store.nextId(), "guardian_id", user.get("user_id"),
                    "fullname", fullname.trim(), "relation", relation, "status", "pending");
            s.store.list("family_applications").add(application);
            return Json.obj("status", 1, "data", application);
        });

        s.route("POST", "/api/account/delete_account/", r -> {
            JsonObject user = r.user();
            if (user == null) return Json.obj("status", 0, "error", "登录已失效");
            String id = Json.str(user, "user_id");
            removeWhere(s.store.list("guardians"), "user_id", id);
            removeWhere(s.store.list("family_bindings"), "guardian_id", id);
            return Json.obj("status", 1);
        });
    }

    private static JsonObject signedIn(Req r) {
        JsonObject user = r.user();
        if (user == null) throw new HttpError(401, Json.obj("status", 0, "error", "登录已失效"));
        return user;
    }

    /** The user's bindings with that status. */
    private static List<JsonObject> bindings(StubServer s, JsonObject user, String status) {
        return mine(s.store.list("family_bindings"), user, status);
    }

    /** The user's rows of the list (bindings or applications) with that status. */
    private static List<JsonObject> mine(JsonArray list, JsonObject user, String status) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list) {
            JsonObject b = e.getAsJsonObject();
            if (status.equals(Json.str(b, "status")) && Json.str(user, "user_id").equals(Json.str(b, "guardian_id"))) out.add(b);
        }
        return out;
    }

    /** A child by id, from the guardians' children. */
    private static JsonObject student(StubServer s, String id) {
        for (JsonElement g : s.store.list("guardians")) {
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("children")) {
                if (id.equals(Json.str(c.getAsJsonObject(), "id"))) return c.getAsJsonObject();
            }
        }
        return null;
    }

    private static void removeWhere(JsonArray list, String field, String value) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (value.equals(Json.str(list.get(i).getAsJsonObject(), field))) list.remove(i);
        }
    }
}
