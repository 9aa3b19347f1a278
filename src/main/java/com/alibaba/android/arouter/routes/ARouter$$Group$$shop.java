package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** Route group "shop", in the form arouter-compiler gives, from the @Route classes of the build. */
public class ARouter$$Group$$shop implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/shop/search", RouteMeta.build(RouteType.ACTIVITY, com.fenterel.client.pages.search.SearchActivity.class, "/shop/search", "shop", new java.util.HashMap<String, Integer>() {{ put("schemeUrl", 8); put("tipKeyWord", 8); put("keyWord", 8); put("mReferPageId", 8); }}, -1, -2147483648));
        atlas.put("/shop/shop_album", RouteMeta.build(RouteType.ACTIVITY, com.fenterel.client.activity.ShopAlbumActivity.class, "/shop/shop_album", "shop", new java.util.HashMap<String, Integer>() {{ put("imgUrls", 11); }}, -1, -2147483648));
        atlas.put("/shop/shop_detail", RouteMeta.build(RouteType.ACTIVITY, com.fenterel.client.pages.shopdetail.ShopDetailActivity.class, "/shop/shop_detail", "shop", new java.util.HashMap<String, Integer>() {{ put("shopId", 3); put("shopName", 8); put("bookfiltrate", 8); put("way", 8); }}, -1, -2147483648));
        atlas.put("/shop/shop_info", RouteMeta.build(RouteType.ACTIVITY, com.fenterel.client.activity.ShopInfoActivity.class, "/shop/shop_info", "shop", new java.util.HashMap<String, Integer>() {{ put("shopBasicInfo", 11); }}, -1, -2147483648));
        atlas.put("/shop/shop_special_dish", RouteMeta.build(RouteType.ACTIVITY, com.fenterel.client.pages.shopdetail.ShopSpecialDishListActivity.class, "/shop/shop_special_dish", "shop", new java.util.HashMap<String, Integer>() {{ put("dishList", 11); }}, -1, -2147483648));
    }
}
