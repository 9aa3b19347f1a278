package com.fenterel.client.evnet;

/**
 * 首页底部tab选中事件
 */
public class HomeBottomTabSelectedEvent {
}
