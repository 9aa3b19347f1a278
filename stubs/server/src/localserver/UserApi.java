/*
 * Part of the local stand-in for the app's backend (stubs/server), which can't be had.
 * Accounts: SMS codes (written to the server's log, never sent), picture codes, login by mobile,
 * tokens, bind/change mobile, profile, privacy setting, logout and account cancellation; a user's
 * coupons and favourites. Third-party sign-in (WeChat) is not offered: it never signs in.
 */
package localserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static localserver.Backend.*;

final class UserApi {
    private static final long CODE_TTL = 5 * 60 * 1000L;
    private static final long RESEND = 60 * 1000L;

    private final Backend b;
    private final Map<String, String[]> sms = new HashMap<>();     // mobile -> {code, sentAt}
    private final Map<String, String> pictures = new HashMap<>();  // mobile -> picture code
    private final Map<String, Integer> failures = new HashMap<>(); // mobile -> wrong logins
    private final Set<String> pictureOk = new HashSet<>();
    private long nextUserId = 10000;

    UserApi(Backend b) {
        this.b = b;
    }

    static String lastCode(Backend b, String mobile) {
        String[] c = b.userApi.sms.get(mobile);
        return c == null ? null : c[0];
    }

    void register() {
        b.on("app/getlogincode", this::sendCode);
        b.on("app/verifyimgcode", this::verifyPicture);
        b.on("app/login", this::login);
        b.on("app/getwxaccesstoken", r -> {
            throw new ApiError(ERR_PARAM, "本地服务器不提供微信授权");
        });
        b.on("user/bind", this::bind);
        b.on("user/changemobile", r -> {
            User u = b.user(r);
            setMobile(r, u, r.need("mobile"), r.need("code"));
            return obj("token", u.token, "mobileBind", u.mobile);
        });
        b.on("user/checkmobilecode", r -> {
            String bad = checkCode(r.need("mobile"), r.need("code"), false);
            if (bad != null) throw new ApiError(2, bad);
            return true;
        });
        b.on("user/getinfo,*/userinfo", r -> bean(b.user(r), r));
        b.on("user/updateinfo", this::updateInfo);
        b.on("user/personalconfig", r -> {
            User u = b.optUser(r);
            if (u == null) throw new ApiError(3009, "请先登录");
            u.personalize = r.needNum("personalize") == 1 ? 1 : 0;
            return obj("msg", u.personalize == 1 ? "已开启个性化推荐" : "已关闭个性化推荐");
        });
        b.on("user/logout", r -> {
            User u = b.user(r);
            b.byToken.remove(u.token);
            u.token = null;
            return obj("userId", u.id);
        });
        b.on("user/logoutinfo", r -> obj("orderList", b.orderApi.active(b.user(r))));
        b.on("user/accountLogout", this::cancelAccount);
        // coupons
        b.on("user/getcouponlist", this::coupons);
        b.on("user/getcouponshoplist", this::couponShops);
        b.on("user/exchangecoupon", this::exchangeCoupon);
        b.on("user/getshopcouponlist,user/getcouponbest", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> c : b.user(r).coupons) {
                if (couponStatus(c) == 0 && list(c.get("brands")).contains(b.needShop(r).get("brand"))) l.add(c);
            }
            l.sort((x, y) -> Long.compare(lng(y.get("money")), lng(x.get("money"))));
            return r.path.endsWith("best") ? (l.isEmpty() ? null : l.get(0)) : obj("total", l.size(), "list", l);
        });
        b.on("user/bindinfo", r -> {
            User u = b.user(r);
            return obj("mobile", u.mobile, "mobileBind", u.mobile, "isBindMobile", u.mobile.isEmpty() ? 0 : 1, "wechat", 0, "weibo", 0);
        });
        // Free queue cards: none is handed out here, so no user holds one; no data keeps the pay screen's card row hidden.
        b.on("user/miancard", r -> {
            b.user(r);
            return null;
        });
        // favourites
        b.on("user/fave,*/executecancelcollect", this::fave);
        b.on("shop/getcollectlist", this::collectList);
        b.on("good/delcollect", r -> {
            User u = b.user(r);
            String id = r.need("goodId");
            if (!u.favGoods.removeIf(g -> s(g.get("goodId")).equals(id))) throw new ApiError(ERR_PARAM, "未收藏该商品");
            return obj("goodId", id, "total", u.favGoods.size());
        });
    }

    private static String mobile(Req r, String key) {
        String m = r.need(key);
        if (!m.matches("1\\d{10}")) throw new ApiError(ERR_PARAM, "请输入正确的手机号");
        return m;
    }

    private String pictureUrl(Req r, String mobile) {
        String code = b.code(4);
        pictures.put(mobile, code);
        b.server.log("picture code for " + mobile + ": " + code);
        return r.base + "img/captcha/" + mobile + "-" + b.nextId() + ".png";
    }

    private Object sendCode(Req r) {
        String mobile = mobile(r, "mobile");
        if (r.num("type", 1) == 2) {
            return obj("picUrl", pictureUrl(r, mobile), "msg", "请输入图形验证码", "effectiveTime", 0, "verifyStatus", false);
        }
        if (failures.getOrDefault(mobile, 0) >= 3 && !pictureOk.contains(mobile)) {
            return obj("picUrl", pictureUrl(r, mobile), "msg", "请先输入图形验证码", "effectiveTime", 0, "verifyStatus", false);
        }
        String[] last = sms.get(mobile);
        long now = System.currentTimeMillis();
        if (last != null && now - Long.parseLong(last[1]) < RESEND) {
            throw new ApiError(18, "验证码已发送，请" + (RESEND - (now - Long.parseLong(last[1]))) / 1000 + "秒后再试");
        }
        String code = b.code(4);
        sms.put(mobile, new String[]{code, String.valueOf(now)});
        b.server.log("SMS to " + mobile + ": verification code " + code + " (valid 5 minutes)");
        return obj("msg", "验证码已发送", "effectiveTime", RESEND / 1000, "picUrl", "", "verifyStatus", false);
    }

    private Object verifyPicture(Req r) {
        String mobile = mobile(r, "mobile");
        String want = pictures.remove(mobile);
        if (want != null && want.equals(r.need("code"))) {
            pictureOk.add(mobile);
            failures.remove(mobile);
            return obj("verifyStatus", true, "picUrl", "", "msg", "验证成功");
        }
        return obj("verifyStatus", false, "picUrl", pictureUrl(r, mobile), "msg", "图形验证码错误");
    }

    /** Null when the code is the one sent to the mobile and still valid, else the reason. */
    private String checkCode(String mobile, String code, boolean consume) {
        String[] c = sms.get(mobile);
        if (c == null) return "请先获取验证码";
        if (System.currentTimeMillis() - Long.parseLong(c[1]) > CODE_TTL) return "验证码已过期，请重新获取";
        if (!c[0].equals(code)) return "验证码错误";
        if (consume) sms.remove(mobile);
        return null;
    }

    private Object login(Req r) {
        if (r.num("logintype", 1) != 1) throw new ApiError(ERR_PARAM, "本地服务器只支持手机号登录");
        String mobile = mobile(r, "uid");
        if (failures.getOrDefault(mobile, 0) >= 3 && !pictureOk.contains(mobile)) {
            throw new ApiError(4001, "请输入图形验证码");
        }
        String bad = checkCode(mobile, r.need("logintoken"), true);
        if (bad != null) {
            failures.merge(mobile, 1, Integer::sum);
            throw new ApiError(2, bad);
        }
        failures.remove(mobile);
        pictureOk.remove(mobile);
        User u = b.byMobile.get(mobile);
        if (u == null) u = create(mobile, r);
        if (u.token != null) b.byToken.remove(u.token);
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.loginType = 1;
        u.deviceId = s(r.top.get("deviceid"));
        b.byToken.put(u.token, u);
        b.server.log("login: user " + u.id + " (" + mobile + ") token " + u.token);
        return bean(u, r);
    }

    /** A new account, given the coupons, goods orders and goods favourites of seed.json. */
    private User create(String mobile, Req r) {
        User u = new User();
        u.id = ++nextUserId;
        u.mobile = mobile;
        u.nickName = "食客" + mobile.substring(7);
        Map<String, Object> c = b.city(r.cityId());
        u.cityName = c == null ? "" : s(c.get("name"));
        b.users.put(u.id, u);
        b.byMobile.put(mobile, u);
        for (Object o : list(b.seed.get("coupons"))) {
            Map<String, Object> cp = obj();
            cp.putAll(map(o));
            cp.put("id", b.nextId());
            cp.put("code", b.code(10));
            u.coupons.add(cp);
        }
        for (Object o : list(b.seed.get("favGoods"))) u.favGoods.add(new HashMap<>(map(o)));
        b.orderApi.seed(u);
        return u;
    }

    Map<String, Object> bean(User u, Req r) {
        String img = u.image.isEmpty() ? r.base + "img/avatar/" + u.id + ".png" : u.image;
        return obj("token", u.token, "userId", u.id, "mwId", u.id, "mobileBind", u.mobile, "nickName", u.nickName,
                "image", img, "thumbImage", img + "!/fwfh/120x120", "gender", u.gender, "birthday", u.birthday,
                "cityName", u.cityName, "loginType", u.loginType, "accountStatus", 1, "personalize", u.personalize,
                "weChatName", "", "sinaWeiboName", "", "followerNum", u.follows.size(), "deviceId", u.deviceId,
                "deviceType", 2, "userAddrNum", 0, "time", System.currentTimeMillis() / 1000);
    }

    /** Gives the mobile to the user after its SMS code; 22 asks before taking it from another. */
    private void setMobile(Req r, User u, String mobile, String code) {
        if (!mobile.matches("1\\d{10}")) throw new ApiError(ERR_PARAM, "请输入正确的手机号");
        String bad = checkCode(mobile, code, false);
        if (bad != null) throw new ApiError(2, bad);
        User other = b.byMobile.get(mobile);
        if (other != null && other != u) {
            if (r.num("force", 0) != 1) throw new ApiError(22, "该手机号已绑定其他账号，是否继续绑定？");
            other.mobile = "";
        }
        sms.remove(mobile);
        b.byMobile.remove(u.mobile);
        u.mobile = mobile;
        b.byMobile.put(mobile, u);
    }

    private Object bind(Req r) {
        User u = b.user(r);
        if (r.num("bindtype", 1) != 1) throw new ApiError(ERR_PARAM, "本地服务器只支持绑定手机号");
        setMobile(r, u, r.need("uid"), r.need("bindtoken"));
        return bean(u, r);
    }

    private Object updateInfo(Req r) {
        User u = b.user(r);
        String nick = r.str("nickName");
        if (nick != null) {
            nick = nick.trim();
            if (nick.isEmpty() || nick.length() > 20) throw new ApiError(ERR_PARAM, "昵称需为1到20个字");
            u.nickName = nick;
        }
        if (r.str("gender") != null) {
            long g = r.num("gender", 0);
            if (g < 0 || g > 2) throw new ApiError(ERR_PARAM, "性别参数错误");
            u.gender = (int) g;
        }
        if (r.str("birthday") != null) u.birthday = r.str("birthday");
        if (r.str("cityName") != null) u.cityName = r.str("cityName");
        if (r.p.get("image") instanceof Map) u.image = r.base + "img/avatar/" + u.id + "-" + b.nextId() + ".png";
        return bean(u, r);
    }

    private Object cancelAccount(Req r) {
        User u = b.user(r);
        if (!u.mobile.isEmpty()) {
            String bad = checkCode(u.mobile, r.need("code"), true);
            if (bad != null) throw new ApiError(2, bad);
        }
        if (!b.orderApi.active(u).isEmpty()) throw new ApiError(ERR_PARAM, "您还有未完成的订单，暂不能注销");
        b.users.remove(u.id);
        b.byToken.remove(u.token);
        b.byMobile.remove(u.mobile);
        b.orders.removeIf(o -> lng(o.get("userId")) == u.id);
        b.server.log("account " + u.id + " cancelled");
        return obj("userId", u.id);
    }

    // ---- coupons ----

    /** 0 unused, 1 used, 2 expired (unused past its last day). */
    static int couponStatus(Map<String, Object> c) {
        if (lng(c.get("used")) == 1) return 1;
        return s(c.get("expiry")).compareTo(fmt("yyyy-MM-dd", System.currentTimeMillis())) < 0 ? 2 : 0;
    }

    private Object coupons(Req r) {
        User u = b.user(r);
        long status = r.num("status", 0);
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> c : u.coupons) {
            int st = couponStatus(c);
            if (st != status) continue;
            l.add(obj("id", c.get("id"), "code", c.get("code"), "title", c.get("title"), "shop_name", c.get("shopName"),
                    "money_max", c.get("money"), "expiry_all", "有效期至" + c.get("expiry"), "status", st));
        }
        int page = r.page(), size = r.size(20);
        return obj("total", l.size(), "nextPage", nextPage(l.size(), page, size), "coupons", page(l, page, size));
    }

    private Object couponShops(Req r) {
        User u = b.user(r);
        String id = r.need("couponid");
        Map<String, Object> c = null;
        for (Map<String, Object> x : u.coupons) if (s(x.get("id")).equals(id)) c = x;
        if (c == null) throw new ApiError(ERR_PARAM, "优惠券不存在");
        List<Object> l = new ArrayList<>();
        for (Object o : b.shops) {
            Map<String, Object> s = map(o);
            if (!list(c.get("brands")).contains(s.get("brand"))) continue;
            // a row as the coupon's shop list reads it: name with branch, distance as text
            Map<String, Object> it = b.shopApi.item(r, s);
            long d = lng(it.get("distance"));
            l.add(obj("shopid", it.get("shopId"), "shopname", s.get("name") + "(" + s.get("branch") + ")",
                    "distance", d < 1000 ? d + "m" : String.format("%.1fkm", d / 1000.0), "tel", s.get("tel"),
                    "address", s.get("address"), "viewUrl", it.get("viewUrl"), "lat", s(s.get("lat")), "lng", s(s.get("lng"))));
        }
        int page = r.page(), size = r.size(20);
        return obj("total", l.size(), "nextPage", nextPage(l.size(), page, size), "shops", page(l, page, size));
    }

    private Object exchangeCoupon(Req r) {
        User u = b.user(r);
        String code = r.need("card").toUpperCase();
        Map<String, Object> def = map(map(b.seed.get("exchange")).get(code));
        if (def.isEmpty()) throw new ApiError(ERR_PARAM, "兑换码无效");
        for (Map<String, Object> c : u.coupons) if (code.equals(c.get("from"))) throw new ApiError(ERR_PARAM, "该兑换码已使用");
        Map<String, Object> c = obj();
        c.putAll(def);
        c.put("id", b.nextId());
        c.put("code", b.code(10));
        c.put("from", code);
        u.coupons.add(c);
        return obj("id", c.get("id"), "title", c.get("title"), "msg", "兑换成功");
    }

    // ---- favourites ----

    private Object fave(Req r) {
        User u = b.user(r);
        long type = r.num("type", 1);
        boolean set = r.num("set", 1) == 1;
        Set<Long> target;
        long id;
        if (type == 3) {
            id = r.needNum("articleid");
            b.appApi.article(r, u, id);
            target = u.favArticles;
        } else {
            id = r.needNum("shopid");
            if (type == 2 ? b.shopApi.brand(id) == null : b.shop(id) == null) throw new ApiError(ERR_PARAM, "门店不存在");
            target = type == 2 ? u.favBrands : u.favShops;
        }
        if (set) target.add(id);
        else target.remove(id);
        return obj("msg", set ? "收藏成功" : "已取消收藏", "isFave", set ? 1 : 0, "total", target.size());
    }

    private Object collectList(Req r) {
        User u = b.user(r);
        long type = r.num("type", 1);
        int page = r.page(), size = r.size(20);
        List<Object> l = new ArrayList<>();
        if (type == 4) {
            l.addAll(u.favGoods);
            return obj("total", l.size(), "nextPage", nextPage(l.size(), page, size), "collectList", page(l, page, size));
        }
        if (type == 3) {
            for (Long id : reversed(new ArrayList<>(u.favArticles)).stream().map(o -> (Long) o).toList()) {
                l.add(b.appApi.article(r, u, id));
            }
            return obj("total", l.size(), "nextPage", nextPage(l.size(), page, size), "articles", page(l, page, size));
        }
        for (Object id : reversed(new ArrayList<>(type == 2 ? u.favBrands : u.favShops))) {
            Map<String, Object> s = type == 2 ? b.shopApi.brandShop((Long) id) : b.shop((Long) id);
            if (s == null) continue;
            Map<String, Object> row = b.shopApi.item(r, s);
            // a brand row (its first shop's, under the brand's id and name) opens the brand's page and un-faves the brand
            if (type == 2) row.putAll(obj("id", s(id), "shopId", s(id), "branchName", "", "isBrandHall", "1"));
            l.add(row);
        }
        return obj("total", l.size(), "nextPage", nextPage(l.size(), page, size), "shops", page(l, page, size));
    }
}
