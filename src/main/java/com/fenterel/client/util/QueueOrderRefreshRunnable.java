/*
 * Posted refresh step: calls the queue util's listener, then increments the count that
 * isMaxRefreshCount compares with its limit.
 */
package com.fenterel.client.util;

class QueueOrderRefreshRunnable implements Runnable {
    QueueOrderRefreshUtil util;
    @Override
    public void run() {
        util.listener.listenOnRun();
        // Incremented after the listener, so on the first run the listener sees 0 and
        // isMaxRefreshCount turns true only after the tenth run.
        util.refreshCount++;
    }
}
