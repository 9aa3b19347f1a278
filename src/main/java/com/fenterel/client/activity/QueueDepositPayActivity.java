/*
 * Runs the purchase of a queue deposit. It reads shop, party size, queue info and pre-number data
 * from the launching intent and hosts a PayTypeFragment that reports the chosen pay way and
 * triggers the buy, which is posted to "queue.queuedingjin". The decoded reply hands the WeChat or
 * Alipay payload to PayDirect, and the payment outcome is received as a PayResultEvent. Completion
 * is then confirmed through "queue.getbuyresult": once (type 1) on resume or on return from
 * background, or repeatedly (type 2) through ChargeQueueGetPayResultUtil after a success event.
 * The shared fields orderId, payCompleteState and getPayResultFlag decide how the screen ends and
 * whether the order detail opens.
 */
package com.fenterel.client.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.fenterel.client.R;
import com.fenterel.client.backstack.ActivityManager;
import com.fenterel.client.base.ToastMaster;
import com.fenterel.client.bean2.ChargeQueueBuyPayBean;
import com.fenterel.client.bean2.ChargeQueueGetBuyResultBean;
import com.fenterel.client.bean2.FreeQueueCardBean;
import com.fenterel.client.bean2.PreNumberBean;
import com.fenterel.client.bean2.QueueInfoBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.evnet.PayResultEvent;
import com.fenterel.client.evnet.StopCountDownEvent;
import com.fenterel.client.fragment.PayTypeFragment;
import com.fenterel.client.okhttp2.Encoder;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.pay.PayDirect;
import com.fenterel.client.pay.PayInfoBean;
import com.fenterel.client.util.ChargeQueueGetPayResultUtil;
import com.fenterel.client.util.PDialog;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.json.JSONObject;

/**
 * 排队订金购买
 */
@EActivity(R.layout.activity_pay)
public class QueueDepositPayActivity extends PayBaseActivity {
    /**
     * 初始状态支付完成以后同步
     */
    private static int PUSH = 1;
    /**
     * 支付取消状态
     */
    private static int CANCEL = 2;
    /**
     * 支付之后成功状态
     */
    private static int SUCCESS = 3;
    /**
     * 转为后台弹出app同步
     */
    private static int TEMP = 4;
    private String shopId;
    /**
     * 支付类型 1微信2支付宝
     */
    private int payType = 2;
    /**
     * 价格变动后选择继续支付时为true（请求中pass为1）
     */
    private boolean isPass = false;

    /**
     * Moves from PUSH to SUCCESS or CANCEL on a PayResultEvent, and to TEMP on return from
     * background. onResume only checks the result while it is still PUSH. A confirmed result calls
     * onBackPressed in PUSH but opens the order detail in any other state.
     */
    private int payCompleteState = PUSH;
    /**
     * Set from the buy reply and sent as serialid in both result queries. It stays empty until a
     * buy reply carries a payload, so before that onResume skips the result check.
     */
    private String orderId;

    /**
     * Set on any successful buy reply, even one without a payload; from then on each return from
     * background triggers a one-off result check.
     */
    private boolean hasSendBuyPay;

    /**
     * 排队人数
     */
    private int people;
    /**
     * 排队类型（vip）
     */
    private int type;

    /**
     * 是否进行倒计时
     */
    private boolean isCounting = true;
    /**
     * Becomes true once a polled query confirms the purchase, so replies to queries still in
     * flight are ignored and the detail screen opens only once.
     */
    private boolean getPayResultFlag;

    /**
     * Filled in initData with shop and desk names before being handed to PayTypeFragment; its
     * price is sent with the buy request.
     */
    PreNumberBean preNumberBean;
    /**
     * Polling helper: each executeGet runs one type-2 result query, and that query's callbacks
     * call startGet for another round until the purchase is confirmed or the helper ends through
     * onOutOfMaxGetCount.
     */
    private ChargeQueueGetPayResultUtil getPayResultUtil = new ChargeQueueGetPayResultUtil(new ChargeQueueGetPayResultUtil.Callback() {

        @Override
        public void executeGet() {
            sendGetBuyResultRequest();
        }


        @Override
        public void onOutOfMaxGetCount(Object... extras) {
            // Only a non-empty String in the first extra is shown as a toast; any other extra is
            // ignored, but the sync dialog is still closed and the screen finished.
            if (extras != null && extras.length > 0) {
                Object obj = extras[0];
                if (obj != null && obj instanceof String) {
                    String msg = (String) obj;
                    if (!TextUtils.isEmpty(msg)) {
                        ToastMaster.show(QueueDepositPayActivity.this, msg);
                    }
                }
            }
            cancelPayResultSyncDialog();
            finish(false);
        }

    });

    @AfterViews
    void AfterViews() {
        // initData must run first so preNumberBean already carries the shop and desk names when it
        // is handed to the fragment.
        initData();
        PayTypeFragment fragment = PayTypeFragment.newInstance(new PayTypeFragment.PayTypeListener() {
            @Override
            public void payType(int payType) {
                QueueDepositPayActivity.this.payType = payType;
            }

            @Override
            public void sendBuyRequest() {
                sendBuyPayRequest();
            }

            @Override
            public void countDown(boolean isCounting) {
                QueueDepositPayActivity.this.isCounting = isCounting;
            }

            @Override
            public void userFreeCard(boolean flag, FreeQueueCardBean freeQueueCardBean) {

            }
        }, preNumberBean);
        getSupportFragmentManager().beginTransaction().add(R.id.pay_type_layout, fragment).commit();
    }

    private void initData() {
        // Keys match those written by launch, and shopName is read from the same extras bundle
        // through getStringExtra. people falls back to -1 when missing. With no queueInfoBean,
        // type stays 0 and deskName is null.
        Bundle bundle = getIntent().getExtras();
        String shopName = getIntent().getStringExtra("shopName");
        shopId = bundle.getString("shopId");
        people = bundle.getInt("people", -1);
        QueueInfoBean queueInfoBean = (QueueInfoBean) bundle.getSerializable("queueInfoBean");
        preNumberBean = (PreNumberBean) bundle.getSerializable("data");
        String deskName = null;
        if (queueInfoBean != null) {
            type = queueInfoBean.getVip();
            deskName = queueInfoBean.getDeskName();
        }
        if (preNumberBean != null) {
            preNumberBean.setShopName(shopName);
            preNumberBean.setDeskName(deskName);
        }
    }

    /**
     * The body is a JSON object sent as the single "secret" parameter. pass is "1" only after the
     * user chose to continue at a changed price; for example shopId "7", 2 people and Alipay give
     * paytype 2 and pass "0". An exception while building the object is only logged, and the
     * partly filled object is still sent.
     */
    private void sendBuyPayRequest() {
        HttpRequest request = new HttpRequest();
        request.setUrl("queue.queuedingjin").setMethod(HttpMethod.POST).setTag(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shopid", shopId);
            jsonObject.put("people", people);
            jsonObject.put("type", type);
            jsonObject.put("paytype", payType);
            jsonObject.put("price", preNumberBean.getPrice());
            jsonObject.put("pass", String.valueOf(isPass ? 1 : 0));
        } catch (Exception e) {
            LogUtils.e(e);
        }
        String jsonStr = jsonObject.toString();
        request.addParams("secret", jsonStr, true);
        request.execute(new JXEntityCallback<String>() {

            @Override
            public void onStart() {
                showProgressDialog("支付准备中...");
            }

            @Override
            public void onSuccess(String result, String show) {
                hasSendBuyPay = true;
                if (!TextUtils.isEmpty(result)) {
                    // The reply is decrypted before parsing. An empty result or empty decrypted
                    // string starts no payment, and onFinished closes the progress dialog.
                    String jsonStr = Encoder.decodeDecryptAES(result);
                    if (!TextUtils.isEmpty(jsonStr)) {
                        Gson gson = new Gson();
                        ChargeQueueBuyPayBean bean = gson.fromJson(jsonStr, ChargeQueueBuyPayBean.class);
                        // Payment starts only when at least one channel payload is present.
                        // payType 1 takes the WeChat payload and 2 the Alipay one; any other value
                        // leaves the pay bean unset.
                        if (bean != null && (bean.getAlipay() != null || bean.getWeixin() != null)) {
                            orderId = bean.getOrderId();
                            PayInfoBean payInfoBean = new PayInfoBean();
                            payInfoBean.setPayWay(payType);
                            switch (payType) {
                                case 1:
                                    payInfoBean.setPayBean(bean.getWeixin());
                                    break;
                                case 2:
                                    payInfoBean.setPayBean(bean.getAlipay());
                                    break;
                            }
                            PayDirect payDirect = new PayDirect(QueueDepositPayActivity.this, payInfoBean);
                            payDirect.performPay();
                        }
                    }
                }
            }

            @Override
            public void onFailed(Response response) {
                // Error 10042 opens the continue-or-abandon dialog with the server message instead
                // of the default failure handling.
                if (response.getErrno() == 10042) {
                    queuePriceChangeDialog(response.getErrmsg());
                } else {
                    super.onFailed(response);
                }
                cancelProgressDialog();
            }

            @Override
            public void onFinished() {
                cancelProgressDialog();
            }
        });
    }


    /**
     * 排队定金已改变的提示
     *
     * @param errMsg
     */
    private void queuePriceChangeDialog(String errMsg) {
        // Continuing sets isPass and resends the whole buy request; abandoning only closes the
        // dialog. The dialog is shown only while the activity is alive.
        PDialog pDialog = PDialog.getDoubleBtnDialog(this, new PDialog.OnClickDoubleBtnListener() {

            @Override
            public void onClickLeftBtn(PDialog dialog) {
                dialog.dismiss();
                //放弃
            }

            @Override
            public void onClickRightBtn(PDialog dialog) {
                //继续支付
                isPass = true;
                sendBuyPayRequest();
                dialog.dismiss();
            }
        }, errMsg, "放弃", "继续支付");
        pDialog.getMessageTv().setGravity(Gravity.CENTER);
        if (ActivityManager.isAliving(this)) {
            pDialog.show();
        }
    }


    /**
     * A successful payment stops the countdown and starts polling with the type-2 query. A failed
     * or cancelled one only marks CANCEL, so onResume will not run the one-off check afterwards.
     */
    public void onEventMainThread(PayResultEvent event) {
        LogUtils.e("GetNumPayActivity", "event.resp=", event.resp);
        if (event.isPaySuccess()) {
            payCompleteState = SUCCESS;
            showPayResultSyncDialog("支付结果同步中...");
            EventBus.getDefault().post(new StopCountDownEvent());
            getPayResultUtil.startGet();
        } else {
            //支付失败
            Toast.makeText(this, "您取消了支付", Toast.LENGTH_SHORT).show();
            payCompleteState = CANCEL;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reset on every resume, so a later buy request goes out with pass "0" unless the
        // price-change dialog is accepted again.
        isPass = false;
        //支付完成
        if (!TextUtils.isEmpty(orderId) && payCompleteState == PUSH) {
            showPayResultSyncDialog("支付结果同步中...");
            sendGetBuyResultRequestOne();
        }
    }

    @Override
    public void onBackgroundToForeground(Activity activity) {
        super.onBackgroundToForeground(activity);
        // Switching to TEMP means a confirmed result from this check opens the order detail rather
        // than only going back.
        if (hasSendBuyPay) {
            payCompleteState = TEMP;
            showPayResultSyncDialog("支付结果同步中...");
            sendGetBuyResultRequestOne();
        }
    }


    /**
     * 支付完成以后调用
     */
    private void sendGetBuyResultRequestOne() {
        // Status 1 or 3 counts as a finished purchase and also stops any polling and the
        // countdown. Any other status or a null bean only closes the sync dialog and leaves the
        // user on the payment screen.
        HttpRequest request = new HttpRequest();
        request.setUrl("queue.getbuyresult").setMethod(HttpMethod.POST).setTag(this);
        request.addParams("shopid", shopId).addParams("serialid", orderId).addParams("type", String.valueOf(1));
        request.execute(new JXEntityCallback<ChargeQueueGetBuyResultBean>() {

            @Override
            public void onSuccess(ChargeQueueGetBuyResultBean chargeQueueGetBuyResultBean, String show) {
                if (chargeQueueGetBuyResultBean != null) {
                    if (chargeQueueGetBuyResultBean.getStatus() == 1 || chargeQueueGetBuyResultBean.getStatus() == 3) {
                        getPayResultUtil.stopGet();
                        EventBus.getDefault().post(new StopCountDownEvent());
                        cancelPayResultSyncDialog();
                        if (payCompleteState == PUSH) {
                            // In PUSH state the screen is left through onBackPressed without
                            // opening the order detail.
                            onBackPressed();
                        } else {
                            launchQueueOrderDetail();
                        }
                    } else {
                        cancelPayResultSyncDialog();
                    }
                } else {
                    cancelPayResultSyncDialog();
                }
            }


            @Override
            public void onFinished() {
                cancelPayResultSyncDialog();
            }

        });
    }

    /**
     * This query feeds the polling helper. Status 1 or 3 ends polling and opens the detail. Other
     * statuses, a null bean, server errors other than 12 and network errors schedule another
     * round, passing the server message or a fixed failure text along.
     */
    private void sendGetBuyResultRequest() {
        HttpRequest request = new HttpRequest();
        request.setUrl("queue.getbuyresult").setMethod(HttpMethod.POST).setTag(this);
        request.addParams("shopid", shopId).addParams("serialid", orderId).addParams("type", String.valueOf(2));
        request.execute(new JXEntityCallback<ChargeQueueGetBuyResultBean>() {

            @Override
            public void onSuccess(ChargeQueueGetBuyResultBean chargeQueueGetBuyResultBean, String show) {
                if (!getPayResultFlag) {
                    if (chargeQueueGetBuyResultBean != null) {
                        if (chargeQueueGetBuyResultBean.getStatus() == 1 || chargeQueueGetBuyResultBean.getStatus() == 3) {
                            getPayResultFlag = true;
                            getPayResultUtil.stopGet();
                            EventBus.getDefault().post(new StopCountDownEvent());
                            cancelPayResultSyncDialog();
                            launchQueueOrderDetail();
                        } else {
                            getPayResultUtil.startGet(show);
                        }
                    } else {
                        getPayResultUtil.startGet(show);
                    }
                }
            }

            @Override
            public void onFailed(Response response) {
                if (!getPayResultFlag) {
                    // Error 12 stops polling: no further startGet is issued, the dialog closes and
                    // the default failure handling runs.
                    if (response.getErrno() == 12) {
                        cancelPayResultSyncDialog();
                        super.onFailed(response);
                    } else {
                        getPayResultUtil.startGet(response.getErrmsg());
                    }
                }
            }

            @Override
            public void onError(RequestException exception) {
                if (!getPayResultFlag) {
                    getPayResultUtil.startGet("支付失败！");
                }
            }
        });
    }


    /**
     * onBackPressed runs before the detail launch; while isCounting is still true it only shows
     * the leave dialog instead of finishing. The detail opens only for an orderId that parses to a
     * positive int: "105" opens it and "0" does not. A non-numeric id throws
     * NumberFormatException, which is caught and logged.
     */
    private void launchQueueOrderDetail() {
        try {
            onBackPressed();
            if (!TextUtils.isEmpty(orderId)) {
                int orderIdIntShow = Integer.parseInt(orderId);
                if (orderIdIntShow > 0) {
                    QueueOrderDetailActivity.launch(this, orderId);
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown and the polling helper so no result query is scheduled after the
        // screen is gone.
        EventBus.getDefault().post(new StopCountDownEvent());
        getPayResultUtil.stopGet();
    }

    @Override
    public void onBackPressed() {
        // While the countdown runs, leaving requires confirming that the ticket order will not be
        // kept; otherwise the screen finishes directly through finish(false).
        if (isCounting) {//倒计时中
            if (ActivityManager.isAliving(this)) {
                PDialog dialog = PDialog.getDoubleBtnDialog(this, new PDialog.OnClickDoubleBtnListener() {
                    @Override
                    public void onClickLeftBtn(PDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickRightBtn(PDialog dialog) {
                        dialog.dismiss();
                        finish();
                    }
                }, "支付尚未完成，确定要离开当前页面吗？离开后，您的取号订单将不再保留", "不离开", "离开");
                dialog.getMessageTv().setGravity(Gravity.CENTER);
                if (ActivityManager.isAliving(this)) {
                    dialog.show();
                }
            }
        } else {
            finish(false);
        }
    }


    public static void launch(Context context, String shopName, String shopId, int people, QueueInfoBean queueInfoBean, PreNumberBean data) {
        Intent intent = new Intent(context, QueueDepositPayActivity_.class);
        Bundle bundle = new Bundle();
        bundle.putString("shopName", shopName);
        bundle.putString("shopId", shopId);
        bundle.putInt("people", people);
        bundle.putSerializable("queueInfoBean", queueInfoBean);
        bundle.putSerializable("data", data);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
