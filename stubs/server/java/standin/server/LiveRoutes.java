// Stand-in for the app's backend (not available): routes of the live area (rooms, lives, heartbeat, cover upload, IM signature).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;

/**
 * The live API under api/live/, over the state's "live": anchors, and tasks (one per live: live
 * while its end_time is 0). Requests are JSON bodies; times are in seconds.
 */
final class LiveRoutes {

    private LiveRoutes() {
    }

    static void register(StandInServer s) {
        // the IM signature of a user, from the server's secret
        s.route("POST", "api/live/im/sign", r -> {
            String userid = str(body(r), "userid");
            if (userid.isEmpty()) {
                return fail("no user");
            }
            return ok(new JsonPrimitive(sha256(live(r).get("im_secret").getAsString() + userid)));
        });

        s.route("POST", "api/live/upload", r -> {
            String name = r.form.get("task_pic");
            if (name == null) {
                return fail("no image");
            }
            JsonArray uploads = array(live(r), "uploads");
            String url = "uploads/live/" + (uploads.size() + 1) + "-" + name;
            uploads.add(url);
            JsonObject data = new JsonObject();
            data.addProperty("file_url", url);
            return ok(data);
        });

        // a page of the group's rooms: live ones first, then the newest
        s.route("POST", "api/live/rooms", r -> {
            JsonObject b = body(r);
            int page = b.get("page").getAsInt();
            int size = b.get("page_size").getAsInt();
            List<JsonObject> tasks = new ArrayList<>();
            for (JsonElement e : array(live(r), "tasks")) {
                if (str(e.getAsJsonObject(), "group_id").equals(str(b, "group_id"))) {
                    tasks.add(e.getAsJsonObject());
                }
            }
            tasks.sort((x, y) -> x.get("end_time").getAsLong() == 0 && y.get("end_time").getAsLong() != 0 ? -1
                    : y.get("end_time").getAsLong() == 0 && x.get("end_time").getAsLong() != 0 ? 1
                    : Long.compare(y.get("start_time").getAsLong(), x.get("start_time").getAsLong()));
            JsonArray rooms = new JsonArray();
            for (int i = (page - 1) * size; i >= 0 && i < Math.min(tasks.size(), page * size); i++) {
                JsonObject task = tasks.get(i);
                JsonObject anchor = anchor(r, str(task, "user_id"));
                JsonObject room = new JsonObject();
                for (String key : new String[]{"user_id", "user_name", "anchor_name", "real_name", "phone", "portrait"}) {
                    room.add(key, anchor.get(key));
                }
                room.addProperty("status", "1");
                room.addProperty("task_id", str(task, "id"));
                room.addProperty("task_status", task.get("end_time").getAsLong() == 0 ? 1 : 2);
                for (String key : new String[]{"group_id", "task_title", "task_pic", "start_time", "end_time", "thumbs_up", "visits", "share_url"}) {
                    room.add(key, task.get(key));
                }
                room.add("created_at", task.get("start_time"));
                rooms.add(room);
            }
            return ok(rooms);
        });

        s.route("POST", "api/live/task/start", r -> {
            JsonObject b = body(r);
            if (anchor(r, str(b, "user_id")) == null) {
                return fail("not an anchor");
            }
            if (str(b, "task_title").isEmpty()) {
                return fail("no title");
            }
            JsonObject live = live(r);
            int id = live.get("next_id").getAsInt();
            live.addProperty("next_id", id + 1);
            JsonObject task = new JsonObject();
            task.addProperty("id", id);
            for (String key : new String[]{"group_id", "user_id", "task_title", "task_pic", "direction"}) {
                task.add(key, b.get(key));
            }
            task.addProperty("stream_name", "live" + id);
            task.addProperty("chat_id", "chat" + id);
            task.addProperty("push_url", live.get("rtmp_base").getAsString() + "live" + id);
            task.addProperty("share_url", live.get("share_base").getAsString() + id);
            task.addProperty("start_time", System.currentTimeMillis() / 1000);
            task.addProperty("end_time", 0);
            task.addProperty("visits", 0);
            task.addProperty("thumbs_up", 0);
            task.addProperty("attention", 0);
            task.addProperty("heartbeats", 0);
            task.add("vod", new JsonArray());
            array(live, "tasks").add(task);
            return ok(task);
        });

        s.route("POST", "api/live/task/heartbeat", r -> {
            JsonObject task = ownTask(r);
            if (task == null || task.get("end_time").getAsLong() != 0) {
                return fail("no such live");
            }
            task.addProperty("heartbeats", task.get("heartbeats").getAsInt() + 1);
            return ok(null);
        });

        // ends the live; its recording is kept, and the summary answered
        s.route("POST", "api/live/task/stop", r -> {
            JsonObject task = ownTask(r);
            if (task == null || task.get("end_time").getAsLong() != 0) {
                return fail("no such live");
            }
            task.addProperty("end_time", Math.max(System.currentTimeMillis() / 1000, task.get("start_time").getAsLong()));
            task.getAsJsonArray("vod").add(live(r).get("vod_base").getAsString() + str(task, "stream_name") + ".m3u8");
            JsonObject summary = new JsonObject();
            summary.addProperty("new_fans", task.get("attention").getAsInt());
            for (String key : new String[]{"thumbs_up", "visits", "start_time", "end_time"}) {
                summary.add(key, task.get(key));
            }
            summary.addProperty("share", 0);
            summary.addProperty("gift", 0);
            return ok(summary);
        });

        // the anchor's latest live; each look is a visit
        s.route("POST", "api/live/room/detail", r -> {
            JsonObject b = body(r);
            JsonObject latest = null;
            for (JsonElement e : array(live(r), "tasks")) {
                JsonObject task = e.getAsJsonObject();
                if (str(task, "user_id").equals(str(b, "user_id")) && str(task, "group_id").equals(str(b, "group_id"))
                        && (latest == null || task.get("start_time").getAsLong() > latest.get("start_time").getAsLong())) {
                    latest = task;
                }
            }
            if (latest == null) {
                return fail("no such room");
            }
            latest.addProperty("visits", latest.get("visits").getAsInt() + 1);
            JsonObject detail = latest.deepCopy();
            JsonObject pull = new JsonObject();
            pull.addProperty("rtmp", latest.get("end_time").getAsLong() == 0
                    ? live(r).get("rtmp_base").getAsString() + str(latest, "stream_name") : "");
            detail.add("pull_url", pull);
            detail.remove("push_url");
            return ok(detail);
        });
        registerProfile(s);
    }

    /** live9: the live profile: the user as an anchor, the user's lives, the group's live notices. */
    static void registerProfile(StandInServer s) {
        // the anchor name and room id of an anchor of the group
        s.route("POST", "api/live/user/info", r -> {
            JsonObject anchor = anchor(r, str(body(r), "user_id"));
            if (anchor == null) {
                return fail("not an anchor");
            }
            JsonObject info = new JsonObject();
            info.add("anchor_name", anchor.get("anchor_name"));
            info.add("id", anchor.get("room_id"));
            return ok(info);
        });

        // a page of the lives of some users (ids separated by commas), newest first
        s.route("POST", "api/live/user/tasks", r -> {
            JsonObject b = body(r);
            List<String> users = java.util.Arrays.asList(str(b, "user_ids").split(","));
            List<JsonObject> tasks = new ArrayList<>();
            for (JsonElement e : array(live(r), "tasks")) {
                JsonObject task = e.getAsJsonObject();
                if (users.contains(str(task, "user_id")) && str(task, "group_id").equals(str(b, "group_id"))) {
                    tasks.add(task);
                }
            }
            tasks.sort((x, y) -> Long.compare(y.get("start_time").getAsLong(), x.get("start_time").getAsLong()));
            int page = b.get("page").getAsInt();
            int size = b.get("page_size").getAsInt();
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i >= 0 && i < Math.min(tasks.size(), page * size); i++) {
                JsonObject task = tasks.get(i).deepCopy();
                task.remove("push_url");
                list.add(task);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return ok(data);
        });

        // the group's notices of lives to come, soonest first
        s.route("POST", "api/live/notices", r -> {
            String group = str(body(r), "group_id");
            List<JsonObject> notices = new ArrayList<>();
            for (JsonElement e : array(live(r), "notices")) {
                if (str(e.getAsJsonObject(), "group_id").equals(group)) {
                    notices.add(e.getAsJsonObject());
                }
            }
            notices.sort((x, y) -> Long.compare(x.get("start_time").getAsLong(), y.get("start_time").getAsLong()));
            JsonArray list = new JsonArray();
            notices.forEach(list::add);
            return ok(list);
        });
    }

    private static JsonObject live(Request r) {
        return r.state.getAsJsonObject("live");
    }

    private static JsonArray array(JsonObject o, String key) {
        if (!o.has(key)) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    private static JsonObject body(Request r) {
        return JsonParser.parseString(r.body).getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject anchor(Request r, String userId) {
        for (JsonElement e : array(live(r), "anchors")) {
            if (str(e.getAsJsonObject(), "user_id").equals(userId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The task of the body's id, group and user. */
    private static JsonObject ownTask(Request r) {
        JsonObject b = body(r);
        for (JsonElement e : array(live(r), "tasks")) {
            JsonObject task = e.getAsJsonObject();
            if (str(task, "id").equals(str(b, "id")) && str(task, "group_id").equals(str(b, "group_id"))
                    && str(task, "user_id").equals(str(b, "user_id"))) {
                return task;
            }
        }
        return null;
    }

    private static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
