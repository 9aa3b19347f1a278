/*
 * Creates handler threads and AmapHandlerImpl instances for the handler layer. It also gives each
 * calling thread a LooperWrapper around that thread's own Android Looper. The wrapper is cached
 * per thread in looperHolder, so repeated calls on one thread return the same wrapper and
 * therefore share one quit flag.
 */
package com.amap.location.handler;

import android.os.Looper;

import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapHandlerThread;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.handler.HandlerThreadManager;
import com.amap.location.support.handler.OnHandleMessage;
import com.amap.location.support.handler.OnLooperPrepared;

public class HandlerManagerImpl implements HandlerThreadManager {
    /**
     * Per-thread cache of the wrapper; it is package-visible, so other classes in this package can
     * read or set it too.
     */
    static final ThreadLocal<AmapLooper> looperHolder = new ThreadLocal<AmapLooper>();

    /**
     * 创建一个处理线程
     *
     * @param name         线程名称
     * @param priority     线程优先级
     * @param handlePrepar 消息循环准备完成后的回调
     * @return 处理线程句柄
     */
    @Override
    public AmapHandlerThread createHandlerThread(String name, int priority, OnLooperPrepared handlePrepar) {
        LooperThread thread = createLooperThread(name, priority, handlePrepar);
        return thread;
    }

    public LooperThread createLooperThread(String name, int priority, OnLooperPrepared handlePrepar) {
        // createHandlerThread delegates here, so both return a new LooperThread built from the
        // same name, priority and prepared callback.
        LooperThread thread = new LooperThread(name, priority, handlePrepar);
        return thread;
    }

    /**
     * 创建一个消息句柄
     *
     * @param looper  消息循环对象
     * @param handler 消息回调接口
     * @return 消息句柄
     */
    @Override
    public AmapHandler createHandler(AmapLooper looper, OnHandleMessage handler) {
        return new AmapHandlerImpl(looper, handler);
    }

    /**
     * 获取当前的AmapLooper
     *
     * @return 不一定非要通过AmapHandlerThread创建的AmapLooper
     */
    @Override
    public AmapLooper getMyAmapLooper() {
        // On a thread with no prepared Looper, myLooper() is null and the cached wrapper holds
        // null. Handlers built on that wrapper then run on the main looper.
        if (looperHolder.get() == null) {
            // 为当前线程的Looper创建包装器并缓存
            AmapLooper looper = new LooperWrapper(Looper.myLooper());
            looperHolder.set(looper);
            return looper;
        } else {
            return looperHolder.get();
        }
    }

    /**
     * 获取当前线程的Looper的Android Looper对象，避免直接暴露Android Looper使用
     *
     * @return 可以获取到当前线程的looper
     */
    @Override
    public Object getMyLooperObject() {
        // Returns the raw Looper rather than the cached wrapper; it is null on a thread without a
        // looper.
        return Looper.myLooper();
    }
}
