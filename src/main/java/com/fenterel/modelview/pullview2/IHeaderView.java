/*
 * Header contract: a changeable view with a pull-to-refresh switch that exposes its view.
 */
package com.fenterel.modelview.pullview2;

import android.view.View;

public interface IHeaderView<T extends View> extends IChangeView {
    /**
     * 设置是否可以下拉刷新
     *
     * @param enable
     */
    void setEnablePullRefresh(boolean enable);

    T getView();
}
