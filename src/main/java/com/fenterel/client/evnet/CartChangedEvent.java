package com.fenterel.client.evnet;

/**
 * 购物车内的物品变化事件
 */
public class CartChangedEvent {
}
