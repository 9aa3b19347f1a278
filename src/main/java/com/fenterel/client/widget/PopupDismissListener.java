/*
 * Runs whenever the ranking popup closes. It tells each listener that is set onDismiss and then
 * onShowStateChange(false), which closes the pair opened by show().
 */
package com.fenterel.client.widget;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    RankingFilterView filterView;
    @Override
    public void onDismiss() {
        if (filterView.mOnSelectedAreaListener != null) {
            filterView.mOnSelectedAreaListener.onDismiss();
            filterView.mOnSelectedAreaListener.onShowStateChange(false);
        }

        if (filterView.mOnSelectedDishListener != null) {
            filterView.mOnSelectedDishListener.onDismiss();
            filterView.mOnSelectedDishListener.onShowStateChange(false);
        }
    }
}
