package com.fenterel.client.evnet;

/**
 * 门店详情数据的更新通知
 */
public class RXRefreshShopDetailDataEvent {
}
