/*
 * Footer contract: a changeable view that can toggle pull-to-load-more and mark no more data.
 */
package com.fenterel.modelview.pullview2;

import android.view.View;

public interface IFooterView<T extends View> extends IChangeView {
    /**
     * 设置是否可以上拉加载
     * @param enable
     */
    void setEnablePullLoadMore(boolean enable);
    /**
     * 设置到底部没有更多数据
     * @param loadMoreEnd
     */
    void setLoadMoreEnd(boolean loadMoreEnd);
}
