package com.fenterel.client.widget;

class BookingFilterPopwindow$2 implements BookingFilterView.onCancelClickListener {

    BookingFilterPopwindow popwindow;

    @Override
    public void cancel() {
        // Cancel only dismisses; no listener is notified and no event is sent.
        popwindow.dismiss();
    }

}
