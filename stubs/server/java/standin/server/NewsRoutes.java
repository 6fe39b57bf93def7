// Stand-in for the app's backend (not available): routes of the news area (catalog content lists, an H5 catalog's page).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;

final class NewsRoutes {

    private NewsRoutes() {
    }

    static void register(StandInServer s) {
        s.route("GET", "api/navigate/children", r -> ok(navigateChildren(r)));

        // A page of a catalog's items ("content" of the state, by catalog id) and its components.
        // The web page of an H5 catalog (type 9): the HTML the state keeps under "pages", by catalog id.
        s.route("GET", "api/content/page", r -> {
            JsonObject pages = r.state.getAsJsonObject("pages");
            String id = String.valueOf(r.param("id"));
            return pages != null && pages.has(id) ? pages.get(id).getAsString() : fail("no page of catalog " + id);
        });
        s.route("GET", "api/content/list", r -> {
            JsonObject content = r.state.getAsJsonObject("content");
            JsonObject catalog = content == null ? null : content.getAsJsonObject(String.valueOf(r.param("id")));
            JsonArray items = catalog != null && catalog.has("meta") ? catalog.getAsJsonArray("meta") : new JsonArray();
            int page = Math.max(1, intParam(r, "page", 1));
            int perPage = Math.max(1, intParam(r, "perPage", 15));
            JsonArray meta = new JsonArray();
            for (int i = (page - 1) * perPage; i < Math.min(items.size(), page * perPage); i++) {
                meta.add(items.get(i));
            }
            JsonObject paging = new JsonObject();
            paging.addProperty("currentPage", page);
            paging.addProperty("lastPage", Math.max(1, (items.size() + perPage - 1) / perPage));
            JsonObject data = new JsonObject();
            data.add("meta", meta);
            data.add("components", page == 1 && catalog != null && catalog.has("components")
                    ? catalog.get("components") : new JsonArray());
            if (catalog != null && catalog.has("pendant")) {
                data.add("pendant", catalog.get("pendant"));
            }
            // a live album's audio group, and whether an album's groups show their titles
            for (String key : new String[] {"audio", "open_group"}) {
                if (catalog != null && catalog.has(key)) {
                    data.add(key, catalog.get(key));
                }
            }
            if (catalog != null && catalog.has("politics_spider_list_style")) {
                data.add("politics_spider_list_style", catalog.get("politics_spider_list_style"));
            }
            data.add("paging", paging);
            return ok(data);
        });
    }

    /** child=1: the navigate itself (from the configuration) comes first, then its children. */
    private static JsonArray navigateChildren(Request r) {
        String id = String.valueOf(r.param("id"));
        JsonArray result = new JsonArray();
        if ("1".equals(r.param("child"))) {
            JsonObject self = new JsonObject();
            self.addProperty("id", id);
            self.addProperty("catid", id);
            self.addProperty("category", "1");
            for (com.google.gson.JsonElement e : r.state.getAsJsonObject("configuration").getAsJsonArray("navigate")) {
                if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                    self = e.getAsJsonObject();
                }
            }
            result.add(self);
        }
        JsonObject all = r.state.getAsJsonObject("second_navigate");
        if (all != null && all.has(id)) {
            result.addAll(all.getAsJsonArray(id));
        }
        return result;
    }

    private static int intParam(Request r, String name, int fallback) {
        try {
            return Integer.parseInt(r.param(name));
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
