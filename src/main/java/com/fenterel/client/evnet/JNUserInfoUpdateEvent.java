package com.fenterel.client.evnet;

/**
 * 获取优惠券列表事件, 用户登陆, 充值可用余额, 恢复前台
 */
public class JNUserInfoUpdateEvent {
}
