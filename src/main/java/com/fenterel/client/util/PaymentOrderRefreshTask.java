/*
 * Timer-thread tick that posts the payment util's runnable to that util's main-looper handler.
 */
package com.fenterel.client.util;

import java.util.TimerTask;

/**
 * 以一个timer来定时刷新界面
 */

class PaymentOrderRefreshTask  extends TimerTask {
    PaymentOrderRefreshUtil util;
    @Override
    public void run() {
        util.uiHandler.post(util.uiThread);
    }
}
