package com.fenterel.client.util.hook.bluetooth;

import android.os.IBinder;
import android.os.IInterface;

import com.fenterel.client.util.hook.HookUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class BluetoothManagerProxy implements InvocationHandler {
    private final Object mOriginalTarget;

    public BluetoothManagerProxy(Object originalTarget) {
        mOriginalTarget = originalTarget;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String methodName = method.getName();

        if (("getBluetoothGatt").equals(methodName)) {
            // The real getBluetoothGatt result is fetched first so the proxy wraps the actual
            // IBluetoothGatt; a null result gets wrapped too.
            Object object = method.invoke(mOriginalTarget, args);
            Object iGattObject = hookGetBluetoothGatt(object);
            // If wrapping failed, the original method is invoked a second time below.
            if (iGattObject != null) {
                return iGattObject;
            }
        }
        //其他方法交给原始对象处理
        return method.invoke(mOriginalTarget, args);
    }

    /**
     * 构造IBluetoothGatt的代理对象
     *
     * @param object 原始IBluetoothGatt对象
     * @return 代理对象，失败时为null
     */
    private Object hookGetBluetoothGatt(Object object) {
        try {
            // The proxy uses the manager's class loader and also implements IBinder and
            // IInterface, like the binder proxies.
            Class<?> iBluetoothGattClazz = HookUtil.getClass("android.bluetooth.IBluetoothGatt");
            //动态代理拦截IBluetoothGatt回调
            return Proxy.newProxyInstance(mOriginalTarget.getClass().getClassLoader(),
                    new Class[]{IBinder.class, IInterface.class, iBluetoothGattClazz},
                    new BluetoothGattProxy(object));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
