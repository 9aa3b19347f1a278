/*
 * Timer tick that posts the queue util's runnable to its main-looper handler, so the listener
 * never runs on the timer thread.
 */
package com.fenterel.client.util;

import java.util.TimerTask;

class QueueOrderRefreshTask extends TimerTask {
    QueueOrderRefreshUtil util;
    @Override
    public void run() {
        util.uiHandler.post(util.uiThread);
    }
}
