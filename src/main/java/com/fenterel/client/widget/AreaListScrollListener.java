/*
 * On every scroll of the area list on the left, checks the bean flag of the first visible row and
 * sends one of two colour strings to the area listener. The adapter check returns early while the
 * list has no adapter.
 */
package com.fenterel.client.widget;

import android.widget.AbsListView;

class AreaListScrollListener implements AbsListView.OnScrollListener {
    RankingFilterView filterView;
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        RankingFilterView.AreaLeftAdapter adapter = (RankingFilterView.AreaLeftAdapter) filterView.areaLeftListView.getAdapter();
        if (adapter == null) {
            return;
        }
        // The flag comes from the AreaBean itself, not from the selection kept in the
        // FilterResponse.
        boolean selected = adapter.isSelected(firstVisibleItem);
        if (filterView.mOnSelectedAreaListener != null) {
            filterView.mOnSelectedAreaListener.onColorChanged(selected ? "#F3F4F9" : "#E6E7ED");
        }
    }
}
