package com.fenterel.client.evnet;

/**
 * 首页底部tab页面请求参数改变事件，优惠买单，附近
 */
public class HomeBottomTabPageReqParamsChangedEvent {
}
