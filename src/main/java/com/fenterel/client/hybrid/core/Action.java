package com.fenterel.client.hybrid.core;

import java.lang.reflect.Method;

/**
 * 一个js可调用的action：模块名.action名 对应的Controller类与方法
 */
public class Action {
    private final Class<? extends Controller> controllerClass;
    private final Method method;

    public Action(Class<? extends Controller> controllerClass, String controllerKey, String actionKey, Method method, String methodName) {
        this.controllerClass = controllerClass;
        this.method = method;
    }

    public Class<? extends Controller> getControllerClass() {
        return controllerClass;
    }

    public Method getMethod() {
        return method;
    }
}
