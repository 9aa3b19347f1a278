package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** Route group "main", in the form arouter-compiler gives, from the @Route classes of the build. */
public class ARouter$$Group$$main implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/main/app", RouteMeta.build(RouteType.ACTIVITY, com.fenterel.client.activity.MainActivity.class, "/main/app", "main", new java.util.HashMap<String, Integer>() {{ put("action", 8); put("fragmentData", 10); put("selection", 3); }}, -1, -2147483648));
        atlas.put("/main/gift/shopList", RouteMeta.build(RouteType.ACTIVITY, com.fenterel.client.activity.order.GiftApplyShopActivity.class, "/main/gift/shopList", "main", new java.util.HashMap<String, Integer>() {{ put("goodsId", 8); put("goodsExtendId", 8); put("isNeedBack", 0); }}, -1, -2147483648));
        atlas.put("/main/mine/order", RouteMeta.build(RouteType.ACTIVITY, com.fenterel.client.activity.order.OrderActivity.class, "/main/mine/order", "main", null, -1, -2147483648));
        atlas.put("/main/search/brandList", RouteMeta.build(RouteType.ACTIVITY, com.fenterel.client.activity.search.BrandListActivity.class, "/main/search/brandList", "main", new java.util.HashMap<String, Integer>() {{ put("keyword", 8); }}, -1, -2147483648));
        atlas.put("/main/search/result", RouteMeta.build(RouteType.ACTIVITY, com.fenterel.client.activity.search.SearchResultActivity.class, "/main/search/result", "main", new java.util.HashMap<String, Integer>() {{ put("keyword", 8); put("sortIds", 8); put("tabIndex", 3); }}, -1, -2147483648));
        atlas.put("/main/search/shop_list", RouteMeta.build(RouteType.ACTIVITY, com.fenterel.client.activity.search.ShopListActivity.class, "/main/search/shop_list", "main", new java.util.HashMap<String, Integer>() {{ put("manageShopId", 3); put("shopType", 3); put("mallId", 3); put("bcId", 3); put("isBlocBrand", 0); put("title", 8); put("partialShopIds", 8); }}, -1, -2147483648));
    }
}
