package com.fenterel.client.constant;

/**
 * 快速付优惠的类型
 */
public class FlashBenefitsPayDiscountStatus {
}
