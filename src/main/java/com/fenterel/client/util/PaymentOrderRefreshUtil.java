package com.fenterel.client.util;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;

/**
 * The task posts uiThread to uiHandler; the runnable counts completed refreshes.
 * Polls a paying order: the listener runs on the main thread every {@link #PERIOD_MS}.
 */
public class PaymentOrderRefreshUtil {
    public interface Listener {
        void listenOnRun();
    }
Handler uiHandler;
Listener listener;
Runnable uiThread;
 int refreshCount;

    private static final long PERIOD_MS = 3000;
    private Timer timer;

    public PaymentOrderRefreshUtil(Listener listener) {
        this.listener = listener;
        this.uiHandler = new Handler(Looper.getMainLooper());
        PaymentOrderRefreshRunnable runnable = new PaymentOrderRefreshRunnable();
        runnable.util = this;
        this.uiThread = runnable;
    }

    /**
     * (Re)starts polling; the first run comes one period from now.
     */
    public void startRefresh() {
        cancelRefresh();
        PaymentOrderRefreshTask task = new PaymentOrderRefreshTask();
        task.util = this;
        timer = new Timer("payment-order-refresh", true);
        timer.schedule(task, PERIOD_MS, PERIOD_MS);
    }

    public void cancelRefresh() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Stops polling and drops a run already posted to the main thread.
     */
    public void dismiss() {
        cancelRefresh();
        uiHandler.removeCallbacks(uiThread);
    }
}
