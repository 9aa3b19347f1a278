package com.fenterel.client.util;

import android.app.Activity;
import android.app.Application;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows whether any activity of the app is started and tells listeners when the whole app goes
 * to the background (last activity stopped) or comes back (first activity started). A stop for a
 * configuration change (rotation) is no switch.
 */
public class GroundSwitchHelper {

    public interface OnGroundSwitchListener {
        void onGroundSwitchToForeground();

        void onGroundSwitchToBackground();
    }

    private static final List<OnGroundSwitchListener> listeners = new CopyOnWriteArrayList<>();
    private static int startedCount;
    private static boolean inForeground;

    private static final Application.ActivityLifecycleCallbacks callbacks = new ActivityLifecycleCallbacksAdapter() {
        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            if (!inForeground) {
                inForeground = true;
                for (OnGroundSwitchListener listener : listeners) {
                    listener.onGroundSwitchToForeground();
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (startedCount > 0) {
                startedCount--;
            }
            if (startedCount == 0 && inForeground && !activity.isChangingConfigurations()) {
                inForeground = false;
                for (OnGroundSwitchListener listener : listeners) {
                    listener.onGroundSwitchToBackground();
                }
            }
        }
    };

    public static void registerApplication(Application application) {
        application.unregisterActivityLifecycleCallbacks(callbacks);
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    public static void unRegisterApplication(Application application) {
        application.unregisterActivityLifecycleCallbacks(callbacks);
    }

    public static void addListener(OnGroundSwitchListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(OnGroundSwitchListener listener) {
        listeners.remove(listener);
    }

    public static boolean isInForeground() {
        return inForeground;
    }
}
