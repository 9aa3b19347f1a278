/*
 * Runs the payment screen for buying a queue number at a shop. The intent supplies the shop id,
 * party size, queue info and a PreNumberBean. A PayTypeFragment collects the pay type, the
 * free-card choice and the countdown state through listener callbacks that write into fields here.
 * When the fragment asks to buy, sendBuyPayRequest either spends a free card and polls at once, or
 * fetches encrypted pay info and hands it to pay() together with mHelper. Polling goes through
 * mCounter, which re-runs queryPayResult until the status settles or its limit is reached, and it
 * relies on orderId having been set by the buy step.
 */
package com.fenterel.client.activity;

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
import com.fenterel.client.bean2.ChargeQueueBuyPayBean;
import com.fenterel.client.bean2.ChargeQueueGetBuyResultBean;
import com.fenterel.client.bean2.FreeCardBean;
import com.fenterel.client.bean2.FreeQueueCardBean;
import com.fenterel.client.bean2.PreNumberBean;
import com.fenterel.client.bean2.QueueInfoBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bigdata.BigdataUtils;
import com.fenterel.client.bigdata.EventVo;
import com.fenterel.client.evnet.RefreshHomeOrderEvent;
import com.fenterel.client.evnet.StopCountDownEvent;
import com.fenterel.client.flutter.FlutterRouteManager;
import com.fenterel.client.fragment.PayTypeFragment;
import com.fenterel.client.okhttp2.Encoder;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.rest.continuation.RestContinuation;
import com.fenterel.client.rest.params.SecretObject;
import com.fenterel.client.util.PDialog;
import com.fenterel.client.util.ToastCompat;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 取号支付
 */
public class GetNumPayActivity extends PayBaseActivity {

    /**
     * Read from the "data" extra, then given the shop and desk names in initData before the
     * fragment is built from it.
     */
    PreNumberBean preNumberBean;
    /**
     * Stays 2 until the fragment reports a choice; it is sent as "paytype" and also passed to
     * pay().
     */
    private int payType = 2;
    /**
     * Starts true, so a back press asks for confirmation until the fragment reports that its
     * countdown has stopped.
     */
    private boolean isCounting = true;

    private String shopId;
    /**
     * Set by whichever buy path succeeds; queryPayResult sends it as "serialid", and
     * launchQueueOrderDetail uses it to route.
     */
    private String orderId;

    /**
     * The free-card path is taken only when useFreeQueueCard is true and this bean is non-null;
     * otherwise the normal paid path runs.
     */
    private FreeQueueCardBean freeQueueCardBean;
    private boolean useFreeQueueCard;
    /**
     * Holds -1 when the "people" extra is absent.
     */
    private int people;
    /**
     * Taken from the queue info's vip value; it stays 0 when no queueInfoBean was passed.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        AfterViews();
    }

    /**
     * initData must run first because the fragment is created with preNumberBean, which initData
     * reads and fills.
     */
    void AfterViews() {
        initData();

        PayTypeFragment fragment = PayTypeFragment.newInstance(new PayTypeFragment.PayTypeListener() {
            @Override
            public void payType(int type) {
                payType = type;
            }

            @Override
            public void userFreeCard(boolean userFreeCard, FreeQueueCardBean freeQueueCardBean) {
                GetNumPayActivity.this.useFreeQueueCard = userFreeCard;
                GetNumPayActivity.this.freeQueueCardBean = freeQueueCardBean;
            }

            @Override
            public void sendBuyRequest() {
                // The buy request is sent first, and the click event is recorded afterwards with
                // etype 1.
                sendBuyPayRequest();

                EventVo vo = new EventVo();
                vo.setPage("pay_queue_service");
                vo.setEvent("click_btn_pay");
                vo.setEtype(1);

                BigdataUtils.save(vo);
            }

            @Override
            public void countDown(boolean isCounting) {
                GetNumPayActivity.this.isCounting = isCounting;
            }
        }, preNumberBean);

        // Added under the tag "freeCard" into the pay_type_layout container.
        getSupportFragmentManager().beginTransaction().add(R.id.pay_type_layout, fragment, "freeCard").commit();
    }

    private void initData() {
        // launch() puts every key into one bundle, so reading from extras and from getStringExtra
        // yields the same values.
        Bundle extras = getIntent().getExtras();
        String shopName = getIntent().getStringExtra("shopName");
        shopId = extras.getString("shopId");
        people = extras.getInt("people", -1);

        QueueInfoBean queueInfoBean = (QueueInfoBean) extras.getSerializable("queueInfoBean");
        preNumberBean = (PreNumberBean) extras.getSerializable("data");
        String deskName = null;
        // Without queue info, type stays 0 and the desk name is set to null on preNumberBean.
        if (queueInfoBean != null) {
            type = queueInfoBean.getVip();
            deskName = queueInfoBean.getDeskName();
        }

        if (preNumberBean != null) {
            preNumberBean.setShopName(shopName);
            preNumberBean.setDeskName(deskName);
        }

        // Records an open event with the same page and event name as the pay click, but without
        // setting etype.
        EventVo vo = new EventVo();
        vo.setPage("pay_queue_service");
        vo.setEvent("click_btn_pay");
        BigdataUtils.save(vo);
    }


    private void sendBuyPayRequest() {
        // If building the JSON throws, the error is only logged and the request still goes out
        // with whatever keys were already added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shopid", shopId);
            jsonObject.put("people", people);
            jsonObject.put("type", type);
            jsonObject.put("paytype", payType);

            // cardid is added under the same condition that selects the free-card endpoint below.
            if (useFreeQueueCard && freeQueueCardBean != null) {
                jsonObject.put("cardid", freeQueueCardBean.getCode());
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }

        String jsonStr = jsonObject.toString();
        Map<String, Object> params = new HashMap<>();
        // The plain JSON goes out wrapped in a SecretObject under the single "secret" key.
        params.put("secret", new SecretObject(jsonStr));
        if (useFreeQueueCard && freeQueueCardBean != null) {
            // Free-card purchase: success returns the order id and polling starts directly with
            // queryPayResult, without going through pay() or mHelper.
            Rest.api().buyNumberByFreeCard(params).continueWith(new RestContinuation<FreeCardBean>(this) {
                @Override
                public void onStart() {
                    showProgressDialog("支付准备中...");
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    cancelProgressDialog();
                }

                @Override
                public void onSuccess(FreeCardBean data, String msg) {
                    orderId = data.getOrderId();
                    showPayResultSyncDialog("支付结果同步中...");
                    queryPayResult();
                }
            });
        } else {
            // Paid purchase: the response body is an encrypted string that is decrypted and parsed
            // as ChargeQueueBuyPayBean. Payment starts only when that bean carries Alipay or
            // WeChat data; otherwise only the progress dialog closes.
            Rest.api().buyNumber(params).continueWith(new RestContinuation<String>() {
                @Override
                public void onStart() {
                    showProgressDialog("支付准备中...");
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    cancelProgressDialog();
                }

                @Override
                public void onSuccess(String data, String msg) {
                    if (!TextUtils.isEmpty(data)) {
                        String secret = Encoder.decodeDecryptAES(data);
                        if (!TextUtils.isEmpty(secret)) {
                            Gson gson = new Gson();
                            ChargeQueueBuyPayBean payBean = gson.fromJson(secret, ChargeQueueBuyPayBean.class);
                            if (payBean != null && (payBean.getAlipay() != null || payBean.getWeixin() != null)) {
                                orderId = payBean.getOrderId();
                                pay(GetNumPayActivity.this, mHelper, payType, payBean);
                            }
                        }
                    }

                }
            });
        }

    }

    /**
     * Drives polling: onExecuteQuery re-runs queryPayResult, and onOutOfMax closes the sync dialog
     * and shows any message from getArg(0). If finished() was reached, onOutOfMax also stops the
     * countdown and opens the order detail.
     */
    private final QueryPayResultCounter mCounter = new QueryPayResultCounter(5000L) {
        @Override
        public void onExecuteQuery() {
            queryPayResult();
        }

        @Override
        public void onOutOfMax() {
            cancelPayResultSyncDialog();
            String msg = getArg(0);
            if (!TextUtils.isEmpty(msg)) {
                ToastCompat.makeText(GetNumPayActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            if (isFinished()) {
                EventBus.getDefault().post(new StopCountDownEvent());
                launchQueueOrderDetail();
            }
        }
    };

    /**
     * Passed to pay(). Its onStartQuery shows the sync dialog, stops the countdown, sets the
     * counter's limit and fires the first query; onCancelQuery stops the counter.
     */
    private final QueryPayResultHelper mHelper = new QueryPayResultHelper() {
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
     * shopid is sent as an Integer when it parses and as the raw string otherwise. For example,
     * "123" is sent as 123, while "abc" is sent as "abc".
     */
    private void queryPayResult() {
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("shopid", Integer.valueOf(shopId));
        } catch (Exception e) {
            params.put("shopid", shopId);
        }
        params.put("serialid", orderId);
        params.put("type", 1);

        Rest.api().getQueueBuyResult(params).continueWith(new RestContinuation<ChargeQueueGetBuyResultBean>(this) {
            @Override
            public void onSuccess(ChargeQueueGetBuyResultBean bean, String msg) {
                // A null bean or a status other than 1 or 3 leads to another query, carrying the
                // server message. Status 1 or 3 ends polling.
                if (bean == null) {
                    mCounter.nextQuery(msg);
                } else {
                    if (bean.getStatus() == 1 || bean.getStatus() == 3) {
                        mCounter.finished();
                    } else {
                        mCounter.nextQuery(msg);
                    }
                }
            }

            @Override
            public void onFailed(Response response) {
                // Error number 12 goes to the default failure handling and stops polling. Any
                // other failure keeps polling and carries the server's error text.
                if (response.getErrno() == 12) {
                    super.onFailed(response);
                } else {
                    mCounter.nextQuery(response.getErrmsg());
                }
            }

            @Override
            public void onError(Exception e) {
                // Network or parse errors also keep polling, with a fixed failure message.
                mCounter.nextQuery("支付失败！");
            }
        });
    }

    private void launchQueueOrderDetail() {
        try {
            // Routes only when orderId parses to a positive integer. "0" skips routing, and "abc"
            // throws and is caught; in both cases the activity still closes below.
            if (!TextUtils.isEmpty(orderId) && Integer.parseInt(orderId) > 0) {
                EventBus.getDefault().post(new RefreshHomeOrderEvent());
                FlutterRouteManager.Companion.launchQueueOrderDetail(Integer.parseInt(orderId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        finish(false);
    }

    @Override
    public void onDestroy() {
        // Cancelling the dialog and the counter here stops pending queries from touching the
        // screen after it is destroyed.
        super.onDestroy();

        cancelPayResultSyncDialog();
        mCounter.cancelQuery();
    }


    @Override
    public void onBackPressed() {
        // While the countdown runs, back shows a leave confirmation in which only the right button
        // closes the screen. Otherwise back closes it directly.
        if (isCounting) {
            // Liveness is checked both before building the dialog and again before showing it.
            if (!ActivityManager.isAliving(this)) return;

            PDialog doubleBtnDialog = PDialog.getDoubleBtnDialog(this, new PDialog.OnClickDoubleBtnListener() {
                @Override
                public void onClickLeftBtn(PDialog iosDialog) {
                    iosDialog.dismiss();
                }

                @Override
                public void onClickRightBtn(PDialog iosDialog) {
                    iosDialog.dismiss();

                    finish();
                }
            }, "支付尚未完成，确定要离开当前页面吗？离开后，您的取号订单将不再保留", "不离开", "离开");

            doubleBtnDialog.getMessageTv().setGravity(Gravity.CENTER);

            if (ActivityManager.isAliving(this)) {
                doubleBtnDialog.show();
            }
        } else {
            finish();
        }
    }


    /**
     * Packs all arguments into one Bundle under the keys that initData reads back.
     */
    public static void launch(Context context, String shopName, String shopId, int people, QueueInfoBean queueInfoBean, PreNumberBean data) {
        Intent intent = new Intent(context, GetNumPayActivity.class);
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
