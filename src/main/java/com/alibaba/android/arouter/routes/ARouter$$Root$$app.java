package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/** Route root of the app module, in the form arouter-compiler gives; joined by util.AppInit. */
public class ARouter$$Root$$app implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("brand", ARouter$$Group$$brand.class);
        routes.put("comm", ARouter$$Group$$comm.class);
        routes.put("discovery", ARouter$$Group$$discovery.class);
        routes.put("main", ARouter$$Group$$main.class);
        routes.put("mall", ARouter$$Group$$mall.class);
        routes.put("service", ARouter$$Group$$service.class);
        routes.put("setting", ARouter$$Group$$setting.class);
        routes.put("shop", ARouter$$Group$$shop.class);
        routes.put("user", ARouter$$Group$$user.class);
    }
}
