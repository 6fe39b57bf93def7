// Stand-in for the app's backend (not available): routes of the author area (an author's dynamics under its menu entries).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static standin.server.StandInServer.ok;

final class AuthorRoutes {

    private AuthorRoutes() {
    }

    static void register(StandInServer s) {
        // "author_dynamics" of the state: each names its author, the menu entry it is under and
        // the kind of what it published (bussnissType; the query's type, unless 0, picks one).
        s.route("GET", "api/selfmedia/dynamics", r -> {
            String menu = r.param("menu") == null ? "" : r.param("menu");
            String type = r.param("type") == null ? "0" : r.param("type");
            JsonArray meta = new JsonArray();
            for (JsonElement e : r.list("author_dynamics")) {
                JsonObject d = e.getAsJsonObject();
                if (d.get("authorId").getAsString().equals(r.param("id"))
                        && (menu.isEmpty() || menu.equals(d.get("menu").getAsString()))
                        && (type.equals("0") || type.equals(d.get("bussnissType").getAsString()))) {
                    meta.add(d);
                }
            }
            JsonObject data = new JsonObject();
            data.add("meta", meta);
            return ok(data);
        });
    }
}
