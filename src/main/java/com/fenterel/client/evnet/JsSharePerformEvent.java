package com.fenterel.client.evnet;

/**
 * 调用原生分享事件
 */
public class JsSharePerformEvent {
}
