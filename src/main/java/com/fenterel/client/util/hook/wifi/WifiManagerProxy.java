package com.fenterel.client.util.hook.wifi;

import com.fenterel.client.util.hook.HookUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class WifiManagerProxy implements InvocationHandler {
    private final Object mOriginalTarget;

    public WifiManagerProxy(Object originalTarget) {
        mOriginalTarget = originalTarget;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String methodName = method.getName();

        if (HookUtil.isHook) {
            // While the flag is set, both calls return null rather than an empty list or info
            // object, so callers must handle null.
            if (("getScanResults").equals(methodName) || ("getConnectionInfo").equals(methodName)) {
                System.out.println("====hook - 拦截到wifi==== " + methodName);
                return null;
            }
        }

        return method.invoke(mOriginalTarget, args);
    }
}
