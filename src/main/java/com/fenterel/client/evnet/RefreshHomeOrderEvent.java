package com.fenterel.client.evnet;

/**
 * 刷新Home界面的订单列表数据,没有任何参数
 */
public class RefreshHomeOrderEvent {
}
