// Stand-in for the app's backend (not available): routes of the detail area (article content, likes, collect, comments).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;

/**
 * State: "detail_articles" (id -> article with content and counts; type 6: a question of the politics
 * routes), "detail_likes" (id -> user ids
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

        // An article's comments, newest first, ten a page, each with its first two replies.
        s.route("GET", "api/comment/list", r -> {
            String uid = r.param("uid");
            JsonArray all = new JsonArray();
            JsonArray comments = r.list("detail_comments");
            for (int i = comments.size() - 1; i >= 0; i--) {
                JsonObject c = comments.get(i).getAsJsonObject();
                if (c.get("articleid").getAsString().equals(r.param("id"))) {
                    JsonObject out = forReader(c, uid);
                    JsonArray replies = c.getAsJsonArray("replays");
                    JsonArray first = new JsonArray();
                    for (int k = 0; k < Math.min(2, replies.size()); k++) {
                        first.add(forReader(replies.get(k).getAsJsonObject(), uid));
                    }
                    out.add("replays", first);
                    out.addProperty("reply", replies.size());
                    all.add(out);
                }
            }
            JsonObject data = page(all, r.param("page"));
            data.addProperty("total", all.size());
            return ok(data);
        });

        s.route("GET", "api/comment/replies", r -> {
            JsonObject comment = comment(r, r.param("commentid"));
            if (comment == null) {
                return fail("no such comment");
            }
            JsonArray replies = new JsonArray();
            for (JsonElement reply : comment.getAsJsonArray("replays")) {
                replies.add(forReader(reply.getAsJsonObject(), r.param("uid")));
            }
            return ok(page(replies, r.param("page")));
        });

        s.route("POST", "api/comment/reply", r -> {
            JsonObject comment = comment(r, r.param("commentid"));
            String content = r.param("content");
            String uid = r.param("uid");
            if (comment == null || content == null || content.trim().isEmpty() || uid == null || uid.isEmpty()) {
                return fail("reply refused");
            }
            long next = 1;
            for (JsonElement c : r.list("detail_comments")) {
                for (JsonElement reply : c.getAsJsonObject().getAsJsonArray("replays")) {
                    next = Math.max(next, reply.getAsJsonObject().get("reply_id").getAsLong() + 1);
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("reply_id", next);
            reply.addProperty("commentid", comment.get("commentid").getAsLong());
            reply.addProperty("uid", uid);
            reply.addProperty("nickName", r.param("nickname"));
            reply.addProperty("content", content.trim());
            reply.addProperty("reply_nickname", r.param("reply_nickname"));
            reply.addProperty("supports", 0);
            comment.getAsJsonArray("replays").add(reply);
            return ok(reply);
        });

        // A gallery's picture: a small GIF text named by "name".
        s.route("GET", "api/files/picture", r -> "GIF89a " + r.param("name"));

        s.route("POST", "api/user/integral", r -> {
            JsonObject points = new JsonObject();
            points.addProperty("uid", r.param("uid"));
            points.addProperty("type", r.param("type"));
            r.list("detail_integral").add(points);
            return ok(null);
        });

        // Likes of a comment (type 3) or a reply (type 4): once a user.
        s.route("POST", "api/comment/support", r -> support(r, true));
        s.route("DELETE", "api/comment/support", r -> support(r, false));
    }

    private static JsonObject support(Request r, boolean add) {
        String uid = r.param("uid");
        JsonObject target = null;
        for (JsonElement c : r.list("detail_comments")) {
            JsonObject comment = c.getAsJsonObject();
            if ("3".equals(r.param("type")) && comment.get("commentid").getAsString().equals(r.param("id"))) {
                target = comment;
            }
            for (JsonElement reply : comment.getAsJsonArray("replays")) {
                if ("4".equals(r.param("type")) && reply.getAsJsonObject().get("reply_id").getAsString().equals(r.param("id"))) {
                    target = reply.getAsJsonObject();
                }
            }
        }
        if (target == null || uid == null || uid.isEmpty()) {
            return fail("no such comment");
        }
        if (!target.has("supporters")) {
            target.add("supporters", new JsonArray());
        }
        JsonArray supporters = target.getAsJsonArray("supporters");
        JsonPrimitive user = new JsonPrimitive(uid);
        if (add == supporters.contains(user)) {
            return fail(add ? "already liked" : "not liked");
        }
        if (add) {
            supporters.add(user);
        } else {
            supporters.remove(user);
        }
        target.addProperty("supports", target.get("supports").getAsInt() + (add ? 1 : -1));
        return ok(null);
    }

    /** A copy of a comment or reply with "issupport" for the reader uid. */
    private static JsonObject forReader(JsonObject item, String uid) {
        JsonObject out = item.deepCopy();
        JsonArray supporters = item.getAsJsonArray("supporters");
        out.remove("supporters");
        out.addProperty("issupport", uid != null && supporters != null && supporters.contains(new JsonPrimitive(uid)) ? 1 : 0);
        return out;
    }

    private static JsonObject page(JsonArray all, String pageParam) {
        int page = pageParam == null ? 1 : Math.max(1, Integer.parseInt(pageParam));
        int size = 10;
        JsonArray meta = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            meta.add(all.get(i));
        }
        JsonObject paging = new JsonObject();
        paging.addProperty("currentPage", page);
        paging.addProperty("lastPage", Math.max(1, (all.size() + size - 1) / size));
        JsonObject data = new JsonObject();
        data.add("meta", meta);
        data.add("paging", paging);
        return data;
    }

    private static JsonObject comment(Request r, String id) {
        for (JsonElement c : r.list("detail_comments")) {
            if (c.getAsJsonObject().get("commentid").getAsString().equals(id)) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject article(Request r, String id) {
        if ("6".equals(r.param("type"))) {
            return PoliticsRoutes.question(r, id); // a question to officials
        }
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
