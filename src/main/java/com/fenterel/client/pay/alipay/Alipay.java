package com.fenterel.client.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

/**
 * 旧版支付宝支付：在子线程调起支付，在主线程回调支付结果状态码（resultStatus，9000为成功）
 */
public class Alipay {

    public interface OnPayListener {
        void onPayResult(String status);
    }

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPayListener onPayListener;

    public Alipay(Activity activity) {
        this.activity = activity;
    }

    public void setOnPayListener(OnPayListener listener) {
        this.onPayListener = listener;
    }

    public void payDirect(final AlipayBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getPayStr())) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(bean.getPayStr(), true);
                final String status = parseResultStatus(result);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onPayListener != null) {
                            onPayListener.onPayResult(status);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 从“resultStatus={9000};memo={...};result={...}”取出resultStatus
     */
    static String parseResultStatus(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        for (String part : result.split(";")) {
            if (part.startsWith("resultStatus")) {
                int start = part.indexOf('{');
                int end = part.lastIndexOf('}');
                if (start >= 0 && end > start) {
                    return part.substring(start + 1, end);
                }
            }
        }
        return null;
    }
}
