package com.fenterel.client.constant;

/**
 * 快速付的类型
 */
public class FlashBenefitsPayDiscountType {
}
