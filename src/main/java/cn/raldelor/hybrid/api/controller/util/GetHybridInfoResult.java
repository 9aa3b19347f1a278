/*
 * Carries three string fields describing the hybrid layer: a version, its description and the
 * app's URL scheme. It is a plain serializable bean, and nothing here fills or checks the values.
 */
package cn.raldelor.hybrid.api.controller.util;

import java.io.Serializable;

/**
 *  获取Hybrid信息
 */

public class GetHybridInfoResult implements Serializable {

    private String version;
    private String appUrlScheme;
    private String versionDescription;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAppUrlScheme() {
        return appUrlScheme;
    }

    public void setAppUrlScheme(String appUrlScheme) {
        this.appUrlScheme = appUrlScheme;
    }

    public String getVersionDescription() {
        return versionDescription;
    }

    public void setVersionDescription(String versionDescription) {
        this.versionDescription = versionDescription;
    }
}
