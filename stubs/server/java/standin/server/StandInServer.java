// Stand-in for the app's backend (not available): a JDK HTTP server on loopback serving the app's API from seed data.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's backend, small: routes answer from a mutable in-memory state loaded from a seed file,
 * and every request is recorded for tests. An area adds its endpoints with {@link #route}, in a
 * register method called from the constructor (see {@link StartRoutes}).
 */
public class StandInServer {

    private final HttpServer server;
    private final JsonObject state;
    private final Map<String, Handler> routes = new HashMap<>();
    private final List<Received> received = Collections.synchronizedList(new ArrayList<>());

    private StandInServer(int port, JsonObject state) throws IOException {
        this.state = state;
        StartRoutes.register(this);
        SearchRoutes.register(this);
        NewsRoutes.register(this);
        UserRoutes.register(this);
        AnalyticsRoutes.register(this);
        BaoLiaoRoutes.register(this);
        LiveRoutes.register(this);
        DetailRoutes.register(this);
        PoliticsRoutes.register(this);
        MediaRoutes.register(this);
        AuthorRoutes.register(this);
        CompRoutes.register(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts on loopback; port 0 picks a free port. The seed file may start with // comment lines. */
    public static StandInServer start(int port, Path seedFile) {
        try (Reader reader = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            return new StandInServer(port, JsonParser.parseReader(reader).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start: " + e, e);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8866;
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/server/seed.json");
        System.out.println(start(port, seed).baseUrl());
    }

    /** Adds or replaces the handler of method and path (path relative to the base URL, e.g. "api/configuration"). */
    public StandInServer route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
        return this;
    }

    /** The handler of method and path so far, or null (a later area may answer some ids itself). */
    Handler handler(String method, String path) {
        return routes.get(method + " " + path);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The state the handlers read and change; synchronize on it while reading it during a run. */
    public JsonObject state() {
        return state;
    }

    /** A copy of every request received so far, in order. */
    public List<Received> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The latest request to path (with or without a leading slash), or null. */
    public Received last(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        List<Received> all = received();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.equals(p)) {
                return all.get(i);
            }
        }
        return null;
    }

    /** {"state":true,"data":data}; no "data" when data is null. */
    public static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("state", true);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    /** {"state":false,"error":{"description":description}}. */
    public static JsonObject fail(String description) {
        JsonObject error = new JsonObject();
        error.addProperty("description", description);
        JsonObject o = new JsonObject();
        o.addProperty("state", false);
        o.add("error", error);
        return o;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            byte[] bytes = ex.getRequestBody().readAllBytes();
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            Received r = new Received(ex.getRequestMethod(), ex.getRequestURI().getPath().substring(1),
                    decodeForm(ex.getRequestURI().getRawQuery()), parseBody(contentType, bytes),
                    new String(bytes, StandardCharsets.UTF_8));
            received.add(r);
            Handler handler = routes.get(r.method + " " + r.path);
            if (handler == null) {
                send(ex, 404, fail("not found").toString());
                return;
            }
            String answer;
            try {
                synchronized (state) {
                    answer = String.valueOf(handler.handle(new Request(r, state)));
                }
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, fail(String.valueOf(e)).toString());
                return;
            }
            send(ex, 200, answer);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (body.startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> decodeForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static Map<String, String> parseBody(String contentType, byte[] bytes) {
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            return decodeForm(new String(bytes, StandardCharsets.UTF_8));
        }
        Map<String, String> map = new LinkedHashMap<>();
        int b = type.indexOf("boundary=");
        if (!type.startsWith("multipart/") || b < 0) {
            return map;
        }
        // ISO-8859-1 keeps one char per byte, so text parts can be turned back into UTF-8 exactly.
        String boundary = "--" + contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
        String all = new String(bytes, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = headerParam(head, "name");
            String fileName = headerParam(head, "filename");
            if (name != null) {
                map.put(name, fileName != null ? fileName
                        : new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /** The value of key="..." in a part's Content-Disposition header, or null. */
    private static String headerParam(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
