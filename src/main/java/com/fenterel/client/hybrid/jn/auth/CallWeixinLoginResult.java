package com.fenterel.client.hybrid.jn.auth;

/**
 * 微信登录结果：换取到的token字段
 */
public class CallWeixinLoginResult extends cn.raldelor.hybrid.core.client.social.WxTokenBean {
}
