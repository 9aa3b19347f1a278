/*
 * Pairs a reflected Method with the Controller to run it on; invoke calls it with no arguments and
 * keeps the result, letting reflection exceptions reach the caller.
 */
package cn.raldelor.hybrid.core.protocol;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 *  方法执行类
 */
final class Invocation {
    private Method method;
    private Controller controller;
    private Object returnValue;

    Invocation(Method method, Controller controller) {
        this.method = method;
        this.controller = controller;
    }

    public void invoke() throws InvocationTargetException, IllegalAccessException {
        returnValue = method.invoke(controller);
    }

}
