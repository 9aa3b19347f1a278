package com.fenterel.client.hybrid.core;

import java.lang.reflect.InvocationTargetException;

/**
 * 在controller上执行action对应的方法；方法抛出异常时回复js 101
 */
public class Invocation {
    private final Action action;
    private final Controller controller;

    public Invocation(Action action, Controller controller) {
        this.action = action;
        this.controller = controller;
    }

    public void invoke() throws IllegalAccessException {
        try {
            action.getMethod().invoke(controller);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            controller.setResult(101, "方法调用发生异常");
        }
    }
}
