// Stand-in for the app's backend (not available): routes of the politics area (questions with their steps and replies, authors, follow, report).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;

final class PoliticsRoutes {

    private PoliticsRoutes() {
    }

    static void register(StandInServer s) {
        // Published questions: by author, status ("" all), title words; ordered by orderField, top ones first.
        s.route("GET", "api/politics/list", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : politics(r).getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                if (q.get("status").getAsInt() == 1 && matches(q, "authorId", r.param("authorId"))
                        && matches(q, "operationStatus", r.param("operationStatus"))
                        && (empty(r.param("title")) || q.get("title").getAsString().contains(r.param("title")))) {
                    found.add(q);
                }
            }
            sort(found, r.param("orderField"));
            return page(r, found);
        });

        // Every question the user asked, newest first, published or not.
        s.route("GET", "api/politics/my", r -> {
            if (empty(r.param("userId"))) {
                return fail("no user");
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : politics(r).getAsJsonArray("questions")) {
                if (matches(e.getAsJsonObject(), "userId", r.param("userId"))) {
                    found.add(e.getAsJsonObject());
                }
            }
            sort(found, "createTime");
            return page(r, found);
        });

        // One question, read once more; its replies are nested under the ones they answer.
        s.route("GET", "api/politics/detail", r -> {
            JsonObject q = question(r, r.param("id"));
            if (q == null) {
                return fail("no such question");
            }
            q.addProperty("hitCount", q.get("hitCount").getAsInt() + 1);
            JsonObject data = shown(q);
            JsonArray top = new JsonArray();
            for (JsonElement e : q.getAsJsonArray("replies")) {
                JsonObject reply = e.getAsJsonObject();
                if (empty(reply.get("replyedId").getAsString())) {
                    JsonObject copy = reply.deepCopy();
                    JsonArray answers = new JsonArray();
                    for (JsonElement a : q.getAsJsonArray("replies")) {
                        if (a.getAsJsonObject().get("replyedId").getAsString().equals(reply.get("id").getAsString())) {
                            answers.add(a);
                        }
                    }
                    copy.add("meta", answers);
                    top.add(copy);
                }
            }
            data.remove("replies");
            data.add("interactionReplyDtoList", top);
            return ok(data);
        });

        // A new question waits as submitted (status 0) with its first step.
        s.route("POST", "api/politics/add", r -> {
            for (String field : new String[]{"userId", "title", "content", "mobile"}) {
                if (empty(r.param(field))) {
                    return fail("missing " + field);
                }
            }
            JsonObject p = politics(r);
            long id = p.get("next_id").getAsLong();
            p.addProperty("next_id", id + 1);
            JsonObject q = new JsonObject();
            q.addProperty("id", id);
            for (String field : new String[]{"userId", "nickName", "realyName", "mobile", "avatar", "address", "title",
                    "content", "images", "interactionInfoVideoUrl"}) {
                q.addProperty(field, value(r, field));
            }
            q.addProperty("authorId", value(r, "targetDepartment"));
            q.addProperty("status", 0);
            q.addProperty("operationStatus", 1);
            q.addProperty("hitCount", 0);
            q.addProperty("commentNumber", 0);
            q.addProperty("supportCount", 0);
            q.addProperty("commentCount", 0);
            q.addProperty("score", 0);
            q.addProperty("topFlag", "0");
            q.addProperty("createTime", now());
            q.addProperty("createTime_format", now());
            JsonArray steps = new JsonArray();
            steps.add(step(1, "Question received"));
            q.add("interactionprocessList", steps);
            q.add("replies", new JsonArray());
            p.getAsJsonArray("questions").add(q);
            JsonObject reply = new JsonObject();
            reply.addProperty("state", true);
            reply.addProperty("message", "Your question has been sent");
            return reply;
        });

        // A reply to the question or to one of its replies.
        s.route("POST", "api/politics/reply", r -> {
            JsonObject q = question(r, r.param("interactionId"));
            if (q == null || empty(r.param("userId")) || empty(r.param("content"))) {
                return fail("no question, user or text");
            }
            JsonObject p = politics(r);
            long id = p.get("next_id").getAsLong();
            p.addProperty("next_id", id + 1);
            JsonObject reply = new JsonObject();
            reply.addProperty("id", String.valueOf(id));
            reply.addProperty("interactionId", q.get("id").getAsString());
            reply.addProperty("replyedId", value(r, "replyedId"));
            reply.addProperty("nickName", value(r, "nickName"));
            reply.addProperty("content", value(r, "content"));
            reply.addProperty("createTime_format", now());
            reply.add("imageDtos", new JsonArray());
            q.getAsJsonArray("replies").add(reply);
            q.addProperty("commentNumber", q.get("commentNumber").getAsInt() + 1);
            return ok(null);
        });

        // The asker rates a replied question once.
        s.route("POST", "api/politics/score", r -> {
            JsonObject q = question(r, r.param("id"));
            if (q == null || !q.get("userId").getAsString().equals(r.param("userId"))) {
                return fail("not the asker's question");
            }
            if (q.get("operationStatus").getAsInt() != 4 || q.get("score").getAsInt() > 0) {
                return fail("can't be rated");
            }
            q.addProperty("score", Integer.parseInt(r.param("score")));
            return ok(null);
        });

        s.route("GET", "api/politics/authors", r -> {
            JsonArray meta = new JsonArray();
            for (JsonElement e : politics(r).getAsJsonArray("authors")) {
                JsonObject a = e.getAsJsonObject();
                if (matches(a, "tagId", r.param("tag_id"))
                        && (empty(r.param("username_by_like")) || a.get("userName").getAsString().contains(r.param("username_by_like")))) {
                    meta.add(a);
                }
            }
            JsonObject data = new JsonObject();
            data.add("meta", meta);
            return ok(data);
        });

        s.route("GET", "api/politics/author_tags", r -> {
            JsonObject data = new JsonObject();
            data.add("meta", politics(r).get("author_tags"));
            return ok(data);
        });

        s.route("GET", "api/selfmedia/info", r -> {
            JsonObject a = author(r, r.param("id"));
            if (a == null) {
                return fail("no such author");
            }
            JsonObject meta = a.deepCopy();
            meta.addProperty("fansNumber", followers(r, a).size());
            meta.addProperty("hasAttention", followers(r, a).contains(new JsonPrimitive(String.valueOf(r.param("token")))));
            JsonObject data = new JsonObject();
            data.add("meta", meta);
            return ok(data);
        });

        s.route("GET", "api/selfmedia/menu", r -> {
            JsonObject a = author(r, r.param("id"));
            if (a == null) {
                return fail("no such author");
            }
            JsonObject data = new JsonObject();
            data.add("meta", a.get("menu"));
            return ok(data);
        });

        s.route("GET", "api/selfmedia/attention", r -> {
            JsonObject a = author(r, r.param("id"));
            if (a == null) {
                return fail("no such author");
            }
            return attention(followers(r, a).contains(new JsonPrimitive(String.valueOf(r.param("userId")))));
        });

        s.route("POST", "api/selfmedia/attention", r -> {
            JsonObject a = author(r, r.param("id"));
            if (a == null || empty(r.param("userId"))) {
                return fail("no author or user");
            }
            JsonArray followers = followers(r, a);
            JsonElement user = new JsonPrimitive(r.param("userId"));
            followers.remove(user);
            if ("1".equals(r.param("follow"))) {
                followers.add(user);
            }
            return attention(followers.contains(user));
        });

        s.route("POST", "api/selfmedia/report", r -> {
            if (author(r, r.param("id")) == null || empty(r.param("reason"))) {
                return fail("no author or reason");
            }
            JsonObject report = new JsonObject();
            report.addProperty("authorId", r.param("id"));
            report.addProperty("userId", value(r, "userId"));
            report.addProperty("reason", r.param("reason"));
            r.list("politics_reports").add(report);
            return ok(null);
        });
    }

    private static JsonObject politics(Request r) {
        return r.state.getAsJsonObject("politics");
    }

    static JsonObject question(Request r, String id) {
        for (JsonElement e : politics(r).getAsJsonArray("questions")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject author(Request r, String id) {
        for (JsonElement e : politics(r).getAsJsonArray("authors")) {
            if (e.getAsJsonObject().get("authorId").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray followers(Request r, JsonObject author) {
        if (!author.has("followers")) {
            author.add("followers", new JsonArray());
        }
        return author.getAsJsonArray("followers");
    }

    private static JsonObject attention(boolean following) {
        JsonObject data = new JsonObject();
        data.addProperty("hasAttention", following);
        return ok(data);
    }

    private static JsonObject step(int operationStatus, String content) {
        JsonObject step = new JsonObject();
        step.addProperty("operationStatus", operationStatus);
        step.addProperty("content", content);
        step.addProperty("createTime_format", now());
        return step;
    }

    /** Newest first ("createTime", or "pushTime": a question is published when asked), or most first by a number field. */
    private static void sort(List<JsonObject> list, String orderField) {
        String field = empty(orderField) || "pushTime".equals(orderField) ? "createTime"
                : "praiseCount".equals(orderField) ? "supportCount" : orderField;
        Comparator<JsonObject> order = "createTime".equals(field)
                ? Comparator.comparing((JsonObject q) -> q.get("createTime").getAsString()).reversed()
                : Comparator.comparingLong((JsonObject q) -> q.get(field).getAsLong()).reversed();
        list.sort(Comparator.comparing((JsonObject q) -> !"1".equals(q.get("topFlag").getAsString())).thenComparing(order));
    }

    private static JsonObject page(Request r, List<JsonObject> items) {
        int page = Math.max(1, intParam(r, "page", 1));
        int perPage = Math.max(1, intParam(r, "pagesize", 15));
        JsonArray meta = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(items.size(), page * perPage); i++) {
            JsonObject q = shown(items.get(i));
            q.remove("replies");
            meta.add(q);
        }
        JsonObject paging = new JsonObject();
        paging.addProperty("currentPage", page);
        paging.addProperty("lastPage", Math.max(1, (items.size() + perPage - 1) / perPage));
        JsonObject data = new JsonObject();
        data.add("meta", meta);
        data.add("paging", paging);
        return ok(data);
    }

    /**
     * A question as the app reads it: likes ("supportCount", kept by the detail routes for type 6)
     * as praiseCount, comments ("commentCount") and hits as formatted text, and its share link.
     */
    private static JsonObject shown(JsonObject question) {
        JsonObject q = question.deepCopy();
        q.add("praiseCount", q.get("supportCount"));
        q.addProperty("hitCount_format", q.get("hitCount").getAsString());
        q.addProperty("commentCount_format", q.get("commentCount").getAsString());
        q.addProperty("modifyTime_format", q.get("createTime_format").getAsString());
        q.addProperty("url", "politics/share/" + q.get("id").getAsString());
        return q;
    }

    private static boolean matches(JsonObject o, String field, String wanted) {
        return empty(wanted) || (o.has(field) && o.get(field).getAsString().equals(wanted));
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty() || "null".equals(s);
    }

    private static String value(Request r, String name) {
        String v = r.param(name);
        return v == null ? "" : v;
    }

    private static int intParam(Request r, String name, int fallback) {
        try {
            return Integer.parseInt(r.param(name));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
