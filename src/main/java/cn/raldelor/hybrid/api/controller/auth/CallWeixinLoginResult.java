package cn.raldelor.hybrid.api.controller.auth;

import java.io.Serializable;

/**
 * 微信授权结果：auth_code
 */
public class CallWeixinLoginResult implements Serializable {
    private String auth_code;

    public void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
    }
}
