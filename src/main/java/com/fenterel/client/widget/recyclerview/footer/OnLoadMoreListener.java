/*
 * Single callback the footer calls when more items should be loaded.
 */
package com.fenterel.client.widget.recyclerview.footer;

public interface OnLoadMoreListener {
    void onLoadMore();
}
