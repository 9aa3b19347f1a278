package com.fenterel.client.evnet;

/**
 * 门店详情调用事件
 */
public class JsCShopDetailEvent {
}
