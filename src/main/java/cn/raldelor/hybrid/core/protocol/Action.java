package cn.raldelor.hybrid.core.protocol;

/**
 * 路由配置中的一项：js的模块名/方法名，对应native的类名(moduleKey)/方法名(methodKey)
 */
public class Action {
    private String module;
    private String method;
    private String moduleKey;
    private String methodKey;

    public Action(String module, String method, String moduleKey, String methodKey) {
        this.module = module;
        this.method = method;
        this.moduleKey = moduleKey;
        this.methodKey = methodKey;
    }

    public String getMethod() {
        return method;
    }

    public String getModuleKey() {
        return moduleKey;
    }

    public void setModuleKey(String moduleKey) {
        this.moduleKey = moduleKey;
    }

    public String getMethodKey() {
        return methodKey;
    }

    public void setMethodKey(String methodKey) {
        this.methodKey = methodKey;
    }
}
