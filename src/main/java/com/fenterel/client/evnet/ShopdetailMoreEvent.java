package com.fenterel.client.evnet;

/**
 * 门店页面, 更多界面还没有加入的事件, 比如更多中的营业时间, 无折扣支付, 等事件触发回来后, 直接调用请求
 */
public class ShopdetailMoreEvent {
}
