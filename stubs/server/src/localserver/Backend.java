/*
 * Part of the local stand-in for the app's backend (stubs/server), which can't be had.
 * The server's data (loaded from the JSON files in localserver/data) and its in-memory state:
 * accounts, tokens, SMS codes, orders. Also the request view (Req), the error type (ApiError) and
 * small helpers that the API classes share.
 */
package localserver;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

final class Backend {
    /** Errno the app reads as "session timed out": it logs out and opens the login screen. */
    static final int ERR_TOKEN = 12;
    /** Errno for a bad or missing parameter. */
    static final int ERR_PARAM = 1;
    /** Errno the app treats as "no data / silent". */
    static final int ERR_EMPTY = 35;

    interface Handler {
        Object handle(Req r);
    }

    /** A reply that is written as it is, without the {errno, errmsg, data} envelope. */
    static final class Raw {
        final Object body;

        Raw(Object body) {
            this.body = body;
        }
    }

    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int errno;

        ApiError(int errno, String msg) {
            super(msg);
            this.errno = errno;
        }
    }

    /** One signed-up account. */
    static final class User {
        long id;
        String mobile = "";
        String nickName;
        String image = "";
        String birthday = "";
        String cityName = "";
        String token;
        String deviceId = "";
        int gender;
        int personalize = 1;
        int loginType = 1;
        long created = System.currentTimeMillis();
        final Set<Long> favShops = new LinkedHashSet<>();
        final Set<Long> favBrands = new LinkedHashSet<>();
        final Set<Long> favArticles = new LinkedHashSet<>();
        final List<Map<String, Object>> favGoods = new ArrayList<>();
        final Set<Long> follows = new LinkedHashSet<>();
        final Set<Long> likes = new LinkedHashSet<>();
        final Set<Long> queueReminds = new LinkedHashSet<>();
        final Set<Long> bookReminds = new LinkedHashSet<>();
        final List<Map<String, Object>> coupons = new ArrayList<>();
        final Set<String> readMsgs = new LinkedHashSet<>();
        final Set<String> deletedMsgs = new LinkedHashSet<>();
    }

    /** What a handler sees of one request. */
    static final class Req {
        final String path;
        final Map<String, Object> top;
        final Map<String, Object> p;
        final String base;

        Req(String path, Map<String, Object> top, Map<String, Object> p, String base) {
            this.path = path;
            this.top = top;
            this.p = p;
            this.base = base;
        }

        String str(String k) {
            Object v = p.get(k);
            if (v == null) v = top.get(k);
            return v == null ? null : v instanceof Double && (Double) v == Math.rint((Double) v)
                    ? String.valueOf(((Double) v).longValue()) : String.valueOf(v);
        }

        String str(String k, String def) {
            String s = str(k);
            return s == null ? def : s;
        }

        String need(String k) {
            String s = str(k);
            if (s == null || s.trim().isEmpty()) throw new ApiError(ERR_PARAM, "缺少参数: " + k);
            return s.trim();
        }

        long num(String k, long def) {
            String s = str(k);
            if (s == null || s.trim().isEmpty()) return def;
            if (s.equals("true") || s.equals("false")) return s.equals("true") ? 1 : 0;
            try {
                return (long) Double.parseDouble(s.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(ERR_PARAM, "参数格式错误: " + k);
            }
        }

        long needNum(String k) {
            need(k);
            return num(k, 0);
        }

        /** cityid from the caller's params, else the common field, else the app's default city. */
        long cityId() {
            long c = num("cityId", 0);
            if (c <= 0) c = num("cityid", 0);
            return c > 0 ? c : 258;
        }

        Double coord(String k) {
            Object v = top.get(k);
            if (v == null) return null;
            try {
                return Double.parseDouble(String.valueOf(v));
            } catch (NumberFormatException e) {
                return null;
            }
        }

        String token() {
            Object t = top.get("token");
            return t == null ? null : String.valueOf(t);
        }

        int page() {
            return (int) Math.max(1, num("page", num("pageNo", 1)));
        }

        /** The same request with some of the caller's params replaced (old paths that are filtered lists). */
        Req with(Object... kv) {
            Map<String, Object> q = new LinkedHashMap<>(p);
            q.putAll(obj(kv));
            return new Req(path, top, q, base);
        }

        int size(int def) {
            long s = num("pagesize", num("pageSize", def));
            return (int) Math.min(100, Math.max(1, s));
        }
    }

    final LocalServer server;
    final Map<String, Object> app;
    final List<Object> cities;
    final List<Object> shops;
    final Map<String, Object> content;
    final Map<String, Object> seed;

    final AppApi appApi;
    final UserApi userApi;
    final ShopApi shopApi;
    final OrderApi orderApi;
    final Map<String, Handler> routes = new HashMap<>();
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, User> byToken = new HashMap<>();
    final Map<String, User> byMobile = new HashMap<>();
    /** Every order of every user, newest last: maps shaped as the app's order list reads them. */
    final List<Map<String, Object>> orders = new ArrayList<>();
    final Map<String, Map<String, Object>> devices = new LinkedHashMap<>();
    final List<Map<String, Object>> reports = new ArrayList<>();
    final SecureRandom random = new SecureRandom();
    private long seq = 100000;

    Backend(LocalServer server, String dataDir) throws IOException {
        this.server = server;
        app = map(load(dataDir, "app.json"));
        cities = list(load(dataDir, "cities.json"));
        shops = list(load(dataDir, "shops.json"));
        content = map(load(dataDir, "content.json"));
        seed = map(load(dataDir, "seed.json"));
        appApi = new AppApi(this);
        userApi = new UserApi(this);
        shopApi = new ShopApi(this);
        orderApi = new OrderApi(this);
        appApi.register();
        userApi.register();
        shopApi.register();
        orderApi.register();
    }

    private static Object load(String dir, String name) throws IOException {
        byte[] bytes;
        if (dir != null) {
            bytes = Files.readAllBytes(Paths.get(dir, name));
        } else {
            try (InputStream in = Backend.class.getResourceAsStream("data/" + name)) {
                if (in == null) throw new IOException("missing data file " + name);
                bytes = in.readAllBytes();
            }
        }
        return Json.parse(new String(bytes, StandardCharsets.UTF_8));
    }

    void on(String path, Handler h) {
        for (String p : path.split(",")) routes.put(p.trim(), h);
    }

    synchronized long nextId() {
        return ++seq;
    }

    String code(int digits) {
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < digits; k++) b.append(random.nextInt(10));
        return b.toString();
    }

    /** The logged-in user, or the token-expired error the app answers by logging out. */
    User user(Req r) {
        User u = optUser(r);
        if (u == null) throw new ApiError(ERR_TOKEN, "登录已失效，请重新登录");
        return u;
    }

    User optUser(Req r) {
        String t = r.token();
        return t == null || t.isEmpty() ? null : byToken.get(t);
    }

    Map<String, Object> city(long id) {
        for (Object o : cities) if (lng(map(o).get("id")) == id) return map(o);
        return null;
    }

    Map<String, Object> shop(long id) {
        for (Object o : shops) if (lng(map(o).get("id")) == id) return map(o);
        return null;
    }

    Map<String, Object> needShop(Req r) {
        Map<String, Object> s = shop(r.needNum(r.str("shopid") != null ? "shopid" : "shopId"));
        if (s == null) throw new ApiError(ERR_PARAM, "门店不存在");
        return s;
    }

    Map<String, Object> order(String id) {
        for (Map<String, Object> o : orders) if (id.equals(String.valueOf(o.get("orderId")))) return o;
        return null;
    }

    void forEachOrder(User u, Consumer<Map<String, Object>> c) {
        for (Map<String, Object> o : new ArrayList<>(orders)) if (lng(o.get("userId")) == u.id) c.accept(o);
    }

    // ---- helpers shared by the API classes ----

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k + 1 < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    static long lng(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        try {
            return o == null ? 0 : (long) Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double dbl(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : 0;
    }

    static String s(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    /** One page of a list: the rows and the next page number (the same page when none follows). */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static int nextPage(int total, int page, int size) {
        return page * size < total ? page + 1 : page;
    }

    static String fmt(String pattern, long millis) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /** Metres between two points (haversine). */
    static long distance(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180, dLat = (lat2 - lat1) * r, dLng = (lng2 - lng1) * r;
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    static List<Object> reversed(List<?> l) {
        List<Object> c = new ArrayList<>(l);
        Collections.reverse(c);
        return c;
    }
}
