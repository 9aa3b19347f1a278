/*
 * Runs the payment screen for an order described by an InsteadQueuePayBean from the intent. The
 * bean's fields are copied into a local PreNumberBean so that PayTypeFragment can display them.
 * When the fragment asks to buy, requestPayInfo posts the shop id, order id and pay type, decrypts
 * the returned secret and passes it to pay() with mHelper. mHelper starts mCounter, which repeats
 * requestPayResult until status 0 or its limit is reached. After a finished payment the success
 * URL opens with the order id appended, and the screen closes.
 */
package com.fenterel.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenterel.client.R;
import com.fenterel.client.backstack.ActivityManager;
import com.fenterel.client.bean2.ChargeQueueBuyPayBean;
import com.fenterel.client.bean2.InsteadQueuePayBean;
import com.fenterel.client.bean2.LqcreatePayBean;
import com.fenterel.client.bean2.PayResultBean;
import com.fenterel.client.bean2.PreNumberBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bigdata.BigdataUtils;
import com.fenterel.client.bigdata.EventVo;
import com.fenterel.client.evnet.StopCountDownEvent;
import com.fenterel.client.fragment.PayTypeFragment;
import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.okhttp2.Encoder;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.rest.continuation.RestContinuation;
import com.fenterel.client.rest.params.SecretObject;
import com.fenterel.client.util.PDialog;
import com.fenterel.client.util.ToastCompat;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class InsteadQueuePayActivity extends PayBaseActivity {

    /**
     * Both ids come from the bean; without a bean they stay null, so requestPayInfo returns early
     * and sends nothing.
     */
    private String mShopId;
    private String mOrderId;
    private InsteadQueuePayBean insteadQueuePayBean;
    /**
     * Created empty and final, so the fragment gets a non-null bean even when no order bean was
     * passed; initData fills it in.
     */
    private final PreNumberBean preNumberBean = new PreNumberBean();

    private int payType = 2;
    /**
     * Optional: when it is empty, a finished payment just closes the screen without opening a
     * page.
     */
    private String successUrl;
    private boolean isCounting = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        afterViews();
    }

    void afterViews() {
        // The intent fields must be read first, because the second initData copies from
        // insteadQueuePayBean.
        initData(getIntent());
        initData();
        PayTypeFragment fragment = PayTypeFragment.newInstance(new PayTypeFragment.PayTypeListener() {
            @Override
            public void payType(int type) {
                payType = type;
            }

            @Override
            public void sendBuyRequest() {
                requestPayInfo(mShopId, mOrderId, payType);
            }

            @Override
            public void countDown(boolean isCounting) {
                InsteadQueuePayActivity.this.isCounting = isCounting;
            }
        }, preNumberBean);

        getSupportFragmentManager().beginTransaction().add(R.id.pay_type_layout, fragment).commit();
    }

    private void initData(Intent intent) {
        insteadQueuePayBean = (InsteadQueuePayBean) intent.getSerializableExtra("insteadPayParcel");
        this.successUrl = intent.getStringExtra("successUrl");
    }

    private void initData() {
        if (insteadQueuePayBean == null) {
            return;
        }
        // The shop name slot receives the time description, and the title joins the type name and
        // shop name with a space. For example, "A" and "B" give "A B". Date, desk and people are
        // set to empty strings.
        preNumberBean.setShopName(insteadQueuePayBean.getTimeDesc());
        preNumberBean.setShopId(insteadQueuePayBean.getShopId());
        preNumberBean.setPrice(insteadQueuePayBean.getPrice());
        preNumberBean.setLeftTime(insteadQueuePayBean.getLeftTime());
        preNumberBean.setExpireDesc(insteadQueuePayBean.getExpireDesc());
        preNumberBean.setTips(insteadQueuePayBean.getBuyDesc());
        preNumberBean.setTitle(insteadQueuePayBean.getTypeName() + " " + insteadQueuePayBean.getShopName());
        preNumberBean.setDate("");
        preNumberBean.setDeskName("");
        preNumberBean.setPeopleCount("");
        mShopId = insteadQueuePayBean.getShopId();
        mOrderId = insteadQueuePayBean.getOrderId();

        // Records an open event for the "pay_queue_help" page.
        EventVo vo = new EventVo();
        vo.setPage("pay_queue_help");
        vo.setEvent("click_btn_pay");
        BigdataUtils.save(vo);
    }

    @Override
    public void onBackPressed() {
        // While the countdown runs, back shows the leave dialog; otherwise default back handling
        // applies.
        if (isCounting) {
            showLeaveDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Stops polling and the countdown before the base class tears down the activity.
        mCounter.cancelQuery();
        EventBus.getDefault().post(new StopCountDownEvent());
        super.onDestroy();
    }

    /**
     * Drives polling the same way as in other pay screens: onExecuteQuery re-queries with the
     * stored ids. onOutOfMax closes the sync dialog, shows any getArg(0) message and opens the
     * success page only if finished() was reached.
     */
    private final QueryPayResultCounter mCounter = new QueryPayResultCounter(5000L) {
        @Override
        public void onExecuteQuery() {
            requestPayResult(mShopId, mOrderId);
        }

        @Override
        public void onOutOfMax() {
            cancelPayResultSyncDialog();
            String msg = getArg(0);
            if (!TextUtils.isEmpty(msg)) {
                ToastCompat.makeText(InsteadQueuePayActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            if (isFinished()) {
                EventBus.getDefault().post(new StopCountDownEvent());
                startInsteadQueueOrderDetail();
            }
        }
    };

    private void startInsteadQueueOrderDetail() {
        EventBus.getDefault().post(new StopCountDownEvent());
        if (!TextUtils.isEmpty(successUrl)) {
            // With mOrderId "42", the loaded address is successUrl followed by "?orderid=42".
            HybridActivity.launch(this, successUrl + "?orderid=" + mOrderId, true);
        }
        finish(false);
    }

    /**
     * Passed to pay(). onStartQuery shows the sync dialog, stops the countdown, sets the counter's
     * limit and fires the first query.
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
     * 请求支付信息
     */
    private void requestPayInfo(String shopId, String orderId, final int payType) {
        JsonObject jsonObject = new JsonObject();
        // Without a shopId no request is sent; otherwise it must be a numeric string here.
        if (TextUtils.isEmpty(shopId)) {
            return;
        }
        // Integer.valueOf throws NumberFormatException for a non-numeric shop id, and nothing here
        // catches it.
        jsonObject.addProperty("shopId", Integer.valueOf(shopId));
        // orderId is optional and is sent only when non-empty.
        if (!TextUtils.isEmpty(orderId)) {
            jsonObject.addProperty("orderId", orderId);
        }
        jsonObject.addProperty("payType", Integer.valueOf(payType));

        Map<String, Object> params = new HashMap<>();
        // The JSON is wrapped in a SecretObject under the "secret" key, as in the other pay
        // requests.
        params.put("secret", new SecretObject(jsonObject.toString()));
        Rest.api().lqcreatepay(params).continueWith(new RestContinuation<LqcreatePayBean>(this) {
            @Override
            public void onStart() {
                showProgressDialog("支付准备中...");
            }

            @Override
            public void onFinished() {
                cancelProgressDialog();
            }

            @Override
            public void onSuccess(LqcreatePayBean data, String msg) {
                // The encrypted payload sits in the bean's secret field. Payment starts only when
                // it decrypts, parses and carries Alipay or WeChat data.
                if (data != null && !TextUtils.isEmpty(data.getSecret())) {
                    String secret = Encoder.decodeDecryptAES(data.getSecret());
                    if (!TextUtils.isEmpty(secret)) {
                        Gson gson = new Gson();
                        ChargeQueueBuyPayBean payBean = gson.fromJson(secret, ChargeQueueBuyPayBean.class);
                        if (payBean != null && (payBean.getAlipay() != null || payBean.getWeixin() != null)) {
                            pay(InsteadQueuePayActivity.this, mHelper, payType, payBean);
                        }
                    }
                }
            }

            @Override
            public void onFailed(Response response) {
                // Error 10042 shows the server message in a price-change dialog, where continuing
                // resends the same request with the current ids and pay type.
                if (response.getErrno() == 10042) {
                    showPriceChangeDialog(response.getErrmsg());
                } else {
                    super.onFailed(response);
                }
            }
        });
    }

    /**
     * The left button ("放弃") only dismisses. The right button ("继续支付") first resends
     * requestPayInfo and then dismisses. The dialog is shown only while the activity is alive.
     */
    private void showPriceChangeDialog(String msg) {
        PDialog doubleBtnDialog = PDialog.getDoubleBtnDialog(this, new PDialog.OnClickDoubleBtnListener() {
            @Override
            public void onClickLeftBtn(PDialog iosDialog) {
                iosDialog.dismiss();
            }

            @Override
            public void onClickRightBtn(PDialog iosDialog) {
                requestPayInfo(mShopId, mOrderId, payType);
                iosDialog.dismiss();
            }
        }, msg, "放弃", "继续支付");

        doubleBtnDialog.getMessageTv().setGravity(Gravity.CENTER);

        if (ActivityManager.isAliving(this)) {
            doubleBtnDialog.show();
        }
    }

    /**
     * 查询支付结果
     */
    private void requestPayResult(final String shopId, String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("serialid", orderId);

        try {
            // A shop id that fails to parse is sent as 0 rather than as the raw string; type 7
            // marks this query kind.
            params.put("shopid", Integer.valueOf(shopId));
        } catch (Exception e) {
            params.put("shopid", 0);
        }

        params.put("type", 7);

        Rest.api().getInsteadQueueBuyResult(params).continueWith(new RestContinuation<PayResultBean>(this) {
            @Override
            public void onSuccess(PayResultBean data, String msg) {
                // Only status 0 ends polling. A null bean or any other status queries again,
                // without a message.
                if (data != null && data.getStatus() == 0) {
                    mCounter.finished();
                } else {
                    mCounter.nextQuery();
                }
            }

            @Override
            public void onFailed(Response response) {
                // Error number 12 goes to the default failure handling and stops polling; other
                // failures keep polling with the server's text.
                if (response.getErrno() == 12) {
                    super.onFailed(response);
                } else {
                    mCounter.nextQuery(response.getErrmsg());
                }
            }

            @Override
            public void onError(Exception e) {
                // Errors keep polling with a fixed failure message.
                mCounter.nextQuery("支付失败");
            }
        });
    }

    /**
     * Here the left button ("确定离开") closes the screen, and the right button ("取消") only dismisses
     * the dialog.
     */
    private void showLeaveDialog() {
        PDialog doubleBtnDialog = PDialog.getDoubleBtnDialog(this, new PDialog.OnClickDoubleBtnListener() {
            @Override
            public void onClickLeftBtn(PDialog iosDialog) {
                iosDialog.dismiss();
                finish();
            }

            @Override
            public void onClickRightBtn(PDialog iosDialog) {
                iosDialog.dismiss();
            }
        }, "支付尚未完成，确定要离开当前页面吗？离开后，您的订单将不再保留。", "确定离开", "取消");

        doubleBtnDialog.show();
    }

    public static void launch(Context context, InsteadQueuePayBean insteadQueuePayBean, String successUrl) {
        Intent intent = new Intent(context, InsteadQueuePayActivity.class);
        // Extras are added only when present, so a missing bean or URL reads back as null in
        // initData.
        if (insteadQueuePayBean != null) {
            intent.putExtra("insteadPayParcel", insteadQueuePayBean);
        }

        if (!TextUtils.isEmpty(successUrl)) {
            intent.putExtra("successUrl", successUrl);
        }
        context.startActivity(intent);
    }

    public interface ExtraKey {
    }
}
