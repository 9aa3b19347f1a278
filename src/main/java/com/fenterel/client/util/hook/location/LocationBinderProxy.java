package com.fenterel.client.util.hook.location;

import android.os.IBinder;
import android.os.IInterface;

import com.fenterel.client.util.hook.HookUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Wraps the location manager binder so queryLocalInterface returns a proxied ILocationManager;
 * every other call, and any failed hook, goes to the original binder.
 */
public class LocationBinderProxy implements InvocationHandler {
    private final IBinder originalTarget;

    public LocationBinderProxy(IBinder originalTarget) {
        this.originalTarget = originalTarget;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String methodName = method.getName();
        if (("queryLocalInterface").equals(methodName)) {
            //hook-ILocationManager对象,用来hook位置信息
            Object iLocationManagerObj = hookQueryLocalInterface();
            if (iLocationManagerObj != null) {
                return iLocationManagerObj;
            }
        }
        //其他方法交给原始Binder处理
        return method.invoke(originalTarget, args);
    }

    /**
     * 构造ILocationManager的代理对象
     * @return 代理对象，失败时为null
     */
    private Object hookQueryLocalInterface() {
        Object iLocationManagerObj = null;
        try {
            // ILocationManager.Stub.asInterface(binder)
            Method asInterfaceMehtod = HookUtil.getMethod("android.location.ILocationManager$Stub", "asInterface",
                    IBinder.class);
            // Passing the original binder rather than the proxy keeps asInterface's
            // queryLocalInterface call from re-entering this handler.
            iLocationManagerObj = asInterfaceMehtod.invoke(null, originalTarget);


            Class<?> iLocManagerClazz = HookUtil.getClass("android.location.ILocationManager");
            //动态代理拦截ILocationManager回调
            Object proxyInstance = Proxy.newProxyInstance(originalTarget.getClass().getClassLoader(),
                    new Class[]{IBinder.class, IInterface.class, iLocManagerClazz},
                    new LocationManagerProxy(iLocationManagerObj));

            return proxyInstance;

        } catch (Exception e) {
            // Failures are only printed; returning null makes invoke fall back to the original
            // binder.
            e.printStackTrace();
        }
        return null;
    }

}
