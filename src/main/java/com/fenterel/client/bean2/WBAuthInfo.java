package com.fenterel.client.bean2;

/**
 * Result of a Weibo authorization: the token and uid to bind, and the app key they were issued for.
 */
public class WBAuthInfo {
    private String token;
    private String uid;
    private String appKey;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
