/*
 * Shows the detail screen for one payment order, loaded by order id, and switches its status
 * header, body and bottom buttons between paid, pending, failed and refunded states. afterViews
 * reads the intent extras, inflates the body into the pull-to-refresh scroll view, sends the first
 * request and builds the four bottom buttons. Each successful response is stored and passed to
 * setUpView, which fills the common fields and then calls one state method. While the order is
 * pending, a 60-second countdown and a PaymentOrderRefreshUtil poller are started once; the poller
 * re-sends the request until a response that is not pending stops both. refreshFlag, shared by
 * pull-to-refresh, polling and the request callback, decides whether progress is shown with the
 * loading dialog or the pull spinner, and matching XPayBillMsg events also trigger a reload.
 */
package com.fenterel.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.bean2.PaymentOrderBean;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.share.Platform;
import com.fenterel.client.share.ShareBean;
import com.fenterel.client.share.SharePanel;
import com.fenterel.client.share.WeiXin;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.DecimalUtils;
import com.fenterel.client.util.FormatUtils;
import com.fenterel.client.util.PaymentOrderRefreshUtil;
import com.fenterel.client.util.SystemUtil;
import com.fenterel.client.widget.ImmTopBarCustomerService;
import com.fenterel.client.xmpp.msg.XPayBillMsg;
import com.fenterel.modelview.pullview.XScrollView;

import java.math.BigDecimal;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.SingleClick;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_payment_base_orderdetail)
public class PaymentOrderDetailActivity extends BaseActivity {
    @ViewById
    ImmTopBarCustomerService topBar;
    @ViewById
    XScrollView scrollView;
    @ViewById
    ImageView paymentIcon;
    @ViewById
    TextView paymentStatusTv;
    @ViewById
    TextView paymentSubStatusTv;
    @ViewById
    RelativeLayout paymentStatusRl;
    @ViewById
    ImageView sendRedpacketImageview;
    @ViewById
    LinearLayout bottomLayout;

    /**
     * These views are looked up in the separately inflated body view, not in the activity layout.
     * They are therefore null until initUi has run.
     */
    private RelativeLayout shopNameRl;
    private TextView shopNameTv;
    private TextView payment_detail_datetime_tv;
    private TextView payment_detail_paystatus_tv;
    private TextView paymentNumTv;
    private TextView payment_total_price_tv;
    private TextView payment_real_price_tv;
    //订单说明
    private TextView payment_notice_tv;
    private RelativeLayout giveEvaluationRl;
    LinearLayout paymentDepositLinearLayout;
    TextView paymentDepositPriceTextView;
    TextView paymentDepositTextView;

    /**
     * Sent with every detail request and compared against the order id carried by pay-bill push
     * messages.
     */
    private String orderId;

    /**
     * Starts from the "shopid" extra, which launch never sets. setUpView then overwrites it with
     * the loaded order's shop, and the review screen uses it.
     */
    private String shopId;

    private View view;

    /**
     * Both timers are created lazily by statePayingRefresh. They are torn down when a response
     * that is not pending arrives, or in onDestroy.
     */
    private PayCountDownTimer payCountDownTimer;
    private PaymentOrderRefreshUtil refreshTimer;

    /**
     * Lets only the first pending response start the pending-state timers, so later pending
     * responses from polling leave the running countdown untouched.
     */
    private boolean isFirstLoop = true;
    /**
     * When true, the request callback stops the pull spinner instead of showing and hiding the
     * loading dialog. Pull-to-refresh and each polling tick set it.
     */
    private boolean refreshFlag;

    /**
     * Holds the latest response and stays null until the first success, which is why every click
     * and share handler checks it first.
     */
    private PaymentOrderBean paymentOrderBean;

    /**
     * generateBottomButton builds these in code, and each state method adds them to bottomLayout
     * again after setUpView clears it.
     */
    private Button repayBtn;
    private Button complaintBtn;
    private Button contactShopBtn;
    private Button contactServiceBtn;

    /**
     * The share icon is configured first, but loading only starts when an intent is present. The
     * body stays hidden until the first successful response.
     */
    @AfterViews
    void afterViews() {
        topBar.setTitle("订单详情");
        topBar.setIconBtnIcon(R.drawable.icon_share_red);
        topBar.showIconBtn(true);
        topBar.showIconCustomerService(true, true);
        topBar.setOnClickTopBtnListener(new ImmTopBarCustomerService.OnClickTopBtnListener() {
            @Override
            public void onClickIconBtn(View view) {
                share();
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra("orderId");
            shopId = intent.getStringExtra("shopid");
            initUi();
            sendRequest();
            generateBottomButton();
        }
    }
    /**
     * The type codes 1 to 4 passed here are the values BtnClick switches on. Weight 1 lets the
     * buttons added together split the bar width evenly.
     */
    private void generateBottomButton(){
        contactServiceBtn = generateButton("联系客服",R.color.cor8_505050,R.drawable.shape_bookingonline_ordertime_item_bg_unselected,15.0f,45.0f,1,1);
        contactShopBtn = generateButton("联系商家",R.color.cor8_505050,R.drawable.shape_bookingonline_ordertime_item_bg_unselected,15.0f,45.0f,2,1);
        complaintBtn = generateButton("投诉",R.color.cor8_505050,R.drawable.shape_bookingonline_ordertime_item_bg_unselected,15.0f,45.0f,3,1);
        repayBtn =  generateButton("重新付款",R.color.white,R.drawable.shape_btn_red_cornner_rect_bg,15.0f,45.0f,4,1);
    }

    /**
     * The listener builds the share content from the loaded order, so picking a platform before
     * the first response arrives does nothing.
     */
    private void share() {
        SharePanel sharePanel = new SharePanel(this, topBar);
        sharePanel.setOnSelectedListener(new SharePanel.OnSelectedListener() {
            @Override
            public void onSelected(Platform platform) {
                ShareBean shareBean = new ShareBean();
                if (paymentOrderBean != null) {
                    String title = String.format("在%s,不用现金，手机买单享优惠", paymentOrderBean.getShopName());
                    String content = "分享自美味不用等";
                    shareBean.setTitle(title);
                    shareBean.setDescription(content);
                    shareBean.setUrl(paymentOrderBean.getShareUrl());
                    shareBean.setThumbResId(R.drawable.mw_share_logo);
                    WeiXin weiXin = new WeiXin(PaymentOrderDetailActivity.this);
                    weiXin.share(platform, shareBean);
                }
            }
        });
        sharePanel.show(topBar);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The body and the bottom bar start GONE so an empty template is not shown before data
     * arrives. onSuccess reveals both on the first successful response.
     */
    private void initUi() {
        view = View.inflate(this, R.layout.activity_payment_orderdetail, null);
        view.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        shopNameRl = (RelativeLayout) view.findViewById(R.id.shopNameRl);
        shopNameTv = (TextView) view.findViewById(R.id.shopNameTv);
        payment_detail_datetime_tv = (TextView) view.findViewById(R.id.payment_detail_datetime_tv);
        payment_detail_paystatus_tv = (TextView) view.findViewById(R.id.payment_detail_paystatus_tv);
        paymentNumTv = (TextView) view.findViewById(R.id.paymentNumTv);
        payment_total_price_tv = (TextView) view.findViewById(R.id.payment_total_price_tv);
        payment_real_price_tv = (TextView) view.findViewById(R.id.payment_real_price_tv);
        payment_notice_tv = (TextView) view.findViewById(R.id.payment_noticeTv);
        giveEvaluationRl = (RelativeLayout) view.findViewById(R.id.giveEvaluationRl);
        paymentDepositLinearLayout = (LinearLayout) view.findViewById(R.id.paymentDepositLinearLayout);
        paymentDepositPriceTextView = (TextView) view.findViewById(R.id.paymentDepositPriceTextView);
        paymentDepositTextView = (TextView) view.findViewById(R.id.paymentDepositTextView);
        giveEvaluationRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DianpingNewActivity.launch(PaymentOrderDetailActivity.this, shopId, 0);
            }
        });

        shopNameRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (paymentOrderBean != null) {
                    ShopDetailNewActivity.launch(PaymentOrderDetailActivity.this, paymentOrderBean.getShopName(), paymentOrderBean.getShopId());
                }
            }
        });


        // Load-more is disabled, so onLoadMore stays empty. Pull-to-refresh sets refreshFlag
        // before re-requesting, so the spinner rather than the dialog tracks progress.
        scrollView.setView(view);
        scrollView.setPullLoadEnable(false);
        scrollView.setPullRefreshEnable(true);
        scrollView.setIXScrollViewListener(new XScrollView.IXScrollViewListener() {
            @Override
            public void onRefresh() {
                refreshFlag = true;
                sendRequest();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    /**
     * The same order.detail POST, with a fixed type of 5, serves the initial load,
     * pull-to-refresh, each polling tick and matching push messages.
     */
    private void sendRequest() {

        HttpRequest request = new HttpRequest();
        request.setTag(this).setMethod(HttpMethod.POST).setUrl("order.detail")
                .addParams("orderid", orderId)
                .addParams("type", String.valueOf(5));
        request.execute(new JXEntityCallback<PaymentOrderBean>() {


            @Override
            public void onStart() {
                super.onStart();
                if (!refreshFlag) {
                    showLoading();
                }
            }

            @Override
            public void onSuccess(PaymentOrderBean paymentOrderBean, String msg) {
                // The field is replaced even when the response is null, so the click handlers then
                // see null and do nothing.
                PaymentOrderDetailActivity.this.paymentOrderBean = paymentOrderBean;

                if (paymentOrderBean != null) {
                    // For example, if the first response is pending, a 60 s countdown and the
                    // poller start. If a later poll returns a paid order, the else branch cancels
                    // both and setUpView shows the success state.
                    if (PaymentOrderDetailActivity.this.paymentOrderBean.isPaying()) {
                        if (isFirstLoop) {
                            statePayingRefresh();
                            isFirstLoop = false;
                        }
                    } else {

                        if (refreshTimer != null) {
                            refreshTimer.cancelRefresh();
                            refreshTimer.dismiss();
                        }

                        if (payCountDownTimer != null) {
                            payCountDownTimer.cancel();
                            payCountDownTimer = null;
                        }
                    }

                    // The body and bottom bar are revealed only once, when the body is still GONE
                    // from initUi.
                    if (view != null && view.getVisibility() == View.GONE) {
                        view.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.VISIBLE);
                    }

                    setUpView(paymentOrderBean);
                }
            }

            @Override
            public void onFinished() {
                // This pairs with onStart: the dialog is hidden for a plain load, while for
                // refresh or polling requests the pull spinner is stopped.
                super.onFinished();
                if (!refreshFlag) {
                    cancelLoading();
                } else {
                    scrollView.stopRefresh();
                }
            }
        });


    }

    /**
     * Common fields are filled first. The bottom bar is then cleared, and the first matching state
     * is applied in the order success, paying, failed, refund. If none matches, the bar stays
     * empty and the header keeps its earlier values.
     */
    private void setUpView(PaymentOrderBean paymentOrderBean) {
        shopId = paymentOrderBean.getShopId();

        shopNameTv.setText(paymentOrderBean.getShopName());
        String tempDate = FormatUtils.formatTime(paymentOrderBean.getDate(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd  HH:mm");
        payment_detail_datetime_tv.setText(tempDate);
        paymentNumTv.setText(paymentOrderBean.getOrderNo());
        payment_total_price_tv.setText(FormatUtils.formatPrice(paymentOrderBean.getTotalPrice()));
        payment_real_price_tv.setText(FormatUtils.formatPrice(paymentOrderBean.getRealPrice()));

        //订单说明
        if (!TextUtils.isEmpty(paymentOrderBean.getNotice())) {
            payment_notice_tv.setText(paymentOrderBean.getNotice());
        } else {
            payment_notice_tv.setText("");
        }

        // Deposit mode 3 changes only the label. The amount row below is shown whenever the
        // deposit price is not zero.
        if(paymentOrderBean.getDepositMode() == 3){
            paymentDepositTextView.setText("限时福利：");
        }else{
            paymentDepositTextView.setText("定金抵扣：");

        }
        //定金抵扣
        if (paymentOrderBean.getDepositPrice() != 0.0f) {

            paymentDepositLinearLayout.setVisibility(View.VISIBLE);
            paymentDepositPriceTextView.setText(FormatUtils.formatPrice(paymentOrderBean.getDepositPrice()));
        } else {
            paymentDepositLinearLayout.setVisibility(View.GONE);
        }

        // With no shop phone, the contact-shop button is disabled and gets the alternate
        // background from setEnableClick.
        setEnableClick(contactShopBtn,!TextUtils.isEmpty(paymentOrderBean.getShopTel())?true:false);


        // Clearing is needed because the same Button instances are added again on every response.
        // Android throws IllegalStateException when a view that already has a parent is added a
        // second time.
        bottomLayout.removeAllViews();
        if (paymentOrderBean.isPaySuccess()) {
            setPaySuccess(paymentOrderBean);
        } else if (paymentOrderBean.isPaying()) {
            setPaying(paymentOrderBean);
        } else if (paymentOrderBean.isPayFailed()) {
            setPayFailed();
        } else if (paymentOrderBean.isRefund()) {
            setRefund();
        }
    }

    /**
     * Savings are computed as total minus deposit minus real price. For example, a total of 100, a
     * deposit of 20 and a real price of 70 give 10, shown as "10.00" when formatted to two places.
     */
    private void setPaySuccess(PaymentOrderBean paymentOrderBean) {
        scrollView.setPullRefreshEnable(false);
        paymentIcon.setBackgroundResource(R.drawable.pick);

        paymentStatusTv.setText("支付成功");
        payment_detail_paystatus_tv.setText("支付成功");
        //节省金额 = 总价 - 定金 - 实付

        BigDecimal totalPriceBigDecimal = new BigDecimal(paymentOrderBean.getTotalPrice());
        // The float deposit goes through String.valueOf, so 0.1f becomes exactly 0.1 rather than
        // the binary expansion that new BigDecimal(double) would give.
        BigDecimal depositPriceBigDecimal = new BigDecimal(String.valueOf(paymentOrderBean.getDepositPrice()));
        BigDecimal realPriceBigDecimal = totalPriceBigDecimal.subtract(depositPriceBigDecimal).subtract(new BigDecimal(paymentOrderBean.getRealPrice()));

        String moneyBigDecimal = DecimalUtils.formatPrice(2, realPriceBigDecimal);
        // A zero saving clears the sub-status line instead of showing a saving of 0.00.
        if (moneyBigDecimal.equals("0.00")) {
            paymentSubStatusTv.setText("");
        } else {
            paymentSubStatusTv.setText("已经为您节省了" + moneyBigDecimal + "元");
        }
        payment_notice_tv.setVisibility(View.VISIBLE);
        payment_notice_tv.setText("如需退款，请在24小时内联系商家");
        //给我点评
        giveEvaluationRl.setVisibility(View.VISIBLE);
        // hasPacket holds the red-packet share URL that shareRedPacket uses. When it is not empty,
        // the red-packet icon is shown.
        if (!TextUtils.isEmpty(paymentOrderBean.getHasPacket()))
            sendRedpacketImageview.setVisibility(View.VISIBLE);
        bottomLayout.addView(contactServiceBtn);
        bottomLayout.addView(contactShopBtn);
        topBar.showIconBtn(true);


    }

    /**
     * Pull-to-refresh stays enabled here. The sub-status line is left to PayCountDownTimer.onTick,
     * which writes the remaining seconds into it.
     */
    private void setPaying(PaymentOrderBean paymentOrderBean) {
        scrollView.setPullRefreshEnable(true);
        paymentIcon.setBackgroundResource(R.drawable.icon_yuding_wait);

        paymentStatusTv.setText("待支付");
        payment_detail_paystatus_tv.setText("待支付");
        payment_real_price_tv.setText("");

        giveEvaluationRl.setVisibility(View.GONE);


        payment_notice_tv.setVisibility(View.GONE);

        //仅在支付成功的时候显示右上角的分享按钮
        topBar.showIconBtn(false);
    }

    /**
     * The countdown's onFinish also calls this after 60 s without a request. No buttons were added
     * in the pending state, so adding these two here does not collide.
     */
    private void setPayFailed() {
        scrollView.setPullRefreshEnable(false);
        paymentIcon.setBackgroundResource(R.drawable.search_delete_icon);

        paymentStatusTv.setText("支付未完成");
        paymentSubStatusTv.setText("");
        payment_detail_paystatus_tv.setText("支付未完成");
        payment_real_price_tv.setText("");
        bottomLayout.addView(complaintBtn);
        bottomLayout.addView(repayBtn);
        payment_notice_tv.setVisibility(View.GONE);

        giveEvaluationRl.setVisibility(View.GONE);

        //仅在支付成功的时候显示右上角的分享按钮
        topBar.showIconBtn(false);
    }


    /**
     * No bottom buttons are added for refunds, so the bar that setUpView cleared stays empty.
     */
    private void setRefund() {
        scrollView.setPullRefreshEnable(false);
        paymentIcon.setBackgroundResource(R.drawable.icon_pay_refund);

        paymentStatusTv.setText("已退款");
        payment_detail_paystatus_tv.setText("已退款");
        paymentSubStatusTv.setText("");
        payment_notice_tv.setVisibility(View.VISIBLE);
        giveEvaluationRl.setVisibility(View.GONE);
        //仅在支付成功的时候显示右上角的分享按钮
        topBar.showIconBtn(false);
    }

    /**
     * Stopping the poller and the countdown keeps them from re-sending requests or writing to
     * views after the activity is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshTimer != null) {
            refreshTimer.dismiss();
        }
        if (payCountDownTimer != null) {
            payCountDownTimer.cancel();
            payCountDownTimer = null;
        }
    }

    /**
     * Ticks once per second and shows the whole seconds left. For example, 42,500 ms remaining
     * shows "正在获取(42s)" through integer division.
     */
    private class PayCountDownTimer extends CountDownTimer {

        PayCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            paymentSubStatusTv.setText("正在获取" + "(" + (millisUntilFinished / 1000) + "s)");
        }

        @Override
        public void onFinish() {
            if (refreshTimer != null) {
                refreshTimer.dismiss();
            }
            setPayFailed();
        }
    }

    /**
     * The null checks guarantee at most one countdown and one poller. Each poller tick marks the
     * request as a refresh, so polling never pops the loading dialog.
     */
    private void statePayingRefresh() {
        if (payCountDownTimer == null) {
            payCountDownTimer = new PayCountDownTimer(60000, 1000);
            payCountDownTimer.start();
        }

        if (refreshTimer == null) {
            refreshTimer = new PaymentOrderRefreshUtil(new PaymentOrderRefreshUtil.Listener() {
                @Override
                public void listenOnRun() {
                    refreshFlag = true;
                    sendRequest();
                }
            });
            refreshTimer.startRefresh();
        }
    }

    /**
     * The contact-service and complaint buttons both dial the customer-service number from the
     * order.
     */
    void contactServiceBtn() {
        if (paymentOrderBean != null) {
            callPhone(paymentOrderBean.getKfTel());
        }
    }

    void contactBussinessManBtn(){
        if (paymentOrderBean != null) {
            callPhone(paymentOrderBean.getShopTel());
        }
    }

    void complainBtn() {
        if (paymentOrderBean != null) {
            callPhone(paymentOrderBean.getKfTel());
        }
    }

    /**
     * Opens the payment screen again for the same shop, passing an empty string as the last
     * argument.
     */
    void rePayBtn() {
        if (paymentOrderBean != null) {
            FlashBenefitsPayActivity.launch(this, paymentOrderBean.getShopId(), paymentOrderBean.getShopName(), "");
        }
    }


    @SingleClick
    void sendRedpacketImageview() {
        shareRedPacket();
    }

    //分享
    private void shareRedPacket() {
        SharePanel sharePanel = new SharePanel(this, topBar);
        sharePanel.setOnSelectedListener(new SharePanel.OnSelectedListener() {
            @Override
            public void onSelected(Platform platform) {
                if (paymentOrderBean != null) {
                    String url = paymentOrderBean.getHasPacket();

                    ShareBean shareBean = new ShareBean();
                    shareBean.setTitle("惊呆了！手机买单享优惠啦，快来领美味不用等现金券");
                    shareBean.setDescription("分享自美味不用等");
                    shareBean.setThumbResId(R.drawable.mw_share_logo);
                    shareBean.setUrl(url);
                    WeiXin weiXin = new WeiXin(PaymentOrderDetailActivity.this);
                    weiXin.share(platform, shareBean);
                }
            }
        });
        sharePanel.show(topBar);
    }

    private void callPhone(String phone) {
        SystemUtil.showDial(PaymentOrderDetailActivity.this, phone);
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Both ids are compared as strings, because the message's order id is converted with
     * String.valueOf. Any exception, such as a message without data, is caught and logged so one
     * bad message does not crash the screen.
     */
    public void onEventMainThread(XPayBillMsg payBillMsg) {
        try {
            if (TextUtils.equals(orderId, String.valueOf(payBillMsg.getData().getOrderId()))) {
                sendRequest();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the AndroidAnnotations-generated subclass PaymentOrderDetailActivity_, which performs
     * the view binding. A null orderid leaves the extra absent.
     */
    public static void launch(Context context, String orderid) {
        Intent intent = new Intent(context, PaymentOrderDetailActivity_.class);
        if (orderid != null)
            intent.putExtra("orderId", orderid);
        context.startActivity(intent);
    }

    /**
     * Besides enabling or disabling the button, this swaps its background so the disabled state
     * looks different.
     */
    private void setEnableClick(Button button, boolean enabled) {
        button.setEnabled(enabled);
        if (enabled) {
            button.setBackgroundResource(R.drawable.shape_bookingonline_ordertime_item_bg_unselected);
        } else {
            button.setBackgroundResource(R.drawable.shape_login_loginbtn);

        }

    }
    /**
     * Maps the type codes from generateBottomButton to their click actions. Unknown codes are
     * ignored.
     */
    class BtnClick implements View.OnClickListener{
        int mButtonType;

        BtnClick(int Type){
            mButtonType=Type;
        }

        @Override
        public void onClick(View v) {
            switch (mButtonType) {
                case 1:
                    contactServiceBtn();
                    break;
                case 2:
                    contactBussinessManBtn();
                    break;
                case 3:
                    complainBtn();
                    break;
                case 4:
                    rePayBtn();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sizes arrive in dp and are converted to pixels, so the text size is set with COMPLEX_UNIT_PX
     * to avoid scaling it twice. Each button gets a 5 dp margin on every side and a fixed 45 dp
     * height, and the weight shares the bar width.
     */
    private Button generateButton(String btnText, int btnColor,int btnBackgroundResource,float btnTextSize,float height,int btnType,int btnWeight){
        Button btn = new Button(this);
        btn.setText(btnText);
        btn.setTextColor(getResources().getColor(btnColor));
        btn.setBackgroundResource(btnBackgroundResource);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, DM.dpToPx(btnTextSize));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)DM.dpToPx(height));
        int filletSpace = (int) DM.dpToPx(5.0f);
        layoutParams.setMargins(filletSpace,filletSpace,filletSpace,filletSpace);
        layoutParams.weight = btnWeight;
        btn.setLayoutParams(layoutParams);
        btn.setOnClickListener(new BtnClick(btnType));
        return btn;
    }
}
