/*
 * Mirrors the area scroll listener for the dish style list. On each scroll it reads the flag of
 * the first visible style and sends the same two colour strings, in swapped order, to the dish
 * listener.
 */
package com.fenterel.client.widget;

import android.widget.AbsListView;

class DishListScrollListener implements AbsListView.OnScrollListener {
    RankingFilterView filterView;
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        RankingFilterView.DishAdapter adapter = (RankingFilterView.DishAdapter) filterView.dishListView.getAdapter();

        if (adapter == null) {
            return;
        }
        boolean selected = adapter.isSelected(firstVisibleItem);
        if (filterView.mOnSelectedDishListener != null) {
            filterView.mOnSelectedDishListener.onColorChanged(selected ? "#E6E7ED" : "#F3F4F9");
        }
    }
}
