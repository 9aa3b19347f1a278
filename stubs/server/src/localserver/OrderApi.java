/*
 * Part of the local stand-in for the app's backend (stubs/server), which can't be had.
 * Orders: the list by status/type/keyword (queue numbers, bookings, appointments, goods orders),
 * cancel, delete, confirm, refunds, cancel reasons, recommendations, and the pay calls. Paying is a
 * plain stand-in: a buy call hands out an Alipay order string, no money moves, so every pay query
 * answers "not paid".
 */
package localserver;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static localserver.Backend.*;

final class OrderApi {
    private static final String NOT_PAID = "本地服务器不收款，订单保持未支付";

    private final Backend b;

    OrderApi(Backend b) {
        this.b = b;
    }

    void register() {
        b.on("order/neworderlist,order/all,order/allqueue,order/allbook", this::orderList);
        b.on("*/orderredpoint", r -> obj("count", active(b.user(r)).size(), "statusList", redPoints(b.user(r))));
        b.on("order/usable", r -> orderList(r.with("type", 3, "status", 2)));
        b.on("order/refundlist", r -> orderList(r.with("type", 3, "status", 4)));
        b.on("order/gethomeorders", r -> active(b.user(r)));
        // an order's usable shops (ShopApi's shop list, registered before this) are the shops of its goods item's brands
        Handler shops = b.routes.get("order/usableshoplist");
        b.on("order/usableshoplist", r -> shops.handle(r.with("shopSpoorShopIds", usableShops(r.need("gid")))));
        b.on("order/urge,*/urgeorder", r -> {
            Map<String, Object> o = mine(r, r.need("orderid"));
            if (tab(o) != 2) throw new ApiError(ERR_PARAM, "该订单无需催单");
            o.put("urged", lng(o.get("urged")) + 1);
            return obj("orderid", o.get("orderId"), "urged", o.get("urged"));
        });
        b.on("*/getorderdetail,order/detail", r -> view(r, mine(r, r.str("orderid") != null ? r.need("orderid") : r.need("orderSn"))));
        b.on("order/cancel", this::cancel);
        b.on("order/delete", r -> {
            Map<String, Object> o = mine(r, r.need("orderid"));
            if (tab(o) < 4) throw new ApiError(ERR_PARAM, "进行中的订单不能删除");
            b.orders.remove(o);
            return obj("orderid", o.get("orderId"));
        });
        b.on("order/confirm", r -> {
            Map<String, Object> o = goods(r, r.need("orderSn"));
            // a shipped order waiting for receipt (2) is received: finished (3)
            if (lng(o.get("status")) != 2) throw new ApiError(ERR_PARAM, "该订单当前不能确认");
            o.put("status", 3);
            o.put("canRefund", 0);
            return obj("orderSn", o.get("orderNo"), "status", 3);
        });
        b.on("good/cancelorder,cart/ordercancel", r -> {
            Map<String, Object> o = goods(r, r.need("orderSn"));
            if (lng(o.get("status")) != 0) throw new ApiError(ERR_PARAM, "只有待支付的订单可以取消");
            o.put("status", -1);
            o.put("cancelReason", r.str("cancelReason", ""));
            return obj("status", "CANCELLED", "msg", "订单已取消", "orderSn", o.get("orderNo"));
        });
        b.on("good/reason", r -> list(map(b.app.get("cancelReasons")).get(r.str("type", "7"))));
        b.on("good/orderrecommend", r -> {
            List<Object> goods = new ArrayList<>(list(b.app.get("goods")));
            Collections.shuffle(goods, new Random(r.num("seed", 1)));
            List<Object> l = new ArrayList<>();
            for (Object g : page(goods, r.page(), r.size(10))) l.add(recommendItem(r, map(g)));
            return l;
        });
        b.on("good/continuedpay", r -> {
            Map<String, Object> o = goods(r, r.need("orderSn"));
            if (lng(o.get("status")) != 0) throw new ApiError(ERR_PARAM, "该订单无需支付");
            throw new ApiError(ERR_PARAM, NOT_PAID);
        });
        // refunds
        b.on("order/refundinfo", this::refundInfo);
        b.on("order/applyrefund", this::applyRefund);
        b.on("order/refundcodelist", r -> {
            Map<String, Object> o = goods(r, r.need("orderNo"));
            List<Object> codes = new ArrayList<>();
            if (lng(o.get("status")) == 1 && lng(o.get("canRefund")) == 1) codes.addAll(refundCodes(o));
            return obj("total", codes.size(), "dataList", codes);
        });
        b.on("order/refundgiftdetail", r -> {
            goods(r, r.need("orderSn"));
            return List.of();
        });
        b.on("*/getorderrefunddetail", r -> {
            Map<String, Object> o = goods(r, r.need("orderNo"));
            if (o.get("refundId") == null) throw new ApiError(ERR_PARAM, "该订单没有退款");
            return obj("orderSn", o.get("orderNo"), "refundId", o.get("refundId"), "status", o.get("refundStatus"),
                    "statusDesc", o.get("refundStatusDesc"), "amount", o.get("applyRefundAmount"), "reason", o.get("refundReason"));
        });
        // pay calls (stand-in: nothing is charged)
        b.on("book/bookpay", r -> {
            Map<String, Object> o = mine(r, secret(r, "orderid"));
            if (lng(o.get("status")) != 0) throw new ApiError(ERR_PARAM, "该预订无需支付定金");
            return "";
        });
        b.on("book/getbookpayresult", r -> {
            String code = r.need("paycode");
            Map<String, Object> o = code.startsWith("BK") ? b.order(code.substring(2)) : null;
            if (o == null || lng(o.get("userId")) != b.user(r).id) throw new ApiError(ERR_PARAM, "支付单不存在");
            return obj("status", lng(o.get("status")) == 0 ? 1 : 3, "orderid", o.get("orderId"));
        });
        b.on("book/orderleave", r -> {
            Map<String, Object> o = mine(r, secret(r, "orderinfo", "orderId"));
            if (lng(o.get("status")) != 0) throw new ApiError(3, "订单状态已变化，请重新查询");
            setBookStatus(o, 60);
            return obj("orderid", o.get("orderId"), "status", 60);
        });
        b.on("queue/buynumber,queue/buyquickqueue,queue/buyfree,queue/buypay,queue/queuedingjin", r -> {
            b.user(r);
            Req q = r.str("shopid") != null ? r : new Req(r.path, r.top, map(Json.parse(decodeSecret(r.need("secret")))), r.base);
            Map<String, Object> shop = b.needShop(q);
            if (q.num("paytype", 2) != 2) return "";
            // An Alipay order for the number; the Alipay stand-in never pays it, so it stays unpaid.
            String serial = "Q" + b.nextId();
            String payStr = "out_trade_no=" + serial + "&subject=" + s(shop.get("name")) + "&people=" + q.num("people", 1);
            return encryptSecret(Json.write(obj("orderId", serial, "alipay", obj("payStr", payStr))));
        });
        b.on("queue/lqcreatepay", r -> {
            b.user(r);
            throw new ApiError(ERR_PARAM, NOT_PAID);
        });
        b.on("queue/getbuyresult", r -> {
            b.user(r);
            r.need("serialid");
            return obj("status", 1, "serialid", r.str("serialid"), "msg", "未支付");
        });
    }

    /** New accounts start with the goods orders of seed.json. */
    void seed(User u) {
        long now = System.currentTimeMillis();
        for (Object o : list(b.seed.get("orders"))) {
            Map<String, Object> c = obj();
            c.putAll(map(o));
            String no = "G" + b.nextId();
            c.put("orderNo", no);
            c.put("orderId", no);
            c.put("userId", u.id);
            c.put("code", b.code(12));
            c.put("createTime", fmt("yyyyMMddHHmmss", now - 86400000L * lng(c.remove("daysAgo"))));
            b.orders.add(c);
        }
    }

    void setBookStatus(Map<String, Object> o, int status) {
        o.put("status", status);
        o.put("statusTip", status == 0 ? "请在15分钟内支付定金" : status == 1 ? "请按时到店就餐" : status == 60 ? "预订已取消" : "已完成");
    }

    /** The order centre's pages: 1 to pay, 2 in progress / to use, 3 to receive, 4 refund; 5 finished (under 全部 only). */
    static int tab(Map<String, Object> o) {
        long biz = lng(o.get("bizType"));
        long st = lng(o.get(biz == 1 ? "state" : "status"));
        if (biz == 1) return st == 2 || st == 4 ? 2 : 5;
        if (biz == 4) return st == 0 ? 2 : 5;
        if (biz == 2) return st == 0 ? 1 : st == 1 ? 2 : 5;
        return st == 0 ? 1 : st == 1 ? 2 : st == 2 ? 3 : st == 5 ? 4 : 5;
    }

    /** The mine tab's order badges: the user's goods orders to pay (tab 1, badge status 0) and to use (tab 2, badge status 2). */
    private List<Object> redPoints(User u) {
        int[] n = new int[2];
        b.forEachOrder(u, o -> {
            if (lng(o.get("bizType")) == 3 && tab(o) <= 2) n[tab(o) - 1]++;
        });
        return Arrays.asList(obj("status", 0, "total", n[0]), obj("status", 2, "total", n[1]));
    }

    /** The user's queue numbers, bookings and appointments that are not finished. */
    List<Object> active(User u) {
        List<Object> l = new ArrayList<>();
        b.forEachOrder(u, o -> {
            if (lng(o.get("bizType")) != 3 && tab(o) <= 2) l.add(o);
        });
        return l;
    }

    private Map<String, Object> mine(Req r, String id) {
        User u = b.user(r);
        Map<String, Object> o = b.order(id);
        if (o == null || lng(o.get("userId")) != u.id) throw new ApiError(ERR_PARAM, "订单不存在");
        return o;
    }

    private Map<String, Object> goods(Req r, String id) {
        Map<String, Object> o = mine(r, id);
        if (lng(o.get("bizType")) != 3) throw new ApiError(ERR_PARAM, "不是商品订单");
        return o;
    }

    private Map<String, Object> view(Req r, Map<String, Object> o) {
        b.shopApi.refresh(o);
        Map<String, Object> c = obj();
        c.putAll(o);
        if (s(c.get("thumb")).startsWith("img/")) c.put("thumb", r.base + c.get("thumb"));
        return c;
    }

    /** A goods item as the recommend list sends it: every list field present, the picture as a link. */
    static Map<String, Object> recommendItem(Req r, Map<String, Object> g) {
        Map<String, Object> c = obj();
        for (String k : new String[]{"tag_list", "citylist", "sort_list", "bbt_shop_list", "shoplist", "exclusive_channels",
                "channel_list", "brand_list", "refundTags", "timeTags"}) c.put(k, List.of());
        c.putAll(g);
        if (s(c.get("thumb")).startsWith("img/")) c.put("thumb", r.base + c.get("thumb"));
        return c;
    }

    private Object orderList(Req r) {
        User u = b.user(r);
        long status = r.num("status", -1);
        long type = r.num("type", 0);
        if (r.path.endsWith("allqueue")) type = 1;
        if (r.path.endsWith("allbook")) type = 2;
        boolean appointments = r.num("needAppointmentOrder", 0) == 1;
        String kw = r.str("kw", "").trim();
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> o : b.orders) {
            if (lng(o.get("userId")) != u.id) continue;
            long biz = lng(o.get("bizType"));
            if (biz == 4 && !appointments) continue;
            if (type > 0 && (biz == 4 ? 1 : biz) != type) continue;
            if (status > 0 && tab(o) != status) continue;
            if (!kw.isEmpty() && !(s(o.get("shopName")) + s(o.get("title"))).contains(kw)) continue;
            Map<String, Object> v = view(r, o);
            // the list's readers parse its times as "yyyy-MM-dd HH:mm:ss"; the store keeps yyyyMMddHHmmss
            v.put("createTime", s(v.get("createTime")).replaceFirst("^(\\d{4})(\\d\\d)(\\d\\d)(\\d\\d)(\\d\\d)(\\d\\d)$", "$1-$2-$3 $4:$5:$6"));
            // and its inserttime as milliseconds (TimeFormat.timestamp2Date); the store keeps seconds
            if (v.containsKey("inserttime")) v.put("inserttime", lng(v.get("inserttime")) * 1000);
            l.add(v);
        }
        l.sort((x, y) -> s(y.get("createTime")).compareTo(s(x.get("createTime"))));
        if (r.num("orderBy", 0) == 1) Collections.reverse(l);
        int page = r.page(), size = r.size(20);
        return obj("total", l.size(), "totalPage", (l.size() + size - 1) / size, "pageNo", page, "pageSize", size,
                "list", page(l, page, size));
    }

    private Object cancel(Req r) {
        Map<String, Object> o = mine(r, r.need("orderid"));
        long biz = lng(o.get("bizType"));
        if (tab(o) > 2) throw new ApiError(ERR_PARAM, "订单已结束，无法取消");
        if (biz == 1) {
            o.put("state", 10);
            o.put("sname", "已取消");
        } else if (biz == 2) {
            setBookStatus(o, 60);
        } else if (biz == 4) {
            o.put("status", 3);
        } else {
            throw new ApiError(ERR_PARAM, "商品订单请使用取消订单");
        }
        return obj("orderid", o.get("orderId"));
    }

    private Object refundInfo(Req r) {
        Map<String, Object> o = goods(r, r.need("orderNo"));
        double paid = Double.parseDouble(s(o.get("paidAmount")).isEmpty() ? "0" : s(o.get("paidAmount")));
        boolean can = lng(o.get("status")) == 1 && lng(o.get("canRefund")) == 1;
        return obj("goodsType", o.get("gType"), "title", o.get("title"), "fee", paid, "canRefundAmount", can ? paid : 0,
                "orderRefundStatus", o.get("refundStatus"), "orderSn", o.get("orderNo"), "refunded", Double.parseDouble("0" + s(o.get("refundedAmount"))),
                "refundnum", can ? o.get("num") : 0, "multiName", o.get("shopName"), "isOldOrder", 0, "showShops", 0,
                "refundReasonList", b.app.get("refundReasons"), "hxtimes", o.get("canHxTimes"), "usedTimes", 0,
                "unitPrice", paid / Math.max(1, lng(o.get("num"))), "num", o.get("num"), "goodsId", o.get("gid"),
                "isAnytime", o.get("anytimeCanRefund"), "fullRefund", 1, "onlineEndTime", o.get("validEndTime"));
    }

    /** The ids of the shops of a goods item's brands (its brand_list), "0" (none) for an unknown item. */
    private String usableShops(String gid) {
        List<String> ids = new ArrayList<>();
        for (Object g : list(b.app.get("goods"))) {
            if (!s(map(g).get("id")).equals(gid)) continue;
            for (Object brand : list(map(g).get("brand_list"))) {
                for (Object shop : b.shops) if (lng(map(shop).get("brand")) == lng(brand)) ids.add(s(map(shop).get("id")));
            }
        }
        return ids.isEmpty() ? "0" : String.join(",", ids);
    }

    /** One code per unit bought: its child order number, the unit price and no service charge. */
    private static List<Object> refundCodes(Map<String, Object> o) {
        List<Object> codes = new ArrayList<>();
        long num = Math.max(1, lng(o.get("num")));
        String unit = String.format("%.2f", Double.parseDouble("0" + s(o.get("paidAmount"))) / num);
        for (int i = 1; i <= num; i++) {
            codes.add(obj("orderSn", o.get("orderNo") + "-" + i, "parentSn", o.get("orderNo"), "couponSn", o.get("code") + "" + i,
                    "times", 1, "totalTimes", 1, "couponStatus", 0, "amount", unit, "couponDesc", o.get("title"), "serviceCharge", "0.00"));
        }
        return codes;
    }

    private Object applyRefund(Req r) {
        Map<String, Object> o = goods(r, r.need("orderNo"));
        String reason = r.need("refundReason");
        if (lng(o.get("status")) != 1 || lng(o.get("canRefund")) != 1) throw new ApiError(ERR_PARAM, "该订单不支持退款");
        List<Object> chosen = list(Json.parse(r.str("childOrderSnList", "[]")));
        List<Object> codes = new ArrayList<>();
        for (Object c : refundCodes(o)) if (chosen.contains(map(c).get("orderSn"))) codes.add(c);
        if (codes.isEmpty()) return obj("status", "REFUND_ERR_REQUEST", "errInfo", "请选择需要退款的商品", "orderSn", o.get("orderNo"));
        String refundId = "R" + b.nextId();
        o.put("status", 5);
        o.put("refundStatus", 1);
        o.put("refundStatusDesc", "退款审核中");
        o.put("refundId", refundId);
        o.put("refundReason", reason);
        o.put("applyRefundNum", String.valueOf(codes.size()));
        o.put("applyRefundAmount", String.format("%.2f", Double.parseDouble(s(map(codes.get(0)).get("amount"))) * codes.size()));
        o.put("canRefund", 0);
        return obj("status", "REFUND_AUDIT", "orderSn", o.get("orderNo"), "refundIdList", List.of(refundId));
    }

    /** A value the app sends AES-wrapped (its AESCoder with the key the code names), else plain JSON. */
    private static String decodeSecret(String v) {
        String t = URLDecoder.decode(v, StandardCharsets.UTF_8).replace("-Z", "=").replace("Y-B", "+").replace("X-C", "/").trim();
        if (!t.startsWith("{")) {
            try {
                t = new String(aes(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(t)), StandardCharsets.UTF_8).trim();
            } catch (Exception e) {
                throw new ApiError(ERR_PARAM, "无法读取加密参数");
            }
        }
        if (!t.startsWith("{")) throw new ApiError(ERR_PARAM, "无法读取加密参数");
        return t;
    }

    /** A reply field the app AES-decodes (Encoder.decodeDecryptAES). */
    private static String encryptSecret(String json) {
        try {
            return Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE).doFinal(json.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher aes(int mode) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(Arrays.copyOf("AES_KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8), 16), "AES"));
        return c;
    }

    /** A key of the caller's params, else of the JSON inside "secret" (or another wrapped field). */
    private static String secret(Req r, String key) {
        return secret(r, "secret", key);
    }

    private static String secret(Req r, String field, String key) {
        if (r.str(key) != null) return r.need(key);
        String v = s(map(Json.parse(decodeSecret(r.need(field)))).get(key));
        if (v.isEmpty()) throw new ApiError(ERR_PARAM, "缺少参数: " + key);
        return v;
    }
}
