/*
 * Holds the call_native_login parameters that AuthController reads to decide whether to clear the
 * session first and whether the user must bind a mobile number.
 */
package com.fenterel.client.hybrid.jn.auth;

import java.io.Serializable;

public class CallNativeLoginParams implements Serializable{

    private static final long serialVersionUID = -2540282072016858956L;
    /**
     * 有效值 1，
     * 表示用户登录后必须绑定手机
     */
    private int mobileForceBind;
    /**
     * 是否清空本地token
     */
    private boolean isTokenExpired;

    public int getMobileForceBind() {
        return mobileForceBind;
    }

    public boolean isTokenExpired() {
        return isTokenExpired;
    }
}
