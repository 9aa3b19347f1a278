package com.fenterel.client.util;

import android.os.Handler;

/**
 * The task posts uiThread to uiHandler; the runnable counts completed refreshes.
 */
public class QueueOrderRefreshUtil {
    public interface Listener {
        void listenOnRun();
    }
Handler uiHandler;
 Listener listener;
 Runnable uiThread;
     int refreshCount;
}
