package com.fenterel.client.evnet;

/**
 * 获取微信支付结果, 没有任何参数
 */
public class FlashBenefitsPayResultEvent {
}
