/*
 * Serializable holder for request configuration: an API host and version, two web host strings, an
 * XMPP host, an https flag and an app version code. The fixed serialVersionUID of 1L lets stored
 * instances deserialize after compatible field changes. Changing that value makes previously saved
 * forms unreadable.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;

/**
 * 描述：请求配置
 *
 */
public class ConfigBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String apiHost;
    private String apiVersion;
    private String webHost;
    private String webHostNew;
    private String xmppHost;
    /**
     * Defaults to false when it is never set.
     */
    private boolean https;
    /**
     * An int that defaults to 0. This class does not compare it against the running app's version.
     */
    private int appVersionCode;

    public String getApiHost() {
        return apiHost;
    }

    public void setApiHost(String apiHost) {
        this.apiHost = apiHost;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public String getWebHost() {
        return webHost;
    }

    public void setWebHost(String webHost) {
        this.webHost = webHost;
    }

    public String getWebHostNew() {
        return webHostNew;
    }

    public void setWebHostNew(String webHostNew) {
        this.webHostNew = webHostNew;
    }

    public String getXmppHost() {
        return xmppHost;
    }

    public void setXmppHost(String xmppHost) {
        this.xmppHost = xmppHost;
    }

    public boolean isHttps() { return https; }

    public void setHttps(boolean https) { this.https = https; }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }
}
