// Stand-in for the app's backend (not available): one route's handler.
package standin.server;

/** Answers one request. Returns a JsonElement, or a String sent as it is; as application/json, or text/html when it starts with "<". */
public interface Handler {
    Object handle(Request request) throws Exception;
}
