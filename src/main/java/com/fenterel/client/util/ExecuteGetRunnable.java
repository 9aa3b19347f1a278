/*
 * Posted by ChargeQueueGetPayResultUtil; each run calls its owner's executeGet callback, so owner
 * must be set before posting.
 */
package com.fenterel.client.util;

class ExecuteGetRunnable implements Runnable {
    ChargeQueueGetPayResultUtil owner;

    @Override
    public void run() {
        owner.mCallback.executeGet();
    }
}
