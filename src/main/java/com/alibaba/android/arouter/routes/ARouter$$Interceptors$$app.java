package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;

import java.util.Map;

/** Route interceptors of the app module, in the form arouter-compiler gives; joined by util.AppInit. */
public class ARouter$$Interceptors$$app implements IInterceptorGroup {
    @Override
    public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
        interceptors.put(1, com.fenterel.client.router.LoginInterceptor.class);
        interceptors.put(2, com.fenterel.client.router.BindMobileInterceptor.class);
    }
}
