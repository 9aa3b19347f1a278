package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** Route group "setting", in the form arouter-compiler gives, from the @Route classes of the build. */
public class ARouter$$Group$$setting implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/setting/account_safety", RouteMeta.build(RouteType.ACTIVITY, com.fenterel.client.activity.AccountSafetyActivity.class, "/setting/account_safety", "setting", null, -1, -2147483648));
        atlas.put("/setting/permission_detail", RouteMeta.build(RouteType.ACTIVITY, com.fenterel.client.activity.AppPermissionDetailActivity.class, "/setting/permission_detail", "setting", new java.util.HashMap<String, Integer>() {{ put("permission", 11); }}, -1, -2147483648));
        atlas.put("/setting/permission_manager", RouteMeta.build(RouteType.ACTIVITY, com.fenterel.client.activity.AppPermissionsManagerActivity.class, "/setting/permission_manager", "setting", null, -1, -2147483648));
        atlas.put("/setting/privacy", RouteMeta.build(RouteType.ACTIVITY, com.fenterel.client.activity.PrivacyActivity.class, "/setting/privacy", "setting", null, -1, -2147483648));
    }
}
