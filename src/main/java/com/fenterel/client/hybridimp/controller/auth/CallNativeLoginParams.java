/*
 * Parameters of a native login request, which ExtAuthController reads through getParams. fromWay
 * starts at 1 and is passed on to both login and mobile binding; isTokenExpired makes the
 * controller log the user out first.
 */
package com.fenterel.client.hybridimp.controller.auth;

import java.io.Serializable;

public class CallNativeLoginParams implements Serializable {

    private static final long serialVersionUID = -2540282072016858956L;

    private int fromWay = 1;
    /**
     * 0：无需绑定手机号（默认值）
     * 1：需要绑定手机号
     */
    private int mobileForceBind;

    /**
     * When true, the controller saves a logout record and logs the user out before checking the
     * login state.
     */
    private boolean isTokenExpired;

    public int getFromWay() {
        return fromWay;
    }

    public void setFromWay(int fromWay) {
        this.fromWay = fromWay;
    }

    public int getMobileForceBind() {
        return mobileForceBind;
    }

    public void setMobileForceBind(int mobileForceBind) {
        this.mobileForceBind = mobileForceBind;
    }

    public boolean isTokenExpired() {
        return isTokenExpired;
    }

    public void setTokenExpired(boolean tokenExpired) {
        isTokenExpired = tokenExpired;
    }
}
