/*
 * Int codes for a quick-pay discount state, running from -1, unavailable, up to 3, coupon usable.
 */
package com.fenterel.client.constant;

/**
 * 快速付优惠的类型
 */
public class FlashBenefitsPayDiscountStatus {
    public static final int UNAVAILABLE = -1; // 不可用
    public static final int NOT_REACHED = 0; // 未达到优惠条件
    public static final int TIME_LIMIT = 1; // 有时间限制
    public static final int AVAILABLE = 2; // 有优惠且可用
    public static final int COUPON = 3; // 有用券且可用
}
