package com.fenterel.client.evnet;

/**
 * 订单详情，没有Id，点击无效果处理
 */
public class JsCOrderDetail {
}
