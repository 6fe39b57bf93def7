// Stand-in for the app's backend (not available): routes of the analytics area (data collection events).
package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;

final class AnalyticsRoutes {

    private AnalyticsRoutes() {
    }

    static void register(StandInServer s) {
        // Each report's body (event type, time, app, session, user, device, data) is kept, in order,
        // under "analytics_events".
        s.route("POST", "api/datacollect/event", r -> {
            JsonObject report = JsonParser.parseString(r.body).getAsJsonObject();
            if (!report.has("body") || !report.getAsJsonObject("body").has("eventType")) {
                return fail("no event");
            }
            r.list("analytics_events").add(report.get("body"));
            return ok(null);
        });
    }
}
