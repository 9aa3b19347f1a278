package com.fenterel.client.constant;

/**
 * 排座服务 购买列表的 订单状态
 */
public class ChargeQueueBuyListOrderStatus {
}
