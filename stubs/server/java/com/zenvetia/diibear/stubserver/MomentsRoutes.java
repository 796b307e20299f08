// Stand-in for the school's backend, which cannot be had here.
package com.zenvetia.diibear.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Moments (photo batches) of the children's classes, their likes and comments, the observation
 * frames and the photos by day. Stored in "moments" (each with the "student_ids" it belongs to),
 * "moment_comments", "moment_praises" and "observe_evaluate". A guardian sees the approved moments
 * of their own children and their own moments in any state (0 under review, 1 approved, 3 revoked).
 */
final class MomentsRoutes {
    private MomentsRoutes() {}

    static void register(StubServer s) {
        s.route("GET", "/api/student/{sid}/moments_video_v2/", r -> {
            JsonObject user = signedIn(r);
            long sid = child(s, r, user);
            long batchId = num(r.query("batch_id"), -1);
            long currentId = num(r.query("currentid"), -1);
            int pageSize = (int) num(r.query("number"), num(r.query("page_size"), 10));
            int who = (int) num(r.query("who_created"), 0);   // 1 teachers', 2 parents', 3 mine
            boolean past = currentId == -1;                     // currentid: the page goes on after that moment
            JsonArray photos = new JsonArray();
            for (JsonObject m : sortedMoments(s)) {
                long id = m.get("batch_id").getAsLong();
                if (!past) {
                    past = id == currentId;
                    continue;
                }
                if (!visible(m, user, sid)) continue;
                if (batchId != -1 && id != batchId) continue;
                int type = m.get("parents_type").getAsInt();
                if ((who == 1 && type != 0) || (who == 2 && type != 1) || (who == 3 && !owns(m, user))) continue;
                if (photos.size() >= pageSize) break;
                photos.add(moment(s, m, user, "1".equals(r.query("praise_details")), "1".equals(r.query("show_comments"))));
            }
            return Json.obj("status", 1, "canReply", 1, "canShare", 1, "photos", photos);
        });

        // an upload's batch (RecordUploadService): the guardian's own moment for the students, under review
        s.route("POST", "/api/photobatch/", r -> {
            JsonObject user = signedIn(r);
            JsonObject body = r.json();
            JsonArray students = body.has("students") ? body.getAsJsonArray("students") : new JsonArray();
            for (JsonElement sid : students) {
                boolean mine = false;
                for (JsonElement c : user.getAsJsonArray("children")) {
                    mine |= c.getAsJsonObject().get("id").getAsLong() == sid.getAsLong();
                }
                if (!mine) throw new HttpError(403, Json.obj("status", 0, "msg", "无权查看该学生"));
            }
            long id = s.store.nextId();
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            JsonObject m = Json.obj("batch_id", id, "student_ids", students, "owner_id", user.get("user_id"),
                    "owner_name", Json.str(user, "full_name"), "owner_nickname", "", "avatar", Json.str(user, "avatar"),
                    "parents_type", 1, "status", 0, "validated_by_parent", 1,
                    "version", body.has("version") ? body.get("version").getAsInt() : 3, "additional_status", 0,
                    "batch_number", "B" + id, "publish_at", now, "publish_at_humanize_zh", "刚刚", "publish_at_humanize_en", "just now",
                    "timestamp", System.currentTimeMillis() / 1000, "comments_and_observations", "", "tags_array", new JsonArray(),
                    "uploaded_photos", new JsonArray(), "selected_photos", new JsonArray());
            synchronized (s.store) {
                s.store.list("moments").add(m);
            }
            return Json.obj("id", id);
        });

        // an uploaded file (its upload key) becomes a photo of the guardian's own batch
        s.route("POST", "/api/photobatch/{id}/", r -> {
            JsonObject m = ownBatch(s, r);
            JsonObject body = r.json();
            String key = Json.str(body, "key");
            if (key == null || s.store.find("qiniu_tokens", "key", key) == null) {
                return Json.obj("status", 0, "msg", "文件未上传");
            }
            String url = "/qiniu/files/" + key;
            String caption = Json.str(body, "caption");
            m.getAsJsonArray("uploaded_photos").add(Json.obj("id", s.store.nextId(), "photo", url, "thumb", url,
                    "caption", caption, "comments", caption, "location", Json.str(body, "location"),
                    "center_tag", Json.obj("name_en", "", "name_other", ""), "assessment_subject", Json.obj("name", "")));
            if (caption != null && Json.str(m, "comments_and_observations").isEmpty()) {
                m.addProperty("comments_and_observations", caption);
            }
            return Json.obj("status", 1);
        });

        s.route("POST", "/api/photobatch/{id}/praise/", r -> {
            JsonObject user = signedIn(r);
            JsonObject m = batch(s, r.param("id"));
            JsonObject praise = findPraise(s, m, user);
            String student = r.form().get("student");
            if (praise == null) {
                praise = Json.obj("batch_id", m.get("batch_id"), "user_id", user.get("user_id"), "name", Json.str(user, "full_name"),
                        "student_id", student == null ? null : Long.parseLong(student));
                s.store.list("moment_praises").add(praise);
            }
            return Json.obj("status", 1, "praise_count", praises(s, m).size(), "relationship", relationship(s, praise));
        });

        s.route("POST", "/api/photobatch/{id}/unpraise/", r -> {
            JsonObject user = signedIn(r);
            JsonObject m = batch(s, r.param("id"));
            JsonObject praise = findPraise(s, m, user);
            if (praise != null) s.store.list("moment_praises").remove(praise);
            return Json.obj("status", 1, "praise_count", praises(s, m).size());
        });

        s.route("POST", "/api/student/{sid}/postcomment/", r -> {
            JsonObject user = signedIn(r);
            child(s, r, user);
            JsonObject body = r.json();
            JsonObject m = batch(s, Json.str(body, "batch_number_id"));
            String text = Json.str(body, "comment_text");
            if (text == null || text.trim().isEmpty()) return Json.obj("status", 0, "msg", "评论内容不能为空");
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            JsonObject c = Json.obj("id", s.store.nextId(), "batch_id", m.get("batch_id"), "comment_by_id", user.get("user_id"),
                    "comment_by_name", Json.str(user, "name"), "avatar", Json.str(user, "avatar"), "comment_text", text,
                    "comment_date", now, "comment_from", "parent", "humanize_zh", "刚刚", "humanize_en", "just now",
                    "be_comment_to", body.has("be_comment_to") ? body.get("be_comment_to").getAsLong() : null);
            s.store.list("moment_comments").add(c);
            JsonObject comment = c.deepCopy();
            comment.remove("batch_id");
            comment.remove("be_comment_to");
            comment.add("batch_number", m.get("batch_number"));
            return Json.obj("status", 1, "comment", comment);
        });

        s.route("DELETE", "/api/photocomment/{id}/", r -> {
            JsonObject user = signedIn(r);
            JsonObject c = s.store.byId("moment_comments", num(r.param("id"), -1));
            if (c == null) throw new HttpError(404, Json.obj("status", 0, "msg", "评论不存在"));
            if (c.get("comment_by_id").getAsLong() != user.get("user_id").getAsLong()) {
                return Json.obj("status", 0, "msg", "只能删除自己的评论");
            }
            s.store.list("moment_comments").remove(c);
            return Json.obj("status", 1);
        });

        s.route("DELETE", "/api/photobatch/{id}/", r -> {
            JsonObject m = ownBatch(s, r);
            s.store.list("moments").remove(m);
            return Json.obj("status", 1);
        });

        s.route("PUT", "/api/photobatch/{id}/", r -> {
            JsonObject m = ownBatch(s, r);
            String text = Json.str(r.json(), "comments_and_observations");
            if (text == null || text.trim().isEmpty()) return Json.obj("status", 0, "msg", "内容不能为空");
            m.addProperty("comments_and_observations", text.trim());
            return Json.obj("status", 1);
        });

        s.route("POST", "/api/gallerycn/moments/review", r -> {
            JsonObject user = signedIn(r);
            JsonObject body = r.json();
            int status = body.has("status") ? body.get("status").getAsInt() : -1;
            if (status != 3 || !body.has("batch_ids")) return Json.obj("status", 0, "msg", "参数错误");
            List<JsonObject> batches = new ArrayList<>();
            for (JsonElement id : body.getAsJsonArray("batch_ids")) {
                JsonObject m = batch(s, id.getAsString());
                if (!owns(m, user) || m.get("status").getAsInt() != 0) return Json.obj("status", 0, "msg", "只能撤回自己审核中的动态");
                batches.add(m);
            }
            for (JsonObject m : batches) m.addProperty("status", 3);
            return Json.obj("status", 1);
        });

        s.route("GET", "/api/observe_evaluate/evaluate/list/", r -> {
            signedIn(r);
            JsonObject frame = s.store.find("observe_evaluate", "frame_id", r.query("frame_id"));
            if (frame == null) return Json.obj("status", 0, "msg", "评价框架不存在");
            return Json.obj("status", 1, "data", Json.obj("evaluate_info", frame.get("evaluate_info")));
        });

        s.route("GET", "/api/photo/{sid}/student_photos/", r -> {
            JsonObject user = signedIn(r);
            long sid = child(s, r, user);
            int who = (int) num(r.query("who_created"), 0);
            int page = (int) num(r.query("page"), 1), size = (int) num(r.query("page_size"), 30);
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject m : sortedMoments(s)) {
                if (m.get("status").getAsInt() != 1 || !visible(m, user, sid)) continue;
                int type = m.get("parents_type").getAsInt();
                if ((who == 1 && type != 0) || (who == 2 && type != 1)) continue;
                for (JsonElement e : m.getAsJsonArray("uploaded_photos")) {
                    JsonObject p = e.getAsJsonObject();
                    all.add(Json.obj("id", p.get("id"), "photo_url", p.get("photo"), "thumb", p.get("thumb"), "caption", p.get("caption"),
                            "comments", p.get("comments"), "takendate", m.get("publish_at"), "upload_date", m.get("publish_at")));
                }
            }
            JsonArray results = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) results.add(all.get(i));
            String next = page * size < all.size() ? r.path() + "?page=" + (page + 1) : null;
            return Json.obj("status", 1, "next", next, "results", results);
        });

        s.route("POST", "/api/gallerycn/student/photo/{sid}/delete_photo", r -> {
            JsonObject user = signedIn(r);
            child(s, r, user);
            JsonArray ids = r.json().has("photo_ids") ? r.json().getAsJsonArray("photo_ids") : new JsonArray();
            List<JsonObject[]> found = new ArrayList<>();
            for (JsonElement id : ids) {
                JsonObject[] hit = photo(s, id.getAsLong());
                if (hit == null) return Json.obj("status", 0, "msg", "照片不存在");
                if (!owns(hit[0], user)) return Json.obj("status", 0, "msg", "只能删除自己上传的照片");
                found.add(hit);
            }
            for (JsonObject[] hit : found) hit[0].getAsJsonArray("uploaded_photos").remove(hit[1]);
            return Json.obj("status", 1, "count", found.size());
        });

        s.route("GET", "/api/portfoliov5/select/photos_or_videos/", r -> {
            JsonObject user = signedIn(r);
            long albumId = num(r.query("album_id"), -1);
            long sid = num(r.query("student_id"), -1);
            JsonArray data = new JsonArray();
            for (JsonObject m : sortedMoments(s)) {
                JsonObject album = m.has("album_info") ? m.getAsJsonObject("album_info") : null;
                if (album == null || album.get("id").getAsLong() != albumId || !visible(m, user, sid)) continue;
                for (JsonElement e : m.getAsJsonArray("uploaded_photos")) data.add(e.getAsJsonObject().deepCopy());
            }
            return Json.obj("status", 1, "data", data);
        });
    }

    /** The moment as the app reads it (NetworkBean.Moment2), with this user's like state and, as asked, the likers and comments. */
    private static JsonObject moment(StubServer s, JsonObject m, JsonObject user, boolean praiseDetails, boolean showComments) {
        JsonObject o = m.deepCopy();
        o.remove("student_ids");
        List<JsonObject> praises = praises(s, m);
        o.addProperty("praise_count", praises.size());
        o.addProperty("is_praised", findPraise(s, m, user) != null ? 1 : 0);
        o.addProperty("my_create", owns(m, user));
        if (praiseDetails) {
            JsonArray list = new JsonArray();
            for (JsonObject p : praises) list.add(Json.obj("id", p.get("user_id"), "name", p.get("name"), "relationship", relationship(s, p)));
            o.add("praise_list", list);
        }
        JsonArray comments = new JsonArray();
        for (JsonElement e : s.store.list("moment_comments")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("batch_id").getAsLong() != m.get("batch_id").getAsLong()) continue;
            JsonObject copy = c.deepCopy();
            copy.remove("batch_id");
            copy.remove("be_comment_to");
            copy.add("batch_number", m.get("batch_number"));
            comments.add(copy);
        }
        o.addProperty("comments_count", comments.size());
        if (showComments) o.add("comments", comments);
        return o;
    }

    /** {name: the child, relation: the liker's relation to them} from family_bindings, or null. */
    private static JsonObject relationship(StubServer s, JsonObject praise) {
        if (praise.get("student_id") == null || praise.get("student_id").isJsonNull()) return null;
        long sid = praise.get("student_id").getAsLong(), uid = praise.get("user_id").getAsLong();
        for (JsonElement e : s.store.list("family_bindings")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("guardian_id").getAsLong() == uid && b.get("student_id").getAsLong() == sid) {
                return Json.obj("name", childName(s, sid), "relation", b.get("relation"));
            }
        }
        return null;
    }

    private static String childName(StubServer s, long sid) {
        for (JsonElement g : s.store.list("guardians")) {
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("children")) {
                if (c.getAsJsonObject().get("id").getAsLong() == sid) return Json.str(c.getAsJsonObject(), "name");
            }
        }
        return null;
    }

    private static List<JsonObject> praises(StubServer s, JsonObject m) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.store.list("moment_praises")) {
            if (e.getAsJsonObject().get("batch_id").getAsLong() == m.get("batch_id").getAsLong()) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject findPraise(StubServer s, JsonObject m, JsonObject user) {
        for (JsonObject p : praises(s, m)) {
            if (p.get("user_id").getAsLong() == user.get("user_id").getAsLong()) return p;
        }
        return null;
    }

    /** Newest first. */
    private static List<JsonObject> sortedMoments(StubServer s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.store.list("moments")) out.add(e.getAsJsonObject());
        out.sort(Comparator.comparing((JsonObject m) -> Json.str(m, "publish_at")).reversed());
        return out;
    }

    private static boolean visible(JsonObject m, JsonObject user, long sid) {
        boolean forChild = sid == -1 || m.getAsJsonArray("student_ids").contains(new com.google.gson.JsonPrimitive(sid));
        return forChild && (m.get("status").getAsInt() == 1 || owns(m, user));
    }

    private static boolean owns(JsonObject m, JsonObject user) {
        return m.get("owner_id").getAsLong() == user.get("user_id").getAsLong();
    }

    private static JsonObject batch(StubServer s, String id) {
        for (JsonElement e : s.store.list("moments")) {
            if (String.valueOf(e.getAsJsonObject().get("batch_id").getAsLong()).equals(id)) return e.getAsJsonObject();
        }
        throw new HttpError(404, Json.obj("status", 0, "msg", "动态不存在"));
    }

    private static JsonObject ownBatch(StubServer s, Req r) {
        JsonObject m = batch(s, r.param("id"));
        if (!owns(m, signedIn(r))) throw new HttpError(403, Json.obj("status", 0, "msg", "只能修改自己发布的动态"));
        return m;
    }

    /** [moment, photo] holding the photo id, or null. */
    private static JsonObject[] photo(StubServer s, long id) {
        for (JsonElement e : s.store.list("moments")) {
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("uploaded_photos")) {
                if (p.getAsJsonObject().get("id").getAsLong() == id) return new JsonObject[]{e.getAsJsonObject(), p.getAsJsonObject()};
            }
        }
        return null;
    }

    /** The {sid} of the path, which must be one of the signed-in guardian's children. */
    private static long child(StubServer s, Req r, JsonObject user) {
        long sid = num(r.param("sid"), -1);
        for (JsonElement c : user.getAsJsonArray("children")) {
            if (c.getAsJsonObject().get("id").getAsLong() == sid) return sid;
        }
        throw new HttpError(403, Json.obj("status", 0, "msg", "无权查看该学生"));
    }

    private static long num(String v, long def) {
        try {
            return v == null ? def : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static JsonObject signedIn(Req r) {
        JsonObject user = r.user();
        if (user == null) throw new HttpError(401, Json.obj("status", 0, "error", "登录已失效"));
        return user;
    }
}
