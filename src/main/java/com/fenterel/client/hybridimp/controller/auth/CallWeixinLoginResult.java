package com.fenterel.client.hybridimp.controller.auth;

import cn.raldelor.hybrid.core.client.social.WxTokenBean;

/**
 * 微信登录结果：服务端换取的token字段加上auth_code
 */
public class CallWeixinLoginResult extends WxTokenBean {
    private String auth_code;

    public void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
    }
}
