package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** Route group "brand", in the form arouter-compiler gives, from the @Route classes of the build. */
public class ARouter$$Group$$brand implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/brand/detail", RouteMeta.build(RouteType.ACTIVITY, com.fenterel.client.pages.branddetail.BrandDetailActivity.class, "/brand/detail", "brand", new java.util.HashMap<String, Integer>() {{ put("brandId", 3); put("brandName", 8); }}, -1, -2147483648));
        atlas.put("/brand/list", RouteMeta.build(RouteType.ACTIVITY, com.fenterel.client.pages.brandlist.BrandListActivity.class, "/brand/list", "brand", null, -1, -2147483648));
        atlas.put("/brand/pick_dish", RouteMeta.build(RouteType.ACTIVITY, com.fenterel.client.pages.branddetail.BrandPickDishActivity.class, "/brand/pick_dish", "brand", new java.util.HashMap<String, Integer>() {{ put("dishList", 11); }}, -1, -2147483648));
    }
}
