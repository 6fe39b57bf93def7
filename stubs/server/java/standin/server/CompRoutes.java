// Stand-in for the app's backend (not available): routes of the news components (the spider CMS's
// sign-in and its list of the media-number authors to follow).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static standin.server.StandInServer.ok;

final class CompRoutes {

    private CompRoutes() {
    }

    static void register(StandInServer s) {
        // A known user (id and token of "accounts") gets the spider CMS token "spider-<id>".
        s.route("POST", "api/spider/auth", r -> {
            for (JsonElement e : r.list("accounts")) {
                JsonObject account = e.getAsJsonObject();
                if (account.get("userid").getAsString().equals(r.param("uid"))
                        && account.get("token").getAsString().equals(r.param("token"))) {
                    JsonObject data = new JsonObject();
                    data.addProperty("access_token", "spider-" + r.param("uid"));
                    return ok(data);
                }
            }
            JsonObject refused = new JsonObject();
            refused.addProperty("state", false);
            return refused;
        });

        // A page of the media-number authors ("politics"."authors"): userId, userImage, userNickName;
        // attention: the token's user is among the author's followers.
        s.route("GET", "api/spider/attention/list", r -> {
            JsonArray authors = r.state.getAsJsonObject("politics").getAsJsonArray("authors");
            String token = r.param("access_token");
            JsonPrimitive user = new JsonPrimitive(token != null && token.startsWith("spider-") ? token.substring(7) : "");
            int perPage = Math.max(1, intParam(r, "perPage", 12));
            int page = Math.max(1, intParam(r, "page", 1));
            JsonArray records = new JsonArray();
            for (int i = (page - 1) * perPage; i < Math.min(authors.size(), page * perPage); i++) {
                JsonObject author = authors.get(i).getAsJsonObject();
                JsonObject record = new JsonObject();
                record.add("userId", author.get("authorId"));
                record.add("userImage", author.get("userImage"));
                record.add("userNickName", author.get("userNickName"));
                record.addProperty("attention", author.has("followers") && author.getAsJsonArray("followers").contains(user));
                records.add(record);
            }
            JsonObject data = new JsonObject();
            data.add("pageRecords", records);
            return ok(data);
        });
    }

    private static int intParam(Request r, String name, int fallback) {
        try {
            return Integer.parseInt(r.param(name));
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
