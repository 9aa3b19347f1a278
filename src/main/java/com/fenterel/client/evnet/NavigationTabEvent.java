/*
 * Holds a tab index and an untyped params object, readable only through getters.
 */
package com.fenterel.client.evnet;

/**
 * 导航标签跳转事件
 */
public class NavigationTabEvent {

    private int tabIndex;
    private Object params;

    public int getTabIndex() {
        return tabIndex;
    }

    public Object getParams() {
        return params;
    }
}
