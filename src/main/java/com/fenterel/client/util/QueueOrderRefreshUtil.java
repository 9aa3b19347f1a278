package com.fenterel.client.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Timer;

/**
 * The task posts uiThread to uiHandler; the runnable counts completed refreshes.
 * Polls queue orders whose state is still syncing: the listener runs on the main thread every
 * {@link #PERIOD_MS}, at most {@link #MAX_REFRESH_COUNT} times.
 */
public class QueueOrderRefreshUtil {
    public interface Listener {
        void listenOnRun();
    }
Handler uiHandler;
 Listener listener;
 Runnable uiThread;
     int refreshCount;

    private static final long PERIOD_MS = 3000;
    private static final int MAX_REFRESH_COUNT = 10;
    private Timer timer;

    public QueueOrderRefreshUtil(Listener listener) {
        this.listener = listener;
        this.uiHandler = new Handler(Looper.getMainLooper());
        QueueOrderRefreshRunnable runnable = new QueueOrderRefreshRunnable();
        runnable.util = this;
        this.uiThread = runnable;
    }

    /**
     * (Re)starts polling; the first run comes one period from now.
     */
    public void startRefresh() {
        cancelRefresh();
        QueueOrderRefreshTask task = new QueueOrderRefreshTask();
        task.util = this;
        timer = new Timer("queue-order-refresh", true);
        timer.schedule(task, PERIOD_MS, PERIOD_MS);
    }

    public void cancelRefresh() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void dismiss() {
        cancelRefresh();
        uiHandler.removeCallbacks(uiThread);
    }

    public boolean isMaxRefreshCount() {
        return refreshCount >= MAX_REFRESH_COUNT;
    }

    /**
     * Tells the user the order state could not be synced; polling has stopped, and a later start
     * (e.g. a pull to refresh) counts its refreshes from zero again.
     */
    public void showSyncFailedDialog(Activity activity) {
        cancelRefresh();
        refreshCount = 0;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        PDialog.getSingleBtnDialog(activity, new PDialog.OnClickSingleBtnListener() {
            @Override
            public void onClickSingleBtn(PDialog pDialog) {
                pDialog.dismiss();
            }
        }, "订单状态同步失败，请稍后下拉刷新", "知道了").show();
    }
}
