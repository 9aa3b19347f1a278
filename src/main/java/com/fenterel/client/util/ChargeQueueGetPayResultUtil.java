package com.fenterel.client.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Polls for a pay result on the main thread: each startGet asks again (the first at once, later
 * ones after GET_INTERVAL ms) until stopGet; after MAX_GET_COUNT asks, the next startGet reports
 * onOutOfMaxGetCount with its extras instead.
 */
public class ChargeQueueGetPayResultUtil {

    private static final int MAX_GET_COUNT = 5;
    private static final long GET_INTERVAL = 2000;

    Callback mCallback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecuteGetRunnable executeGetRunnable = new ExecuteGetRunnable();
    private int getCount;

    public ChargeQueueGetPayResultUtil(Callback callback) {
        mCallback = callback;
        executeGetRunnable.owner = this;
    }

    public void startGet(Object... extras) {
        handler.removeCallbacks(executeGetRunnable);
        if (getCount >= MAX_GET_COUNT) {
            getCount = 0;
            mCallback.onOutOfMaxGetCount(extras);
            return;
        }
        handler.postDelayed(executeGetRunnable, getCount == 0 ? 0 : GET_INTERVAL);
        getCount++;
    }

    public void stopGet() {
        handler.removeCallbacks(executeGetRunnable);
        getCount = 0;
    }

    /**
     * Invoked through ExecuteGetRunnable; mCallback must be set before that runs.
     */
    public interface Callback {
        void executeGet();

        void onOutOfMaxGetCount(Object... extras);
    }
}
