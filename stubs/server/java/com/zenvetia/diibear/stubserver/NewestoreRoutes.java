// Stand-in for the school's backend, which cannot be had here.
package com.zenvetia.diibear.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Parent-committee activities (create, draft save/restore), the school's classes, community questions and show
 * videos. Stored in "estore_activities", "estore_activity_drafts" (one per guardian; creating an activity removes
 * it), "community_questions", "show_video_files" (an uploaded video: its owner and size) and "show_videos" (a post
 * of an uploaded video); the topics are seeded in "show_video_topics".
 */
final class NewestoreRoutes {
    private NewestoreRoutes() {}

    static void register(StubServer s) {
        s.route("GET", "/api/guardians/klasses/", r -> {
            JsonObject user = signedIn(r);
            JsonArray data = new JsonArray();
            for (JsonElement e : s.store.list("classes")) {
                JsonObject c = e.getAsJsonObject();
                if (String.valueOf(Json.str(user, "center_id")).equals(Json.str(c, "school_id"))) {
                    data.add(Json.obj("id", c.get("id"), "name", c.get("name")));
                }
            }
            return Json.obj("status", 1, "data", data);
        });

        s.route("POST", "/api/courseact/diibear_act/create_activity/", r -> {
            JsonObject user = signedIn(r);
            JsonObject act = activity(s, r.json());
            if (isBlank(Json.str(act, "title"))) {
                throw new HttpError(400, Json.obj("status", 0, "error", "请填写活动主题"));
            }
            act.addProperty("id", s.store.nextId());
            act.add("creator_id", user.get("user_id"));
            act.add("school_id", user.get("center_id"));
            s.store.list("estore_activities").add(act);
            removeDraft(s, user);
            return Json.obj("status", 1, "data", Json.obj("id", act.get("id")));
        });

        s.route("POST", "/api/courseact/diibear_act/save_act_staff/", r -> {
            JsonObject user = signedIn(r);
            JsonObject draft = activity(s, r.json());
            draft.add("user_id", user.get("user_id"));
            removeDraft(s, user);
            s.store.list("estore_activity_drafts").add(draft);
            return Json.obj("status", 1);
        });

        s.route("GET", "/api/courseact/diibear_act/get_act_staff/", r -> {
            JsonObject user = signedIn(r);
            JsonObject draft = s.store.find("estore_activity_drafts", "user_id", Json.str(user, "user_id"));
            if (draft == null) return Json.obj("status", 1);
            JsonObject data = draft.deepCopy();
            data.remove("user_id");
            return Json.obj("status", 1, "data", data);
        });

        s.route("POST", "/api/courseact/app/submit_question/", r -> {
            JsonObject user = signedIn(r);
            JsonObject body = r.json();
            String title = Json.str(body, "question_title");
            if (isBlank(title)) throw new HttpError(400, Json.obj("status", 0, "error", "请输入问题标题"));
            JsonObject q = Json.obj("id", s.store.nextId(), "user_id", user.get("user_id"),
                    "question_title", title.trim(), "question_desc", String.valueOf(Json.str(body, "question_desc")).trim());
            s.store.list("community_questions").add(q);
            return Json.obj("status", 1, "data", Json.obj("id", q.get("id")));
        });

        s.route("GET", "/api/courseact/app/video_topic_list/", r -> {
            signedIn(r);
            return Json.obj("status", 1, "data", s.store.list("show_video_topics"));
        });

        // the video as a multipart "file" part; the answer's id names it in create_video
        s.route("POST", "/api/courseact/app/upload_video/", r -> {
            JsonObject user = signedIn(r);
            byte[] file = r.files().get("file");
            if (file == null || file.length == 0) throw new HttpError(400, Json.obj("status", 0, "error", "请选择视频"));
            JsonObject f = Json.obj("id", s.store.nextId(), "user_id", user.get("user_id"), "size", file.length);
            s.store.list("show_video_files").add(f);
            return Json.obj("status", 1, "data", Json.obj("id", f.get("id")));
        });

        s.route("POST", "/api/courseact/app/create_video/", r -> {
            JsonObject user = signedIn(r);
            JsonObject body = r.json();
            String title = Json.str(body, "title");
            if (isBlank(title)) throw new HttpError(400, Json.obj("status", 0, "error", "请输入标题"));
            JsonObject file = s.store.find("show_video_files", "id", Json.str(body, "video_id"));
            if (file == null || !Json.str(file, "user_id").equals(Json.str(user, "user_id"))) {
                throw new HttpError(400, Json.obj("status", 0, "error", "请选择视频"));
            }
            JsonObject topic = body.has("topic_id") ? s.store.find("show_video_topics", "id", Json.str(body, "topic_id")) : null;
            if (body.has("topic_id") && topic == null) throw new HttpError(400, Json.obj("status", 0, "error", "话题不存在"));
            JsonObject v = Json.obj("id", s.store.nextId(), "user_id", user.get("user_id"), "video_id", file.get("id"),
                    "title", title.trim(), "description", String.valueOf(Json.str(body, "description")).trim(),
                    "topic_id", topic == null ? null : topic.get("id"), "topic_name", topic == null ? null : topic.get("name"));
            s.store.list("show_videos").add(v);
            return Json.obj("status", 1, "data", Json.obj("id", v.get("id")));
        });
    }

    /** The posted form as stored: activity_type as a number and the chosen classes' names in klasses_info. */
    private static JsonObject activity(StubServer s, JsonObject body) {
        JsonObject act = body.deepCopy();
        String type = Json.str(body, "activity_type");
        act.addProperty("activity_type", isBlank(type) ? 0 : Integer.parseInt(type.trim()));
        JsonArray info = new JsonArray();
        JsonElement ids = body.get("klass_ids");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject c = s.store.byId("classes", id.getAsLong());
                if (c != null) info.add(Json.obj("id", c.get("id"), "name", c.get("name")));
            }
        }
        act.add("klasses_info", info);
        return act;
    }

    private static void removeDraft(StubServer s, JsonObject user) {
        JsonObject old = s.store.find("estore_activity_drafts", "user_id", Json.str(user, "user_id"));
        if (old != null) s.store.list("estore_activity_drafts").remove(old);
    }

    private static JsonObject signedIn(Req r) {
        JsonObject user = r.user();
        if (user == null) throw new HttpError(401, Json.obj("status", 0, "error", "登录已失效"));
        return user;
    }

    private static boolean isBlank(String v) {
        return v == null || v.trim().isEmpty();
    }
}
