package com.fenterel.client.evnet;

/**
 * 虚拟买单支付成功事件
 */
public class PrePaySucessEvent {
}
