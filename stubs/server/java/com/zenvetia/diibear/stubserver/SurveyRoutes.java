// Stand-in for the school's backend, which cannot be had here.
package com.zenvetia.diibear.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Surveys the teachers publish to classes ("surveys"), the answers a guardian submits for a child
 * ("survey_answers") and the signatures sent with them ("survey_signatures", PNG bytes in base64).
 * A question's type: 0 single, 1 multiple, 2 text, 3 a text block; check_post asks it once per post.
 */
final class SurveyRoutes {
    private SurveyRoutes() {}

    private static final String SIGNATURE_PATH = "/api/new_app_survey/signature/";

    static void register(StubServer s) {
        Store store = s.store;

        // the student's surveys, newest first, page (from 0) of number
        s.route("GET", "/api/student/{id}/surveys/", r -> {
            String student = r.param("id");
            String klass = klassOf(store, student);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : store.list("surveys")) {
                JsonObject sv = e.getAsJsonObject();
                if (klass != null && sv.getAsJsonArray("klass_ids").contains(JsonParser.parseString(klass))) {
                    found.add(sv);
                }
            }
            found.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "publish_date")).reversed());
            int page = intOr(r.query("page"), 0), number = intOr(r.query("number"), 10);
            JsonArray out = new JsonArray();
            for (int i = page * number; i < Math.min(found.size(), (page + 1) * number); i++) {
                JsonObject sv = found.get(i);
                String due = Json.str(sv, "due_date");
                out.add(Json.obj("id", sv.get("id").getAsInt(), "title", Json.str(sv, "title"),
                        "description", Json.str(sv, "description"), "author_name", Json.str(sv, "author_name"),
                        "author_url", absolute(r, Json.str(sv, "author_url")),
                        "publish_date", Json.str(sv, "publish_date"),
                        "timestamp", LocalDateTime.parse(Json.str(sv, "publish_date"), TIME).toEpochSecond(ZoneOffset.UTC),
                        "is_filled", answerOf(store, sv.get("id").getAsString(), student) != null,
                        "is_mandatory", sv.get("is_mandatory").getAsBoolean(), "due_date", due,
                        "expire", LocalDate.parse(due).isBefore(LocalDate.now())));
            }
            return out;
        });

        // one survey's questions, with the student's answers when there are any
        s.route("GET", "/api/new_app_survey/view_survey/", r -> {
            JsonObject sv = store.byId("surveys", intOr(r.query("survey"), -1));
            if (sv == null) throw new HttpError(404, Json.obj("detail", "not found"));
            JsonObject answer = answerOf(store, sv.get("id").getAsString(), r.query("student_id"));
            JsonObject signature = signatureFor(store, sv, answer, r.user());
            JsonArray out = new JsonArray();
            for (JsonElement e : sv.getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject().deepCopy();
                q.add("need_sign", sv.get("need_sign"));
                q.add("is_realname", sv.get("is_realname"));
                q.addProperty("signature", signature == null ? "" : absolute(r, SIGNATURE_PATH + Json.str(signature, "id") + ".png"));
                fill(q, answer == null ? null : answered(answer, Json.str(q, "id")));
                out.add(q);
            }
            return out;
        });

        // the answers: form fields survey, student_id, is_anonymous, questions (a JSON array) and a
        // signature file part
        s.route("POST", "/api/new_app_survey/submit_survey/", r -> {
            String survey = r.form().get("survey"), student = r.form().get("student_id");
            JsonObject sv = store.byId("surveys", intOr(survey, -1));
            if (sv == null || klassOf(store, student) == null) return Json.obj("status", 0, "error", "问卷不存在");
            if (answerOf(store, survey, student) != null) return Json.obj("status", 2);
            JsonObject user = r.user();
            JsonObject signature = signatureFor(store, sv, null, user);
            byte[] png = r.files().get("signature");
            if (png != null) {
                signature = Json.obj("id", store.nextId(), "survey", sv.get("id").getAsLong(),
                        "guardian_id", user == null ? null : user.get("user_id").getAsLong(),
                        "png", Base64.getEncoder().encodeToString(png));
                store.list("survey_signatures").add(signature);
            }
            store.list("survey_answers").add(Json.obj("id", store.nextId(), "survey", sv.get("id").getAsLong(),
                    "student_id", Long.parseLong(student), "guardian_id", user == null ? null : user.get("user_id").getAsLong(),
                    "is_anonymous", "1".equals(r.form().get("is_anonymous")),
                    "signature_id", signature == null ? null : signature.get("id").getAsLong(),
                    "questions", JsonParser.parseString(r.form().get("questions"))));
            return Json.obj("status", 1);
        });

        s.route("GET", SIGNATURE_PATH + "{name}", r -> {
            JsonObject sig = store.byId("survey_signatures", intOr(r.param("name").replace(".png", ""), -1));
            if (sig == null) throw new HttpError(404, Json.obj("detail", "not found"));
            return Base64.getDecoder().decode(Json.str(sig, "png"));
        });
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** Sets the answer fields the app reads on one question: option.answer, answer, post_checked, post_remark, post_answer. */
    private static void fill(JsonObject q, JsonObject a) {
        for (String list : new String[]{"options", "posts"}) if (!q.has(list)) q.add(list, new JsonArray());
        if (!q.has("check_post")) q.addProperty("check_post", false);
        int type = q.get("type").getAsInt();
        boolean perPost = q.get("check_post").getAsBoolean();
        JsonArray options = q.getAsJsonArray("options"), posts = q.getAsJsonArray("posts");
        Set<String> chosen = new HashSet<>();
        if (!perPost && a != null && Json.str(a, "answer") != null && type != 2) {
            for (String id : Json.str(a, "answer").split(",")) chosen.add(id.trim());
        }
        for (JsonElement oe : options) {
            JsonObject o = oe.getAsJsonObject();
            o.addProperty("answer", chosen.contains(Json.str(o, "id")));
            o.addProperty("option_answer_remark", chosen.contains(Json.str(o, "id")) && Json.str(a, "option_answer_remark") != null
                    ? Json.str(a, "option_answer_remark") : "");
            JsonArray checked = new JsonArray(), remarks = new JsonArray();
            for (JsonElement pe : posts) {
                JsonObject pa = a == null ? null : postAnswer(a, Json.str(pe.getAsJsonObject(), "id"));
                boolean on = pa != null && Json.str(pa, "option_id") != null
                        && List.of(Json.str(pa, "option_id").split(",")).contains(Json.str(o, "id"));
                checked.add(on);
                remarks.add(on && Json.str(pa, "option_answer_remark") != null ? Json.str(pa, "option_answer_remark") : "");
            }
            o.add("post_checked", checked);
            o.add("post_remark", remarks);
        }
        if (type == 2 && !perPost) q.addProperty("answer", a == null ? "" : Json.str(a, "answer"));
        JsonArray postAnswer = new JsonArray();
        if (type == 2 && perPost && a != null) {
            for (JsonElement pe : posts) {
                JsonObject p = pe.getAsJsonObject(), pa = postAnswer(a, Json.str(p, "id"));
                postAnswer.add(Json.obj("id", p.get("id").getAsLong(), "name", Json.str(p, "name"),
                        "content", pa == null ? "" : Json.str(pa, "content")));
            }
        }
        q.add("post_answer", postAnswer);
    }

    private static JsonObject postAnswer(JsonObject a, String post) {
        JsonArray list = a.getAsJsonArray("post_answers");
        if (list == null) return null;
        for (JsonElement e : list) {
            if (post.equals(Json.str(e.getAsJsonObject(), "post"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** The submitted answer to one question, or null. */
    private static JsonObject answered(JsonObject answer, String question) {
        for (JsonElement e : answer.getAsJsonArray("questions")) {
            if (question.equals(Json.str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject answerOf(Store store, String survey, String student) {
        for (JsonElement e : store.list("survey_answers")) {
            JsonObject a = e.getAsJsonObject();
            if (survey.equals(Json.str(a, "survey")) && String.valueOf(student).equals(Json.str(a, "student_id"))) return a;
        }
        return null;
    }

    /** The answer's signature; else the one this guardian last gave on the survey (for another child). */
    private static JsonObject signatureFor(Store store, JsonObject sv, JsonObject answer, JsonObject user) {
        if (answer != null) {
            String id = Json.str(answer, "signature_id");
            return id == null ? null : store.byId("survey_signatures", Long.parseLong(id));
        }
        JsonObject last = null;
        for (JsonElement e : store.list("survey_signatures")) {
            JsonObject sig = e.getAsJsonObject();
            if (user != null && Json.str(sv, "id").equals(Json.str(sig, "survey"))
                    && Json.str(user, "user_id").equals(Json.str(sig, "guardian_id"))) last = sig;
        }
        return last;
    }

    /** The class of a child of any guardian, or null. */
    private static String klassOf(Store store, String student) {
        for (JsonElement g : store.list("guardians")) {
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("children")) {
                if (String.valueOf(student).equals(Json.str(c.getAsJsonObject(), "id"))) {
                    return Json.str(c.getAsJsonObject(), "klass_id");
                }
            }
        }
        return null;
    }

    private static String absolute(Req r, String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : "http://" + r.header("Host") + path;
    }

    private static int intOr(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
