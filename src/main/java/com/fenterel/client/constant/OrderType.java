package com.fenterel.client.constant;

/**
 * 订单类型
 */
public class OrderType {
}
