package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** Route group "discovery", in the form arouter-compiler gives, from the @Route classes of the build. */
public class ARouter$$Group$$discovery implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/discovery/account_detail", RouteMeta.build(RouteType.ACTIVITY, com.fenterel.client.activity.AccountDetailActivity.class, "/discovery/account_detail", "discovery", new java.util.HashMap<String, Integer>() {{ put("accountid", 3); }}, -1, -2147483648));
        atlas.put("/discovery/article_detail", RouteMeta.build(RouteType.ACTIVITY, com.fenterel.client.pages.artiledetail.ArticleDetailActivity.class, "/discovery/article_detail", "discovery", new java.util.HashMap<String, Integer>() {{ put("articleId", 3); }}, -1, -2147483648));
    }
}
