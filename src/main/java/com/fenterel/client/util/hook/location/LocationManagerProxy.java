package com.fenterel.client.util.hook.location;

import com.fenterel.client.util.hook.HookUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class LocationManagerProxy implements InvocationHandler {
    private final Object originalTarget;

    public LocationManagerProxy(Object originalTarget) {
        this.originalTarget = originalTarget;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String methodName = method.getName();

        // While the flag is set, getLastLocation returns null without reaching the system, so
        // callers see no known location.
        if (HookUtil.isHook) {
            if (("getLastLocation").equals(methodName)) {
                System.out.println("====hook - 拦截到location====" + method.getName());
                return null;
            }
        }
        return method.invoke(originalTarget, args);
    }
}
