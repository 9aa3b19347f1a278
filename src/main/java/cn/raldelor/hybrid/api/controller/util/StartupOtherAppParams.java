package cn.raldelor.hybrid.api.controller.util;

import java.io.Serializable;

/**
 * 打开其他App：url为App的scheme地址，packageName用于跳转应用市场
 */
public class StartupOtherAppParams implements Serializable {
    private String url;
    private String packageName;

    public String getUrl() {
        return url;
    }

    public String getPackageName() {
        return packageName;
    }
}
