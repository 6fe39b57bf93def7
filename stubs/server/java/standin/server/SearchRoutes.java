// Stand-in for the app's backend (not available): routes of the search area (search the content lists' titles, hot searches, the speech grammar file).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.server.StandInServer.ok;

final class SearchRoutes {

    private SearchRoutes() {
    }

    static void register(StandInServer s) {
        // Titles holding the words, a page at a time; each search counts towards the hot words.
        s.route("GET", "api/search", r -> {
            String words = r.param("keywords") == null ? "" : r.param("keywords").trim();
            int page = Math.max(1, parseInt(r.param("page"), 1));
            int size = Math.max(1, parseInt(r.param("pagesize"), 10));
            List<JsonObject> found = words.isEmpty() ? new ArrayList<>() : find(r.state, words);
            if (!words.isEmpty()) {
                count(r.state, words);
            }
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
                data.add(found.get(i));
            }
            JsonObject paging = new JsonObject();
            paging.addProperty("currentPage", page);
            paging.addProperty("lastPage", Math.max(1, (found.size() + size - 1) / size));
            paging.addProperty("total", found.size());
            JsonObject reply = ok(data);
            reply.add("paging", paging);
            return reply;
        });

        // type "1": hot words only, "2": hot articles only, else both. Hot words are the most
        // searched; a hot article is the first title found for one of them.
        s.route("GET", "api/search/hot", r -> {
            String type = r.param("type") == null ? "" : r.param("type");
            List<JsonObject> words = hotWords(r.state);
            JsonObject data = new JsonObject();
            if (!type.equals("2")) {
                JsonArray hotWord = new JsonArray();
                for (int i = 0; i < words.size(); i++) {
                    JsonObject word = words.get(i).deepCopy();
                    word.addProperty("orderFlag", String.valueOf(i + 1));
                    hotWord.add(word);
                }
                data.add("hotWord", hotWord);
            }
            if (!type.equals("1")) {
                Map<String, JsonObject> articles = new LinkedHashMap<>();
                for (JsonObject word : words) {
                    for (JsonObject article : find(r.state, word.get("hotName").getAsString())) {
                        if (!articles.containsKey(article.get("id").getAsString())) {
                            JsonObject hot = article.deepCopy();
                            hot.addProperty("orderFlag", String.valueOf(articles.size() + 1));
                            hot.add("addTime", word.get("addTime"));
                            articles.put(article.get("id").getAsString(), hot);
                            break;
                        }
                    }
                }
                JsonArray hotArticle = new JsonArray();
                articles.values().forEach(hotArticle::add);
                data.add("hotArticle", hotArticle);
            }
            return ok(data);
        });

        // The offline command grammar for the speech recognizer: the tab names and hot words, one a line.
        s.route("GET", "api/search/grammar", r -> {
            StringBuilder grammar = new StringBuilder();
            for (JsonElement navigate : r.state.getAsJsonObject("configuration").getAsJsonArray("navigate")) {
                grammar.append(navigate.getAsJsonObject().get("name").getAsString()).append('\n');
            }
            for (JsonObject word : hotWords(r.state)) {
                grammar.append(word.get("hotName").getAsString()).append('\n');
            }
            return grammar;
        });
    }

    /** The articles of the content lists (objects with an id and a title) whose title holds the words. */
    private static List<JsonObject> find(JsonObject state, String words) {
        Map<String, JsonObject> found = new LinkedHashMap<>();
        if (state.has("content")) {
            collect(state.get("content"), words.toLowerCase(Locale.ROOT), found);
        }
        return new ArrayList<>(found.values());
    }

    private static void collect(JsonElement e, String words, Map<String, JsonObject> found) {
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(child -> collect(child, words, found));
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id") && o.has("title") && o.get("title").isJsonPrimitive()) {
                if (o.get("title").getAsString().toLowerCase(Locale.ROOT).contains(words)) {
                    found.putIfAbsent(o.get("id").getAsString(), o);
                }
                return;
            }
            o.entrySet().forEach(child -> collect(child.getValue(), words, found));
        }
    }

    private static JsonObject search(JsonObject state) {
        if (!state.has("search")) {
            state.add("search", new JsonObject());
        }
        JsonObject search = state.getAsJsonObject("search");
        if (!search.has("hot_words")) {
            search.add("hot_words", new JsonArray());
        }
        return search;
    }

    /** Counts one search of words. */
    private static void count(JsonObject state, String words) {
        JsonArray all = search(state).getAsJsonArray("hot_words");
        for (JsonElement e : all) {
            JsonObject word = e.getAsJsonObject();
            if (word.get("hotName").getAsString().equals(words)) {
                word.addProperty("count", word.get("count").getAsInt() + 1);
                return;
            }
        }
        JsonObject word = new JsonObject();
        word.addProperty("hotName", words);
        word.addProperty("count", 1);
        word.addProperty("addTime", String.valueOf(System.currentTimeMillis() / 1000));
        all.add(word);
    }

    /** The ten most searched words, most searched first. */
    private static List<JsonObject> hotWords(JsonObject state) {
        List<JsonObject> words = new ArrayList<>();
        search(state).getAsJsonArray("hot_words").forEach(e -> words.add(e.getAsJsonObject()));
        words.sort((a, b) -> b.get("count").getAsInt() - a.get("count").getAsInt());
        return words.subList(0, Math.min(10, words.size()));
    }

    private static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
