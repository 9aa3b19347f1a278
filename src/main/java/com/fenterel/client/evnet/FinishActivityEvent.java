package com.fenterel.client.evnet;

import android.app.Activity;

/**
 * 结束页面事件
 */
public class FinishActivityEvent {

    private final Class<?> activityClass;

    public FinishActivityEvent(Class<?> activityClass) {
        this.activityClass = activityClass;
    }

    /**
     * True when the activity is of the class the event targets (or a subclass of it).
     */
    public boolean isFinishActivity(Activity activity) {
        return activityClass != null && activityClass.isInstance(activity);
    }
}
