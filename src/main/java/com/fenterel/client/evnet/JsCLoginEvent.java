package com.fenterel.client.evnet;

/**
 * H5 调用原生登陆事件
 */
public class JsCLoginEvent {
}
