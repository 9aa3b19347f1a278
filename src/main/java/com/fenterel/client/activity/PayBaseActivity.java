/*
 * Base activity for payment screens: it owns two loading dialogs, starts a payment through
 * PayClient, and offers two abstract helpers for what follows. pay routes the payment client's
 * callbacks into a QueryPayResultHelper, whose state decides whether a result query starts
 * (success or unknown outcome) or stops (cancel or error). QueryPayResultCounter paces those
 * queries on the main thread, running at most max of them before reporting onOutOfMax. onDestroy
 * posts a StopCountDownEvent and dismisses both dialogs.
 */
package com.fenterel.client.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import cn.raldelor.hybrid.core.client.pay.OnPayResultListener;
import cn.raldelor.libpay.PayClient;

import com.google.gson.Gson;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.bean2.ChargeQueueBuyPayBean;
import com.fenterel.client.evnet.StopCountDownEvent;
import com.fenterel.client.util.ToastCompat;
import com.fenterel.client.widget.dialog.PayLoadingDialog;

import org.greenrobot.eventbus.EventBus;

public class PayBaseActivity extends BaseActivity {

    /**
     * Progress dialog, created lazily on first show; cancelProgressDialog drops it, so the next
     * show builds a new one.
     */
    private PayLoadingDialog progressDialog;

    private PayLoadingDialog payResultSyncDialog;

    public void cancelProgressDialog(){
        if (progressDialog != null) {
            progressDialog.cancel();
        }

        progressDialog = null;
    }
    public void showProgressDialog(String message) {

        if (progressDialog == null) {
            progressDialog = PayLoadingDialog.getPayLoadingDialog(this, null);
        }

        progressDialog.setMessage(message);

        if (progressDialog.isShowing() == false) {
            progressDialog.show();
        }
    }

    /**
     * Unlike the progress dialog, this one ignores back presses and outside touches, so only
     * cancelPayResultSyncDialog closes it.
     */
    public void showPayResultSyncDialog(String message) {
        if (payResultSyncDialog == null) {
            payResultSyncDialog = PayLoadingDialog.getPayLoadingDialog(this, null);
        }
        payResultSyncDialog.setMessage(message);
        payResultSyncDialog.setCanceledOnTouchOutside(false);
        payResultSyncDialog.setCancelable(false);

        if (payResultSyncDialog.isShowing() == false) {
            payResultSyncDialog.show();
        }
    }

    public void cancelPayResultSyncDialog(){
        if (payResultSyncDialog != null) {
            payResultSyncDialog.cancel();
        }

        payResultSyncDialog = null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Broadcast before the dialogs are dismissed, so any countdown subscriber stops along with
        // the screen.
        EventBus.getDefault().post(new StopCountDownEvent());
        cancelProgressDialog();
        cancelPayResultSyncDialog();
        super.onDestroy();
    }

    public abstract static class  QueryPayResultHelper{

        //0已执行支付 1未知状态 2成功 -1已取消 -2错误
        private int result;

        /**
         * Marks a payment as handed to the client; paySuccess and payUnknow act only from this
         * state.
         */
        public void executedPay() {
            this.result = 0;
        }

        /**
         * 支付成功
         */
        public void paySuccess() {
            // Acts only from state 0, so a later duplicate or conflicting callback is ignored:
            // success followed by unknown leaves result 2 and starts a single query. result is 0
            // by default, so a new helper also accepts its first outcome.
            if (result == 0) {
                result = 2;
                onStartQuery(3);
            }
        }

        /**
         * 支付取消
         */
        public void payCanceled() {
            // Cancel and error apply from any state and always stop querying.
            result = -1;
            onCancelQuery();
        }

        public void payError() {
            result = -2;
            onCancelQuery();
        }

        /**
         * 支付可能成功
         */
        public void payUnknow() {
            if (result == 0){
                result = 1;
                onStartQuery(3);
            }
        }

        /***
         * 开始查询
         */
        public abstract void onStartQuery(int maxCount);

        /**
         * 取消查询
         */
        public abstract void onCancelQuery();

    }

    /**
     * Both payment paths share one listener; onPayError shows the message only when it is
     * non-empty.
     */
    public void pay(Activity activity, QueryPayResultHelper helper, int payType, ChargeQueueBuyPayBean buyPayBean) {

        OnPayResultListener listener = new OnPayResultListener() {
            @Override
            public void onPaySuccess() {
                helper.paySuccess();
            }

            @Override
            public void onPayUnknow() {
                helper.payUnknow();
            }

            @Override
            public void onPayCanceled() {
                helper.payCanceled();
                showToast("您取消了支付");
            }

            @Override
            public void onPayError(String msg) {
                helper.payError();
                if (!TextUtils.isEmpty(msg)) {
                    ToastCompat.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            }
        };

        PayClient payClient = new PayClient(activity, "YOUR_WX_APP_ID");

        // payType 2 sends the prepared pay string, and payType 1 sends the weixin object
        // serialised to JSON with Gson. Any other type, or a missing payload for the chosen type,
        // shows a parameter error and leaves the helper state unchanged.
        if (payType == 2 && buyPayBean.getAlipay() != null) {

            payClient.aliPay(buyPayBean.getAlipay().getPayStr(), true, listener);
            helper.executedPay();
        } else if (payType == 1 && buyPayBean.getWeixin() != null) {

            payClient.wxPay(new Gson().toJson(buyPayBean.getWeixin()), listener);

            helper.executedPay();
        } else {
            showToast("支付参数错误！");
        }
    }

    /**
     * Runs onExecuteQuery on the main looper, the first time at once and later ones interval
     * milliseconds apart. Each nextQuery call schedules one run, so continuing the polling needs
     * another nextQuery call.
     */
    public static abstract class QueryPayResultCounter {

        private int max = 3;
        private int count;
        private long interval = 10000L;
        private Object[] args;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean finished;
        private final Runnable task = new Runnable() {
            @Override
            public void run() {
                onExecuteQuery();
            }
        };

        public QueryPayResultCounter(long interval) {
            this.interval = interval;
        }

        public void nextQuery(Object... args) {
            this.args = args;
            finished = false;
            count++;

            // Example with max 3: calls one to three each run a query, the first immediately and
            // the next two after the interval. The fourth call finds count 4 above max, so it
            // resets count and reports onOutOfMax.
            if (count == 1) {
                handler.post(task);
            } else if (hasNext()) {
                handler.postDelayed(task, interval);
            }else {
                count = 0;
                onOutOfMax();
            }

        }

        public boolean hasNext() {
            return (count <= max);
        }

        /**
         * Drops a pending run and resets the counter without calling onOutOfMax or setting
         * finished.
         */
        public void cancelQuery() {
            handler.removeCallbacks(task);
            count = 0;
            args = null;
        }

        /**
         * Ending early also calls onOutOfMax, so that callback runs both when the queries run out
         * and on an explicit finish.
         */
        public void finished() {
            finished = true;
            count = 0;
            args = null;
            onOutOfMax();
        }

        public boolean isFinished() {
            return finished;
        }

        public abstract void onExecuteQuery();

        public abstract void onOutOfMax();

        public void setMax(int max) {
            this.max = max;
        }

        /**
         * Out-of-range indexes are caught and return null; the cast is unchecked, so a wrong type
         * only fails where the caller uses the value.
         */
        public <T> T getArg(int index) {
            T value = null;
            try {
                if (args != null && args.length != 0) {
                    value = (T) args[index];
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return value;
        }
    }
}
