/*
 * Bottom popup hosting a booking filter view. The filter view's confirm and cancel events go
 * through static listener classes that hold a back-reference to this window. Every confirm is
 * logged to analytics, and the window closes on confirm only when a caller listener is set.
 */
package com.fenterel.client.widget;

import android.content.Context;

import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.bean2.BookingFilterViewCondition;
import com.fenterel.modelview.BaseBottomPopupwindow;
import com.umeng.analytics.MobclickAgent;

public class BookingFilterPopwindow extends BaseBottomPopupwindow {

    /**
     * Public and may be null; it is checked on each confirm, so it can be set any time after
     * construction.
     */
    public OnConfirmClickListener onConfirmClickListener;

    /**
     * Passes a null context to the base and sets no content view.
     */
    protected BookingFilterPopwindow() {
        super(null);
    }

    /**
     * The booking filter (date, time, people) starting from condition. Confirm hands the filled
     * condition to the listener and closes; cancel closes.
     */
    public BookingFilterPopwindow(Context context, BookingFilterViewCondition condition) {
        super(context);
        BookingFilterView filterView = new BookingFilterView(context, condition);
        ConfirmListener confirmListener = new ConfirmListener();
        // The back-reference is set before the listener is handed to the filter view, so it is in
        // place before any event can arrive.
        confirmListener.popwindow = this;
        filterView.setOnConfirnListener(confirmListener);
        CancelListener cancelListener = new CancelListener();
        cancelListener.popwindow = this;
        filterView.setOnCancelClickListener(cancelListener);
        setContentView(filterView);
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    public interface OnConfirmClickListener {
        void getSelectedData(BookingFilterViewCondition bookingFilterViewCondition);
    }

    static class ConfirmListener implements BookingFilterView.onConfirmClickListener {

        BookingFilterPopwindow popwindow;

        @Override
        public void confirm(BookingFilterViewCondition condition) {
            // Sent on every confirm, even when no listener is set; without a listener the popup
            // also stays open.
            MobclickAgent.onEvent(popwindow.getContext(), UMEvent.EVENT_FAST_BOOK_HOME_FILTER_CONFIRM.key, UMEvent.EVENT_FAST_BOOK_HOME_FILTER_CONFIRM.name);
            if (popwindow.onConfirmClickListener != null) {
                popwindow.onConfirmClickListener.getSelectedData(condition);
                popwindow.dismiss();
            }
        }

    }

    static class CancelListener implements BookingFilterView.onCancelClickListener {

        BookingFilterPopwindow popwindow;

        @Override
        public void cancel() {
            popwindow.dismiss();
        }

    }

}
