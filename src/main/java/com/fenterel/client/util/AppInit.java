package com.fenterel.client.util;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.fenterel.client.bigdata.BigdataUtils;
import com.fenterel.client.db.SQLManager;
import com.fenterel.client.xmpp.getui.GTPushHelper;
import com.fenterel.client.xmpp.umeng.UMPushManager;

import cn.raldelor.report.BDReportor;

import java.lang.reflect.Method;
import java.util.Collections;

/**
 * SDK and framework init that runs once, after the privacy protocol is agreed (WelcomeActivity.initApp).
 */
public class AppInit {

    /** Route tables written in the form arouter-compiler gives (package com.alibaba.android.arouter.routes). */
    private static final String[] ROUTE_TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Interceptors$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
    };

    private static boolean inited;

    public static void init(Context context) {
        if (inited) {
            return;
        }
        inited = true;
        Application app = (Application) context.getApplicationContext();
        Utils.init(app);
        CrashHandler.init();
        registerRoutes();
        ARouter.init(app);
        AmapCorePrivacyHelper.applyConsentState(app, PrivacyConsentUtil.isAgreed());
        SQLManager.Companion.init(app);
        BDReportor.init(app, Collections.singletonList(BigdataUtils.createReportConfig()), false);
        UMPushManager.Companion.initPush(app);
        GTPushHelper.initialize(app);
    }

    /**
     * Joins the route tables the way the arouter-register plugin does (LogisticsCenter.register), ahead of
     * ARouter.init, whose dex scan finds no class outside an APK.
     */
    private static void registerRoutes() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : ROUTE_TABLES) {
                register.invoke(null, table);
            }
        } catch (Exception e) {
            Logger.e("AppInit", "route tables", e);
        }
    }
}
