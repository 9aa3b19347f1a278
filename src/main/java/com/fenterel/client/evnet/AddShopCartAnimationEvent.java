package com.fenterel.client.evnet;

/**
 * 添加商品到购物车, 动画完成的事件回馈
 */
public class AddShopCartAnimationEvent {
}
