package com.fenterel.client.util.hook.bluetooth;

import android.os.IBinder;
import android.os.IInterface;

import com.fenterel.client.util.hook.HookUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Wraps the Bluetooth manager binder so queryLocalInterface hands back a proxied
 * IBluetoothManager; all other calls go to the original binder.
 */
public class BluetoothBinderProxy implements InvocationHandler {
    private IBinder mOriginalTarget;

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String methodName = method.getName();
        // A new manager proxy is built on every queryLocalInterface call.
        if (("queryLocalInterface").equals(methodName)) {
            //hook-IBluetoothManager对象
            Object iLocationManagerObj = hookQueryLocalInterface();
            if (iLocationManagerObj != null) {
                return iLocationManagerObj;
            }
        }
        //其他方法交给原始Binder处理
        return method.invoke(mOriginalTarget, args);
    }

    /**
     * 构造IBluetoothManager的代理对象
     *
     * @return 代理对象，失败时为null
     */
    private Object hookQueryLocalInterface() {
        Object ibluetoothManagerObj = null;
        try {
            // IBluetoothManager.Stub.asInterface(binder)
            Method asInterfaceMehtod = HookUtil.getMethod("android.bluetooth.IBluetoothManager$Stub", "asInterface",
                    IBinder.class);
            // The original binder is passed, not the proxy, so asInterface's own
            // queryLocalInterface call does not re-enter this handler.
            ibluetoothManagerObj = asInterfaceMehtod.invoke(null, mOriginalTarget);

            Class<?> iBluetoothManagerClazz = HookUtil.getClass("android.bluetooth.IBluetoothManager");
            //动态代理拦截IBluetoothManager回调
            return Proxy.newProxyInstance(mOriginalTarget.getClass().getClassLoader(),
                    new Class[]{IBinder.class, IInterface.class, iBluetoothManagerClazz},
                    new BluetoothManagerProxy(ibluetoothManagerObj));

        } catch (Exception e) {
            // Failures are only printed; returning null makes invoke fall back to the original
            // binder.
            e.printStackTrace();
        }
        return null;
    }
}
