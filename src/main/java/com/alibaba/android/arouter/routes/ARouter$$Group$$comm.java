package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** Route group "comm", in the form arouter-compiler gives, from the @Route classes of the build. */
public class ARouter$$Group$$comm implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/comm/protocol", RouteMeta.build(RouteType.ACTIVITY, com.fenterel.client.activity.ProtocolActivity.class, "/comm/protocol", "comm", new java.util.HashMap<String, Integer>() {{ put("url", 8); }}, -1, -2147483648));
        atlas.put("/comm/share_advanced", RouteMeta.build(RouteType.ACTIVITY, com.fenterel.client.activity.ShareAdvancedActivity.class, "/comm/share_advanced", "comm", new java.util.HashMap<String, Integer>() {{ put("params", 11); put("url", 8); }}, -1, -2147483648));
        atlas.put("/comm/share_enhanced", RouteMeta.build(RouteType.ACTIVITY, com.fenterel.client.activity.ShareEnhancedActivity.class, "/comm/share_enhanced", "comm", new java.util.HashMap<String, Integer>() {{ put("data", 11); put("pageUrl", 8); }}, -1, -2147483648));
        atlas.put("/comm/video", RouteMeta.build(RouteType.ACTIVITY, com.fenterel.client.activity.VideoPlayerActivity.class, "/comm/video", "comm", new java.util.HashMap<String, Integer>() {{ put("videoUrl", 8); }}, -1, -2147483648));
    }
}
