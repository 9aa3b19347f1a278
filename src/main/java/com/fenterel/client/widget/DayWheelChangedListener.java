/*
 * Keeps the time wheel in step with the day wheel. When the day changes, it swaps the old day's
 * slots out of the shared time list and puts the new day's slots in. It then refreshes both
 * adapters and resets the time to 18:00, or to the first slot.
 */
package com.fenterel.client.widget;

import com.fenterel.modelview.wheel.OnWheelChangedListener;
import com.fenterel.modelview.wheel.WheelView;

class DayWheelChangedListener implements OnWheelChangedListener {
    QueueRemindTimePopupView popupView;
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        popupView.dayAdapter.notifyDataChangedEvent();
        // oldValue and newValue are indexes into mDayList.
        QueueRemindTimePopupView.RemindDay oldday = popupView.mDayList.get(oldValue);
        popupView.mTimeList.removeAll(oldday.getTimeList());
        QueueRemindTimePopupView.RemindDay remindDay = popupView.mDayList.get(newValue);
        popupView.mTimeList.addAll(remindDay.getTimeList());
        popupView.timeAdapter.notifyDataChangedEvent();
        int items = popupView.getDefaultSelectedItem();
        popupView.timeWv.setCurrentItem(items);
    }
}
