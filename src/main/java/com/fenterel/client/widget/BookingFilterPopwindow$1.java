package com.fenterel.client.widget;

import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.bean2.BookingFilterViewCondition;
import com.umeng.analytics.MobclickAgent;

class BookingFilterPopwindow$1 implements BookingFilterView.onConfirmClickListener {

    BookingFilterPopwindow popwindow;

    @Override
    public void confirm(BookingFilterViewCondition condition) {
        MobclickAgent.onEvent(popwindow.getContext(), UMEvent.EVENT_FAST_BOOK_HOME_FILTER_CONFIRM.key, UMEvent.EVENT_FAST_BOOK_HOME_FILTER_CONFIRM.name);
        // The analytics event is sent on every confirm, but the popup closes only when a listener
        // is set.
        if (popwindow.onConfirmClickListener != null) {
            popwindow.onConfirmClickListener.getSelectedData(condition);
            popwindow.dismiss();
        }
    }

}
