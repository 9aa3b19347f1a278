/*
 * Keeps the current thread's Looper running forever: any Throwable that escapes a message goes to
 * the CrashHandler's uncaughtException, then the loop starts again. The handler field must be set
 * before run.
 */
package com.fenterel.client.util;

import android.os.Looper;

class LooperLoopRunnable implements Runnable {
    CrashHandler handler;

    @Override
    public void run() {
        while (true) {
            try {
                Looper.loop();
            } catch (Throwable e) {
                handler.uncaughtException(Thread.currentThread(), e);
            }
        }
    }
}
