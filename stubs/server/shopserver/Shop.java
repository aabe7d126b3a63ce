/*
 * Stand-in for the shop's backend: its state and the routing of the app's calls. The state starts
 * from the seed data in shop-data.json (categories, brands, stores, goods, flash-sale sessions,
 * news, comments, dynamics, members, follows, coupons, addresses) and changes as members register, log in,
 * edit, follow, fill their carts and order. Every call is answered from that state: MemberApi,
 * GoodsApi and OrderApi hold the handlers, one per path.
 */
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class Shop {

    /** The seed data, read at every reset. */
    static final String DATA = "stubs/server/shop-data.json";
    /** Where the pictures and news pages of the data are served. */
    static final String SITE = "http://www.shop.example";

    interface Handler {
        JSONObject handle(Request request);
    }

    private static final Map<String, Handler> routes = new HashMap<>();

    static {
        MemberApi.register(routes);
        GoodsApi.register(routes);
        OrderApi.register(routes);
    }

    /** The tables: the data file's lists, and cart, orders, praises, applications and feedback, which start empty. */
    private static final Map<String, List<JSONObject>> tables = new HashMap<>();
    /** memberId to the accessToken of the member's session. */
    static final Map<String, String> tokens = new HashMap<>();
    /** mobile + "/" + code type to the last code sent. */
    static final Map<String, String> codes = new HashMap<>();
    /** When the data was loaded: the flash-sale times in the data are minutes from here. */
    static long loadedAt;
    private static int nextId;

    static synchronized void reset() {
        JSONObject data;
        try {
            data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("can't read " + DATA, e);
        }
        tables.clear();
        for (String name : data.keySet()) {
            if (data.get(name) instanceof JSONArray) {
                tables.put(name, data.getJSONArray(name).toJavaList(JSONObject.class));
            }
        }
        for (String name : new String[]{"cart", "orders", "praises", "applications", "feedback"}) {
            tables.put(name, new ArrayList<>());
        }
        tokens.clear();
        codes.clear();
        loadedAt = System.currentTimeMillis();
        nextId = 1000;
        for (JSONObject address : table("addresses")) {
            address.put("receiptsiteId", newId());
        }
        for (JSONObject coupon : table("coupons")) {
            coupon.put("bonusId", newId());
        }
    }

    static synchronized JSONObject call(String name, Map<String, String> params, Map<String, String> headers) {
        Handler handler = routes.get(name);
        return handler == null ? null : handler.handle(new Request(params, headers));
    }

    static synchronized String lastCode(String mobile, String type) {
        return codes.get(mobile + "/" + type);
    }

    /** Starts a session for a member, as a log-in does, and gives its accessToken. */
    static synchronized String logIn(String memberId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(memberId, token);
        return token;
    }

    static synchronized void setOrderState(String ordersId, String ordersState) {
        JSONObject order = find("orders", "ordersId", ordersId);
        if (order == null) {
            throw new IllegalArgumentException("no order " + ordersId);
        }
        order.put("ordersState", ordersState);
    }

    /** A news item as a page; each view counts towards the item's lookNum. */
    static synchronized String newsPage(String newsId) {
        JSONObject news = find("news", "newsId", newsId);
        if (news == null) {
            return "<html><body><p>没有这篇文章</p></body></html>";
        }
        news.put("lookNum", news.getIntValue("lookNum") + 1);
        return "<html><head><meta charset=\"utf-8\"><title>" + news.getString("title") + "</title></head><body>"
                + "<h1>" + news.getString("title") + "</h1><p>" + news.getString("addTime") + " " + news.getString("newsTagsName")
                + "</p><img src=\"" + news.getString("pic") + "\"><p>" + news.getString("remark") + "</p></body></html>";
    }

    static List<JSONObject> table(String name) {
        return tables.get(name);
    }

    /** The first row of a table whose field has the value (compared as text), or null. */
    static JSONObject find(String table, String field, Object value) {
        for (JSONObject row : table(table)) {
            if (String.valueOf(value).equals(row.getString(field))) {
                return row;
            }
        }
        return null;
    }

    /** The rows of a table whose field has the value (compared as text). */
    static List<JSONObject> where(String table, String field, Object value) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : table(table)) {
            if (String.valueOf(value).equals(row.getString(field))) {
                rows.add(row);
            }
        }
        return rows;
    }

    static String newId() {
        return String.valueOf(nextId++);
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis()));
    }

    static JSONObject ok(String message) {
        JSONObject reply = new JSONObject(true);
        reply.put("status", "true");
        reply.put("message", message);
        return reply;
    }

    static JSONObject failure(String message) {
        JSONObject reply = ok(message);
        reply.put("status", "false");
        return reply;
    }

    /** The same reply with status as a JSON boolean, for the beans that read it with isStatus(). */
    static JSONObject flag(JSONObject reply) {
        reply.put("status", "true".equals(reply.get("status")));
        return reply;
    }

    static JSONObject notLoggedIn() {
        return failure("请先登录");
    }

    /** A copy of the named fields of a row. */
    static JSONObject pick(JSONObject row, String... fields) {
        JSONObject copy = new JSONObject(true);
        for (String field : fields) {
            if (row.containsKey(field)) {
                copy.put(field, row.get(field));
            }
        }
        return copy;
    }

    static int parseInt(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** One call: its query and form parameters and its headers (names in lower case). */
    static class Request {
        private final Map<String, String> params;
        private final Map<String, String> headers;

        Request(Map<String, String> params, Map<String, String> headers) {
            this.params = params;
            this.headers = headers;
        }

        /** The parameter's value, trimmed; "" when it wasn't sent. */
        String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }

        int page() {
            return Math.max(1, parseInt(param("page"), 1));
        }

        int max() {
            return Math.max(1, parseInt(param("max"), 10));
        }

        /** The page that page and max ask for. */
        <T> List<T> page(List<T> rows) {
            int from = Math.min(rows.size(), (page() - 1) * max());
            return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + max())));
        }

        /** The member whose memberId and accessToken headers match a session, or null. */
        JSONObject member() {
            String memberId = headers.get("memberid");
            String token = headers.get("accesstoken");
            if (memberId == null || token == null || !token.equals(tokens.get(memberId))) {
                return null;
            }
            return find("members", "memberId", memberId);
        }

        /** As member(), but a call that sends memberId without accessToken is that member's. */
        JSONObject memberById() {
            return headers.containsKey("accesstoken") ? member() : find("members", "memberId", headers.get("memberid"));
        }
    }
}
