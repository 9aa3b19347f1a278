package cn.raldelor.hybrid.api.controller.auth;

import java.io.Serializable;

/**
 * 用户token
 */
public class GetUserTokenResult implements Serializable {
    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
