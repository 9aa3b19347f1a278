package com.fenterel.client.widget;

import android.content.Context;

import com.fenterel.client.bean2.BookingFilterViewCondition;
import com.fenterel.modelview.BaseBottomPopupwindow;

public class BookingFilterPopwindow extends BaseBottomPopupwindow {

    public OnConfirmClickListener onConfirmClickListener;

    /**
     * No Context is passed to the base class here.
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
        BookingFilterPopwindow$1 confirmListener = new BookingFilterPopwindow$1();
        confirmListener.popwindow = this;
        filterView.setOnConfirnListener(confirmListener);
        BookingFilterPopwindow$2 cancelListener = new BookingFilterPopwindow$2();
        cancelListener.popwindow = this;
        filterView.setOnCancelClickListener(cancelListener);
        setContentView(filterView);
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    /**
     * Receives the chosen filter condition when the user confirms.
     */
    public interface OnConfirmClickListener {
        void getSelectedData(BookingFilterViewCondition bookingFilterViewCondition);
    }

}
