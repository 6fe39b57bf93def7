// Stand-in for the app's backend (not available): one request as the server received it.
package standin.server;

import java.util.Map;

/** What a test can read back: method, path (no leading slash), query and form parameters, raw body text. */
public class Received {
    public final String method;
    public final String path;
    public final Map<String, String> query;
    /** Fields of an application/x-www-form-urlencoded or multipart body; a file part holds its file name. */
    public final Map<String, String> form;
    public final String body;

    public Received(String method, String path, Map<String, String> query, Map<String, String> form, String body) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.form = form;
        this.body = body;
    }

    /** A form field, else a query parameter, else null. */
    public String param(String name) {
        String value = form.get(name);
        return value != null ? value : query.get(name);
    }

    @Override
    public String toString() {
        return method + " " + path + " query=" + query + " form=" + form;
    }
}
