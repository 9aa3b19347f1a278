/*
 * Carries the scroll direction and the sender fragment's url, so receivers can ignore events from
 * other fragments.
 */
package com.fenterel.client.evnet;

/**
 * 页面滑动的方向, 告诉主页按钮显示与隐藏
 */
public class PageScrollDirectionEvent {

    private final boolean isUp; //true表示上划
    private final String url;   //来自于哪个Fragment就传入那个url, 因为要过滤其他fragment所发事件

    public PageScrollDirectionEvent(boolean isUp, String url) {
        this.isUp = isUp;
        this.url = url;
    }
}
