package com.fenterel.client.constant;

/**
 * 付款来源
 */
public class PayType {
}
