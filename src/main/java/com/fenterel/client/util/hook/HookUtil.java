package com.fenterel.client.util.hook;

import java.lang.reflect.Method;

public class HookUtil {
    /**
     * Read by the manager proxies on every call; while false they forward every method unchanged.
     */
    public static boolean isHook;

    public static Class<?> getClass(String className) throws ClassNotFoundException {
        Class<?> clazz = Class.forName(className);
        return clazz;
    }

    public static Method getMethod(String className, String interfaceName, Class<?>... paramTypes) throws ClassNotFoundException, NoSuchMethodException {
        Class<?> clazz = getClass(className);
        Method method = clazz.getDeclaredMethod(interfaceName,paramTypes);
        // Lets non-public methods be invoked as well.
        method.setAccessible(true);
        return method;
    }
}
