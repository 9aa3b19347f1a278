/*
 * Wraps an Android Looper as an AmapLooper and records quit requests in a volatile flag, so
 * handlers on other threads can stop posting to it.
 */
package com.amap.location.handler;

import android.os.Looper;

import com.amap.location.support.handler.AmapLooper;

public class LooperWrapper implements AmapLooper {

    /**
     * android平台的looper.
     */
    public Looper looper;
    private volatile boolean quitFlag;

    public LooperWrapper(Looper looper) {
        this.looper = looper;
    }

    public Looper getLooper() {
        return looper;
    }


    @Override
    public Object getAndroidLooperObject() {
        return looper;
    }

    /**
     * 检查消息循环是否被退出
     */
    @Override
    public boolean isQuit() {
        return quitFlag;
    }

    @Override
    public void quit() {
        // With a null looper, quit does nothing and isQuit keeps returning false.
        if (looper != null) {
            quitFlag = true;
            looper.quit();
        }
    }
}
