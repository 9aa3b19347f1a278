package com.fenterel.client.evnet;

/**
 * 解析支付，分享，消息能等父类方法
 */
public class JSInterfaceEvent {
}
