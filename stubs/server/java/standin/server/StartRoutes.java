// Stand-in for the app's backend (not available): routes of the start area (configuration, navigation, agreements).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static standin.server.StandInServer.ok;

final class StartRoutes {

    private StartRoutes() {
    }

    static void register(StandInServer s) {
        // The content, upload and video servers are this server too.
        s.route("GET", "api/configuration", r -> {
            JsonElement configuration = r.state.get("configuration");
            if (configuration == null || !configuration.isJsonObject()) {
                return ok(configuration);
            }
            JsonObject reply = configuration.getAsJsonObject().deepCopy();
            String base = s.baseUrl().substring(0, s.baseUrl().length() - 1);
            reply.addProperty("cms", base);
            reply.addProperty("spider_cms", base);
            reply.addProperty("vms", base);
            return ok(reply);
        });

        s.route("GET", "api/navigate/second", r -> {
            String id = r.param("id");
            JsonObject all = r.state.getAsJsonObject("second_navigate");
            JsonElement children = id == null || all == null ? null : all.get(id);
            return ok(children != null ? children : new JsonArray());
        });

        // A client that got a configuration of a foreign tenant reports it.
        s.route("POST", "api/report", r -> {
            JsonObject report = new JsonObject();
            report.addProperty("json", r.param("json"));
            report.addProperty("tenantid", r.param("tenantid"));
            report.addProperty("url", r.param("url"));
            r.list("reports").add(report);
            return ok(null);
        });

        s.route("GET", "api/declared", r -> {
            JsonObject data = new JsonObject();
            data.add("statement", r.state.getAsJsonObject("agreement").get("statement"));
            return ok(data);
        });

        s.route("GET", "api/privacy", r -> {
            JsonObject meta = new JsonObject();
            meta.add("privacy", r.state.getAsJsonObject("agreement").get("privacy"));
            JsonObject data = new JsonObject();
            data.add("meta", meta);
            return ok(data);
        });
    }
}
