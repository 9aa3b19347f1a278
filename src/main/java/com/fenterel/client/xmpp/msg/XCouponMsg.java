package com.fenterel.client.xmpp.msg;

/**
 * 优惠券推送
 */

public class XCouponMsg extends XMsg {
}
