package com.fenterel.client.evnet;

/**
 * 停止倒计时事件
 */
public class StopCountDownEvent {
}
