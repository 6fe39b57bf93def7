// Stand-in for the app's backend (not available): routes of the component tabs' H5 catalogs (their web pages).
package standin.server;

import com.google.gson.JsonObject;

import static standin.server.StandInServer.fail;

final class H5AlbumRoutes {

    private H5AlbumRoutes() {
    }

    static void register(StandInServer s) {
        // The web page of an H5 catalog (type 9): the HTML the state keeps under "pages", by catalog id.
        s.route("GET", "api/content/page", r -> {
            JsonObject pages = r.state.getAsJsonObject("pages");
            String id = String.valueOf(r.param("id"));
            return pages != null && pages.has(id) ? pages.get(id).getAsString() : fail("no page of catalog " + id);
        });
    }
}
