/*
 * An ARouter interceptor that holds a navigation until the user logs in whenever the route's extra
 * flags require login. init stores the context later used to open the login screen, and process
 * decides for each navigation. The login callback then either continues the original navigation or
 * interrupts it with a cancellation error.
 */
package com.fenterel.client.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.fenterel.client.activity.UserLoginActivity;
import com.fenterel.client.imp.OnLoginCallback;
import com.fenterel.client.util.UserUtil2;

/**
 * 跳转登录拦截路由
 */
@Interceptor(priority = 1)
public class LoginInterceptor implements IInterceptor {
    private Context context;
    @Override
    public void process(final Postcard postcard, final InterceptorCallback callback) {
        if(needLogin(postcard)) {
        UserLoginActivity.launch(context,
            new OnLoginCallback() {
                @Override
                public void onLogined(boolean isLogin) {
                    if (isLogin) {
                        callback.onContinue(postcard);
                    } else {
                        callback.onInterrupt(new Throwable("用户取消了登录操作"));
                    }
                }
            });

        // Returning here leaves the navigation paused until the login callback resolves it;
        // falling through would continue it a second time.
        return;
    }
        callback.onContinue(postcard);

    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    private boolean needLogin(Postcard postcard) {
        RouteExtra extra = new RouteExtra(postcard.getExtra());
        // 位 1 表示该路由需要登录
        return extra.check(1) && !UserUtil2.isLogin();
    }
}
