/*
 * Runs an Alipay payment off the calling thread and passes the SDK's answer back through a
 * Handler, which turns it into one listener callback. pay() gets a raw result string and payV2()
 * gets a map. The message code tells the handler which kind it holds, and both kinds are then
 * wrapped in AlipayResult.
 */
package cn.raldelor.libpay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.raldelor.hybrid.core.client.pay.OnPayResultListener;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class Alipay {
    private Activity pActivity;
    private String orderInfo;
    private OnPayResultListener listener;

    public Alipay(Activity activity, String orderInfo, OnPayResultListener listener) {
        this.pActivity = activity;
        this.orderInfo = orderInfo;
        this.listener = listener;
    }

    public void pay() {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(pActivity);
                // The call returns only after the payment flow ends, so the result is available
                // directly on this thread.
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                // Code 1 marks a String result; payV2 uses 2 for a Map result.
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void payV2() {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(pActivity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 2;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The Handler is built when the instance is constructed, so results are delivered on the
     * looper of the constructing thread; constructing on a thread without a looper throws.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    AlipayResult payResult = new AlipayResult((String) msg.obj);
                    dealResult(payResult);
                    break;
                }
                case 2: {
                    AlipayResult payResultV2 = new AlipayResult((Map<String, String>) msg.obj);
                    dealResult(payResultV2);
                    break;
                }
                // Unknown message codes are ignored.
                default:
            }
            return false;
        }
    });

    /**
     * Result code 0 reports an error with the memo text, 1 a cancel and 2 a success. Any other
     * code, or a missing listener, gives no callback.
     */
    private void dealResult(AlipayResult result) {
        if (listener == null) return;
        switch (result.getResultCode()) {
            case 0:
                listener.onPayError(result.getMemo());
                break;
            case 1:
                listener.onPayCanceled();
                break;
            case 2:
                listener.onPaySuccess();
                break;
            default:
        }
    }
}
