// Stand-in for the app's backend (not available): routes of the detail area (article content, likes, collect, comments).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;

/**
 * State: "detail_articles" (id -> article with content and counts), "detail_likes" (id -> user ids
 * that like it), "detail_collections" (user id -> article ids), "detail_comments" (all comments),
 * "detail_shares" (counted shares).
 */
final class DetailRoutes {

    private DetailRoutes() {
    }

    static void register(StandInServer s) {
        s.route("GET", "api/article/detail", r -> {
            JsonObject article = article(r, r.param("id"));
            if (article == null) {
                return fail("no such article");
            }
            JsonObject copy = article.deepCopy();
            copy.addProperty("isSupport", likers(r, r.param("id")).contains(new JsonPrimitive(r.param("uid"))) ? 1 : 0);
            return ok(copy);
        });

        s.route("POST", "api/article/read", r -> {
            JsonObject article = article(r, r.param("id"));
            if (article == null) {
                return fail("no such article");
            }
            article.addProperty("hitCount", article.has("hitCount") ? article.get("hitCount").getAsInt() + 1 : 1);
            return ok(null);
        });

        // A user likes once; a guest ("" uid) adds a like each time.
        s.route("POST", "api/article/like", r -> {
            JsonObject article = article(r, r.param("id"));
            if (article == null) {
                return fail("no such article");
            }
            String uid = r.param("uid");
            JsonArray likers = likers(r, r.param("id"));
            boolean guest = uid == null || uid.isEmpty();
            if (!guest && likers.contains(new JsonPrimitive(uid))) {
                return fail("already liked");
            }
            if (!guest) {
                likers.add(uid);
            }
            return likeReply(article, 1, guest ? 0 : 1);
        });

        s.route("POST", "api/article/like/cancel", r -> {
            JsonObject article = article(r, r.param("id"));
            String uid = r.param("uid");
            if (article == null || uid == null || !likers(r, r.param("id")).remove(new JsonPrimitive(uid))) {
                return fail("not liked");
            }
            return likeReply(article, -1, 0);
        });

        s.route("GET", "api/article/collect", r -> collectReply(collections(r, r.param("uid")).contains(new JsonPrimitive(r.param("id")))));

        s.route("POST", "api/article/collect", r -> {
            String uid = r.param("uid");
            if (uid == null || uid.isEmpty()) {
                return fail("not logged in");
            }
            JsonArray ids = collections(r, uid);
            JsonPrimitive id = new JsonPrimitive(r.param("id"));
            ids.remove(id);
            if ("1".equals(r.param("add"))) {
                ids.add(id);
            }
            return collectReply(ids.contains(id));
        });

        s.route("POST", "api/article/share", r -> {
            JsonObject share = new JsonObject();
            share.addProperty("id", r.param("id"));
            share.addProperty("platform", r.param("platform"));
            share.addProperty("uid", r.param("uid"));
            r.list("detail_shares").add(share);
            return ok(null);
        });

        // A comment of a signed-in user on an article; empty text is refused.
        s.route("POST", "api/comment/add", r -> {
            String content = r.param("content");
            String uid = r.param("uid");
            JsonObject article = article(r, r.param("id"));
            if (content == null || content.trim().isEmpty() || uid == null || uid.isEmpty() || article == null) {
                return fail("comment refused");
            }
            JsonArray comments = r.list("detail_comments");
            long next = 1;
            for (JsonElement c : comments) {
                next = Math.max(next, c.getAsJsonObject().get("commentid").getAsLong() + 1);
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("commentid", next);
            comment.addProperty("articleid", r.param("id"));
            comment.addProperty("type", r.param("type"));
            comment.addProperty("uid", uid);
            comment.addProperty("nickname", r.param("nickname"));
            comment.addProperty("content", content.trim());
            comment.addProperty("supports", 0);
            comment.add("replays", new JsonArray());
            comments.add(comment);
            article.addProperty("commentCount", article.get("commentCount").getAsInt() + 1);
            return ok(comment);
        });
    }

    private static JsonObject article(Request r, String id) {
        JsonObject articles = r.state.getAsJsonObject("detail_articles");
        return id == null || articles == null || !articles.has(id) ? null : articles.getAsJsonObject(id);
    }

    private static JsonArray likers(Request r, String id) {
        return keyed(r, "detail_likes", id);
    }

    private static JsonArray collections(Request r, String uid) {
        return keyed(r, "detail_collections", uid == null ? "" : uid);
    }

    private static JsonArray keyed(Request r, String key, String id) {
        if (!r.state.has(key)) {
            r.state.add(key, new JsonObject());
        }
        JsonObject all = r.state.getAsJsonObject(key);
        if (!all.has(id)) {
            all.add(id, new JsonArray());
        }
        return all.getAsJsonArray(id);
    }

    private static JsonObject likeReply(JsonObject article, int change, int isSupport) {
        int count = Math.max(0, article.get("supportCount").getAsInt() + change);
        article.addProperty("supportCount", count);
        JsonObject data = new JsonObject();
        data.addProperty("supportCount", count);
        data.addProperty("isSupport", isSupport);
        return ok(data);
    }

    private static JsonObject collectReply(boolean collected) {
        JsonObject data = new JsonObject();
        data.addProperty("collected", collected);
        return ok(data);
    }
}
