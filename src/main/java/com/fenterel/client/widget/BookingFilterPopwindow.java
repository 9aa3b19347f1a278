package com.fenterel.client.widget;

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
     * Receives the chosen filter condition when the user confirms.
     */
    public interface OnConfirmClickListener {
        void getSelectedData(BookingFilterViewCondition bookingFilterViewCondition);
    }

}
