/*
 * Pays the deposit for a booking and then confirms the result by polling the server. launch packs
 * a BookingOrderPayBean and a success URL into the intent, and initData copies them into fields
 * and into preNumberBean for PayTypeFragment. The fragment reports three things back: the chosen
 * pay type, the countdown state, and the pay click. The pay click sends the encrypted order to
 * bookPay and hands the decoded payment data to pay(). mQueryPayResultHelper then starts mCounter,
 * which queries until the server stops reporting unpaid or the count runs out, and ends on the
 * hybrid order detail page. Leaving while the countdown runs asks first, then reports the order as
 * left.
 */
package com.fenterel.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.bean2.BookGetResultBean;
import com.fenterel.client.bean2.BookingOrderDetailUpdateStatusInfo;
import com.fenterel.client.bean2.BookingOrderPayBean;
import com.fenterel.client.bean2.ChargeQueueBuyPayBean;
import com.fenterel.client.bean2.PreNumberBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bigdata.BigdataUtils;
import com.fenterel.client.bigdata.EventVo;
import com.fenterel.client.evnet.NotifyOrderRefreshEvent;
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

/**
 * 预订单支付
 */
public class BookingDepositPayActivity extends PayBaseActivity {
    /**
     * 订单号
     */
    private String orderId;
    /**
     * 商店id
     */
    private String shopId;
    /**
     * Sent to bookPay and reused as the key when polling for the result.
     */
    private String payCode;
    /**
     * 金额价格
     */
    private int price;
    /**
     * 支付类型
     */
    private int payType = 2;
    /**
     * 预订预点支付标识
     */
    private int bookPayType;

    /**
     * Display data for PayTypeFragment: title, seconds left, tips, price, pay type, date, shop and
     * expiry text.
     */
    PreNumberBean preNumberBean = new PreNumberBean();
    /**
     * The base URL of the detail page; the order id is appended to it.
     */
    private String successUrl;//付款成功后请求

    /**
     * Lets startBookingOrderDetail open the detail page only once, since both the leave request
     * and the end of polling can reach it.
     */
    private boolean isHasOrderDetail = true;
    /**
     * Stays true until the fragment reports that the countdown stopped. While it is true, back
     * asks for confirmation.
     */
    private boolean isCounting = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        afterViews();
    }

    void afterViews() {
        // initData must run before the fragment is built, because the fragment receives
        // preNumberBean at creation.
        initData();
        PayTypeFragment payTypeFragment = PayTypeFragment.newInstance(new PayTypeFragment.PayTypeListener() {
            @Override
            public void payType(int type) {
                // Replaces the default of 2. The value is sent as paytype and also passed to
                // pay().
                payType = type;
            }

            @Override
            public void sendBuyRequest() {
                sendBuyPayRequest();
                MobclickAgent.onEvent(BookingDepositPayActivity.this, UMEvent.EVENT_BOOK_PAYBTN_CLICK.key, UMEvent.EVENT_BOOK_PAYBTN_CLICK.name);
            }

            @Override
            public void countDown(boolean isCounting) {
                BookingDepositPayActivity.this.isCounting = isCounting;
            }
        }, preNumberBean);
        getSupportFragmentManager().beginTransaction().add(R.id.pay_type_layout, payTypeFragment).commit();
    }

    /**
     * 传入操作参数
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Expects the bookingPayParcel extra, which launch adds only for a non-null bean.
            BookingOrderPayBean bookingPayParcel = (BookingOrderPayBean) intent.getSerializableExtra("bookingPayParcel");
            orderId = bookingPayParcel.getOrderid();
            shopId = bookingPayParcel.getShopid();
            payCode = bookingPayParcel.getPaycode();
            price = bookingPayParcel.getPrice();
            bookPayType = bookingPayParcel.getBookpaytype();
            preNumberBean.setTitle(bookingPayParcel.getTitle());
            preNumberBean.setLeftTime(bookingPayParcel.getSecond());
            preNumberBean.setTips(bookingPayParcel.getTipsArr());
            preNumberBean.setPrice(bookingPayParcel.getPrice());
            preNumberBean.setBookPayType(bookPayType);
            preNumberBean.setDate(bookingPayParcel.getBookDateTime());
            preNumberBean.setShopId(shopId);
            preNumberBean.setExpireDesc(bookingPayParcel.getExpireDesc());
            successUrl = intent.getStringExtra("successUrl");
        }
        // Records a pay_book/click_btn_pay event each time the screen is built, whether or not an
        // intent is present.
        EventVo record = new EventVo();
        record.setPage("pay_book");
        record.setEvent("click_btn_pay");
        BigdataUtils.save(record);
    }

    /**
     * 请求服务器发送支付请求
     */
    private void sendBuyPayRequest() {
        Map<String, Object> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shopid", shopId);
            jsonObject.put("orderid", orderId);
            jsonObject.put("paycode", payCode);
            jsonObject.put("price", price);
            jsonObject.put("paytype", payType);
            jsonObject.put("bookpaytype", bookPayType);
        } catch (Exception e) {
            // A put failure is only logged; the request still goes out with whatever fields were
            // already set.
            LogUtils.e(e);
        }
        String secretStr = jsonObject.toString();
        // The whole JSON travels as one SecretObject under the secret key.
        SecretObject secret = new SecretObject(secretStr);
        params.put("secret", secret);
        Rest.api().bookPay(params).continueWith(new RestContinuation<String>(this) {
            @Override
            public void onStart() {
                BookingDepositPayActivity.this.showProgressDialog("支付准备中...");
            }

            @Override
            public void onSuccess(@Nullable String object, @NonNull String message) {
                if (!TextUtils.isEmpty(object)) {
                    // The reply string is decoded with Encoder.decodeDecryptAES. An empty result
                    // at either step skips payment without any message.
                    String jsonData = Encoder.decodeDecryptAES(object);
                    if (!TextUtils.isEmpty(jsonData)) {
                        ChargeQueueBuyPayBean chargeQueueBuyPayBean = new Gson().fromJson(jsonData, ChargeQueueBuyPayBean.class);
                        // Payment starts only if at least one of the alipay or weixin blocks came
                        // back.
                        if (chargeQueueBuyPayBean != null && (chargeQueueBuyPayBean.getAlipay() != null || chargeQueueBuyPayBean.getWeixin() != null)) {
                            //开始支付
                            pay(BookingDepositPayActivity.this, mQueryPayResultHelper, payType, chargeQueueBuyPayBean);
                        }
                    }
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Closes the dialog opened in onStart.
                BookingDepositPayActivity.this.cancelProgressDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (isCounting) {
            pressBackBtn();
        } else {
            finish();
        }
    }

    /**
     * 按下返回按钮
     */
    private void pressBackBtn() {
        PDialog disconnectDialog = PDialog.getDoubleBtnDialog(this, new PDialog.OnClickDoubleBtnListener() {
            @Override
            public void onClickLeftBtn(PDialog pDialog) {
                pDialog.dismiss();
            }

            @Override
            public void onClickRightBtn(PDialog pDialog) {
                pDialog.dismiss();
                requestLeaveOrderApi();
            }
        }, "支付尚未完成，确定要离开当前的页面吗？离开后，您的预订信息将不再保留", "不离开", "离开");
        disconnectDialog.show();
    }

    protected void requestLeaveOrderApi() {
        BookingOrderDetailUpdateStatusInfo updateInfo = new BookingOrderDetailUpdateStatusInfo();
        updateInfo.setOrderId(orderId);
        updateInfo.setShopId(shopId);
        // Marks the order with status 60 and an empty cancel cause, sent under type 4.
        updateInfo.setStatus(60);
        updateInfo.setCancleCause("");
        String json = new Gson().toJson(updateInfo);
        Map<String, Object> params = new HashMap<>();
        params.put("type", 4);
        params.put("orderinfo", new SecretObject(json));

        Rest.api().orderLeave(params).continueWith(
                new RestContinuation<Object>(this) {

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading();
                    }

                    @Override
                    public void onSuccess(@Nullable Object object, @NonNull String message) {
                        EventBus.getDefault().post(new NotifyOrderRefreshEvent(4));
                        finish();
                    }

                    @Override
                    public void onFailed(@NonNull Response response) {
                        // Errno 3 opens the order detail instead of closing the screen. Any other
                        // failure refreshes the order list and closes, the same as success.
                        if (response.getErrno() == 3) {
                            //重新查询订单
                            startBookingOrderDetail();

                        } else {
                            EventBus.getDefault().post(new NotifyOrderRefreshEvent(4));
                            finish();
                        }
                    }

                    @Override
                    public void onError(@NonNull Exception e) {
                        // An exception still closes the screen after the default handling.
                        super.onError(e);
                        finish();
                    }
                }
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the fragment's countdown and cancels any pending poll, so no query fires after the
        // screen is gone.
        EventBus.getDefault().post(new StopCountDownEvent());
        mCounter.cancelQuery();
    }

    private final QueryPayResultHelper mQueryPayResultHelper = new QueryPayResultHelper() {
        @Override
        public void onStartQuery(int requestCount) {
            // Covers the polling with a sync dialog and stops the countdown. It then caps the
            // counter at requestCount and sends the first query at once.
            showPayResultSyncDialog("支付结果同步中...");
            EventBus.getDefault().post(new StopCountDownEvent());
            mCounter.setMax(requestCount);
            mCounter.nextQuery();
        }

        @Override
        public void onCancelQuery() {
            mCounter.cancelQuery();
        }
    };

    /**
     * Each onExecuteQuery sends one result query. onOutOfMax closes the dialog, shows the
     * counter's first argument if it is non-empty, and opens the detail page only when finished()
     * was called.
     */
    private final QueryPayResultCounter mCounter = new QueryPayResultCounter(5000) {
        @Override
        public void onExecuteQuery() {
            qureyPayResult();
        }

        @Override
        public void onOutOfMax() {
            cancelPayResultSyncDialog();
            String errorMessage = getArg(0);
            if (!TextUtils.isEmpty(errorMessage)) {
                ToastCompat.makeText(BookingDepositPayActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }

            if (isFinished()) {
                EventBus.getDefault().post(new StopCountDownEvent());
                startBookingOrderDetail();
            }
        }
    };

    /**
     * 查询支付结果
     */
    private void qureyPayResult() {
        Map<String, Object> params = new HashMap<>();
        params.put("shopid", shopId);
        params.put("paybooktype", bookPayType);
        params.put("paycode", payCode);
        Rest.api().getbookpayResult(params).continueWith(
                new RestContinuation<BookGetResultBean>(this) {

                    @Override
                    public void onSuccess(@Nullable BookGetResultBean object, @NonNull String message) {
                        // Status 1 means still unpaid, so it queries again with that message. A
                        // null object or any other status ends the polling as finished.
                        if (object != null && object.getStatus() == 1) {
                            //继续查询
                            mCounter.nextQuery("未支付！");
                        } else {
                            mCounter.finished();
                        }
                    }

                    @Override
                    public void onFailed(@NonNull Response response) {
                        // Errno 12 gets the default failure handling and schedules no further
                        // query. Other failures retry and carry the server's message.
                        if (response.getErrno() == 12) {
                            super.onFailed(response);

                        } else {
                            //查询失败，继续查询直到超过指定次数
                            mCounter.nextQuery(response.getErrmsg());
                        }
                    }

                    @Override
                    public void onError(@NonNull Exception e) {
                        // Exceptions also retry, with a fixed failure message.
                        mCounter.nextQuery("支付失败");
                    }
                }
        );
    }

    private String getBookingOrderDetailUrl() {
        // Appends orderid with the right separator: "detail" becomes "detail?orderid=42", and
        // "detail?from=pay" becomes "detail?from=pay&orderid=42".
        if (successUrl.contains("?")) {
            return successUrl + "&orderid=" + orderId;
        }
        return successUrl + "?orderid=" + orderId;
    }

    /**
     * Synchronized together with the flag, so only the first caller opens the page; every caller
     * still closes this screen through finish(false).
     */
    private synchronized void startBookingOrderDetail() {
        if (isHasOrderDetail) {
            HybridActivity.launch(this, getBookingOrderDetailUrl(), true);
            isHasOrderDetail = false;
        }
        finish(false);
    }


    public static void launch(Context context, BookingOrderPayBean reserveOrderInfo, String successUrl) {
        Intent intent = new Intent(context, BookingDepositPayActivity.class);
        // A null bean or an empty URL is left out of the intent.
        if (reserveOrderInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bookingPayParcel", reserveOrderInfo);
            intent.putExtras(bundle);
        }
        if (!TextUtils.isEmpty(successUrl)) {
            intent.putExtra("successUrl", successUrl);
        }
        context.startActivity(intent);
    }
}
