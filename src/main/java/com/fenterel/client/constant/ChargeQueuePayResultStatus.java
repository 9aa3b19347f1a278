package com.fenterel.client.constant;

/**
 * 充电排座 - 支付结果页面状态
 */
public class ChargeQueuePayResultStatus {
}
