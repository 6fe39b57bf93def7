// Stand-in for the app's backend (not available): routes of the user area (accounts, avatar, my comments, my tip-offs, subscriptions, the articles picked for a user, red envelopes, withdrawals, membership, goods, orders, tips and paid content).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;

final class UserRoutes {

    private UserRoutes() {
    }

    static void register(StandInServer s) {
        // Signed with the app's secret (state "sign_secret"); answers with the user the app keeps.
        s.route("POST", "api/user/login", r -> {
            if (!signed(r)) {
                return fail("Bad signature");
            }
            JsonObject account = find(r.list("accounts"), "username", r.param("username"));
            if (account == null || !account.get("password").getAsString().equals(r.param("password"))) {
                return fail("Wrong user name or password");
            }
            JsonObject user = account.deepCopy();
            user.remove("password");
            return ok(user);
        });

        // The avatar file arrives as a multipart part; the user's avatar becomes its url.
        s.route("POST", "api/user/avatar", r -> {
            JsonObject account = find(r.list("accounts"), "userid", r.param("user_uid"));
            if (!signed(r) || account == null || r.form.get("avatar") == null) {
                return fail("Upload refused");
            }
            account.addProperty("avatar", "avatars/" + r.param("user_uid") + "/" + r.form.get("avatar"));
            JsonObject data = new JsonObject();
            data.add("avatar", account.get("avatar"));
            return ok(data);
        });

        // The comments a user wrote, newest first (state "comments": user_id, title, content, create_time).
        s.route("GET", "api/user/comments", r -> {
            JsonArray mine = new JsonArray();
            JsonArray all = r.list("comments");
            for (int i = all.size() - 1; i >= 0; i--) {
                if (all.get(i).getAsJsonObject().get("user_id").getAsString().equals(r.param("user_id"))) {
                    mine.add(all.get(i));
                }
            }
            JsonObject data = meta(page(mine, r));
            data.addProperty("more", Integer.parseInt(r.param("page")) * Integer.parseInt(r.param("pagesize")) < mine.size());
            return ok(data);
        });

        s.route("GET", "api/redpacket/list", r -> {
            JsonArray mine = new JsonArray();
            for (JsonElement e : r.list("red_envelopes")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("user_id").getAsString().equals(r.param("user_id"))
                        && o.get("status").getAsString().equals(r.param("status"))) {
                    mine.add(o);
                }
            }
            return ok(meta(page(mine, r)));
        });

        // type "1" claims the envelope red_code, type "2" all the user's envelopes still to claim.
        s.route("POST", "api/redpacket/receive", r -> {
            String user = r.param("user_id");
            int claimed = 0;
            for (JsonElement e : r.list("red_envelopes")) {
                JsonObject o = e.getAsJsonObject();
                boolean chosen = "2".equals(r.param("type")) || o.get("red_code").getAsString().equals(r.param("red_code"));
                if (chosen && o.get("user_id").getAsString().equals(user) && o.get("status").getAsInt() == 0) {
                    o.addProperty("status", 1);
                    claimed++;
                }
            }
            return claimed > 0 ? ok(null) : fail("No red envelope to claim");
        });

        s.route("GET", "api/redpacket/withdraw", r -> {
            JsonArray mine = new JsonArray();
            for (JsonElement e : r.list("withdrawals")) {
                if (e.getAsJsonObject().get("user_id").getAsString().equals(r.param("user_id"))) {
                    mine.add(e);
                }
            }
            return ok(meta(page(mine, r)));
        });

        // The tip-offs a user sent (state "baoliao"."items", by "uid"), newest first, as a content list.
        s.route("GET", "api/baoliao/mine", r -> {
            JsonArray mine = new JsonArray();
            JsonArray items = r.state.getAsJsonObject("baoliao").getAsJsonArray("items");
            for (int i = items.size() - 1; i >= 0; i--) {
                if (items.get(i).getAsJsonObject().get("uid").getAsString().equals(r.param("uid"))) {
                    mine.add(items.get(i));
                }
            }
            return ok(contentPage(mine, Integer.parseInt(r.param("page")), Integer.parseInt(r.param("perPage"))));
        });

        // The articles picked for a user: the items of every content list, once each, whose title,
        // summary or keyword holds one of the keywords (all of them without keywords), 15 a page.
        s.route("GET", "api/content/recommend", r -> {
            List<String> words = new ArrayList<>();
            for (String word : String.valueOf(r.param("keywords")).toLowerCase(Locale.ROOT).split(",")) {
                if (!word.trim().isEmpty() && !"null".equals(word)) {
                    words.add(word.trim());
                }
            }
            JsonArray picked = new JsonArray();
            Set<String> ids = new HashSet<>();
            for (Map.Entry<String, JsonElement> catalog : r.state.getAsJsonObject("content").entrySet()) {
                JsonObject list = catalog.getValue().getAsJsonObject();
                for (JsonElement e : list.has("meta") ? list.getAsJsonArray("meta") : new JsonArray()) {
                    JsonObject item = e.getAsJsonObject();
                    String text = (item.has("title") ? item.get("title").getAsString() : "") + " "
                            + (item.has("summary") ? item.get("summary").getAsString() : "") + " "
                            + (item.has("keyword") ? item.get("keyword").getAsString() : "");
                    String lower = text.toLowerCase(Locale.ROOT);
                    if (ids.add(item.get("id").getAsString()) && (words.isEmpty() || words.stream().anyMatch(lower::contains))) {
                        picked.add(item);
                    }
                }
            }
            return ok(contentPage(picked, Integer.parseInt(r.param("page")), 15));
        });

        // The media-number authors (state "politics"."authors"); mine=1: those userId follows.
        s.route("GET", "api/selfmedia/subscribe", r -> {
            JsonArray authors = new JsonArray();
            JsonElement user = new JsonPrimitive(String.valueOf(r.param("userId")));
            for (JsonElement e : r.state.getAsJsonObject("politics").getAsJsonArray("authors")) {
                JsonObject author = e.getAsJsonObject();
                boolean follows = author.has("followers") && author.getAsJsonArray("followers").contains(user);
                if (follows || !"1".equals(r.param("mine"))) {
                    authors.add(author);
                }
            }
            return ok(meta(authors));
        });

        registerPay(s);

        s.route("GET", "api/pay/assets", r -> {
            JsonObject member = find(r.list("members"), "user_id", r.param("user_id"));
            if (member == null) {
                member = new JsonObject();
                member.addProperty("is_vip", false);
                member.addProperty("vip_time", 0);
            }
            return ok(meta(member));
        });

        s.route("GET", "api/pay/goods", r -> {
            JsonArray goods = new JsonArray();
            String spu = r.param("spu_id") == null ? "" : r.param("spu_id");
            for (JsonElement e : r.list("goods")) {
                if (e.getAsJsonObject().get("spu_id").getAsString().equals(spu)) {
                    goods.add(e);
                }
            }
            return ok(meta(goods));
        });
    }

    private static void registerPay(StandInServer s) {
        // An order is made unpaid at the goods' own price; no payment service reaches this server,
        // so only a test changes an order's status or adds to "purchases".
        s.route("POST", "api/pay/order", r -> {
            JsonObject goods = find(r.list("goods"), "goods_id", r.param("goods_id"));
            if (goods == null || r.param("user_id") == null) {
                return fail("No such goods");
            }
            JsonObject order = new JsonObject();
            order.addProperty("order_no", "O" + (r.list("orders").size() + 1));
            order.addProperty("user_id", r.param("user_id"));
            order.addProperty("goods_id", r.param("goods_id"));
            order.add("price", goods.getAsJsonObject("goods_attr_info").getAsJsonObject("price").get("android"));
            order.addProperty("channel", r.param("channel"));
            order.addProperty("source", r.param("source"));
            order.addProperty("status", "unpaid");
            r.list("orders").add(order);
            return ok(order);
        });

        // The tips of item id: its paid orders whose source (the app's: id, tag, avatar) is a tip
        // ("打赏"), newest first, with that source as bill_source.
        s.route("GET", "api/pay/tips", r -> {
            JsonArray tips = new JsonArray();
            JsonArray orders = r.list("orders");
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject order = orders.get(i).getAsJsonObject();
                JsonObject source = JsonParser.parseString(order.get("source").getAsString()).getAsJsonObject();
                if ("paid".equals(order.get("status").getAsString()) && source.has("tag") && source.has("id")
                        && "打赏".equals(source.get("tag").getAsString()) && source.get("id").getAsString().equals(r.param("id"))) {
                    JsonObject tip = new JsonObject();
                    tip.add("user_id", order.get("user_id"));
                    tip.add("bill_source", source);
                    tips.add(tip);
                }
            }
            return ok(meta(page(tips, r)));
        });

        // Paid content (state "paid_contents": id, content, audio) only for a purchase (user_id, id).
        s.route("GET", "api/pay/content", r -> {
            boolean bought = false;
            for (JsonElement e : r.list("purchases")) {
                JsonObject o = e.getAsJsonObject();
                bought |= o.get("user_id").getAsString().equals(r.param("user_id")) && o.get("id").getAsString().equals(r.param("id"));
            }
            JsonObject content = find(r.list("paid_contents"), "id", r.param("id"));
            if (!bought || content == null) {
                return fail("Not paid");
            }
            return ok(meta(content));
        });
    }

    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** Page "page" (from 1) of the items as a content list: data.meta, data.paging. */
    static JsonObject contentPage(JsonArray all, int page, int perPage) {
        JsonArray meta = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(all.size(), page * perPage); i++) {
            meta.add(all.get(i));
        }
        JsonObject paging = new JsonObject();
        paging.addProperty("currentPage", page);
        paging.addProperty("lastPage", Math.max(1, (all.size() + perPage - 1) / perPage));
        JsonObject data = meta(meta);
        data.add("paging", paging);
        return data;
    }

    static JsonObject meta(JsonElement meta) {
        JsonObject data = new JsonObject();
        data.add("meta", meta);
        return data;
    }

    /** The page "page" (from 1) of "pagesize" entries. */
    static JsonArray page(JsonArray all, Request r) {
        int page = Integer.parseInt(r.param("page"));
        int size = Integer.parseInt(r.param("pagesize"));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /**
     * The "sign" query parameter is the MD5 of the other non-empty query parameters as "k=v&..." in
     * key order, followed by the app's secret.
     */
    static boolean signed(Request r) throws Exception {
        Map<String, String> params = new TreeMap<>(r.query);
        String sign = params.remove("sign");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!e.getValue().isEmpty()) {
                sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        sb.append(r.state.get("sign_secret").getAsString());
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString().equals(sign);
    }
}
