/*
 * Stand-in for lcodecore TwinklingRefreshLayout, which no registry here serves: the refresh callback;
 * override what is needed.
 */
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }
}
