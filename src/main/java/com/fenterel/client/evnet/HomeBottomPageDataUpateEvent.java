package com.fenterel.client.evnet;

/**
 * 首页底部tab页面的数据更新事件，优惠买单，附近
 */
public class HomeBottomPageDataUpateEvent {
}
