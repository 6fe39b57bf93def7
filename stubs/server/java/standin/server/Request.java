// Stand-in for the app's backend (not available): a received request as a handler sees it.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** A received request plus the server's mutable state (the loaded seed data). */
public class Request extends Received {
    public final JsonObject state;

    Request(Received r, JsonObject state) {
        super(r.method, r.path, r.query, r.form, r.body);
        this.state = state;
    }

    /** The state's array under key, added empty when the seed has none. */
    public JsonArray list(String key) {
        if (!state.has(key)) {
            state.add(key, new JsonArray());
        }
        return state.getAsJsonArray(key);
    }
}
