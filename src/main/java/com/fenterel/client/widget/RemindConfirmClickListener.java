/*
 * Handles the confirm button. It uses the time wheel's current index to look up the slot in the
 * shared list, passes that slot's epoch milliseconds to the chosen-time listener if one is set,
 * and always closes the popup.
 */
package com.fenterel.client.widget;

import android.view.View;

import com.fenterel.modelview.wheel.WheelView;

class RemindConfirmClickListener implements View.OnClickListener {
    QueueRemindTimePopupView popupView;
    @Override
    public void onClick(View v) {
        final WheelView timeWv = popupView.timeWv;
        int currentItem = timeWv.getCurrentItem();
        QueueRemindTimePopupView.RemindTime remindTime = popupView.mTimeList.get(currentItem);

        if (popupView.mOnChosedRemindTimeListener != null) {
            popupView.mOnChosedRemindTimeListener.onChosed(remindTime.getMillisTime());
        }
        popupView.dismiss();
    }
}
