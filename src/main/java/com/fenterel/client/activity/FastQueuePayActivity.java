/*
 * Buys a quick-queue slot for a shop and then polls the server until the payment is confirmed. The
 * shop, party size, price and mode arrive as a PreNumberBean extra and go to PayTypeFragment,
 * whose callbacks set the payment type, start the purchase and report whether its countdown is
 * running. The purchase sends these fields as one SecretObject, decodes the reply with
 * Encoder.decodeDecryptAES into a ChargeQueueBuyPayBean, keeps its order id and hands it to the
 * inherited pay together with mQueryPayResultHelper. Each poll result drives mCounter, which
 * either asks again or, once it ends in a finished state, opens the order detail page built from
 * successUrl.
 */
package com.fenterel.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.backstack.ActivityManager;
import com.fenterel.client.bean2.ChargeQueueBuyPayBean;
import com.fenterel.client.bean2.ChargeQueueGetBuyResultBean;
import com.fenterel.client.bean2.PreNumberBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.evnet.StopCountDownEvent;
import com.fenterel.client.fragment.PayTypeFragment;
import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.okhttp2.Encoder;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.rest.continuation.RestContinuation;
import com.fenterel.client.rest.params.SecretObject;
import com.fenterel.client.util.PDialog;
import com.fenterel.client.util.ToastCompat;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class FastQueuePayActivity extends PayBaseActivity {
    /**
     * Payment method chosen in PayTypeFragment; it stays 2 until the fragment reports a choice.
     */
    private int payType = 2;
    PreNumberBean preNumberBean = new PreNumberBean();
    private String orderId;
    private String successUrl;
    /**
     * Mirrors the fragment's countdown; while true, back asks for confirmation before leaving.
     */
    private boolean isCounting = true;//是否开始倒计时了
    /**
     * Each onExecuteQuery sends one result request, whose callbacks call finished() on a paid
     * status and nextQuery otherwise.
     */
    private final QueryPayResultCounter mCounter = new QueryPayResultCounter(0L) {
        @Override
        public void onExecuteQuery() {
            requestPayResult();
        }

        @Override
        public void onOutOfMax() {
            cancelPayResultSyncDialog();
            String msg = getArg(0);
            if (!TextUtils.isEmpty(msg)) {
                ToastCompat.makeText(FastQueuePayActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
            if (isFinished()) {
                EventBus.getDefault().post(new StopCountDownEvent());
                //跳到排号详情
                startFastQueueOrderDetail();
            }
        }
    };
    private final QueryPayResultHelper mQueryPayResultHelper = new QueryPayResultHelper() {
        @Override
        public void onStartQuery(int max) {
            showPayResultSyncDialog("支付结果同步中...");
            EventBus.getDefault().post(new StopCountDownEvent());
            mCounter.setMax(max);
            mCounter.nextQuery();
        }

        @Override
        public void onCancelQuery() {
            mCounter.cancelQuery();
        }
    };
    /**
     * Starts true and flips once the detail page is launched, so it is opened at most once.
     */
    private boolean isHasOrderDetail = true;//是否还没去过排号详情

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        afterViews();

    }

    void afterViews() {
        // Must run before the fragment is created so that the fragment gets the bean from the
        // intent rather than the empty default.
        initData();
        PayTypeFragment payTypeFragment = PayTypeFragment.newInstance(new PayTypeFragment.PayTypeListener() {
            @Override
            public void payType(int type) {
                payType = type;
            }

            @Override
            public void sendBuyRequest() {
                sendBuyFastQueueRequest();
                MobclickAgent.onEvent(FastQueuePayActivity.this, UMEvent.EVENT_FAST_QUEUE_PAY.key,UMEvent.EVENT_FAST_QUEUE_PAY.name);
            }

            @Override
            public void countDown(boolean flag) {
                isCounting = flag;
            }
        }, preNumberBean);
        getSupportFragmentManager().beginTransaction().add(R.id.pay_type_layout, payTypeFragment).commit();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Requires the extras put by launch; without them getExtras() returns null and this line
        // throws.
        preNumberBean = (PreNumberBean) bundle.getSerializable("data");
        successUrl = bundle.getString("successUrl");

    }

    @Override
    public void onDestroy() {
        // Clears the dialog, stops the countdown and cancels pending polls before the base
        // teardown.
        cancelPayResultSyncDialog();
        EventBus.getDefault().post(new StopCountDownEvent());
        mCounter.cancelQuery();
        super.onDestroy();
    }

    private void sendBuyFastQueueRequest() {
        Map<String, Object> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shopid", preNumberBean.getShopId());
            jsonObject.put("people", preNumberBean.getPeopleCount());
            jsonObject.put("type", "0");
            jsonObject.put("paytype", String.valueOf(payType));
            jsonObject.put("price", String.valueOf(preNumberBean.getPrice()));
            jsonObject.put("quickMode", String.valueOf(preNumberBean.getQuickMode()));
            jsonObject.put("pass", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String secret = jsonObject.toString();
        // The whole JSON travels as a single "secret" parameter wrapped in SecretObject.
        params.put("secret", new SecretObject(secret));

        Rest.api()
                .buyquickQueue(params)
                .continueWith(new RestContinuation<String>(this) {
                    @Override
                    public void onStart() {
                        showProgressDialog("支付准备中...");
                    }

                    @Override
                    public void onSuccess(String result, String msg) {
                        if (!TextUtils.isEmpty(result)) {
                            String decodeStr = Encoder.decodeDecryptAES(result);
                            if (TextUtils.isEmpty(decodeStr)) {
                                return;
                            }
                            ChargeQueueBuyPayBean buyCashBean = new Gson().fromJson(decodeStr, ChargeQueueBuyPayBean.class);
                            // Goes on only when the decoded bean carries alipay or weixin data; an
                            // empty reply, an empty decode or missing payment data ends here with
                            // no message.
                            if (buyCashBean != null && (buyCashBean.getAlipay() != null || buyCashBean.getWeixin() != null)) {
                                // orderId is kept for the result polls and for the detail page
                                // link.
                                orderId = buyCashBean.getOrderId();

                                pay(FastQueuePayActivity.this, mQueryPayResultHelper, payType, buyCashBean);
                            }
                        }
                    }

                    @Override
                    public void onFinished() {
                        cancelProgressDialog();
                    }
                });
    }

    private void requestPayResult() {
        Map<String, Object> params = new HashMap<>();
        try {
            // shopid is sent as an Integer when it parses, so "123" becomes 123, and as the raw
            // value otherwise.
            params.put("shopid", Integer.valueOf(preNumberBean.getShopId()));
        } catch (Exception e) {
            params.put("shopid", preNumberBean.getShopId());
        }
        params.put("serialid", orderId);
        params.put("type", 3);
        Rest.api()
                .getQueueBuyResult(params)
                .continueWith(new RestContinuation<ChargeQueueGetBuyResultBean>(this) {
                    @Override
                    public void onSuccess(ChargeQueueGetBuyResultBean result, String msg) {
                        // Status 1 or 3 counts as paid and finishes the counter; any other status,
                        // or a null result, asks again with 未支付！.
                        if (result != null
                                && (result.getStatus() == 1 //1.已支付
                                || result.getStatus() == 3)) {//3.叫号
                            mCounter.finished();
                        } else {
                            mCounter.nextQuery("未支付！");
                        }
                    }

                    @Override
                    public void onFailed(Response response) {
                        // Error number 12 goes to the default failure handling and does not call
                        // nextQuery; any other error polls again with the server's message.
                        if(response.getErrno()==12)
                        {
                            super.onFailed(response);

                        }
                        else
                        mCounter.nextQuery(response.getErrmsg());
                    }

                    @Override
                    public void onError(Exception exception) {
                        // An exception also polls again, with 支付失败！.
                        mCounter.nextQuery("支付失败！");
                    }
                });
    }

    //重写back按键事件
    @Override
    public void onBackPressed() {
        // While the countdown runs, back opens a confirm dialog, and only its right-hand 离开 button
        // finishes the page.
        if (isCounting) {//倒计时没走完
            if (ActivityManager.isAliving(this)) {
                PDialog mPDialog = PDialog.getDoubleBtnDialog(this, new PDialog.OnClickDoubleBtnListener() {
                    @Override
                    public void onClickLeftBtn(PDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickRightBtn(PDialog dialog) {
                        dialog.dismiss();
                        finish();
                    }
                }, "支付尚未完成，确定要离开当前页面吗？离开后，您的预约到店将不再保留", "不离开", "离开");
                mPDialog.getMessageTv().setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                if (ActivityManager.isAliving(this))
                    mPDialog.show();
            }
        } else {
            super.onBackPressed();
        }
    }

    //跳转到排号详情
    private void startFastQueueOrderDetail() {
        // Appends the order id as a query parameter: "detail" becomes "detail?orderid=42" and
        // "detail?a=1" becomes "detail?a=1&orderid=42".
        if (successUrl.contains("?")) {
            successUrl = successUrl + "&orderid=" + orderId;
        } else {
            successUrl = successUrl + "?orderid=" + orderId;
        }

        if (isHasOrderDetail) { //一定要保证只请求一次排号详情
            HybridActivity.launch(this, successUrl, true);
            isHasOrderDetail = !isHasOrderDetail;
        }

        finish(false);
    }

    /**
     * Puts the bean under "data" and successUrl as its own extra; initData reads both back.
     */
    public static void launch(Context context, PreNumberBean preNumberBean, String successUrl) {
        Intent intent = new Intent(context, FastQueuePayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", preNumberBean);
        intent.putExtra("successUrl", successUrl);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
