/*
 * Part of the local stand-in for the app's backend (stubs/server), which can't be had.
 * Shops: lists and search (filtered by city, keyword, mall, area, cuisine, services, price, sorted
 * by distance/rating/price), filters, malls, brands, shop detail, comments and reviews, the queue
 * (one counter per shop table type handing out the next number), reminders, appointments and
 * table bookings with their slots.
 */
package localserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static localserver.Backend.*;

final class ShopApi {
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private final Backend b;
    private final Map<String, Integer> counters = new HashMap<>();         // shopId:tableId -> last number
    private final Map<Long, List<Map<String, Object>>> reviews = new HashMap<>();
    private final List<Map<String, Object>> recommended = new ArrayList<>();

    ShopApi(Backend b) {
        this.b = b;
    }

    void register() {
        b.on("shop/getlist", this::shopList);
        b.on("shop/newlist", r -> {
            Page p = filter(r, true);
            return obj("page", p.page, "pageSize", p.size, "total", p.total, "list", p.rows);
        });
        b.on("order/usableshoplist,order/giftshoplist", r -> {
            Page p = filter(r, false);
            return obj("total", p.total, "totalPage", (p.total + p.size - 1) / p.size, "nextpage", p.next,
                    "nextPage", p.next, "list", p.rows, "dataList", p.rows, "shops", p.rows, "cityList", orderCities(r));
        });
        b.on("shop/getbooklist", r -> shopList(r.with("serviceids", "6")));
        b.on("shop/getchosenlist,user/recommendshops", r -> shopList(r.with("ordersortids", 2)));
        b.on("shop/relationshops", this::related);
        b.on("app/getallreviewlist", r -> {
            List<Map<String, Object>> l = comments(r, b.needShop(r));
            return obj("total", l.size(), "list", page(l, r.page(), r.size(20)));
        });
        b.on("app/hotbrands", r -> {
            List<Object> l = new ArrayList<>();
            for (Object o : list(b.app.get("brands"))) l.add(brandBean(r, map(o)));
            return l;
        });
        b.on("app/searchtop", r -> map(searchBase(r)).get("searchHotList"));
        b.on("operate/kwauto", this::suggest);
        b.on("search/base", this::searchBase);
        b.on("search/suggest", this::suggest);
        b.on("search/brandlist", this::searchBrands);
        b.on("shop/getbrandlist", r -> {
            List<Object> l = new ArrayList<>();
            for (Object o : list(b.app.get("brands"))) l.add(brandBean(r, map(o)));
            int page = r.page(), size = r.size(20);
            return obj("list", page(l, page, size), "total", l.size(), "nextPage", nextPage(l.size(), page, size));
        });
        b.on("shop/getbranddetail", this::brandDetail);
        b.on("shop/getbrandhallcomment", r -> {
            Map<String, Object> br = brand(r.needNum("brandid"));
            if (br == null) throw new ApiError(ERR_PARAM, "品牌不存在");
            List<Object> l = new ArrayList<>();
            for (Object o : b.shops) if (map(o).get("brand").equals(br.get("id"))) l.addAll(comments(r, map(o)));
            return obj("commentList", l, "total", l.size());
        });
        b.on("shop/nearmall", r -> obj("mallInfo", malls(r, null)));
        // the mall detail page (its header, queue/booking counts and shops by cuisine) and the caller's
        // footprint there
        b.on("shop/getmalldetail", this::mallDetail);
        b.on("shop/getmallshopspoor", r -> spoor(r, r.needNum("mallid")));
        // the search result page: the result tabs a keyword has (1 shops, 2 coupons), then one page of one
        b.on("search/getsearchresulttab", r -> {
            List<Object> tabs = new ArrayList<>();
            if (filter(r, true).total > 0) tabs.add(1);
            if (!coupons(r, r.str("kw", "")).isEmpty()) tabs.add(2);
            return obj("showTabList", tabs);
        });
        b.on("search/getsearchresult", r -> {
            long type = r.needNum("type");
            if (type == 1) {
                Page p = filter(r, true);
                return obj("type", 1, "page", p.page, "pageSize", p.size, "total", p.total, "list", p.rows);
            }
            if (type != 2) throw new ApiError(ERR_PARAM, "type需为1或2");
            List<Object> l = coupons(r, r.str("kw", ""));
            int page = r.page(), size = r.size(20);
            return obj("type", 2, "page", page, "pageSize", size, "total", l.size(), "list", page(l, page, size));
        });
        b.on("app/getfiltercontent,app/getcategory,app/getsearchfilter", this::filters);
        b.on("app/extendsearchfilter", r -> List.of(obj("id", 1, "name", "服务", "searchKey", "serviceids", "list",
                List.of(obj("id", 1, "name", "可排队"), obj("id", 6, "name", "可预订")))));
        b.on("shop/extinfo", r -> {
            long id = r.needNum("id");
            if (r.num("type", 1) == 2) {
                Map<String, Object> br = brand(id);
                if (br == null) throw new ApiError(ERR_PARAM, "品牌不存在");
                return obj("id", id, "name", br.get("name"), "shopName", br.get("name"));
            }
            for (Map<String, Object> m : mallRows(r, null)) if (lng(m.get("mallid")) == id) return obj("id", id, "name", m.get("mallName"), "shopName", m.get("mallName"));
            throw new ApiError(ERR_PARAM, "商场不存在");
        });
        b.on("shop/shopbasic", this::basic);
        b.on("shop/shopqueue", this::queue);
        b.on("shop/basebookinfo,shop/shopbook", this::bookInfo);
        b.on("shop/shopComments", r -> {
            Map<String, Object> s = b.needShop(r);
            List<Map<String, Object>> l = comments(r, s);
            Map<String, Object> out = l.isEmpty() ? obj() : new LinkedHashMap<>(l.get(0));
            out.put("commentList", l);
            out.put("total", l.size());
            out.put("commentListUrl", r.base + "c_webapp/shop/comments?shopid=" + s.get("id"));
            // 全部, then each tag the shop's comments carry with how many carry it and its own list
            List<Object> tags = new ArrayList<>(List.of(obj("tagName", "全部", "total", l.size(), "commentListUrl", out.get("commentListUrl"))));
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Object o : list(s.get("comments"))) for (Object t : list(map(o).get("tags"))) counts.merge(s(t), 1, Integer::sum);
            counts.forEach((t, n) -> tags.add(obj("tagName", t, "total", n, "commentListUrl",
                    out.get("commentListUrl") + "&tag=" + java.net.URLEncoder.encode(t, java.nio.charset.StandardCharsets.UTF_8))));
            out.put("tagList", tags);
            return out;
        });
        b.on("user/addshopreview", r -> {
            User u = b.user(r);
            Map<String, Object> s = b.needShop(r);
            long whole = r.needNum("whole");
            if (whole < 1 || whole > 5) throw new ApiError(ERR_PARAM, "评分需为1到5");
            String detail = r.need("detail");
            reviews.computeIfAbsent(lng(s.get("id")), k -> new ArrayList<>()).add(obj("user", u.nickName, "score", whole,
                    "text", detail, "date", fmt("yyyy-MM-dd", System.currentTimeMillis())));
            return obj("avgReview", rating(s), "total", comments(r, s).size());
        });
        b.on("shop/detailrecommend", r -> {
            List<Object> goods = list(b.app.get("goods"));
            int page = r.page(), size = r.size(10);
            return obj("list", page(goods, page, size), "total", goods.size(), "pageNo", page, "pageSize", size,
                    "next", nextPage(goods.size(), page, size));
        });
        b.on("shop/recommendshop", r -> {
            // The form sends shopname, address, tel and its type bits (1 | 2 queue | 4 booking).
            String name = r.need("shopname");
            recommended.add(obj("name", name, "address", r.need("address"), "tel", r.str("tel", ""), "type", r.num("type", 1),
                    "userId", b.user(r).id));
            return obj("count", recommended.size());
        });
        b.on("operate/handlenotice,notice/handlenotice", r -> {
            User u = b.user(r);
            long id = lng(b.needShop(r).get("id"));
            if (r.num("act", 0) == 0) u.queueReminds.add(id);
            else u.queueReminds.remove(id);
            return obj("isRemind", u.queueReminds.contains(id));
        });
        b.on("operate/bookRemind", r -> {
            User u = b.user(r);
            long id = lng(b.needShop(r).get("id"));
            // As for the queue reminder: act 0 sets it, 1 cancels it.
            if (r.num("act", 0) == 0) u.bookReminds.add(id);
            else u.bookReminds.remove(id);
            return obj("isRemind", u.bookReminds.contains(id));
        });
        b.on("queue/getnumber", this::takeNumber);
        b.on("queue/callnext", this::callNext);
        b.on("queue/prebuynumber,queue/prequeuedingjin", r -> {
            Map<String, Object> s = b.needShop(r);
            Map<String, Object> q = map(s.get("queue"));
            if (lng(q.get("type")) == 0) throw new ApiError(ERR_PARAM, "该门店为免费取号，无需付费");
            return obj("shopId", s.get("id"), "shopName", s.get("name"), "title", s.get("name") + " 付费取号",
                    "price", q.get("price"), "leftTime", 300, "tips", List.of("付费后不可退款", "过号需重新取号"),
                    "deskName", "", "expireDesc", List.of("请在5分钟内完成支付"));
        });
        b.on("queue/appointmentprepare", this::appointmentPrepare);
        b.on("queue/appointmentcreate", this::appointmentCreate);
        b.on("queue/appointmentlist", r -> {
            User u = b.user(r);
            long shop = lng(b.needShop(r).get("id"));
            List<Object> statuses = list(r.p.get("statusList"));
            List<Object> l = new ArrayList<>();
            b.forEachOrder(u, o -> {
                if (lng(o.get("bizType")) == 4 && lng(o.get("shopId")) == shop
                        && (statuses.isEmpty() || statuses.stream().anyMatch(x -> lng(x) == lng(o.get("status"))))) l.add(o);
            });
            return obj("total", l.size(), "list", page(l, r.page(), r.size(20)));
        });
        b.on("queue/appointmentcancel", r -> {
            User u = b.user(r);
            Map<String, Object> o = b.order(r.need("orderNo"));
            if (o == null || lng(o.get("userId")) != u.id || lng(o.get("bizType")) != 4) throw new ApiError(ERR_PARAM, "预约单不存在");
            if (lng(o.get("status")) != 0) throw new ApiError(ERR_PARAM, "该预约已结束，无法取消");
            o.put("status", 3);
            return obj("orderNo", o.get("orderNo"));
        });
        b.on("shop/bookparamscheck", r -> {
            Map<String, Object> s = b.needShop(r);
            String why = bookProblem(s, r.need("orderDate"), r.need("orderTime"), r.needNum("peopleCount"), r.num("isBox", 0) == 1);
            String time = r.need("orderTime");
            return obj("apm", time.compareTo("15:00") < 0 ? 1 : 2, "isOk", why == null ? 1 : 0, "msg", why == null ? "" : why);
        });
        b.on("book/submit", this::book);
    }

    // ---- shop views ----

    Map<String, Object> brand(long id) {
        for (Object o : list(b.app.get("brands"))) if (lng(map(o).get("id")) == id) return map(o);
        return null;
    }

    Map<String, Object> brandShop(long brandId) {
        for (Object o : b.shops) if (lng(map(o).get("brand")) == brandId) return map(o);
        return null;
    }

    private static String img(Req r, String kind, Object id) {
        return r.base + "img/" + kind + "/" + id + ".png";
    }

    static boolean open(Map<String, Object> s) {
        String[] h = s(s.get("hours")).split("-");
        String now = fmt("HH:mm", System.currentTimeMillis());
        return h.length == 2 && now.compareTo(h[0]) >= 0 && now.compareTo(h[1]) < 0;
    }

    /** 0 queue open, 1 closed (configured closed, or outside its hours). */
    static int queueState(Map<String, Object> s) {
        return lng(map(s.get("queue")).get("state")) == 0 && open(s) ? 0 : 1;
    }

    private List<Map<String, Object>> waiting(long shop, long table) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> o : b.orders) {
            if (lng(o.get("bizType")) == 1 && lng(o.get("shopId")) == shop && lng(o.get("state")) == 2
                    && (table < 0 || lng(o.get("deskId")) == table)) l.add(o);
        }
        return l;
    }

    double rating(Map<String, Object> s) {
        double sum = dbl(s.get("review")) * 10;
        int n = 10;
        for (Map<String, Object> rv : reviews.getOrDefault(lng(s.get("id")), List.of())) {
            sum += lng(rv.get("score"));
            n++;
        }
        return Math.round(sum / n * 10) / 10.0;
    }

    private long distanceTo(Req r, Map<String, Object> s) {
        Double lat = r.coord("latitude"), lng = r.coord("longitude");
        return lat == null || lng == null ? -1 : distance(lat, lng, dbl(s.get("lat")), dbl(s.get("lng")));
    }

    /** The shop as a list row (ShopItemBean). */
    Map<String, Object> item(Req r, Map<String, Object> s) {
        long id = lng(s.get("id"));
        long mask = 0;
        for (Object sv : list(s.get("services"))) mask |= 1L << lng(sv);
        String logo = img(r, "shop", id);
        return obj("id", String.valueOf(id), "shopId", String.valueOf(id), "shopName", s.get("name"),
                "branchName", s.get("branch"), "tLogo", logo, "logo", logo, "smartLogo", logo, "picUrl", logo,
                "styleCooking", s.get("cook"), "cookStyle", s.get("cook"), "avgPrice", String.valueOf(s.get("price")),
                "avgReview", rating(s), "distance", Math.max(0, distanceTo(r, s)), "latitude", s.get("lat"),
                "longitude", s.get("lng"), "address", s.get("address"), "tel", s.get("tel"), "mallName", s.get("mallName"),
                "services", s.get("services"), "service", mask, "queueCount", waiting(id, -1).size(),
                "queueState", queueState(s), "unitName", "桌", "tags", s.get("tags"), "manageShopId", s.get("brand"),
                "isBrandHall", "0", "type", 1, "viewUrl", r.base + "c_webapp/shop?shopid=" + id,
                "bookSummary", bookSummary(s), "goodInfo", goodInfo(s));
    }

    /**
     * A list row's booking block (ShopItemBookInfo) where the shop's booking is open, else null: its next free times
     * (up to three on the first day that has one, for 2 people as bookInfo offers) and the tables left at the first;
     * 近期已订满 when none is free, as bookInfo tells.
     */
    private Map<String, Object> bookSummary(Map<String, Object> s) {
        Map<String, Object> bk = map(s.get("book"));
        if (!Boolean.TRUE.equals(bk.get("open"))) return null;
        long id = lng(s.get("id")), idle = 0;
        String message = "近期已订满";
        Calendar c = Calendar.getInstance();
        for (int k = 0; k <= lng(bk.get("days")) && idle == 0; k++, c.add(Calendar.DATE, 1)) {
            String date = fmt("yyyyMMdd", c.getTimeInMillis());
            List<String> free = new ArrayList<>();
            for (Object t : list(bk.get("slots"))) if (free.size() < 3 && bookProblem(s, date, s(t), 2, false) == null) free.add(s(t));
            if (free.isEmpty()) continue;
            String day = k == 0 ? "今天" : k == 1 ? "明天" : WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
            message = day + " " + String.join(" ", free) + " 可订";
            idle = lng(bk.get("capacity")) - booked(id, date, free.get(0), false);
        }
        return obj("shopId", String.valueOf(id), "message", message, "idle", idle, "idleName", "桌", "tips", "",
                "deskTag", lng(bk.get("boxes")) > 0 ? 1 : 0, "isallowsure", idle > 0 ? 1 : 0, "hasPromo", 0, "infoVersion", 1);
    }

    /** The first of the goods of the shop's brand on sale now (status 1, online, in stock) as a list row's goodInfo, or null. */
    private Map<String, Object> goodInfo(Map<String, Object> s) {
        String now = fmt("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
        for (Object o : list(b.app.get("goods"))) {
            Map<String, Object> g = map(o);
            if (list(g.get("brand_list")).stream().noneMatch(x -> lng(x) == lng(s.get("brand")))) continue;
            if (lng(g.get("status")) != 1 || lng(g.get("stock")) <= 0 || s(g.get("online_time")).compareTo(now) > 0) continue;
            return obj("gid", s(g.get("id")), "price", g.get("price"), "originalPrice", g.get("oldprice"), "discount", discount(g));
        }
        return null;
    }

    /** A goods' price against its old price in 折 (7.1), or "0" where it is not lower. */
    private static String discount(Map<String, Object> g) {
        double price = Double.parseDouble(s(g.get("price"))), old = Double.parseDouble(s(g.get("oldprice")));
        return old > 0 && price < old ? String.valueOf(Math.round(price * 100 / old) / 10.0) : "0";
    }

    /**
     * The shop's "you may also like" cards (ShopdetailCareVo): the other shops of its city, those of its brand and
     * cuisine first, then its brand's, then its cuisine's. No viewUrl, so a card opens the shop's own page.
     */
    private Object related(Req r) {
        Map<String, Object> s = b.needShop(r);
        List<Map<String, Object>> l = new ArrayList<>();
        for (Object o : b.shops) {
            Map<String, Object> x = map(o);
            if (lng(x.get("cityId")) == lng(s.get("cityId")) && lng(x.get("id")) != lng(s.get("id"))) l.add(x);
        }
        l.sort(Comparator.comparingInt(x -> (lng(x.get("brand")) == lng(s.get("brand")) ? 0 : 2)
                + (lng(x.get("cookId")) == lng(s.get("cookId")) ? 0 : 1)));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> x : l) {
            out.add(obj("shopId", s(x.get("id")), "shopName", x.get("name") + " " + x.get("branch"), "logo", img(r, "shop", x.get("id")),
                    "styleCooking", x.get("cook"), "avgPrice", s(x.get("price")), "avgReview", rating(x), "viewUrl", ""));
        }
        return out;
    }

    /** The city choices of an order's shop list: the caller's city. */
    private List<Object> orderCities(Req r) {
        Map<String, Object> c = b.city(r.cityId());
        return c == null ? List.of() : List.of(obj("cityId", s(c.get("id")), "cityName", c.get("name")));
    }

    private static final class Page {
        int total, page, size, next;
        List<Object> rows;
    }

    /** Shops of the caller's city matching the list/search filters, sorted and cut to one page. */
    private Page filter(Req r, boolean camel) {
        long city = r.cityId();
        String kw = r.str("kw", "").trim().toLowerCase();
        if (kw.equals("0")) kw = ""; // the app's lists send "0" for no keyword after a filter reset
        long mall = r.num(camel ? "mallId" : "mallid", 0), area = r.num("areaid", 0);
        long bc = r.num(camel ? "bcId" : "bcid", 0), cook = r.num("cookingstyleid", 0);
        long brand = r.num(camel ? "manageShopId" : "manageshopid", r.num("blocBrandId", 0));
        long min = r.num("minprice", 0), max = r.num("maxprice", 0);
        String types = r.str("typeids", ""), services = r.str("serviceids", "");
        String ids = r.str(camel ? "partialShopIds" : "shopSpoorShopIds", "");
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Object o : b.shops) {
            Map<String, Object> s = map(o);
            if (lng(s.get("cityId")) != city) continue;
            if (!kw.isEmpty() && !(s(s.get("name")) + s(s.get("branch")) + s(s.get("cook")) + s(s.get("address"))
                    + s(s.get("mallName")) + s(s.get("bc"))).toLowerCase().contains(kw)) continue;
            if (mall > 0 && lng(s.get("mallId")) != mall) continue;
            if (area > 0 && lng(s.get("areaId")) != area) continue;
            if (bc > 0 && lng(s.get("bcId")) != bc) continue;
            if (cook > 0 && lng(s.get("cookId")) != cook) continue;
            if (brand > 0 && lng(s.get("brand")) != brand) continue;
            if (min > 0 && lng(s.get("price")) < min || max > 0 && lng(s.get("price")) > max) continue;
            if (!csvHas(types, s.get("cookId")) || !csvHas(ids, s.get("id"))) continue;
            boolean all = true;
            for (String sv : services.split(",")) if (!sv.trim().isEmpty() && !list(s.get("services")).contains(lng(sv.trim()))) all = false;
            if (all) hits.add(s);
        }
        long sort = r.num("ordersortids", r.num("orderSort", 0));
        Comparator<Map<String, Object>> c = Comparator.comparingLong(s -> lng(s.get("id")));
        if (sort == 1) c = Comparator.comparingLong(s -> distanceTo(r, s));
        if (sort == 2) c = Comparator.comparingDouble(s -> -rating(s));
        if (sort == 3) c = Comparator.comparingLong(s -> lng(s.get("price")));
        if (sort == 4) c = Comparator.comparingLong(s -> -lng(s.get("price")));
        hits.sort(c);
        Page p = new Page();
        p.total = hits.size();
        p.page = r.page();
        p.size = r.size(20);
        p.next = nextPage(p.total, p.page, p.size);
        p.rows = new ArrayList<>();
        for (Map<String, Object> s : page(hits, p.page, p.size)) p.rows.add(item(r, s));
        return p;
    }

    private static boolean csvHas(String csv, Object v) {
        if (csv.trim().isEmpty()) return true;
        for (String x : csv.split(",")) if (!x.trim().isEmpty() && lng(x.trim()) == lng(v)) return true;
        return false;
    }

    private Object shopList(Req r) {
        Page p = filter(r, false);
        if (p.total == 0) throw new ApiError(ERR_EMPTY, "没有找到符合条件的餐厅");
        return obj("nextPage", p.next, "total", p.total, "shops", p.rows, "expand", false,
                "searchInfo", obj("kw", r.str("kw", ""), "total", p.total));
    }

    private List<Map<String, Object>> mallRows(Req r, String kw) {
        Map<Long, Map<String, Object>> malls = new LinkedHashMap<>();
        for (Object o : b.shops) {
            Map<String, Object> s = map(o);
            long id = lng(s.get("mallId"));
            if (id == 0 || lng(s.get("cityId")) != r.cityId()) continue;
            if (kw != null && !s(s.get("mallName")).contains(kw)) continue;
            Map<String, Object> m = malls.computeIfAbsent(id, k -> obj("mallid", k, "mallName", s.get("mallName"),
                    "areaName", s.get("area"), "logo", img(r, "mall", k), "shopNums", 0L,
                    "distance", Math.max(0, distanceTo(r, s)), "youpuFullName", "", "youpuSellingPoint", ""));
            m.put("shopNums", lng(m.get("shopNums")) + 1);
        }
        List<Map<String, Object>> l = new ArrayList<>(malls.values());
        l.sort(Comparator.comparingLong(m -> lng(m.get("distance"))));
        return l;
    }

    /** A mall of the caller's city with its shops grouped by cuisine (services 1 queue, 6 booking). */
    private Object mallDetail(Req r) {
        long id = r.needNum("mallid");
        Map<String, Object> m = null;
        for (Map<String, Object> x : mallRows(r, null)) if (lng(x.get("mallid")) == id) m = x;
        if (m == null) throw new ApiError(ERR_PARAM, "商场不存在");
        int queue = 0, book = 0;
        Map<Long, Map<String, Object>> cooks = new LinkedHashMap<>();
        String address = "", hours = "";
        double lat = 0, lon = 0;
        for (Object o : b.shops) {
            Map<String, Object> s = map(o);
            if (lng(s.get("mallId")) != id || lng(s.get("cityId")) != r.cityId()) continue;
            boolean q = list(s.get("services")).contains(1L), bk = list(s.get("services")).contains(6L);
            if (q) queue++;
            if (bk) book++;
            if (address.isEmpty()) {
                address = s(s.get("address"));
                hours = s(s.get("hours"));
                lat = ((Number) s.get("lat")).doubleValue();
                lon = ((Number) s.get("lng")).doubleValue();
            }
            Map<String, Object> shop = item(r, s);
            shop.put("isGetNumberAppear", q);
            shop.put("isAllowSure", bk ? 1 : 0);
            @SuppressWarnings("unchecked")
            List<Object> rows = (List<Object>) cooks.computeIfAbsent(lng(s.get("cookId")), k -> obj("key", s.get("cook"),
                    "styleCookingId", k, "data", new ArrayList<>())).get("data");
            rows.add(shop);
        }
        return obj("mallDesc", obj("mallId", id, "mallName", m.get("mallName"), "areaName", m.get("areaName"),
                        "shopTotal", m.get("shopNums"), "tLogo", m.get("logo"), "address", address, "shopHours", hours,
                        "latitude", lat, "longitude", lon, "distance", lng(m.get("distance")) / 1000f),
                "mallBookNum", book, "mallQueueNum", queue, "shopSpoor", spoor(r, id),
                "mallStyleCooking", new ArrayList<>(cooks.values()));
    }

    /** The caller's footprint in a mall: the shops there they have an order at, as a count and their ids joined by commas. */
    private Map<String, Object> spoor(Req r, long mall) {
        Set<String> ids = new LinkedHashSet<>();
        User u = b.optUser(r);
        if (u != null) b.forEachOrder(u, o -> {
            Map<String, Object> s = b.shop(lng(o.get("shopId")));
            if (s != null && lng(s.get("mallId")) == mall) ids.add(s(s.get("id")));
        });
        return obj("shopNum", ids.size(), "shopList", String.join(",", ids));
    }

    /** The coupons (the app's goods) whose title holds the keyword, as coupon rows. */
    private List<Object> coupons(Req r, String kw) {
        List<Object> l = new ArrayList<>();
        for (Object o : list(b.app.get("goods"))) {
            Map<String, Object> g = map(o);
            if (!s(g.get("title")).contains(kw)) continue;
            Map<String, Object> c = OrderApi.recommendItem(r, g);
            c.put("saled", g.get("total_saled"));
            c.put("actionUrl", r.base + "c_webapp/goods?id=" + g.get("id"));
            l.add(c);
        }
        return l;
    }

    private List<Object> malls(Req r, String kw) {
        return new ArrayList<>(mallRows(r, kw));
    }

    private List<Object> cooks(Req r, long mall, long service) {
        Map<Long, Object> m = new LinkedHashMap<>();
        for (Object o : b.shops) {
            Map<String, Object> s = map(o);
            if (lng(s.get("cityId")) != r.cityId() || mall > 0 && lng(s.get("mallId")) != mall) continue;
            if (service > 0 && !list(s.get("services")).contains(service)) continue;
            m.putIfAbsent(lng(s.get("cookId")), obj("id", s.get("cookId"), "name", s.get("cook"), "checked", false));
        }
        return new ArrayList<>(m.values());
    }

    private Object filters(Req r) {
        Map<String, Object> c = b.city(r.cityId());
        List<Object> areas = new ArrayList<>();
        for (Object a : list(c == null ? null : c.get("areas"))) {
            Map<String, Object> am = map(a);
            areas.add(obj("id", am.get("id"), "name", am.get("name"), "bc", am.get("bc")));
        }
        List<Object> cooks = cooks(r, r.num("mallid", 0), r.num("serviceid", 0));
        List<Object> tags = new ArrayList<>();
        for (Object o : b.shops) {
            if (lng(map(o).get("cityId")) != r.cityId()) continue;
            for (Object t : list(map(o).get("tags"))) {
                Map<String, Object> tag = obj("id", tags.size() + 1, "name", t, "checked", false);
                boolean known = false;
                for (Object k : tags) known |= map(k).get("name").equals(t);
                if (!known) tags.add(tag);
            }
        }
        List<Object> prices = new ArrayList<>();
        for (int[] range : new int[][]{{0, 50}, {50, 100}, {100, 200}, {200, 0}}) {
            prices.add(obj("start", range[0], "end", range[1], "precent", 0, "checked", false));
        }
        return obj("style", cooks, "tags", tags, "types", cooks, "price", prices, "orders", b.app.get("orderSorts"), "cookingStyles", cooks, "order", b.app.get("orderSorts"), "orderSorts", b.app.get("orderSorts"),
                "areas", areas, "services", List.of(obj("id", 1, "name", "可排队"), obj("id", 6, "name", "可预订")),
                "updateTime", System.currentTimeMillis() / 1000);
    }

    private Object searchBase(Req r) {
        long city = r.cityId();
        List<Object> hot = new ArrayList<>();
        for (Object o : list(b.app.get("searchHot"))) {
            Map<String, Object> h = map(o);
            if (!list(h.get("cities")).contains(city)) continue;
            hot.add(obj("id", h.get("id"), "cityId", city, "hotName", h.get("hotName"), "hotId", h.get("id"), "type", 1,
                    "image", "", "sort", hot.size() + 1, "startAt", "", "endAt", "", "viewUrl", "mweeclient://searchResult?cookingstyleid=" + h.get("cookId")));
        }
        List<Map<String, Object>> inCity = new ArrayList<>();
        for (Object o : b.shops) if (lng(map(o).get("cityId")) == city) inCity.add(map(o));
        inCity.sort(Comparator.comparingDouble(s -> -rating(s)));
        List<Object> hotShops = new ArrayList<>();
        for (Map<String, Object> s : page(inCity, 1, 5)) {
            String logo = img(r, "shop", s.get("id"));
            hotShops.add(obj("ShopID", s.get("id"), "ShopName", s.get("name") + " " + s.get("branch"), "ShopType", 1,
                    "AvgPrice", s(s.get("price")), "AvgReview", String.valueOf(rating(s)), "WholeAvg", String.valueOf(rating(s)),
                    "ReviewWhole", String.valueOf(rating(s)), "bcid", s(s.get("bcId")), "BCID", s(s.get("bcId")),
                    "CityAreaID", s(s.get("areaId")), "ManagerShopID", s(s.get("brand")), "QueuingNum", waiting(lng(s.get("id")), -1).size(),
                    "Logo", logo, "TLogo", logo, "tlogo", logo));
        }
        List<Object> areas = new ArrayList<>();
        Map<String, Object> c = b.city(city);
        for (Object a : list(c == null ? null : c.get("areas"))) {
            for (Object bc : list(map(a).get("bc"))) areas.add(obj("mallBcId", map(bc).get("id"), "type", 1, "name", map(bc).get("name")));
        }
        List<Object> goods = new ArrayList<>();
        for (Object o : list(b.app.get("goods"))) {
            Map<String, Object> g = map(o);
            goods.add(obj("id", s(g.get("id")), "title", g.get("title"), "price", g.get("price"), "oldprice", g.get("oldprice"),
                    "total_saled", g.get("total_saled"), "online_time", g.get("online_time"), "actionUrl", r.base + "c_webapp/goods?id=" + g.get("id")));
        }
        return obj("searchHotList", hot, "mallInfo", malls(r, null), "area", areas,
                "hotSaled", obj("total", goods.size(), "list", goods), "hotShops", hotShops);
    }

    private Object suggest(Req r) {
        String kw = r.need("kw");
        long city = r.cityId();
        String now = fmt("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
        List<Object> shops = new ArrayList<>(), types = new ArrayList<>(), brands = new ArrayList<>(), coupons = new ArrayList<>();
        for (Object o : b.shops) {
            Map<String, Object> s = map(o);
            if (lng(s.get("cityId")) != city) continue;
            String name = s.get("name") + " " + s.get("branch");
            if (name.contains(kw) || s(s.get("address")).contains(kw)) {
                long d = distanceTo(r, s);
                shops.add(obj("id", s(s.get("id")), "content_id", s(s.get("id")), "ShopID", s.get("id"), "key", name,
                        "keytype", 1, "cityid", s(city), "doc_count", 1, "dis_flag", 0, "keyfreq", "0", "update_time", now,
                        "location", s.get("lat") + "," + s.get("lng"), "Distance", d < 0 ? "" : d + "m", "ShopType", 1,
                        "StyleCooking", s.get("cook"), "AvgReview", String.valueOf(rating(s)), "mallID", s(s.get("mallId")),
                        "mallName", s.get("mallName"), "actionUrl", r.base + "c_webapp/shop?shopid=" + s.get("id")));
            }
            if (s(s.get("cook")).contains(kw) && types.stream().noneMatch(t -> map(t).get("content_id").equals(s.get("cookId")))) {
                types.add(obj("key", s.get("cook"), "cityid", s(city), "keytype", 3, "content_id", s.get("cookId")));
            }
        }
        for (Object o : list(b.app.get("brands"))) if (s(map(o).get("name")).contains(kw)) brands.add(brandRow(r, map(o)));
        for (Object o : list(b.app.get("goods"))) {
            Map<String, Object> g = map(o);
            if (s(g.get("title")).contains(kw)) coupons.add(obj("id", s(g.get("id")), "title", g.get("title"), "price", g.get("price"),
                    "oldprice", g.get("oldprice"), "tag_list", List.of(), "actionUrl", r.base + "c_webapp/goods?id=" + g.get("id")));
        }
        List<Object> malls = new ArrayList<>();
        for (Map<String, Object> m : mallRows(r, kw)) malls.add(obj("id", m.get("mallid"), "content_id", m.get("mallid"), "key", m.get("mallName"),
                "cityid", s(city), "keytype", 3, "doc_count", m.get("shopNums"), "location", "", "keyfreq", "0", "dis_flag", 0,
                "Distance", m.get("distance") + "m", "update_time", now));
        // the city's business circles (areas' bc) go out as keytype 4: a tap opens the shop list of that circle
        Map<String, Object> c = b.city(city);
        for (Object a : list(c == null ? null : c.get("areas"))) {
            for (Object o : list(map(a).get("bc"))) {
                Map<String, Object> bc = map(o);
                if (!s(bc.get("name")).contains(kw)) continue;
                long n = b.shops.stream().filter(x -> lng(map(x).get("bcId")) == lng(bc.get("id"))).count();
                malls.add(obj("id", bc.get("id"), "content_id", bc.get("id"), "key", bc.get("name"), "cityid", s(city), "keytype", 4,
                        "doc_count", n, "location", "", "keyfreq", "0", "dis_flag", 0, "Distance", "", "update_time", now));
            }
        }
        return obj("shopInfo", obj("hasMore", shops.size() > 10, "shopList", page(shops, 1, 10)),
                "couponInfo", obj("total", coupons.size(), "list", coupons, "hasMore", false),
                "manageInfo", obj("hasMore", false, "actionUrl", r.base + "c_webapp/brands?kw=" + kw, "manageList", brands),
                "typeList", types, "mallList", malls);
    }

    private Map<String, Object> brandBean(Req r, Map<String, Object> br) {
        return obj("shopId", br.get("id"), "shopName", br.get("name"), "styleCooking", br.get("cook"),
                "tLogo", img(r, "brand", br.get("id")), "description", br.get("desc"),
                "banner", List.of(img(r, "brand-banner", br.get("id"))));
    }

    /** A brand as a search row (search/suggest's manageList, search/brandlist). */
    private Map<String, Object> brandRow(Req r, Map<String, Object> br) {
        return obj("id", br.get("id"), "content_id", s(br.get("id")), "key", br.get("name"), "cityId", r.cityId(),
                "cityid", s(r.cityId()), "doc_count", 1, "dis_flag", 0, "keyfreq", "0", "keytype", 2, "location", "",
                "Distance", "", "update_time", "", "isBrandHall", 1, "StyleCooking", br.get("cook"),
                "TLogo", img(r, "brand", br.get("id")), "actionUrl", r.base + "c_webapp/brand?brandid=" + br.get("id"));
    }

    private Object searchBrands(Req r) {
        String kw = r.str("kw", "");
        List<Object> l = new ArrayList<>();
        for (Object o : list(b.app.get("brands"))) {
            Map<String, Object> br = map(o);
            if (s(br.get("name")).contains(kw) || s(br.get("cook")).contains(kw)) l.add(brandRow(r, br));
        }
        return obj("page", r.page(), "total", l.size(), "list", page(l, r.page(), r.size(20)));
    }

    private Object brandDetail(Req r) {
        long id = r.needNum("brandid");
        Map<String, Object> br = brand(id);
        if (br == null) throw new ApiError(ERR_PARAM, "品牌不存在");
        List<Map<String, Object>> shops = new ArrayList<>();
        for (Object o : b.shops) if (lng(map(o).get("brand")) == id) shops.add(map(o));
        shops.sort(Comparator.comparingLong(s -> distanceTo(r, s)));
        List<Object> rows = new ArrayList<>(), dishes = new ArrayList<>();
        for (Map<String, Object> s : shops) {
            rows.add(item(r, s));
            for (Object d : list(s.get("dishes"))) if (dishes.size() < 6) dishes.add(obj("id", dishes.size() + 1, "dishName", map(d).get("name"),
                    "imgUrl", img(r, "dish", Integer.toHexString(s(map(d).get("name")).hashCode()))));
        }
        User u = b.optUser(r);
        return obj("basic", obj("shopId", id, "manageShopId", id, "shopName", br.get("name"), "styleCooking", br.get("cook"),
                        "description", br.get("desc"), "tag", list(br.get("tags")), "tLogo", img(r, "brand", id)),
                "banner", List.of(obj("id", 1, "name", br.get("name"), "wave", img(r, "brand-banner", id))), "ourStory", stories(r, br.get("name")),
                "nearShop", obj("shops", rows, "total", rows.size(), "nextpage", 1, "manageShopId", id),
                "recommendedDishs", dishes, "isFave", u != null && u.favBrands.contains(id), "branchTotal", rows.size());
    }

    private List<Map<String, Object>> comments(Req r, Map<String, Object> s) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Object o : list(s.get("comments"))) all.add(map(o));
        all.addAll(reviews.getOrDefault(lng(s.get("id")), List.of()));
        List<Map<String, Object>> out = new ArrayList<>();
        int n = 0;
        for (Map<String, Object> c : all) {
            n++;
            long score = lng(c.get("score"));
            List<Object> foods = new ArrayList<>(), imgs = new ArrayList<>();
            List<String> tags = new ArrayList<>();
            for (Object t : list(c.get("tags"))) tags.add(s(t));
            for (Object d : list(c.get("dishes"))) foods.add(obj("foodName", d, "img", img(r, "dish", Integer.toHexString(s(d).hashCode()))));
            for (Object i : list(c.get("imgs"))) imgs.add(r.base + i);
            out.add(obj("id", lng(s.get("id")) * 100 + n, "shopId", s.get("id"), "shopName", s.get("name") + " " + s.get("branch"), "user", obj("nickName", c.get("user"),
                    "headImg", img(r, "avatar", Integer.toHexString(s(c.get("user")).hashCode()))), "messages", c.get("text"), "tags", String.join(" ", tags), "createTime", c.get("date"),
                    "serviceScore", score, "envScore", score, "tasteScore", score, "serveScore", score, "evaluateScore", score,
                    "commentUrl", r.base + "c_webapp/comment?id=" + (lng(s.get("id")) * 100 + n),
                    "commentFoodInfo", foods, "evaluationImgs", imgs));
        }
        out.sort((x, y) -> s(y.get("createTime")).compareTo(s(x.get("createTime"))));
        return out;
    }

    private Object basic(Req r) {
        Map<String, Object> s = b.needShop(r);
        long id = lng(s.get("id"));
        User u = b.optUser(r);
        Map<String, Object> out = item(r, s);
        out.put("avgPrice", lng(s.get("price")));
        out.put("shopHours", s.get("hours"));
        out.put("todayShopHour", s.get("hours"));
        out.put("isInBizTime", open(s));
        out.put("isCollect", u != null && u.favShops.contains(id));
        out.put("shopTags", s.get("tags"));
        out.put("scrollFigure", List.of(img(r, "shop-photo", id + "-1"), img(r, "shop-photo", id + "-2")));
        int branches = 0;
        for (Object o : b.shops) if (lng(map(o).get("brand")) == lng(s.get("brand"))) branches++;
        out.put("branchTotal", branches);
        Map<String, Object> br = brand(lng(s.get("brand")));
        if (br != null) out.put("brandInfo", obj("manageShopId", br.get("id"), "shopID", br.get("id"), "shopName", br.get("name"),
                "styleCooking", br.get("cook"), "description", br.get("desc"), "tLogo", img(r, "brand", br.get("id"))));
        List<Map<String, Object>> cs = comments(r, s);
        if (!cs.isEmpty()) {
            Map<String, Object> c = cs.get(0);
            out.put("commentInfo", obj("id", s(c.get("id")), "nickName", map(c.get("user")).get("nickName"),
                    "whole", c.get("serviceScore"), "createDate", c.get("createTime"), "detail", c.get("messages"), "shopId", s(id)));
        }
        if (lng(s.get("mallId")) > 0) out.put("mall", obj("mallId", s(s.get("mallId")), "mallName", s.get("mallName"),
                "mallDesc", s.get("address"), "mallLogo", img(r, "mall", s.get("mallId"))));
        List<Object> goods = new ArrayList<>();
        for (Object d : list(s.get("dishes"))) goods.add(obj("name", map(d).get("name"), "price", map(d).get("price"),
                "unit", "份", "img", img(r, "dish", Integer.toHexString(s(map(d).get("name")).hashCode()))));
        out.put("menuInfo", obj("open", goods.isEmpty() ? 0 : 1, "tip", "招牌菜", "link", r.base + "c_webapp/menu?shopid=" + id, "goodsList", goods));
        List<Object> signature = new ArrayList<>();
        for (Object g : goods) signature.add(obj("dishName", map(g).get("name"), "imgUrl", map(g).get("img")));
        out.put("recommendedDishs", signature);
        out.put("description", s.get("desc"));
        out.put("ourStory", stories(r, s.get("name")));
        out.put("shareUrl", r.base + "c_webapp/shop?shopid=" + id);
        out.put("wxShareData", obj("webPageUrl", out.get("shareUrl"), "userName", "gh_localserver", "path",
                "pages/shop/detail?shopid=" + id, "thumbDataUrl", img(r, "shop", String.valueOf(id)),
                "title", s.get("name") + "(" + s.get("branch") + ")", "description", s.get("address")));
        out.put("commentUrl", r.base + "c_webapp/shop/comments?shopid=" + id);
        out.put("shopType", 1);
        out.put("discountInfo", s.get("discount") != null ? s.get("discount") : List.of());
        if (s.get("queueRewards") != null) out.put("discountInfoV2", s.get("queueRewards"));
        out.put("couponInfo", brandCoupons(r, s));
        if (s.get("park") != null) out.put("parkInfo", s.get("park"));
        return out;
    }

    /**
     * The goods of the shop's brand (their brand_list) as the shop page's coupon rows: usable at the brand's
     * shops, tagged 1 new (on sale within 30 days) or 2 presale (not yet on sale), with their discount in 折.
     */
    private List<Object> brandCoupons(Req r, Map<String, Object> s) {
        List<String> shops = new ArrayList<>();
        for (Object o : b.shops) if (lng(map(o).get("brand")) == lng(s.get("brand"))) shops.add(s(map(o).get("id")));
        long now = System.currentTimeMillis();
        String nowText = fmt("yyyy-MM-dd HH:mm:ss", now), monthAgo = fmt("yyyy-MM-dd HH:mm:ss", now - 30L * 86400000);
        List<Object> l = new ArrayList<>();
        for (Object o : list(b.app.get("goods"))) {
            Map<String, Object> g = map(o);
            if (list(g.get("brand_list")).stream().noneMatch(x -> lng(x) == lng(s.get("brand")))) continue;
            String online = s(g.get("online_time"));
            List<Object> showTags = new ArrayList<>(List.of(g.get("pername")));
            showTags.addAll(list(g.get("tag_list")));
            l.add(obj("title", g.get("title"), "thumb", r.base + g.get("thumb"), "price", g.get("price"), "oldprice", g.get("oldprice"),
                    "stock", g.get("stock"), "saled", g.get("total_saled"), "falsesaled", 0, "status", g.get("status"),
                    "sale_start_time", online, "sale_end_time", "", "shoplist", shops, "showTags", showTags,
                    "timeTags", online.compareTo(nowText) > 0 ? List.of("2") : online.compareTo(monthAgo) > 0 ? List.of("1") : List.of(),
                    "discount", discount(g), "supplier_type", 1,
                    "moreLink", r.base + "c_webapp/goods?id=" + g.get("id")));
        }
        return l;
    }

    /**
     * The brand's or shop's story: the articles of content.json about that name (their shopName), as the story cards
     * of the brand and shop pages (BrandDetailStory / ShopDetailStory) with their author's account.
     */
    private List<Object> stories(Req r, Object name) {
        List<Object> l = new ArrayList<>();
        for (Object o : list(b.content.get("articles"))) {
            Map<String, Object> c = map(o);
            if (!s(c.get("shopName")).equals(s(name))) continue;
            Map<String, Object> a = b.appApi.article(r, b.optUser(r), lng(c.get("id"))), acc = map(a.get("account"));
            l.add(obj("id", a.get("id"), "headImgType", a.get("headImgType"), "headImg", a.get("headImg"), "headImgThumbnail",
                    a.get("headImgThumbnail"), "title", a.get("title"), "readNum", a.get("readNum"), "likeNum", a.get("likeNum"),
                    "createdAt", c.get("createdAt"), "moreLink", a.get("moreLink"), "account", obj("id", acc.get("id"),
                            "type", acc.get("type"), "username", acc.get("username"), "avatar", a.get("tLogo"), "introduction",
                            acc.get("introduction"), "accountNumber", s(acc.get("id")), "validArticleQuantity", acc.get("articleQuantity"))));
        }
        return l;
    }

    /** The user's waiting queue order at the shop, or null. */
    private Map<String, Object> activeQueue(User u, long shop) {
        if (u == null) return null;
        for (Map<String, Object> o : b.orders) {
            if (lng(o.get("userId")) == u.id && lng(o.get("bizType")) == 1 && lng(o.get("shopId")) == shop
                    && (lng(o.get("state")) == 2 || lng(o.get("state")) == 4)) return o;
        }
        return null;
    }

    /** Fills the fields that change while the queue moves: tables ahead and the wait. */
    void refresh(Map<String, Object> o) {
        if (lng(o.get("bizType")) != 1) return;
        Map<String, Object> s = b.shop(lng(o.get("shopId")));
        int ahead = 0;
        if (lng(o.get("state")) == 2) {
            for (Map<String, Object> w : waiting(lng(o.get("shopId")), lng(o.get("deskId")))) {
                if (lng(w.get("queueId")) < lng(o.get("queueId"))) ahead++;
            }
        }
        long minutes = s == null ? 10 : lng(map(s.get("queue")).get("minutes"));
        o.put("wait", String.valueOf(ahead));
        o.put("waitTime", ahead * minutes);
        o.put("yugu", lng(o.get("state")) != 2 ? "" : ahead == 0 ? "即将叫号" : "约" + ahead * minutes + "分钟");
    }

    private Object queue(Req r) {
        Map<String, Object> s = b.needShop(r);
        long id = lng(s.get("id"));
        User u = b.optUser(r);
        Map<String, Object> q = map(s.get("queue"));
        List<Object> tables = new ArrayList<>();
        for (Object o : list(q.get("tables"))) {
            Map<String, Object> t = map(o);
            int wait = waiting(id, lng(t.get("id"))).size();
            tables.add(obj("deskId", t.get("id"), "deskName", t.get("name"), "min", t.get("min"), "max", t.get("max"),
                    "waitCount", wait, "waitTime", wait == 0 ? "无需等待" : "约" + wait * lng(q.get("minutes")) + "分钟",
                    "vip", t.get("vip"), "allLimit", 0, "phoneLimit", 0));
        }
        Map<String, Object> order = activeQueue(u, id);
        Map<String, Object> info = null;
        if (order != null) {
            refresh(order);
            info = obj("id", order.get("orderId"), "num", order.get("num"), "name", order.get("deskName"),
                    "people", order.get("people"), "wait", order.get("wait"), "yugu", order.get("yugu"),
                    "deskId", order.get("deskId"), "callNum", lng(order.get("state")) == 4 ? order.get("num") : "",
                    "cancelTips", order.get("cancelTips"));
        }
        int state = queueState(s);
        Map<String, Object> captcha = map(b.app.get("captcha"));
        return obj("queueState", state, "shopQueueState", state, "noticeTitle", state == 0 ? "在线取号" : "暂停取号",
                "queueInfo", tables, "orderInfo", info, "isRemind", u != null && u.queueReminds.contains(id),
                "isGetNumberAppear", state == 0 && order == null, "isOrderAppear", order != null,
                "isNumberNoticeAppear", state != 0, "queueBoxTitle", "选择就餐人数", "queueBoxTip", "请按实际人数取号",
                "remindTip", "开始取号时提醒我", "unitName", "桌", "queueTips", List.of("过号请重新取号", "到店请留意叫号"),
                "queuePreTip", "", "queueSceneId", captcha.get("sceneId") + "-queue", "queuePrefix", captcha.get("prefix"),
                "takeNumberVerify", 0, "appointmentEnabled", Boolean.TRUE.equals(q.get("appointment")), "cityId", s.get("cityId"),
                "queueType", q.get("type"), "buyNumberPrice", q.get("price"), "queueBuyDesc", "", "queueBuyLowestPrice", q.get("price"),
                "queueBuy", lng(q.get("type")) == 1 ? 1 : 0, "isMobile", 1, "limit", 0, "fastQueueType", 0, "noneAble", 0);
    }

    /** Picks the table type that fits the party (type 1 = member tables) and hands out its next number. */
    private Object takeNumber(Req r) {
        User u = b.user(r);
        Map<String, Object> s = b.needShop(r);
        long id = lng(s.get("id")), people = r.needNum("people"), type = r.num("type", 0);
        Map<String, Object> q = map(s.get("queue"));
        if (queueState(s) != 0) throw new ApiError(ERR_PARAM, "门店当前未开放取号");
        if (lng(q.get("type")) != 0) throw new ApiError(ERR_PARAM, "该门店需付费取号");
        if (people < 1) throw new ApiError(ERR_PARAM, "请选择就餐人数");
        if (activeQueue(u, id) != null) throw new ApiError(ERR_PARAM, "您已在该门店排队，请勿重复取号");
        Map<String, Object> table = null;
        for (Object o : list(q.get("tables"))) {
            Map<String, Object> t = map(o);
            boolean fits = people >= lng(t.get("min")) && (lng(t.get("max")) == 0 || people <= lng(t.get("max")));
            boolean vip = lng(t.get("vip")) % 10 == 1;
            if (fits && vip == (type % 10 == 1)) {
                table = t;
                break;
            }
        }
        if (table == null) throw new ApiError(ERR_PARAM, "没有适合" + people + "人的桌型");
        int n = counters.merge(id + ":" + table.get("id"), 1, Integer::sum);
        String orderId = String.valueOf(b.nextId());
        long now = System.currentTimeMillis();
        Map<String, Object> o = obj("bizType", 1, "type", 1, "orderId", orderId, "id", orderId, "userId", u.id,
                "shopId", String.valueOf(id), "shopName", s.get("name") + "(" + s.get("branch") + ")", "deskId", table.get("id"),
                "deskName", table.get("name"), "num", table.get("prefix") + String.format("%03d", n), "people", people,
                "state", 2, "sname", "排队中", "queueId", b.nextId(), "date", fmt("yyyy-MM-dd HH:mm", now),
                "createTime", fmt("yyyyMMddHHmmss", now), "inserttime", now / 1000, "addr", s.get("address"),
                "lat", s(s.get("lat")), "lng", s(s.get("lng")), "unitName", "桌", "cityId", s.get("cityId"),
                "manageShopId", s.get("brand"), "shopTels", List.of(s.get("tel")), "cancelTips", "取消后需重新取号",
                "viewUrl", r.base + "c_webapp/queue/detail?orderid=" + orderId);
        b.orders.add(o);
        refresh(o);
        b.appApi.notify(u, 2, "取号成功", s.get("name") + " " + o.get("num") + "，前面还有" + o.get("wait") + "桌", orderId);
        b.server.log("queue: shop " + id + " table " + table.get("name") + " gave " + o.get("num") + " to user " + u.id);
        return obj("serialId", orderId, "num", o.get("num"), "wait", o.get("wait"));
    }

    /** Shop side: calls the first waiting number of a table type (the server's own endpoint). */
    private Object callNext(Req r) {
        Map<String, Object> s = b.needShop(r);
        List<Map<String, Object>> w = waiting(lng(s.get("id")), r.needNum("type"));
        if (w.isEmpty()) throw new ApiError(ERR_EMPTY, "该桌型暂无排队");
        Map<String, Object> o = w.get(0);
        for (Map<String, Object> x : w) if (lng(x.get("queueId")) < lng(o.get("queueId"))) o = x;
        o.put("state", 4);
        o.put("sname", "已叫号");
        o.put("callNum", o.get("num"));
        User u = b.users.get(lng(o.get("userId")));
        if (u != null) b.appApi.notify(u, 2, "叫号提醒", s.get("name") + " 已叫到 " + o.get("num") + "，请尽快到店", s(o.get("orderId")));
        return obj("num", o.get("num"), "orderId", o.get("orderId"), "left", w.size() - 1);
    }

    private Object appointmentPrepare(Req r) {
        User u = b.user(r);
        Map<String, Object> s = b.needShop(r);
        long id = lng(s.get("id"));
        int[] active = {0};
        String[] here = {""};
        b.forEachOrder(u, o -> {
            if (lng(o.get("bizType")) != 4 || lng(o.get("status")) != 0) return;
            active[0]++;
            if (lng(o.get("shopId")) == id) here[0] = s(o.get("orderNo"));
        });
        boolean enabled = Boolean.TRUE.equals(map(s.get("queue")).get("appointment"));
        if (!here[0].isEmpty()) return obj("canSubmit", false, "reasonCode", 3, "reasonMsg", "您在该门店已有进行中的预约", "existingOrderNo", here[0]);
        if (active[0] >= 3) return obj("canSubmit", false, "reasonCode", 4, "reasonMsg", "进行中预约已达上限");
        return obj("canSubmit", enabled, "reasonCode", 0, "reasonMsg", enabled ? "" : "该门店暂不支持预约取号");
    }

    private Object appointmentCreate(Req r) {
        Map<String, Object> p = map(appointmentPrepare(r));
        if (!Boolean.TRUE.equals(p.get("canSubmit"))) throw new ApiError(ERR_PARAM, s(p.get("reasonMsg")));
        User u = b.user(r);
        Map<String, Object> s = b.needShop(r);
        String no = String.valueOf(b.nextId());
        Map<String, Object> o = obj("bizType", 4, "type", 10, "orderNo", no, "orderId", no, "id", no, "userId", u.id,
                "shopId", String.valueOf(s.get("id")), "shopName", s.get("name"), "status", 0, "people", r.needNum("people"),
                "arriveTime", r.need("arriveTime"), "queueName", r.str("queueName", ""), "createTime", fmt("yyyyMMddHHmmss", System.currentTimeMillis()));
        b.orders.add(o);
        return obj("orderNo", no);
    }

    // ---- booking ----

    private static Calendar day(String yyyymmdd) {
        if (!yyyymmdd.matches("\\d{8}")) throw new ApiError(ERR_PARAM, "日期格式应为yyyyMMdd");
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(yyyymmdd.substring(0, 4)), Integer.parseInt(yyyymmdd.substring(4, 6)) - 1,
                Integer.parseInt(yyyymmdd.substring(6)));
        return c;
    }

    private int booked(long shop, String date, String time, boolean box) {
        int n = 0;
        for (Map<String, Object> o : b.orders) {
            if (lng(o.get("bizType")) == 2 && lng(o.get("shopId")) == shop && date.equals(o.get("orderDate"))
                    && (time == null || time.equals(o.get("orderTime"))) && (!box || lng(o.get("isBox")) == 1)
                    && (lng(o.get("status")) == 0 || lng(o.get("status")) == 1)) n++;
        }
        return n;
    }

    /** Why the slot can't be booked, or null when it can. */
    private String bookProblem(Map<String, Object> s, String date, String time, long people, boolean box) {
        Map<String, Object> bk = map(s.get("book"));
        if (!Boolean.TRUE.equals(bk.get("open"))) return "该门店暂不支持预订";
        Calendar d = day(date);
        String today = fmt("yyyyMMdd", System.currentTimeMillis());
        Calendar last = day(today);
        last.add(Calendar.DATE, (int) lng(bk.get("days")));
        if (date.compareTo(today) < 0 || d.after(last)) return "只能预订" + bk.get("days") + "天内的日期";
        if (!list(bk.get("slots")).contains(time)) return "该时段不可预订";
        if (date.equals(today) && time.compareTo(fmt("HH:mm", System.currentTimeMillis())) <= 0) return "该时段已过";
        if (people < 1 || people > lng(bk.get("maxPeople"))) return "就餐人数需为1到" + bk.get("maxPeople") + "人";
        if (box && booked(lng(s.get("id")), date, null, true) >= lng(bk.get("boxes"))) return "包间已订满";
        if (booked(lng(s.get("id")), date, time, false) >= lng(bk.get("capacity"))) return "该时段已订满";
        return null;
    }

    private Object bookInfo(Req r) {
        Map<String, Object> s = b.needShop(r);
        Map<String, Object> bk = map(s.get("book"));
        User u = b.optUser(r);
        long id = lng(s.get("id"));
        String first = null;
        Calendar c = Calendar.getInstance();
        for (int k = 0; k <= lng(bk.get("days")) && first == null; k++, c.add(Calendar.DATE, 1)) {
            String date = fmt("yyyyMMdd", c.getTimeInMillis());
            for (Object t : list(bk.get("slots"))) {
                if (bookProblem(s, date, s(t), 2, false) == null) {
                    first = Json.write(obj("date", date, "weekday", WEEK[c.get(Calendar.DAY_OF_WEEK) - 1], "time", t, "peopleCount", 2));
                    break;
                }
            }
        }
        int[] mine = {0};
        if (u != null) b.forEachOrder(u, o -> {
            if (lng(o.get("bizType")) == 2 && lng(o.get("shopId")) == id && lng(o.get("status")) <= 1) mine[0]++;
        });
        boolean open = Boolean.TRUE.equals(bk.get("open"));
        return obj("isallowsure", open && first != null ? 1 : 0, "bookFiltrate", first,
                "unableBookTip", !open ? "该门店暂不支持预订" : first == null ? "近期已订满" : "",
                "bookRule", "可预订" + bk.get("days") + "天内，最多" + bk.get("maxPeople") + "人", "bk_box", lng(bk.get("boxes")) > 0 ? 1 : 0,
                "bookOrderPayUrl", r.base + "c_webapp/book/pay?shopid=" + id, "orderCount", mine[0], "hasPromo", 0,
                "latestOrderTip", mine[0] > 0 ? "您在该店有" + mine[0] + "个预订" : "", "promoTxt", "", "holidayName", "",
                "chooseDatetimeUrl", r.base + "c_webapp/book/choose?shopid=" + id,
                "isRemind", u != null && u.bookReminds.contains(id),
                "remind", open && first == null ? obj("title", "近期已订满", "desc", "有空位时提醒我",
                        "isSeted", u != null && u.bookReminds.contains(id)) : null);
    }

    /**
     * Books a table (the server's own path: the app's reservation form is in Dart, not in the
     * tree). The order then shows in order/neworderlist; a shop with a deposit leaves it unpaid.
     */
    private Object book(Req r) {
        User u = b.user(r);
        Map<String, Object> s = b.needShop(r);
        String date = r.need("orderDate"), time = r.need("orderTime");
        long people = r.needNum("peopleCount");
        boolean box = r.num("isBox", 0) == 1;
        String why = bookProblem(s, date, time, people, box);
        if (why != null) throw new ApiError(ERR_PARAM, why);
        long deposit = lng(map(s.get("book")).get("deposit"));
        String id = String.valueOf(b.nextId());
        Map<String, Object> o = obj("bizType", 2, "type", 4, "orderId", id, "id", id, "userId", u.id,
                "shopId", String.valueOf(s.get("id")), "shopName", s.get("name") + "(" + s.get("branch") + ")",
                "orderDate", date, "orderTime", time, "peopleCount", people, "isBox", box ? 1 : 0,
                "areaName", box ? "包间" : "大厅", "deskNum", "", "depositModel", deposit > 0 ? 1 : 0,
                "earnestInfo", deposit > 0 ? "¥" + deposit : "", "deposit", deposit, "name", r.str("name", u.nickName),
                "mobile", r.str("mobile", u.mobile), "inserttime", System.currentTimeMillis() / 1000,
                "createTime", fmt("yyyyMMddHHmmss", System.currentTimeMillis()), "cityId", s.get("cityId"),
                "detailLink", r.base + "c_webapp/book/detail?orderid=" + id);
        b.orderApi.setBookStatus(o, deposit > 0 ? 0 : 1);
        b.orders.add(o);
        b.appApi.notify(u, 3, deposit > 0 ? "预订待支付" : "预订成功", s.get("name") + " " + date + " " + time + " " + people + "人", id);
        return obj("orderid", id, "status", o.get("status"), "paycode", deposit > 0 ? "BK" + id : "", "price", deposit);
    }
}
