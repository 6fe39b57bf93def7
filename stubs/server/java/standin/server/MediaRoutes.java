// Stand-in for the app's backend (not available): routes of the media area (live channels, programme guide, replay, media files).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;

/**
 * State "media": "items" (id -> item: live channels, audio and video items), "lists" (catalog id ->
 * [item ids]: audio and video lists), "live" (catalog id ->
 * {"channels": [item ids], "radio_bitmap"}), "programs" (vid -> day offset from today ("0",
 * "-1") -> [{title, start, end}] with times of day), "files" (name -> text served at
 * media/file/name), "microlive" (article id -> {"videos": [{imagepath, videopath}], "entries":
 * [{title, content, source, publishtime, publishdate_format, image: [urls], top}]}). Addresses in items that start with "media/" are answered absolute.
 */
final class MediaRoutes {

    private static final String DAY = "yyyyMMdd";
    private static final int MICRO_LIVE_PAGE = 10;

    private MediaRoutes() {
    }

    static void register(StandInServer s) {
        Handler list = s.handler("GET", "api/content/list");
        s.route("GET", "api/content/list", r -> {
            JsonObject live = media(r).getAsJsonObject("live");
            JsonObject catalog = live == null ? null : live.getAsJsonObject(String.valueOf(r.param("id")));
            JsonObject lists = media(r).getAsJsonObject("lists");
            if (catalog == null && lists != null && lists.has(String.valueOf(r.param("id")))) {
                // an audio or video list: its items, one page of perPage
                JsonArray ids = lists.getAsJsonArray(r.param("id"));
                int page = Math.max(1, Integer.parseInt(r.param("page")));
                int perPage = Math.max(1, Integer.parseInt(r.param("perPage")));
                JsonArray meta = new JsonArray();
                for (int i = (page - 1) * perPage; i < Math.min(ids.size(), page * perPage); i++) {
                    meta.add(absolute(s, item(r, ids.get(i).getAsString())));
                }
                JsonObject paging = new JsonObject();
                paging.addProperty("currentPage", page);
                paging.addProperty("lastPage", Math.max(1, (ids.size() + perPage - 1) / perPage));
                JsonObject data = new JsonObject();
                data.add("meta", meta);
                data.add("paging", paging);
                return ok(data);
            }
            if (catalog == null) {
                return list != null ? list.handle(r) : ok(new JsonObject());
            }
            JsonArray meta = new JsonArray();
            for (JsonElement id : catalog.getAsJsonArray("channels")) {
                JsonElement item = item(r, id.getAsString());
                if (item != null) {
                    meta.add(absolute(s, item));
                }
            }
            JsonObject styleOther = new JsonObject();
            styleOther.addProperty("radio_bitmap", catalog.has("radio_bitmap") ? catalog.get("radio_bitmap").getAsString() : "");
            JsonObject navigate = new JsonObject();
            navigate.add("style_other", absolute(s, styleOther));
            JsonObject data = new JsonObject();
            data.add("meta", meta);
            data.add("week", week(r));
            data.add("navigate", navigate);
            return ok(data);
        });

        Handler detail = s.handler("GET", "api/article/detail");
        s.route("GET", "api/article/detail", r -> {
            JsonElement item = item(r, r.param("id"));
            if (item != null) {
                return ok(absolute(s, item));
            }
            return detail != null ? detail.handle(r) : fail("no such item");
        });

        // The components shown under an item (its "components", none when it has none).
        s.route("GET", "api/media/related", r -> {
            JsonElement item = item(r, r.param("id"));
            JsonObject data = new JsonObject();
            data.add("components", item != null && item.getAsJsonObject().has("components")
                    ? item.getAsJsonObject().get("components") : new JsonArray());
            return ok(data);
        });

        s.route("GET", "api/media/programs", r -> {
            JsonArray meta = new JsonArray();
            for (JsonElement p : programs(r, r.param("vid"), r.param("date"))) {
                meta.add(p);
            }
            JsonObject data = new JsonObject();
            data.add("meta", meta);
            return ok(data);
        });

        // The replay of a channel's review url between two times: only a programme of that
        // channel that is over has one.
        s.route("GET", "api/media/playback", r -> {
            String url = String.valueOf(r.param("url"));
            String vid = url.substring(url.lastIndexOf('/') + 1);
            long start = Long.parseLong(r.param("starttime"));
            long end = Long.parseLong(r.param("endtime"));
            String day = new SimpleDateFormat(DAY, Locale.US).format(new Date(start));
            for (JsonElement p : programs(r, vid, day)) {
                JsonObject o = p.getAsJsonObject();
                if (time(o.get("starttime").getAsString()) == start && time(o.get("endtime").getAsString()) == end
                        && end <= System.currentTimeMillis()) {
                    JsonObject data = new JsonObject();
                    data.addProperty("url", s.baseUrl() + "media/file/" + vid + "-replay.mp4?starttime=" + start + "&endtime=" + end);
                    return ok(data);
                }
            }
            return fail("no replay for this time");
        });

        // A micro-live's timeline: the pinned entries ("top": true), and a page of the others
        // ordered by time (order 0 newest first) after the date cursor, or all those newer than
        // it (newer=1); the video streams with it.
        s.route("GET", "api/microlive/list", r -> {
            JsonObject microLives = media(r).getAsJsonObject("microlive");
            JsonObject live = microLives == null ? null : microLives.getAsJsonObject(String.valueOf(r.param("id")));
            if (live == null) {
                return fail("no such micro-live");
            }
            boolean newer = "1".equals(r.param("newer"));
            boolean newestFirst = newer || !"1".equals(r.param("order"));
            String date = r.param("date") == null ? "" : r.param("date");
            List<JsonObject> entries = new ArrayList<>();
            JsonArray top = new JsonArray();
            for (JsonElement e : live.getAsJsonArray("entries")) {
                JsonObject entry = e.getAsJsonObject();
                String time = entry.get("publishdate_format").getAsString();
                if (entry.has("top") && entry.get("top").getAsBoolean()) {
                    top.add(absolute(s, entry));
                } else if (date.isEmpty() || (newestFirst && !newer ? time.compareTo(date) < 0 : time.compareTo(date) > 0)) {
                    entries.add(entry);
                }
            }
            entries.sort((a, b) -> a.get("publishdate_format").getAsString().compareTo(b.get("publishdate_format").getAsString())
                    * (newestFirst ? -1 : 1));
            int count = newer ? entries.size() : Math.min(entries.size(), MICRO_LIVE_PAGE);
            JsonArray meta = new JsonArray();
            for (JsonObject entry : entries.subList(0, count)) {
                meta.add(absolute(s, entry));
            }
            JsonObject data = new JsonObject();
            data.add("meta", meta);
            data.add("top", top);
            data.add("videos", absolute(s, live.get("videos")));
            data.addProperty("more", count < entries.size());
            return ok(data);
        });

        JsonObject files = s.state().has("media") ? s.state().getAsJsonObject("media").getAsJsonObject("files") : null;
        if (files != null) {
            for (Map.Entry<String, JsonElement> file : files.entrySet()) {
                s.route("GET", "media/file/" + file.getKey(), r -> file.getValue().getAsString());
            }
        }
    }

    private static JsonObject media(Request r) {
        return r.state.has("media") ? r.state.getAsJsonObject("media") : new JsonObject();
    }

    private static JsonElement item(Request r, String id) {
        JsonObject items = media(r).getAsJsonObject("items");
        return items == null || id == null ? null : items.get(id);
    }

    /** The days that have programmes (any channel), oldest first: {date, title (weekday), summary (MM-dd)}. */
    private static JsonArray week(Request r) {
        TreeSet<Integer> offsets = new TreeSet<>();
        JsonObject all = media(r).getAsJsonObject("programs");
        if (all != null) {
            for (Map.Entry<String, JsonElement> channel : all.entrySet()) {
                for (String offset : channel.getValue().getAsJsonObject().keySet()) {
                    offsets.add(Integer.parseInt(offset));
                }
            }
        }
        JsonArray week = new JsonArray();
        for (int offset : offsets) {
            Date day = day(offset);
            JsonObject o = new JsonObject();
            o.addProperty("date", new SimpleDateFormat(DAY, Locale.US).format(day));
            o.addProperty("title", new SimpleDateFormat("EEE", Locale.US).format(day));
            o.addProperty("summary", new SimpleDateFormat("MM-dd", Locale.US).format(day));
            week.add(o);
        }
        return week;
    }

    /** A channel's programmes on a day (yyyyMMdd) with full start and end times. */
    private static List<JsonElement> programs(Request r, String vid, String date) throws Exception {
        List<JsonElement> out = new ArrayList<>();
        JsonObject all = media(r).getAsJsonObject("programs");
        JsonObject channel = all == null || vid == null ? null : all.getAsJsonObject(vid);
        if (channel == null || date == null) {
            return out;
        }
        String today = new SimpleDateFormat(DAY, Locale.US).format(day(0));
        SimpleDateFormat f = new SimpleDateFormat(DAY, Locale.US);
        int offset = (int) Math.round((f.parse(date).getTime() - f.parse(today).getTime()) / 86_400_000.0);
        JsonArray day = channel.getAsJsonArray(String.valueOf(offset));
        String prefix = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(f.parse(date)) + " ";
        for (int i = 0; day != null && i < day.size(); i++) {
            JsonObject p = day.get(i).getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("title", p.get("title").getAsString());
            o.addProperty("starttime", prefix + p.get("start").getAsString());
            o.addProperty("endtime", prefix + p.get("end").getAsString());
            out.add(o);
        }
        return out;
    }

    private static Date day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return c.getTime();
    }

    private static long time(String text) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text).getTime();
    }

    /** A copy with the "media/..." strings made absolute on this server. */
    private static JsonElement absolute(StandInServer s, JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                o.add(m.getKey(), absolute(s, m.getValue()));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(absolute(s, x));
            }
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("media/")) {
            return new JsonPrimitive(s.baseUrl() + e.getAsString());
        }
        return e;
    }
}
