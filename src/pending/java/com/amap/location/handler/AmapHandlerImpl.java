/*
 * Adapts the platform-neutral AmapHandler interface onto an Android Handler. The constructor takes
 * the Android Looper out of a LooperWrapper, or falls back to the main looper. It then builds an
 * inner Handler whose handleMessage forwards what, arg1, arg2 and obj to the supplied
 * OnHandleMessage. The post, remove and send methods first check the stored AmapLooper, and do
 * nothing or return false when it is null or reports isQuit; otherwise they delegate to that inner
 * Handler. Send methods take each Message from the pool with Message.obtain and fill only the
 * fields their signature carries.
 */
package com.amap.location.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.handler.OnHandleMessage;

/**
 * 处理线程.
 * 可以接收和发送消息单元
 * 类似于Android的Handler.
 */
public class AmapHandlerImpl implements AmapHandler {

    /**
     * Android Handler bound to the resolved looper; every operation below ends up on it.
     */
    private Handler handler;

    /**
     * Wrapper whose isQuit state gates posting, sending and removing; when it is null those calls
     * refuse or do nothing.
     */
    private AmapLooper looper;

    /**
     * 构造消息单元，需要指定对应的携带消息循环器，和消息处理器
     *
     * @param looper  消息循环器
     * @param handler 消息处理器
     */
    public AmapHandlerImpl(AmapLooper looper, final OnHandleMessage handler) {
        this.looper = looper;
        // Only a LooperWrapper yields a real Looper; any other AmapLooper, or null, leads to the
        // main-looper fallback below. For example, passing null builds a Handler on the main
        // thread, yet post and send still return false because the looper field stays null.
        Looper androidLooper = looper instanceof LooperWrapper ?
                ((LooperWrapper) looper).getLooper() : null;
        if (androidLooper == null) {
            androidLooper = Looper.getMainLooper();
        }
        this.handler = new Handler(androidLooper) {
            @Override
            public void handleMessage(Message msg) {
                // With a null callback, delivered messages are dropped rather than throwing on the
                // looper thread.
                if (handler != null) {
                    handler.handleMessage(msg.what, msg.arg1, msg.arg2, msg.obj);
                }
            }
        };
    }

    @Override
    public Object getAndroidHandlerObject() {
        return handler;
    }

    @Override
    public AmapLooper getLooper() {
        return looper;
    }

    @Override
    public boolean hasMessages(int what) {
        // Unlike the methods below, this query is not gated on the looper's quit state.
        return handler.hasMessages(what);
    }

    /**
     * 在Handler中执行Runnable对象.
     *
     * @param r Runnable对象
     * @return true-执行成功, false-执行失败
     */
    @Override
    public boolean post(Runnable r) {
        // Short-circuit order matters: a null or quit looper returns false before the Handler is
        // touched, so nothing is queued onto a stopped loop.
        return looper != null && !looper.isQuit() && handler.post(r);
    }

    /**
     * 在Handler中延迟一定时间执行Runnable.
     *
     * @param r           Runnable对象
     * @param delayMillis 延迟的时间
     * @return true-执行成功, false-执行失败
     */
    @Override
    public boolean postDelayed(Runnable r, long delayMillis) {
        return looper != null && !looper.isQuit() && handler.postDelayed(r, delayMillis);
    }

    /**
     * 移除执行的Runnable对象.
     */
    @Override
    public void removeCallbacks(Runnable r) {
        if (looper != null && !looper.isQuit()) {
            handler.removeCallbacks(r);
        }
    }

    /**
     * 移除执行的消息
     */
    @Override
    public void removeCallbacksAndMessages(Object token) {
        if (looper != null && !looper.isQuit()) {
            handler.removeCallbacksAndMessages(token);
        }
    }

    /**
     * 移除执行的消息
     */
    @Override
    public void removeMessages(int what) {
        if (looper != null && !looper.isQuit()) {
            handler.removeMessages(what);
        }
    }

    @Override
    public boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        if (looper != null && !looper.isQuit()) {
            Message msg = Message.obtain();
            // Only what is set; arg1, arg2 and obj keep the pooled defaults of zero and null.
            msg.what = what;
            return handler.sendMessageDelayed(msg, delayMillis);
        }
        return false;
    }

    /**
     * 发送消息，指定 消息码和消息对象.
     *
     * @param what       the message id.
     * @param arg1       the param1.
     * @param arg2       the param2.
     * @param object     the message object.
     */
    @Override
    public boolean sendMessage(int what, int arg1, int arg2, Object object) {
        if (looper != null && !looper.isQuit()) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            msg.obj = object;
            return handler.sendMessage(msg);
        }

        return false;
    }

    @Override
    public boolean sendMessageDelayed(int what, int arg1, int arg2, Object object, long delayMillis) {
        if (looper != null && !looper.isQuit()) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            msg.obj = object;
            return handler.sendMessageDelayed(msg, delayMillis);
        }
        return false;
    }

    /**
     * 发送消息，指定 消息码.
     *
     * @param what the message id.
     */
    @Override
    public boolean sendMessage(int what, int arg1, int arg2) {
        if (looper != null && !looper.isQuit()) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            return handler.sendMessage(msg);
        }
        return false;
    }

    @Override
    public boolean sendMessage(int what, Object object) {
        if (looper != null && !looper.isQuit()) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = object;
            return handler.sendMessage(msg);
        }

        return false;
    }

    @Override
    public boolean sendMessage(int what) {
        if (looper != null && !looper.isQuit()) {
            Message msg = Message.obtain();
            msg.what = what;
            return handler.sendMessage(msg);
        }

        return false;
    }
}
