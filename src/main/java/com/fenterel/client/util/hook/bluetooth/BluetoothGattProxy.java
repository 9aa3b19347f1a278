package com.fenterel.client.util.hook.bluetooth;

import com.fenterel.client.util.hook.HookUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class BluetoothGattProxy implements InvocationHandler {
    private final Object mOriginalTarget;

    public BluetoothGattProxy(Object originalTarget) {
        mOriginalTarget = originalTarget;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String methodName = method.getName();

        // While the flag is set, startScan returns null without reaching the original object;
        // every other method is forwarded.
        if (HookUtil.isHook) {
            if (("startScan").equals(methodName)) {
                System.out.println("====hook - 拦截到bluetooth====" + method.getName());
                return null;
            }
        }
        return method.invoke(mOriginalTarget, args);
    }
}
