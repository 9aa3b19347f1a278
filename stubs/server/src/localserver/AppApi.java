/*
 * Part of the local stand-in for the app's backend (stubs/server), which can't be had.
 * App start and configuration (start ad, control centre, pay config, version, consent, device
 * report), cities and location, log/track/report uploads, banners, messages, articles and
 * followed accounts, feedback and QR scans.
 */
package localserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static localserver.Backend.*;

final class AppApi {
    private final Backend b;
    /** Messages the server sent to one user (queue and booking notices), per user id. */
    private final Map<Long, List<Map<String, Object>>> inbox = new java.util.HashMap<>();

    AppApi(Backend b) {
        this.b = b;
    }

    void register() {
        b.on("app/android", this::device);
        b.on("app/signagree", r -> {
            String time = r.need("agreeTime");
            device(r).put("agreeTime", time);
            return obj("agreeTime", time);
        });
        b.on("app/trace,app/bg", r -> {
            device(r).put(r.path.endsWith("bg") ? "lastBackground" : "lastTrace", System.currentTimeMillis());
            return obj("time", System.currentTimeMillis() / 1000);
        });
        b.on("user/setuserinfo", r -> {
            Map<String, Object> d = device(r);
            User u = b.optUser(r);
            if (r.token() != null && !r.token().isEmpty() && u == null) throw new ApiError(ERR_TOKEN, "登录已失效，请重新登录");
            if (u != null) {
                u.deviceId = s(r.top.get("deviceid"));
                d.put("userId", u.id);
            }
            return obj("userId", u == null ? 0 : u.id, "cityid", r.cityId());
        });
        b.on("app/getstartad", this::startAd);
        b.on("app/controlcenter", this::controlCenter);
        b.on("app/getPayConfig", r -> map(b.app.get("payConfig")));
        b.on("app/getversion", this::version);
        b.on("app/getaliyuncaptcha", r -> {
            Map<String, Object> c = map(b.app.get("captcha"));
            return obj("prefix", c.get("prefix"), "sceneId", c.get("sceneId") + "-" + r.str("type", "login"));
        });
        b.on("app/cityConfig", this::cityConfig);
        b.on("app/getcitylist", this::cityList);
        b.on("app/location", this::location);
        b.on("app/uploadlog", r -> {
            Object l = r.p.get("list");
            if (l == null) throw new ApiError(ERR_PARAM, "缺少参数: list");
            if (l instanceof String) l = ((String) l).trim().startsWith("[") ? Json.parse((String) l) : List.of(l);
            int n = list(l).size();
            b.reports.add(obj("kind", "bigdata", "count", n, "device_type", r.str("device_type", "")));
            b.server.log("uploadlog: " + n + " events");
            return obj("count", n);
        });
        b.on("mwlog/appreport", r -> {
            b.reports.add(obj("kind", "appreport", "body", r.top));
            return new Raw(obj("status", "succ", "count", b.reports.size()));
        });
        b.on("track/app", r -> {
            Object events = r.top.get("list");
            if (!(events instanceof List)) return new Raw(obj("status", "fail", "msg", "body must be a JSON array of events"));
            int n = list(events).size();
            b.reports.add(obj("kind", "track", "count", n));
            b.server.log("track: " + list(events).stream().map(e -> e instanceof Map ? s(((Map<?, ?>) e).get("event")) : "?").collect(java.util.stream.Collectors.joining(",")));
            return new Raw(obj("status", "succ", "msg", n + " events"));
        });
        b.on("app/listbanners", this::banners);
        // messages
        b.on("app/getmsgtype,*/msgtype", this::msgTypes);
        b.on("*/msglist,*/getmessagelist", this::msgList);
        b.on("app/getSingleMsg", r -> {
            Map<String, Object> m = findMsg(r, r.need("msgid"));
            if (b.optUser(r) != null) b.optUser(r).readMsgs.add(s(m.get("msgid")));
            return m;
        });
        b.on("app/markpushmsg,*/markmsgread", r -> {
            Map<String, Object> m = findMsg(r, r.need("msgid"));
            User u = b.optUser(r);
            if (u != null) u.readMsgs.add(s(m.get("msgid")));
            return obj("msgid", m.get("msgid"), "isRead", 1);
        });
        b.on("*/readallmsg,*/readallmessage", r -> {
            User u = b.user(r);
            int n = 0;
            for (Map<String, Object> m : messages(u, r.num("msgtype", 0))) if (u.readMsgs.add(s(m.get("msgid")))) n++;
            return obj("count", n);
        });
        b.on("*/deletemsg,*/deletemessage", r -> {
            User u = b.user(r);
            Map<String, Object> m = findMsg(r, r.need("msgid"));
            u.deletedMsgs.add(s(m.get("msgid")));
            return obj("msgid", m.get("msgid"));
        });
        // discovery: articles and accounts
        b.on("mwh/getarticleclassify", r -> list(b.content.get("classify")));
        b.on("mwh/recommendarticles", this::recommendArticles);
        // a mall's articles: those about the shops in that mall
        b.on("shop/getmallacticle", r -> {
            long mall = r.needNum("mallid");
            List<String> names = new ArrayList<>();
            for (Object o : b.shops) if (lng(map(o).get("mallId")) == mall) names.add(s(map(o).get("name")));
            User u = b.optUser(r);
            List<Object> l = new ArrayList<>();
            for (Object o : list(b.content.get("articles"))) if (names.contains(s(map(o).get("shopName")))) l.add(articleBean(r, map(o), u));
            int page = r.page(), size = r.size(10);
            return obj("nextPage", nextPage(l.size(), page, size), "list", page(l, page, size));
        });
        b.on("mwh/accountdetails", this::accountDetails);
        b.on("mwh/likeoperate,*/praisearticle", this::like);
        b.on("mwh/followingoperate,*/followaccount", this::follow);
        b.on("mwh/getfollowedaccounts", r -> {
            List<Object> l = accounts(b.user(r), true);
            return obj("total", l.size(), "list", l);
        });
        b.on("mwh/getfollowedarticles", this::followedArticles);
        b.on("mwh/getlikeaccounts", r -> accounts(b.optUser(r), false));
        b.on("mwh/getsureenjoyaccounts", r -> obj("accounts", page(accounts(b.optUser(r), false), 1, 6)));
        b.on("*/articledetails", r -> article(r, b.optUser(r), r.needNum(r.str("articleId") != null ? "articleId" : "articleid")));
        // feedback and scans
        b.on("app/feedback,app/voicefb,appfeed/voicefb", this::feedback);
        b.on("user/scanqr", this::scan);
    }

    private Map<String, Object> device(Req r) {
        String id = s(r.top.get("deviceid"));
        if (id.isEmpty()) id = "unknown";
        Map<String, Object> d = b.devices.computeIfAbsent(id, k -> obj("deviceid", k, "first", System.currentTimeMillis()));
        if (r.str("version") != null) d.put("version", r.str("version"));
        if (r.str("getuiToken") != null) d.put("pushToken", r.str("getuiToken"));
        d.put("appver", r.top.get("appver"));
        d.put("last", System.currentTimeMillis());
        return d;
    }

    /** The first ad whose date window holds today and whose cities hold the caller's city. */
    private Object startAd(Req r) {
        String today = fmt("yyyy-MM-dd", System.currentTimeMillis());
        long city = r.cityId();
        for (Object o : list(b.app.get("ads"))) {
            Map<String, Object> ad = map(o);
            if (today.compareTo(s(ad.get("start"))) < 0 || today.compareTo(s(ad.get("end"))) > 0) continue;
            if (!list(ad.get("cities")).isEmpty() && !list(ad.get("cities")).contains(city)) continue;
            long expired = System.currentTimeMillis() / 1000 + 86400;
            return obj("adId", ad.get("id"), "img", r.base + ad.get("img") + "?dpi=" + r.str("dpi", "480"),
                    "url", r.base + ad.get("url"), "actionUrl", s(ad.get("actionUrl")),
                    "showTime", ad.get("showTime"), "expiredTime", expired);
        }
        throw new ApiError(ERR_EMPTY, "暂无开屏广告");
    }

    private Object controlCenter(Req r) {
        Map<String, Object> c = obj();
        for (Map.Entry<String, Object> e : map(b.app.get("web")).entrySet()) c.put(e.getKey(), r.base + e.getValue());
        User u = b.optUser(r);
        c.put("memberCenter", u != null ? 1 : 0);
        c.put("showBombMemberCenter", u != null && u.created > System.currentTimeMillis() - 86400000L ? 1 : 0);
        c.put("customServicePhone", b.app.get("customServicePhone"));
        c.put("homeSearchTip", b.app.get("homeSearchTip"));
        c.put("bundletype", r.num("bundletype", 0));
        c.put("tabbar", b.app.get("tabbar"));
        return c;
    }

    /** The release for the caller's channel when it is newer than the caller's build, else null. */
    private Object version(Req r) {
        Map<String, Object> v = map(map(b.app.get("versions")).get(r.str("releaseWay", "1")));
        if (v.isEmpty()) throw new ApiError(ERR_PARAM, "未知的发布渠道");
        if (lng(v.get("buildVer")) <= lng(r.top.get("buildver"))) return null;
        Map<String, Object> out = obj();
        out.putAll(v);
        // a build older than the channel's oldest supported one must update
        if (lng(r.top.get("buildver")) < lng(v.get("minBuildVer"))) out.put("forceUpdate", 1);
        out.put("downloadLink", r.base + v.get("downloadLink"));
        return out;
    }

    private Object cityConfig(Req r) {
        Map<String, Object> c = b.city(r.cityId());
        if (c == null) throw new ApiError(5001, "当前城市暂未开通服务");
        Map<String, Object> f = obj();
        for (Map.Entry<String, Object> e : map(b.app.get("functionEntrances")).entrySet()) {
            Map<String, Object> item = obj();
            item.putAll(map(e.getValue()));
            item.put("viewUrl", r.base + item.get("viewUrl") + "?cityid=" + c.get("id"));
            f.put(e.getKey(), item);
        }
        Map<String, Object> tip = map(c.get("searchTip"));
        boolean open = Boolean.TRUE.equals(c.get("open"));
        return obj("homeSortList", b.app.get("homeSort"),
                "mapView", obj("isOpen", open, "open", open, "latitude", c.get("lat"), "longitude", c.get("lng")),
                "searchTip", obj("key", tip.get("key"), "url", r.base + tip.get("url")),
                "vipNumber", c.get("vipNumber"), "functionEntrances", f, "tabItems", b.app.get("tabItems"),
                "isOpen", open, "postId", c.get("id"));
    }

    private Object cityList(Req r) {
        List<Object> hot = new ArrayList<>(), all = new ArrayList<>();
        for (Object o : b.cities) {
            Map<String, Object> c = map(o);
            if (!Boolean.TRUE.equals(c.get("open"))) continue;
            Map<String, Object> bean = obj("id", c.get("id"), "name", c.get("name"), "py", c.get("py"));
            all.add(bean);
            if (Boolean.TRUE.equals(c.get("hot"))) hot.add(bean);
        }
        all.sort(Comparator.comparing(o -> s(map(o).get("py"))));
        Map<String, Object> at = b.city(r.cityId());
        return obj("at", at == null ? null : obj("id", at.get("id"), "name", at.get("name"), "py", at.get("py")),
                "topic", hot, "hot", all);
    }

    /** The nearest open city within 80 km of the caller's position. */
    private Object location(Req r) {
        Double lat = r.coord("latitude"), lng = r.coord("longitude");
        if (lat == null || lng == null) throw new ApiError(ERR_PARAM, "缺少定位信息");
        Map<String, Object> best = null;
        long bestD = Long.MAX_VALUE;
        for (Object o : b.cities) {
            Map<String, Object> c = map(o);
            long d = distance(lat, lng, dbl(c.get("lat")), dbl(c.get("lng")));
            if (d < bestD) {
                bestD = d;
                best = c;
            }
        }
        if (best == null || bestD > 80000 || !Boolean.TRUE.equals(best.get("open"))) {
            throw new ApiError(5001, "当前城市暂未开通服务");
        }
        return obj("id", best.get("id"), "name", best.get("name"), "py", best.get("py"));
    }

    private Object banners(Req r) {
        long pos = r.num("position", 1), city = r.cityId();
        List<Object> out = new ArrayList<>();
        for (Object o : list(b.app.get("banners"))) {
            Map<String, Object> bn = map(o);
            if (lng(bn.get("position")) != pos) continue;
            if (!list(bn.get("cities")).isEmpty() && !list(bn.get("cities")).contains(city)) continue;
            out.add(obj("id", bn.get("id"), "title", bn.get("title"), "desc", bn.get("desc"), "picUrl", r.base + bn.get("img"),
                    "viewUrl", r.base + bn.get("viewUrl"), "actUrl", "", "action", 1, "shopId", lng(bn.get("shopId")),
                    "height", 120, "shareTitle", bn.get("title"), "shareLink", r.base + bn.get("viewUrl")));
        }
        return out;
    }

    // ---- messages ----

    /** Called by the queue and booking code: a notice in the user's inbox. */
    void notify(User u, int type, String title, String text, String orderId) {
        inbox.computeIfAbsent(u.id, k -> new ArrayList<>()).add(obj("msgid", "u" + b.nextId(), "msgType", type, "type", type,
                "title", title, "content", text, "orderId", orderId, "time", fmt("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis())));
    }

    private List<Map<String, Object>> messages(User u, long type) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Object o : list(b.content.get("messages"))) all.add(map(o));
        if (u != null) all.addAll(inbox.getOrDefault(u.id, List.of()));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : all) {
            if (type > 0 && lng(m.get("msgType")) != type) continue;
            if (u != null && u.deletedMsgs.contains(s(m.get("msgid")))) continue;
            Map<String, Object> c = obj();
            c.putAll(m);
            c.put("isRead", u != null && u.readMsgs.contains(s(m.get("msgid"))) ? 1 : 0);
            out.add(c);
        }
        out.sort((x, y) -> s(y.get("time")).compareTo(s(x.get("time"))));
        return out;
    }

    private Map<String, Object> findMsg(Req r, String id) {
        for (Map<String, Object> m : messages(b.optUser(r), 0)) if (s(m.get("msgid")).equals(id)) return m;
        throw new ApiError(ERR_PARAM, "消息不存在");
    }

    private Object msgTypes(Req r) {
        User u = b.optUser(r);
        List<Object> out = new ArrayList<>();
        for (Object o : list(b.app.get("msgTypes"))) {
            Map<String, Object> t = map(o);
            List<Map<String, Object>> l = messages(u, lng(t.get("type")));
            int unread = 0;
            for (Map<String, Object> m : l) if (lng(m.get("isRead")) == 0) unread++;
            out.add(obj("msgType", t.get("type"), "name", t.get("name"), "unread", unread, "total", l.size(),
                    "last", l.isEmpty() ? null : l.get(0).get("title")));
        }
        return out;
    }

    private Object msgList(Req r) {
        List<Map<String, Object>> l = messages(b.optUser(r), r.num("msgtype", r.num("msgType", 0)));
        int page = r.page(), size = r.size(20);
        return obj("total", l.size(), "nextPage", nextPage(l.size(), page, size), "list", page(l, page, size));
    }

    // ---- discovery ----

    private Map<String, Object> account(long id, User u) {
        for (Object o : list(b.content.get("accounts"))) {
            Map<String, Object> a = map(o);
            if (lng(a.get("id")) != id) continue;
            Map<String, Object> c = obj();
            c.putAll(a);
            int fans = (int) lng(a.get("fans"));
            for (User x : b.users.values()) if (x.follows.contains(id)) fans++;
            int articles = 0;
            for (Object ar : list(b.content.get("articles"))) if (lng(map(ar).get("accountId")) == id) articles++;
            c.remove("fans");
            c.put("fanQuantity", String.valueOf(fans));
            c.put("articleQuantity", String.valueOf(articles));
            c.put("followed", u != null && u.follows.contains(id) ? 1 : 0);
            return c;
        }
        return null;
    }

    private List<Object> accounts(User u, boolean followed) {
        List<Object> out = new ArrayList<>();
        for (Object o : list(b.content.get("accounts"))) {
            long id = lng(map(o).get("id"));
            boolean f = u != null && u.follows.contains(id);
            if (f == followed) out.add(account(id, u));
        }
        return out;
    }

    private Map<String, Object> articleBean(Req r, Map<String, Object> a, User u) {
        long id = lng(a.get("id"));
        int likes = (int) lng(a.get("likes"));
        for (User x : b.users.values()) if (x.likes.contains(id)) likes++;
        String img = r.base + "img/article/" + id + ".png";
        return obj("recommendType", 1, "id", id, "title", a.get("title"), "headImg", img, "headImgThumbnail", img,
                "headImgType", 0, "headImgWidth", 750, "headImgHeight", 500, "headImgThumbnailWidth", 375,
                "headImgThumbnailHeight", 250, "moreLink", r.base + "c_webapp/share_article?articleid=" + id,
                "likeNum", String.valueOf(likes), "isLike", u != null && u.likes.contains(id) ? 1 : 0,
                "readNum", s(a.get("reads")), "account", account(lng(a.get("accountId")), u),
                "shopName", s(a.get("shopName")), "tLogo", r.base + "img/account/" + a.get("accountId") + ".png",
                "typeid", a.get("typeid"), "content", a.get("content"), "isCollect", u != null && u.favArticles.contains(id) ? 1 : 0,
                "banners", List.of(obj("bannerThumbnail", img)));
    }

    Map<String, Object> article(Req r, User u, long id) {
        for (Object o : list(b.content.get("articles"))) if (lng(map(o).get("id")) == id) return articleBean(r, map(o), u);
        throw new ApiError(ERR_PARAM, "文章不存在");
    }

    private Object recommendArticles(Req r) {
        long type = r.num("typeid", 0);
        User u = b.optUser(r);
        List<Object> l = new ArrayList<>();
        for (Object o : list(b.content.get("articles"))) {
            if (type <= 0 || lng(map(o).get("typeid")) == type) l.add(articleBean(r, map(o), u));
        }
        int page = r.page(), size = r.size(10);
        return obj("updated", page == 1 ? l.size() : 0, "nextPage", nextPage(l.size(), page, size), "list", page(l, page, size));
    }

    private Object accountDetails(Req r) {
        long id = r.needNum("accountid");
        User u = b.optUser(r);
        Map<String, Object> acc = account(id, u);
        if (acc == null) throw new ApiError(ERR_PARAM, "账号不存在");
        List<Object> l = new ArrayList<>();
        for (Object o : list(b.content.get("articles"))) if (lng(map(o).get("accountId")) == id) l.add(articleBean(r, map(o), u));
        return obj("account", acc, "article", obj("total", l.size(), "list", page(l, r.page(), r.size(10))));
    }

    private Object like(Req r) {
        User u = b.user(r);
        long id = r.needNum("articleid");
        article(r, u, id);
        if (!u.likes.remove(id)) u.likes.add(id);
        Map<String, Object> a = article(r, u, id);
        return obj("id", id, "likeNum", a.get("likeNum"), "isLike", a.get("isLike"));
    }

    private Object follow(Req r) {
        User u = b.user(r);
        long id = r.needNum("accountid");
        if (account(id, u) == null) throw new ApiError(ERR_PARAM, "账号不存在");
        if (r.num("status", 1) == 1) u.follows.add(id);
        else u.follows.remove(id);
        return obj("followed", u.follows.contains(id) ? 1 : 0);
    }

    /** Articles of the followed accounts; with none followed, the accounts to follow. */
    private Object followedArticles(Req r) {
        User u = b.user(r);
        List<Object> l = new ArrayList<>();
        for (Object o : list(b.content.get("articles"))) {
            if (u.follows.contains(lng(map(o).get("accountId")))) l.add(articleBean(r, map(o), u));
        }
        return obj("followed", u.follows.isEmpty() ? 0 : 1, "accounts", u.follows.isEmpty() ? accounts(u, false) : accounts(u, true),
                "recommends", page(l, r.page(), r.size(10)));
    }

    private Object feedback(Req r) {
        String text = r.str("feedback", r.str("content", r.str("detail", r.str("msg", ""))));
        Object file = r.p.get("voice") != null ? r.p.get("voice") : r.p.get("file");
        if (text.trim().isEmpty() && file == null) throw new ApiError(ERR_PARAM, "请填写反馈内容");
        long id = b.nextId();
        User u = b.optUser(r);
        b.reports.add(obj("kind", "feedback", "id", id, "userId", u == null ? 0 : u.id, "content", text, "file", file));
        b.server.log("feedback #" + id + ": " + text);
        return obj("id", id, "msg", "感谢您的反馈", "message", "感谢您的反馈");
    }

    /** A queue ticket of the user ("...orderid=N" or the bare order id) or an http link. */
    private Object scan(Req r) {
        String qr = r.need("qr");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?:orderid=|^)(\\d+)$").matcher(qr);
        if (m.find()) {
            User u = b.user(r);
            Map<String, Object> o = b.order(m.group(1));
            if (o == null || lng(o.get("userId")) != u.id) throw new ApiError(ERR_PARAM, "未找到该排队单");
            return obj("type", 1, "contentId", m.group(1), "isRx", false, "codeType", 1);
        }
        if (qr.startsWith("http://") || qr.startsWith("https://")) return obj("type", 2, "url", qr, "isRx", false, "codeType", 1);
        throw new ApiError(ERR_PARAM, "无法识别该二维码");
    }
}
