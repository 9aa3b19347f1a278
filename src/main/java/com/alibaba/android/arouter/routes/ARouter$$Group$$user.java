package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** Route group "user", in the form arouter-compiler gives, from the @Route classes of the build. */
public class ARouter$$Group$$user implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/user/attention_account", RouteMeta.build(RouteType.ACTIVITY, com.fenterel.client.activity.MyAttentionActivity.class, "/user/attention_account", "user", null, -1, 1));
        atlas.put("/user/cancel_logout_mobile", RouteMeta.build(RouteType.ACTIVITY, com.fenterel.client.pages.logout.UserLogoutVerifyMobileActivity.class, "/user/cancel_logout_mobile", "user", null, -1, -2147483648));
        atlas.put("/user/edit_nickname", RouteMeta.build(RouteType.ACTIVITY, com.fenterel.client.activity.EditNickNameActivity.class, "/user/edit_nickname", "user", new java.util.HashMap<String, Integer>() {{ put("nickName", 8); }}, -1, -2147483648));
        atlas.put("/user/edit_profile", RouteMeta.build(RouteType.ACTIVITY, com.fenterel.client.activity.EditeProfileActivity.class, "/user/edit_profile", "user", null, -1, -2147483648));
        atlas.put("/user/favorite", RouteMeta.build(RouteType.ACTIVITY, com.fenterel.client.activity.ShopFavoriteActivity.class, "/user/favorite", "user", new java.util.HashMap<String, Integer>() {{ put("type", 3); }}, -1, 2));
        atlas.put("/user/logout", RouteMeta.build(RouteType.ACTIVITY, com.fenterel.client.pages.logout.UserLogoutActivity.class, "/user/logout", "user", new java.util.HashMap<String, Integer>() {{ put("viewType", 11); }}, -1, -2147483648));
        atlas.put("/user/order/detail", RouteMeta.build(RouteType.ACTIVITY, com.fenterel.client.activity.OrderDetailActivity.class, "/user/order/detail", "user", null, -1, -2147483648));
    }
}
