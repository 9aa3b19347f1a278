/*
 * Callbacks fired when a refresh or a load-more should start.
 */
package com.fenterel.modelview.pullview2;

public interface OnPullListener {
    void onPullRefresh();

    void onPullLoadMore();
}
