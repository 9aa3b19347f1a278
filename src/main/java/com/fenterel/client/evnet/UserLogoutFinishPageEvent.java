package com.fenterel.client.evnet;

/**
 * 用户在用户中心登出逻辑，需要对需要登录或者账户信息敏感的页面关闭
 */
public class UserLogoutFinishPageEvent {
}
