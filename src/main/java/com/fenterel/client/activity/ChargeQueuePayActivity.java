/*
 * Pays for a locked queue number and then follows the payment until its outcome is known. The
 * launching intent supplies the locked-number bean, shop id and optional old serial id. A pay-type
 * fragment reports the chosen method, free-card use and countdown state, and triggers the
 * purchase. A purchase goes either through a free queue card or through an encrypted buy-pay call
 * that starts the in-app payment. The outcome can arrive by three routes that share the
 * getPayResultFlag, xmppResult and payCompleteState fields: the client pay callback, a pushed XMPP
 * message, or polling of the buy-result endpoint when the app returns to the foreground. Whichever
 * route settles first stops polling and closes this screen.
 */
package com.fenterel.client.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.backstack.ActivityManager;
import com.fenterel.client.base.ToastMaster;
import com.fenterel.client.bean2.BookGetResultBean;
import com.fenterel.client.bean2.ChargeQueueBuyPayBean;
import com.fenterel.client.bean2.ChargeQueueGetBuyResultBean;
import com.fenterel.client.bean2.ChargeQueueLockBuyQueueRespBean;
import com.fenterel.client.bean2.FreeQueueCardBean;
import com.fenterel.client.bean2.PreNumberBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.evnet.ChargeQueueEvents;
import com.fenterel.client.evnet.FinishActivityEvent;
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
import com.fenterel.client.util.TimeFormat;
import com.fenterel.client.widget.dialog.PayLoadingDialog;
import com.fenterel.client.xmpp.msg.XQueuePayResultMsg;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.json.JSONObject;

/**
 * 充值排队支付界面
 */
@EActivity(R.layout.activity_pay)
public class ChargeQueuePayActivity extends PayBaseActivity {

    /**
     * Also sent as "paytype" and used to choose which pay bean the buy-pay response supplies.
     */
    private int payType = 2; //2 表示支付宝，1 表示微信支付

    // 页面信息(排号信息，商家信息)
    private PreNumberBean preNumberBean = new PreNumberBean();

    /**
     * Set by the fragment's countdown callback; while true, Back asks for confirmation before
     * unlocking the number.
     */
    private boolean isCounting = true;
    private int serialId;
    private long price;
    private String shopId;
    private String oldSerialId;

    /**
     * Order id taken from the buy-pay response or from the XMPP push, and sent as "serialid" to
     * the result queries.
     */
    private String orderId;

    /**
     * Becomes true once any buy-pay response succeeds, so a return to the foreground knows a
     * payment may be pending.
     */
    private boolean hasSendBuyPay;
    /*免费排队卡对象*/
    private FreeQueueCardBean freeQueueCardBean;

    /*是否使用免费排队卡*/
    private boolean useFreeQueueCard;

    @AfterViews
    void afterViews() {
        // Must run before the fragment is built, because the fragment receives the preNumberBean
        // filled here.
        initData();
        // 排号卡信息
        PayTypeFragment payTypeFragment = PayTypeFragment.newInstance(
                new PayTypeFragment.PayTypeListener() {
                    @Override
                    public void payType(int payType) {
                        ChargeQueuePayActivity.this.payType = payType;
                    }

                    @Override
                    public void userFreeCard(boolean useFreeCard, FreeQueueCardBean freeQueueCardBean) {
                        ChargeQueuePayActivity.this.freeQueueCardBean = freeQueueCardBean;
                        ChargeQueuePayActivity.this.useFreeQueueCard = useFreeCard;
                    }

                    @Override
                    public void sendBuyRequest() {
                        String payTime = TimeFormat.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                        // A free card is used only when the fragment both enabled it and handed
                        // over a card; otherwise a paid order is requested.
                        if(useFreeQueueCard && freeQueueCardBean != null){
                            requestBuyOrderByFreeQueueCard(String.valueOf(serialId), payTime, freeQueueCardBean.getCode(), shopId, oldSerialId);
                        }else {
                            sendBuyPayRequest();
                        }
                        MobclickAgent.onEvent(ChargeQueuePayActivity.this, UMEvent.EVENT_FUNNEL_CHARGE_QUEUE_PAY_BTN.key, UMEvent.EVENT_FUNNEL_CHARGE_QUEUE_PAY_BTN.name);
                    }

                    @Override
                    public void countDown(boolean isCounting) {
                        ChargeQueuePayActivity.this.isCounting = isCounting;
                    }
                }, preNumberBean);

        getSupportFragmentManager().beginTransaction().add(R.id.pay_type_layout, payTypeFragment, "freeCard").commit();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The bean is read without a null check, so callers must always pass it through launch
            // with a non-null bean.
            ChargeQueueLockBuyQueueRespBean bean = (ChargeQueueLockBuyQueueRespBean) intent.getSerializableExtra("lockBuyQueueResponseBean");
            preNumberBean.setLeftTime(bean.getLeftTime());
            preNumberBean.setPrice(bean.getPrice());
            preNumberBean.setExpireDesc(bean.getExpireDesc());
            preNumberBean.setTitle(bean.getQueueNum());
            preNumberBean.setShopName(bean.getShopName());
            preNumberBean.setTips(bean.getBuyDesc());
            preNumberBean.setDeskName(bean.getDeskName());
            shopId = intent.getStringExtra("shopId");
            preNumberBean.setShopId(shopId);
            oldSerialId = intent.getStringExtra("oldSerialId");
            serialId = bean.getSerialId();
            price = bean.getPrice();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Only a WeChat payment still in the initial PUSH state triggers a single result query on
        // resume.
        if(!TextUtils.isEmpty(orderId) && this.payType == 1 && payCompleteState == PUSH){
            showPayResultSyncDialog("支付结果同步中...");
            sendGetBuyResultRequestOne();
        }
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    public void onBackgroundToForeground(Activity activity) {
        super.onBackgroundToForeground(activity);
        // A push that arrived while the activity was not resumed is handled here; otherwise an
        // unanswered buy-pay leads to one query in the TEMP state.
        if(xmppResult){
            afterXmppResult();
        }else if(hasSendBuyPay){
            Log.e("nowait", "hasSendBuyPay");
            payCompleteState = TEMP;
            showPayResultSyncDialog("支付结果同步中...");
            sendGetBuyResultRequestOne();
        }
    }

    /**
     * Sends one buy-result query rather than polling. "" + orderId sends the text "null" when no
     * order id is set.
     */
    private void sendGetBuyResultRequestOne(){
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setUrl("queue.getbuyresult").setMethod(HttpMethod.POST).setTag(this);

        httpRequest.addParams("shopid", shopId);
        httpRequest.addParams("serialid", "" + orderId);

        httpRequest.execute(new JXEntityCallback<BookGetResultBean>(){
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onSuccess(BookGetResultBean data, String msg) {
                if (data != null) {
                    // Statuses 1, 2 and 3 all count as settled; any other status does nothing, and
                    // the sync dialog is closed in onFinished either way.
                    switch (data.getStatus()) {
                        case 1:
                        case 2:
                        case 3:{
                            getPayResultFlag = true;
                            getPayResultUtil.stopGet();
                            // In the PUSH state the screens are closed without opening the order
                            // detail; other states, such as TEMP, open it.
                            if(payCompleteState == PUSH){
                                doFinish(true);
                            }else{
                                launchQueueOrderDetail();
                            }
                            break;
                        }
                    }
                }
            }
            @Override
            public void onFinished() {
                cancelPayResultSyncDialog();
            }
        });
    }
    private PayLoadingDialog unLockProgressDialog;

    /**
     * Creates the dialog lazily with its message hidden and makes it non-cancelable so the unlock
     * request cannot be interrupted.
     */
    private void showUnLockProgressDialog(){
        if(unLockProgressDialog == null){
            unLockProgressDialog = PayLoadingDialog.getPayLoadingDialog(this, null);
            unLockProgressDialog.getMessageTv().setVisibility(View.GONE);
        }
        unLockProgressDialog.setCanceledOnTouchOutside(false);
        unLockProgressDialog.setCancelable(false);
        if(!unLockProgressDialog.isShowing()) {
            unLockProgressDialog.show();
        }
    }

    private void cancelUnLockProgressDialog(){
        if(unLockProgressDialog != null) {
            unLockProgressDialog.dismiss();
            // Cleared so that a later show creates a fresh dialog.
            unLockProgressDialog = null;
        }
    }

    // 支付完成状态
    private static int PUSH = 1;
    private static int CANCEL = 2;
    private static int SUCCESS = 3;
    private static int TEMP = 4;
    /**
     * Starts as PUSH; it becomes SUCCESS or CANCEL from the client pay result, or TEMP when the
     * app returns to the foreground after a buy-pay.
     */
    private int payCompleteState = 1;

    /**
     * 点击立即支付，发送支付请求
     */
    private void sendBuyPayRequest(){
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setUrl("queue.buypay").setMethod(HttpMethod.POST).setTag(this);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shopid",shopId);
            jsonObject.put("serialid",serialId);
            if (!TextUtils.isEmpty(oldSerialId)) {
                jsonObject.put("oldserialid",oldSerialId);
            }
            jsonObject.put("price",price);
            jsonObject.put("paytype",payType);
        } catch (Exception e) {
            LogUtils.e(e);
        }

        // The whole JSON goes as one "secret" parameter, for example
        // {"shopid":..,"serialid":..,"price":..,"paytype":2}; "oldserialid" is included only when
        // present.
        String jsonStr = jsonObject.toString();
        httpRequest.addParams("secret", jsonStr, true);

        httpRequest.execute(new JXEntityCallback<String>(){

            @Override
            public void onStart() {
                showProgressDialog("支付准备中...");
            }

            @Override
            public void onSuccess(String jsonStr, String msg) {
                hasSendBuyPay = true;
                if (!TextUtils.isEmpty(jsonStr)) {
                    // The response body is AES-decoded before it is parsed as JSON.
                    String json = Encoder.decodeDecryptAES(jsonStr);
                    if (!TextUtils.isEmpty(json)) {
                        Gson gson = new Gson();
                        ChargeQueueBuyPayBean data = gson.fromJson(json, ChargeQueueBuyPayBean.class);
                        // Payment goes ahead only if at least one of the Alipay and WeChat
                        // payloads is present.
                        if (null != data && !(null == data.getAlipay() && null == data.getWeixin())) {
                            orderId = data.getOrderId();
                            PayInfoBean payInfoBean = new PayInfoBean();
                            payInfoBean.setPayWay(payType);
                            // A payType other than 1 or 2 leaves the pay bean unset.
                            switch (payType) {
                                case 1:
                                    payInfoBean.setPayBean(data.getWeixin());
                                    break;
                                case 2:
                                    payInfoBean.setPayBean(data.getAlipay());
                                    break;
                            }
                            PayDirect payDirect = new PayDirect(ChargeQueuePayActivity.this, payInfoBean);
                            payDirect.performPay();
                        }
                    }
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                cancelProgressDialog();
            }
        });
    }

    /**
     * One polling step driven by getPayResultUtil. Each callback first checks getPayResultFlag, so
     * a result settled by another route is ignored.
     */
    private void sendGetBuyResultRequest(){
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setUrl("queue.getbuyresult").setMethod(HttpMethod.POST).setTag(this);

        httpRequest.addParams("shopid",shopId).addParams("serialid",orderId);

        httpRequest.execute(new JXEntityCallback<ChargeQueueGetBuyResultBean>(){

            @Override
            public void onSuccess(ChargeQueueGetBuyResultBean data, String msg) {
                if(!getPayResultFlag){
                    if(data != null){
                        if(data.getStatus() == 1){
                            getPayResultFlag = true;
                            getPayResultUtil.stopGet();
                            cancelPayResultSyncDialog();
                            launchQueueOrderDetail();
                        }else{
                            // A status other than 1 schedules the next poll and passes the server
                            // notice, which may later be shown by onOutOfMaxGetCount.
                            getPayResultUtil.startGet(data.getNotice());
                        }
                    }else{
                        getPayResultUtil.startGet(msg);
                    }
                }
            }

            @Override
            public void onFailed(Response response) {
                if(!getPayResultFlag){
                    // Error number 12 falls back to the default failure handling and does not
                    // schedule another poll.
                    if(response.getErrno() == 12){
                        super.onFailed(response);
                    }else{
                        getPayResultUtil.startGet(response.getErrmsg());
                    }
                }
            }

            @Override
            public void onError(RequestException e) {
                if(!getPayResultFlag){
                    getPayResultUtil.startGet("支付失败！");
                }
            }
        });
    }

    /**
     * Runs the polling loop: each executeGet makes one result request, and when the maximum count
     * is reached the last message is toasted and the screen closes without opening the order
     * detail.
     */
    private ChargeQueueGetPayResultUtil getPayResultUtil = new ChargeQueueGetPayResultUtil(new ChargeQueueGetPayResultUtil.Callback() {

        @Override
        public void executeGet() {
            sendGetBuyResultRequest();
        }

        @Override
        public void onOutOfMaxGetCount(Object... args) {
            // Only a non-empty String first argument is shown as a toast.
            if(args != null && args.length > 0){
                Object arg = args[0];
                if(arg != null && arg instanceof String){
                    String msg = (String)arg;
                    if(!TextUtils.isEmpty(msg)){
                        ToastMaster.show(ChargeQueuePayActivity.this, msg);
                    }
                }
            }
            cancelPayResultSyncDialog();
            doFinish(false);
        }
    });

    /**
     * Asks the buy-list screen to close through EventBus and, when requested and an old serial id
     * exists, the old order's detail screen as well, then closes itself.
     */
    public void doFinish(boolean closeOldOrderFlag) {
        FinishActivityEvent finishBuyListActivityEvent = new FinishActivityEvent(ChargeQueueBuyListActivity_.class);
        EventBus.getDefault().post(finishBuyListActivityEvent);

        if(closeOldOrderFlag && !TextUtils.isEmpty(oldSerialId)){
            ChargeQueueEvents.FinishOldOrderDetailActivityEvent finishOldOrderDetailActivityEvent = new ChargeQueueEvents.FinishOldOrderDetailActivityEvent(QueueOrderDetailActivity_.class, oldSerialId);
            EventBus.getDefault().post(finishOldOrderDetailActivityEvent);
        }

        finish(false);
    }

    public void onEventMainThread(PayResultEvent event) {
        // Ignored once a result has been settled. When the push has already arrived, it takes
        // priority over the client callback.
        if(!getPayResultFlag){
            if(xmppResult){
                //已收到回调消息
                afterXmppResult();
            }else{
                if (event.isPaySuccess()) {
                    payCompleteState = SUCCESS;
                    showPayResultSyncDialog("支付结果同步中...");
                    // A client-side success is not final, so the server is polled for
                    // confirmation.
                    getPayResultUtil.startGet();
                }else {
                    Toast.makeText(ChargeQueuePayActivity.this, "您取消了支付", Toast.LENGTH_SHORT).show();
                    payCompleteState = CANCEL;
                }
            }
        }
    }

    private boolean getPayResultFlag;
    private boolean xmppResult;
    private boolean resumed;
    /**
     * Stores the pushed order id and marks the push as received. It is handled at once only while
     * resumed; otherwise it waits for onBackgroundToForeground or the next PayResultEvent. Any
     * failure to read the message is caught and only printed.
     */
    public void onEventMainThread(XQueuePayResultMsg payResultMsg) {
        try {
            orderId = payResultMsg.getData().getOrderId();
            xmppResult = true;
            if(resumed){
                //已收到支付结果消息
                afterXmppResult();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Settles the result from the push: it blocks further handling, stops polling and closes the
     * dialog, and opens the detail only when an order id is known.
     */
    private void afterXmppResult(){
        getPayResultFlag = true;
        getPayResultUtil.stopGet();
        cancelPayResultSyncDialog();
        if(!TextUtils.isEmpty(orderId)) {
            launchQueueOrderDetail();
        }
    }

    private void launchQueueOrderDetail(){
        // The screens are closed before the detail opens. The detail opens only for a numeric
        // order id above zero; for example "0" or "abc" only closes the screens, and the parse
        // error is caught.
        doFinish(true);

        try {
            if(!TextUtils.isEmpty(orderId)) {
                int orderIdIntShow = Integer.parseInt(orderId);
                if (orderIdIntShow > 0) {
                    QueueOrderDetailActivity.launch(ChargeQueuePayActivity.this, orderId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any pending polling and tells the countdown to stop, so no callback acts on a
        // destroyed screen.
        getPayResultUtil.stopGet();
        EventBus.getDefault().post(new StopCountDownEvent());
        cancelUnLockProgressDialog();
    }

    /**
     * 返回键监听，倒计时中弹出确认离开的提示，否则直接解除锁定的号单
     */
    @Override
    public void onBackPressed() {
        // The default Back behaviour is never invoked, so the screen closes only after the unlock
        // request finishes. With the countdown stopped and no shop id, Back does nothing.
        if (isCounting) {
            if (ActivityManager.isAliving(this)) {
                PDialog dialog = PDialog.getDoubleBtnDialog(this, new PDialog.OnClickDoubleBtnListener() {
                    @Override
                    public void onClickLeftBtn(PDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickRightBtn(PDialog dialog) {
                        dialog.dismiss();
                        sendUnLockBuyQueueRequest();
                    }
                }, "支付尚未完成，确定要离开当前页面吗？离开后，您选中的排队号单将不再保留", "不离开", "离开");
                // The long message is left-aligned rather than centred.
                dialog.getMessageTv().setGravity(Gravity.LEFT  | Gravity.CENTER_VERTICAL);
                if (ActivityManager.isAliving(this)) {
                    dialog.show();
                }
            }
        } else {
            if (!TextUtils.isEmpty(shopId)) {
                sendUnLockBuyQueueRequest();
            }
        }
    }

    /**
     * 发送解除锁定已经选中的号子的请求
     */
    private void sendUnLockBuyQueueRequest() {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setUrl("queue.unlockbuyqueue").setMethod(HttpMethod.POST).setTag(this);

        httpRequest.addParams("shopid", shopId).addParams("serialid", String.valueOf(serialId));

        // The outcome is ignored: onFailed is empty, and onFinished closes the screen after
        // success or failure.
        httpRequest.execute(new JXEntityCallback<Object>() {

            @Override
            public void onStart() {
                showUnLockProgressDialog();
            }

            @Override
            public void onSuccess(Object data, String msg) {

            }

            @Override
            public void onFinished() {
                cancelUnLockProgressDialog();
                finish();
            }

            @Override
            public void onFailed(Response response) {

            }
        });
    }

    /**
     * 点击预约支付按钮 使用免费排队卡提交订单
     */
    private void requestBuyOrderByFreeQueueCard(final String serialid, String payTime, String code, String shopId,
                                                String oldSerialId){
        HttpRequest httpRequest = new HttpRequest();
        // Reserves the number with a free queue card, with no payment step.
        httpRequest.setMethod(HttpMethod.POST).setUrl("queue.buyfree").setTag(this);

        // 请求参数
        httpRequest.addParams("serialid", serialid);
        httpRequest.addParams("paytime", payTime);
        httpRequest.addParams("code", code);
        httpRequest.addParams("shopid", shopId);
        // The parameters here come from the method arguments, which shadow the fields with the
        // same names.
        httpRequest.addParams("oldserialid", oldSerialId);

        httpRequest.execute(new JXEntityCallback() {
            @Override
            public void onStart() {
                super.onStart();
                ChargeQueuePayActivity.this.showLoading("正在获取号单...");
            }

            //请求成功
            @Override
            public void onSuccess(Object data, String msg) {
                // Opens the detail using the locked serial id, not an order id, then closes the
                // buy list and this screen.
                QueueOrderDetailActivity.launch(ChargeQueuePayActivity.this, serialid);
                EventBus.getDefault().post(new FinishActivityEvent(ChargeQueueBuyListActivity_.class));
                finish(false);
            }

            //请求结束
            @Override
            public void onFinished() {
                super.onFinished();
                ChargeQueuePayActivity.this.cancelLoading();
            }
        });
    }

    /**
     * Each extra is added only when present. An absent bean makes initData fail, so callers must
     * pass one.
     */
    public static void launch(Context context, ChargeQueueLockBuyQueueRespBean bean, String shopId, String oldSerialId) {
        Intent intent = new Intent(context, ChargeQueuePayActivity_.class);

        if(bean != null) {
            intent.putExtra("lockBuyQueueResponseBean", bean);
        }
        if (!TextUtils.isEmpty(shopId)) {
            intent.putExtra("shopId", shopId);
        }
        if (!TextUtils.isEmpty(oldSerialId)) {
            intent.putExtra("oldSerialId", oldSerialId);
        }

        context.startActivity(intent);
    }
}
