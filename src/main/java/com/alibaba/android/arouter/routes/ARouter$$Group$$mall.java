package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** Route group "mall", in the form arouter-compiler gives, from the @Route classes of the build. */
public class ARouter$$Group$$mall implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/mall/detail", RouteMeta.build(RouteType.ACTIVITY, com.fenterel.client.pages.malldetail.MallDetailActivity.class, "/mall/detail", "mall", new java.util.HashMap<String, Integer>() {{ put("mallId", 3); put("mallTitle", 8); }}, -1, -2147483648));
        atlas.put("/mall/shop_list", RouteMeta.build(RouteType.ACTIVITY, com.fenterel.client.pages.malldetail.MallShopListActivity.class, "/mall/shop_list", "mall", new java.util.HashMap<String, Integer>() {{ put("mallId", 3); put("title", 8); put("fromWay", 3); put("styleCookingId", 3); put("shopSpoor", 11); }}, -1, -2147483648));
    }
}
