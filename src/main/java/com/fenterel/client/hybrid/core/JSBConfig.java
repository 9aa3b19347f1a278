/*
 * Apps subclass this to fill the module-to-Controller map that JSBridge builds actions from.
 */
package com.fenterel.client.hybrid.core;

import java.util.Map;

public abstract class JSBConfig {
    /**
     * 配置JSbridgeController信息
     * 只能配置Controller的子类
     * @param controllerMap
     */
    public abstract void config(Map<String, Class<? extends Controller>> controllerMap);
}
