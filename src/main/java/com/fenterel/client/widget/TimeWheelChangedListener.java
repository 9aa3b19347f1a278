/*
 * Whenever the time wheel's selection changes, asks its adapter to refresh the rows; the old and
 * new indexes are not used.
 */
package com.fenterel.client.widget;

import com.fenterel.modelview.wheel.OnWheelChangedListener;
import com.fenterel.modelview.wheel.WheelView;

class TimeWheelChangedListener implements OnWheelChangedListener {
    QueueRemindTimePopupView popupView;
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        popupView.timeAdapter.notifyDataChangedEvent();
    }
}
