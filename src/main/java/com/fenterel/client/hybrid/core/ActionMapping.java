/*
 * Builds, once at construction, a lookup from "module.action" strings to Action objects by
 * scanning each configured Controller class for no-argument methods marked with ActionKey.
 * JNInterface resolves incoming calls through getAction using the same key format.
 */
package com.fenterel.client.hybrid.core;

import android.support.v4.util.ArrayMap;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ActionMapping {
    private final ArrayMap<String, Action> mapping = new ArrayMap<String, Action>();

    private ArrayMap<String, Class<? extends Controller>> controllers;

    public ActionMapping(ArrayMap<String, Class<? extends Controller>> controllers) {
        this.controllers = controllers;
        // Building happens here, so a blank or duplicate key makes the constructor throw.
        buildActionMapping();
    }

    /**
     * 构建被排除的方法名的set集合
     * 防止采用反射的方式进行调用
     */
    private Set<String> buildExcludedMethodName() {
        // Collects the names of all public zero-argument Controller methods, Object's included;
        // matching is by name only, so a subclass method with such a name is never mapped.
        Set<String> excludedMethodName = new HashSet<String>();
        Method[] methods = Controller.class.getMethods();
        for (Method m : methods) {
            if (m.getParameterTypes().length == 0) {
                excludedMethodName.add(m.getName());
            }
        }
        return excludedMethodName;
    }

    /**
     * 构建action接口
     */
    void buildActionMapping() {
        Set<String> excludedMethodName = buildExcludedMethodName();
        Set<Map.Entry<String, Class<? extends Controller>>> routeMap = controllers.entrySet();

        // 循环读取Controller配置类的所有映射项目
        for (Map.Entry<String, Class<? extends Controller>> entry : routeMap) {
            String controllerKey = entry.getKey();
            Class<? extends Controller> controllerClass = entry.getValue();

            // For a direct subclass only its own methods of any visibility are scanned, hence the
            // public check below; deeper subclasses use getMethods, which also includes inherited
            // public ones.
            boolean sonOfController = controllerClass.getSuperclass() == Controller.class;
            Method[] methods = sonOfController ? controllerClass.getDeclaredMethods() : controllerClass.getMethods();
            for (Method method : methods) {
                // 获取方法名
                String methodName = method.getName();
                // 跳过被排除的方法、有参数的方法，以及直接子类中非public的方法
                if (excludedMethodName.contains(methodName) || method.getParameterTypes().length != 0
                        || (sonOfController && !Modifier.isPublic(method.getModifiers())))
                    continue;

                ActionKey ak = method.getAnnotation(ActionKey.class);
                if (ak == null) continue;

                // 采用注解中的值作为action名称，为空则抛出异常
                String actionKey = ak.value().trim();
                if ("".equals(actionKey))
                    throw new IllegalArgumentException(controllerClass.getName()
                            + "." + methodName + "(): The argument of ActionKey can not be blank.");

                Action action = new Action(controllerClass, controllerKey, actionKey, method, methodName);
                // Example: module "user" and action "login" give "user.login".
                String key = new StringBuilder().append(controllerKey).append(".").append(actionKey).toString();
                // put returns the earlier Action when the key is taken, so a duplicate fails the
                // build instead of replacing it.
                if (mapping.put(key, action) != null)
                    throw new RuntimeException(buildMsg(actionKey, controllerClass, method));
            }
        }
    }

    /**
     * Also writes the message to standard error.
     */
    private static final String buildMsg(String actionKey, Class<? extends Controller> controllerClass, Method method) {
        String msg = "The action \"" + controllerClass.getName() + "." + method.getName() + "()"
                + "\" can not be mapped, actionKey \""+ actionKey + "\" is already in use.";
        System.err.println("\nException: " + msg);
        return msg;
    }

    public Action getAction(String actionKey) {
        return mapping.get(actionKey);
    }
}
