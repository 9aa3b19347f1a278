package com.fenterel.client.evnet;

/**
 * 结束页面事件
 */
public class FinishActivityEvent {
}
