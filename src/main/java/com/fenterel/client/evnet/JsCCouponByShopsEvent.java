package com.fenterel.client.evnet;

/**
 * 区域优惠券选择事件
 */
public class JsCCouponByShopsEvent {
}
