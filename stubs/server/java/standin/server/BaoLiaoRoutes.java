// Stand-in for the app's backend (not available): routes of the tip-off area (form settings, columns, uploads, submit into the column's feed, reports) and the upload servers the question form shares.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;

final class BaoLiaoRoutes {

    /** Tip-offs are numbered from here, apart from the articles. */
    private static final int FIRST_ID = 7001;

    private BaoLiaoRoutes() {
    }

    static void register(StandInServer s) {
        s.route("GET", "api/baoliao/layer", r -> {
            JsonObject data = new JsonObject();
            data.add("meta", baoliao(r).get("layer"));
            return ok(data);
        });

        s.route("GET", "api/com/revelation/getRevelationCatalogList", r -> ok(baoliao(r).get("catalogs")));

        // One file per request; its id goes into a tip-off's resource list.
        s.route("POST", "api/revelation/uploadImg", r -> {
            JsonObject file = store(s, r);
            if (file == null) {
                return fail("no file");
            }
            JsonObject data = new JsonObject();
            data.add("id", file.get("id"));
            data.add("url", file.get("url"));
            return ok(data);
        });

        s.route("POST", "servlet/BlUploadServlet", r -> {
            JsonObject file = store(s, r);
            if (file == null) {
                return fail("no file");
            }
            JsonObject video = new JsonObject();
            video.add("url", file.get("url"));
            video.addProperty("path", "uploads/" + file.get("id").getAsString() + "/" + file.get("name").getAsString());
            JsonArray data = new JsonArray();
            data.add(video);
            return ok(data);
        });

        s.route("POST", "api/politics/uploadImages", r -> {
            JsonObject file = store(s, r);
            JsonObject reply = new JsonObject();
            reply.addProperty("state", file == null ? 400 : 200);
            if (file == null) {
                reply.addProperty("message", "no file");
                return reply;
            }
            JsonArray ids = new JsonArray();
            ids.add(file.get("id"));
            JsonObject data = new JsonObject();
            data.add("returnIDs", ids);
            reply.add("data", data);
            return reply;
        });

        // Each look counts; favorCount follows the likes of the detail routes.
        s.route("GET", "api/baoliao/detail", r -> {
            JsonObject item = find(baoliao(r).getAsJsonArray("items"), value(r, "id"));
            if (item == null) {
                return fail("no such tip-off");
            }
            item.addProperty("hitCount", item.get("hitCount").getAsInt() + 1);
            item.add("favorCount", item.get("supportCount"));
            JsonObject copy = item.deepCopy();
            copy.addProperty("isSupport", likes(r, value(r, "id"), value(r, "uid")) ? 1 : 0);
            return ok(copy);
        });

        s.route("GET", "api/article/support", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("isSupport", likes(r, value(r, "id"), value(r, "uid")) ? 1 : 0);
            return ok(data);
        });

        s.route("POST", "api/baoliao/report", r -> {
            String uid = value(r, "uid");
            String reason = value(r, "reason");
            if (uid.isEmpty() || reason.isEmpty()) {
                return fail("no author or reason");
            }
            JsonObject report = new JsonObject();
            report.addProperty("uid", uid);
            report.addProperty("reason", reason);
            report.addProperty("reporter", value(r, "reporter"));
            baoliao(r).getAsJsonArray("reports").add(report);
            return ok(null);
        });

        // Stored as published; the files are looked up by their ids.
        s.route("POST", "api/com/revelation/add", r -> {
            JsonObject baoliao = baoliao(r);
            if (!baoliao.get("tenantid").getAsString().equals(r.param("TenantID"))) {
                return fail("unknown tenant");
            }
            String content = value(r, "content");
            String resourceList = value(r, "resourceList");
            if (content.isEmpty() && resourceList.isEmpty()) {
                return fail("empty tip-off");
            }
            JsonArray images = new JsonArray();
            JsonArray videos = new JsonArray();
            for (String id : resourceList.isEmpty() ? new String[0] : resourceList.split(",")) {
                JsonObject file = find(baoliao.getAsJsonArray("files"), id);
                if (file == null) {
                    return fail("unknown file " + id);
                }
                if (file.get("type").getAsString().startsWith("video/")) {
                    JsonObject line = new JsonObject();
                    line.addProperty("title", "SD");
                    line.add("url", file.get("url"));
                    JsonArray lines = new JsonArray();
                    lines.add(line);
                    JsonObject video = new JsonObject();
                    video.addProperty("poster", "");
                    video.add("address", lines);
                    videos.add(video.toString());
                } else {
                    images.add(file.get("url"));
                }
            }
            JsonArray items = baoliao.getAsJsonArray("items");
            JsonObject item = new JsonObject();
            item.addProperty("id", Math.max(nextId(items), FIRST_ID));
            for (String key : new String[]{"catalogId", "title", "content", "realname", "phone", "location", "x", "y", "uid", "type"}) {
                item.addProperty(key, value(r, key));
            }
            boolean anonymous = "1".equals(r.param("isanonymous")) || value(r, "nickname").isEmpty();
            item.addProperty("nickName", anonymous ? "Anonymous" : r.param("nickname"));
            item.addProperty("avatar", anonymous ? "" : value(r, "avatar"));
            item.add("image", images);
            item.add("video", videos);
            item.addProperty("status", 2);
            item.addProperty("is_display", 1);
            item.addProperty("favorCount", 0);
            item.addProperty("supportCount", 0);
            item.addProperty("isComment", "1");
            item.addProperty("hitCount", 0);
            item.addProperty("commentCount", 0);
            item.addProperty("addTime_format", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
            JsonObject catalog = find(baoliao.getAsJsonArray("catalogs"), value(r, "catalogId"));
            item.addProperty("catalogName", catalog == null ? "" : catalog.get("name").getAsString());
            item.addProperty("shareHtml", s.baseUrl() + "baoliao/" + item.get("id").getAsString());
            items.add(item);
            // liked and commented on as an article of the detail routes
            if (!r.state.has("detail_articles")) {
                r.state.add("detail_articles", new JsonObject());
            }
            r.state.getAsJsonObject("detail_articles").add(item.get("id").getAsString(), item);
            // the newest first in its column's feed
            JsonObject columns = r.state.has("content") ? r.state.getAsJsonObject("content") : new JsonObject();
            r.state.add("content", columns);
            String catalogId = value(r, "catalogId");
            if (!columns.has(catalogId)) {
                columns.add(catalogId, new JsonObject());
            }
            JsonObject column = columns.getAsJsonObject(catalogId);
            JsonArray feed = new JsonArray();
            feed.add(item);
            if (column.has("meta")) {
                feed.addAll(column.getAsJsonArray("meta"));
            }
            column.add("meta", feed);
            JsonObject data = new JsonObject();
            data.add("id", item.get("id"));
            JsonObject reply = ok(data);
            reply.addProperty("message", "ok");
            return reply;
        });
    }

    /** Whether the user (not a guest) likes the item, as the detail routes keep likes. */
    private static boolean likes(Request r, String id, String uid) {
        JsonObject likes = r.state.getAsJsonObject("detail_likes");
        return !uid.isEmpty() && likes != null && likes.has(id) && likes.getAsJsonArray(id).contains(new JsonPrimitive(uid));
    }

    static JsonObject baoliao(Request r) {
        return r.state.getAsJsonObject("baoliao");
    }

    private static String value(Request r, String key) {
        String v = r.param(key);
        return v == null ? "" : v.trim();
    }

    /** Records the request's "file" part (its name; the bytes are not kept); null without one. */
    private static JsonObject store(StandInServer s, Request r) {
        String name = r.param("file");
        if (name == null || name.isEmpty()) {
            return null;
        }
        JsonArray files = baoliao(r).getAsJsonArray("files");
        int id = nextId(files);
        String lower = name.toLowerCase(Locale.ROOT);
        boolean video = lower.endsWith(".mp4") || lower.endsWith(".3gp");
        JsonObject file = new JsonObject();
        file.addProperty("id", String.valueOf(id));
        file.addProperty("name", name);
        file.addProperty("type", video ? "video/mp4" : "image/" + lower.substring(lower.lastIndexOf('.') + 1));
        file.addProperty("url", s.baseUrl() + "uploads/" + id + "/" + name);
        files.add(file);
        return file;
    }

    static JsonObject find(JsonArray list, String id) {
        for (int i = 0; i < list.size(); i++) {
            JsonObject o = list.get(i).getAsJsonObject();
            if (o.get("id").getAsString().equals(id)) {
                return o;
            }
        }
        return null;
    }

    static int nextId(JsonArray list) {
        int max = 0;
        for (int i = 0; i < list.size(); i++) {
            max = Math.max(max, list.get(i).getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }
}
