package com.fenterel.client.util.hook.wifi;

import android.os.IBinder;
import android.os.IInterface;

import com.fenterel.client.util.hook.HookUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Wraps the Wi-Fi manager binder so queryLocalInterface returns a proxied IWifiManager; every
 * other call, and any failed hook, goes to the original binder.
 */
public class WifiBinderProxy implements InvocationHandler {
    private IBinder originalTarget;

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String methodName = method.getName();
        if (("queryLocalInterface").equals(methodName)) {
            //hook-IWifiManager对象,用来hook wifi状态
            Object iWifiManagerObj = hookQueryLocalInterface();
            if (iWifiManagerObj != null) {
                return iWifiManagerObj;
            }
        }
        //其他方法交给原始Binder处理
        return method.invoke(originalTarget, args);
    }

    /**
     * 构造IWifiManager的代理对象
     * @return 代理对象，失败时为null
     */
    private Object hookQueryLocalInterface() {
        Object iWifiManagerObj = null;
        try {
            // IWifiManager.Stub.asInterface(binder)
            Method asInterfaceMehtod = HookUtil.getMethod("android.net.wifi.IWifiManager$Stub", "asInterface",
                    IBinder.class);
            // Passing the original binder rather than the proxy keeps asInterface's
            // queryLocalInterface call from re-entering this handler.
            iWifiManagerObj = asInterfaceMehtod.invoke(null, originalTarget);

            Class<?> iWifiManagerClazz = HookUtil.getClass("android.net.wifi.IWifiManager");
            //动态代理拦截IWifiManager回调
            Object proxyInstance = Proxy.newProxyInstance(originalTarget.getClass().getClassLoader(),
                    new Class[]{IBinder.class, IInterface.class, iWifiManagerClazz},
                    new WifiManagerProxy(iWifiManagerObj));

            return proxyInstance;

        } catch (Exception e) {
            // Failures are only printed; returning null makes invoke fall back to the original
            // binder.
            e.printStackTrace();
        }
        return null;
    }

}
