package cn.raldelor.report;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 按已启动的Activity数判断应用在前台还是后台，切换时通知监听者
 */
public class GroundSwitchMonitor implements Application.ActivityLifecycleCallbacks {

    public interface OnGroundSwitchListener {
        void onGroundSwitchToForeground();

        void onGroundSwitchToBackground();
    }

    private int startedCount;
    private OnGroundSwitchListener listener;

    public void setListener(OnGroundSwitchListener listener) {
        this.listener = listener;
    }

    public boolean isForeground() {
        return startedCount > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (startedCount == 1 && listener != null) {
            listener.onGroundSwitchToForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
            if (startedCount == 0 && listener != null) {
                listener.onGroundSwitchToBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
