/*
 * Runs a shop's quick-pay checkout screen: the customer enters a total bill and an optional amount
 * that gets no discount, and the screen shows the discounts, deposit deduction, coupon and amount
 * left to pay, then places the order and hands it to WeChat or Alipay. afterViews wires the inputs
 * and starts two requests: one for the shop's discount setup, one for which payment channels are
 * open. Each valid money edit reruns the discount maths in fbpLogicLayer, decides whether the
 * deposit applies, and asks the server for the best coupon for the new amount. Price changes
 * arrive back as EventBus events that refresh the labels and enable the pay button. A successful
 * or fully offset payment opens the order detail screen and closes this one 300 ms later.
 */
package com.fenterel.client.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.adapter.FlashBenefitsPayDiscountAdapter;
import com.fenterel.client.backstack.ActivityManager;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.base.ToastMaster;
import com.fenterel.client.bean2.ChargeQueueBuyPayBean;
import com.fenterel.client.bean2.FlashBenefitsPayActivityBean;
import com.fenterel.client.bean2.FlashBenefitsPayCouponBean;
import com.fenterel.client.bean2.FlashBenefitsPayGetDiscountBean;
import com.fenterel.client.bean2.PayServiceBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bigdata.BigdataUtils;
import com.fenterel.client.bigdata.EventVo;
import com.fenterel.client.evnet.FlashBenefitsPayEvents;
import com.fenterel.client.evnet.FlashBenefitsPayResultEvent;
import com.fenterel.client.evnet.PayResultEvent;
import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.pay.OnPreFinishedListener;
import com.fenterel.client.pay.PayDirect;
import com.fenterel.client.pay.PayInfoBean;
import com.fenterel.client.util.DecimalUtils;
import com.fenterel.client.util.FlashBenefitsPayLogicLayer;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.NumberUtils;
import com.fenterel.client.util.PDialog;
import com.fenterel.client.util.PJLog;
import com.fenterel.client.util.SystemUtil;
import com.fenterel.client.widget.CompatibleListView;
import com.fenterel.client.widget.FlashBenefitsPayMoneyEditText;
import com.fenterel.client.widget.ImmTopBar;
import com.fenterel.client.widget.dialog.PayLoadingDialog;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.SingleClick;
import org.androidannotations.annotations.ViewById;

// 闪电闪付
@EActivity(R.layout.layout_activity_flashbenefitspay)
public class FlashBenefitsPayActivity extends BaseActivity {



    // region views
    @ViewById ImmTopBar topBar;

    /**
     * Lists the shop's current discount activities; it stays hidden until the discount response
     * brings at least one activity.
     */
    @ViewById CompatibleListView discountListView;

    /**
     * Deposit deduction row; shown only when the discount response carries a deposit object.
     */
    @ViewById RelativeLayout flashBenefitDinjinLayout;
    @ViewById TextView flashBenefitDinjinPrice;
    @ViewById TextView flashBenefitDinjinTip;
    @ViewById TextView flashBenefitMoney;

    /**
     * Total bill input; each valid edit reruns the price calculation through
     * onMoneyInputTextChange.
     */
    @ViewById FlashBenefitsPayMoneyEditText totalConsumptionMoneyInputLayout;
    /**
     * Toggles the no-discount input row; each toggle also clears whatever amount was typed there,
     * so a hidden field never feeds the calculation.
     */
    @ViewById CheckBox noDiscountCheckBox;
    @ViewById LinearLayout noDiscountInputLayout;
    @ViewById FlashBenefitsPayMoneyEditText noDiscountMoneyInputLayout;

    @ViewById TextView choseCouponMoneyTv;
    @ViewById TextView choseCouponsCountTv;
    @ViewById TextView actualPayMoneyTv;

    /**
     * Shown instead of payLayout when the shop offers neither WeChat nor Alipay.
     */
    @ViewById TextView paySuspendTv; // 暂停使用
    @ViewById LinearLayout payLayout;
    @ViewById CheckBox wechatPayCheckBox;
    @ViewById CheckBox alipayPayCheckbox;
    @ViewById LinearLayout wechatPayLayout;
    @ViewById LinearLayout alipayPayLayout;

    @ViewById Button confirmPayBtn;
    @ViewById LinearLayout contentLayout;

    /**
     * Created lazily by showProgressDialog and set back to null by cancelProgressDialog, so the
     * next payment attempt builds a fresh dialog.
     */
    private PayLoadingDialog progressDialog;
    // endregion

    private FlashBenefitsPayGetDiscountBean flashBenefitsPayGetDiscountBean;
    /**
     * The same list object is passed to the adapter and to fbpLogicLayer in afterViews, so new
     * activities are appended to it rather than the field being replaced.
     */
    private List<FlashBenefitsPayActivityBean> discountList = new ArrayList<>();
    private FlashBenefitsPayDiscountAdapter discountAdapter;
    /**
     * Stays null until the pay-service request succeeds; the price handler will not enable the pay
     * button while it is null.
     */
    private PayServiceBean payServiceBean;

    // region 请求参数
    private String shopId;
    private String shopName;
    private String noDiscountDesc;
    /**
     * Passed to the discount request as queueid; null when the launching caller gave none.
     */
    private String depositQueueId;
    /**
     * Deposit amount from the server, kept as an int and run through DecimalUtils.formatPrice
     * before it is compared with the pay amount.
     */
    private int dinjinPrice;
    private boolean canUseDeposit = false;
    /**
     * 1 selects WeChat and 2 selects Alipay, matching the switch in requestOrderPayApi; it starts
     * at 2 because Alipay is checked by default.
     */
    private int payType = 2;
    /**
     * Sent as usedeposit: 1 when the deposit is deducted from this payment, otherwise 0.
     */
    private int usedeposit;
    /**
     * Coupon kind from the last coupon lookup or pick; 3 marks a coupon that covers the whole
     * amount, which lets a zero total pass the checks and skips the payment app.
     */
    private int couponType;

    private String orderId; // 订单ID
    private String useCouponCode; // 已选择的优惠券代码，没有为空
    /**
     * Kept so the previous coupon's deduction can be reverted in fbpLogicLayer before a newly
     * picked coupon is applied.
     */
    private float  useCouponPrice; // 可用优惠券总金额
    private FlashBenefitsPayLogicLayer fbpLogicLayer = new FlashBenefitsPayLogicLayer();
    // endregion

    private Handler finishHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted with a 300 ms delay rather than calling finish() directly, so the detail screen can
     * start before this one closes.
     */
    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    /**
     * Registers for EventBus first, so price events raised while the views are set up are not
     * lost. Intent extras are read before the title is chosen from shopName.
     */
    @AfterViews void afterViews() {
        EventBus.getDefault().register(this);
        getIntentData();

        topBar.showBackBtn(true);
        // The pay button stays disabled until a price event reports a payable amount and an open
        // payment channel.
        confirmPayBtn.setEnabled(false);
        placeHolderConfirmPayBtn();

        // The two channel boxes behave like radio buttons: checking one unchecks the other, and
        // unchecking one checks the other. The chain stops after one hop because a CheckBox only
        // calls its listener when its state actually changes.
        wechatPayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    payType = 1;
                }
                alipayPayCheckbox.setChecked(!isChecked);
            }
        });

        alipayPayCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    payType = 2;
                }
                wechatPayCheckBox.setChecked(!isChecked);
            }
        });

        noDiscountCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!TextUtils.isEmpty(noDiscountMoneyInputLayout.getMoneyText())) {
                    noDiscountMoneyInputLayout.setEditTextText("");
                }

                if(isChecked) {
                    noDiscountInputLayout.setVisibility(View.VISIBLE);
                } else {
                    noDiscountInputLayout.setVisibility(View.GONE);
                }
            }
        });
        // Hidden at start to match the unchecked no-discount box, since its listener has not fired
        // yet.
        noDiscountInputLayout.setVisibility(View.GONE);

        // Checking Alipay here runs its listener, which sets payType to 2 and unchecks WeChat.
        alipayPayCheckbox.setChecked(true);
        totalConsumptionMoneyInputLayout.setEditTextHint("询问服务员后输入");
        noDiscountMoneyInputLayout.setEditTextHint("询问服务员后输入");

        totalConsumptionMoneyInputLayout.setEditTextWatcher(totalConsumptionInputTextWatcher);
        noDiscountMoneyInputLayout.setEditTextWatcher(noDiscountMoneyInputTextWatcher);

        // Without a shop name the generic title is used, and only then is the pay_bill click event
        // recorded.
        if(!TextUtils.isEmpty(shopName)) {
            topBar.setTitle(shopName);
        } else {
            topBar.setTitle("买单");

            // Big Data Event
            // 页面：买单页(pay_bill)
            // 点击立即买单
            EventVo eventVo = new EventVo();
            eventVo.setPage("pay_bill");
            eventVo.setEvent("click_btn_pay");
            BigdataUtils.getInstance().save(eventVo);
        }

        discountAdapter = new FlashBenefitsPayDiscountAdapter(this, discountList);
        discountAdapter.setOnItemClickListener(new FlashBenefitsPayDiscountAdapter.OnItemClickListener() {
            // Shows an activity's limit notice in a one-button dialog. The activity must still be
            // alive both before the dialog is built and before it is shown.
            @Override public void onClickDiscountLimit(FlashBenefitsPayActivityBean bean) {
                if(!TextUtils.isEmpty(bean.getNotice()) && ActivityManager.isAliving(FlashBenefitsPayActivity.this)) {
                    PDialog dialog = PDialog.getSingleBtnDialog(FlashBenefitsPayActivity.this,
                            new PDialog.OnClickSingleBtnListener() {
                        @Override public void onClickSingleBtn(PDialog dialog) {
                            dialog.dismiss();
                        }
                    }, "优惠限制条件", bean.getNotice(), "知道了");
                    if(ActivityManager.isAliving(FlashBenefitsPayActivity.this)) {
                        dialog.show();
                    }
                }
            }
        });
        fbpLogicLayer.setFlashBenefitsPayActivityBeanList(discountList);
        discountListView.setAdapter(discountAdapter);
        discountListView.setVisibility(View.GONE);

        // The two requests are independent; the button cannot be enabled until the pay-service
        // reply has set payServiceBean.
        requestGetDiscountApi();
        requestPayService();
    }

    /**
     * Recomputes the price in a fixed order: discounts on the bill, then the deposit, then the
     * best coupon. Empty inputs parse through NumberUtils.parseStrToFloat. The deposit is deducted
     * only when the pay amount after discounts is at least the deposit. For example, 30.00 with a
     * 10.00 deposit sets usedeposit to 1 and deducts it, while 8.00 sets it to 0.
     */
    private void onMoneyInputTextChange() {
        String totalConsumptionStr = totalConsumptionMoneyInputLayout.getMoneyText();

        // 输入金额重置优惠券状态
        couponType = 0;
        
        float totalConsumption = NumberUtils.parseStrToFloat(totalConsumptionStr);
        String noDiscountMoneyStr = noDiscountMoneyInputLayout.getMoneyText();
        float noDiscountMoney = NumberUtils.parseStrToFloat(noDiscountMoneyStr);
        fbpLogicLayer.computeDiscount(totalConsumption, noDiscountMoney);

        String dinjinPriceStr = DecimalUtils.formatPrice(this.dinjinPrice);
        float dinjinPrice = NumberUtils.parseStrToFloat(dinjinPriceStr);

        if(canUseDeposit) {
            // 金币抵扣
            if(fbpLogicLayer.getPayMoney() >= dinjinPrice) {
                usedeposit = 1;
                fbpLogicLayer.computeUseDeposit(fbpLogicLayer.getPayMoney(), dinjinPrice);
            } else {
                usedeposit = 0;
            }
        } else {
            usedeposit = 0;
        }

        // The coupon request is tagged with the pay amount at this moment, so a reply that arrives
        // after a later edit is ignored.
        requestGetCouponBestApi();
    }

    /**
     * Recomputes only when the input widget reports valid characters; otherwise the previous price
     * stays on screen.
     */
    private TextWatcher totalConsumptionInputTextWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override public void afterTextChanged(Editable s) {
            if(totalConsumptionMoneyInputLayout.isInputCharValid()) {
                onMoneyInputTextChange();
            }
        }
    };

    private TextWatcher noDiscountMoneyInputTextWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override public void afterTextChanged(Editable s) {
            if(noDiscountMoneyInputLayout.isInputCharValid()) {
                onMoneyInputTextChange();
            }
        }
    };

    /**
     * Each extra may be null, because launch only adds extras whose values are non-empty.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if(intent != null) {
            shopId = intent.getStringExtra("shopId");
            shopName = intent.getStringExtra("shopName");
            depositQueueId = intent.getStringExtra("depositQueueId");
        }
    }

    /**
     * Pads the bottom of contentLayout by the button's height. It waits for the first global
     * layout because getHeight is 0 before measurement, and it removes itself so it runs only
     * once.
     */
    void placeHolderConfirmPayBtn() {
        ViewTreeObserver payBtnVto = confirmPayBtn.getViewTreeObserver();
        payBtnVto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                confirmPayBtn.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                contentLayout.setPadding(0,0,0,confirmPayBtn.getHeight());
            }
        });
    }

    @Override protected void onResume() {
        super.onResume();
    }

    /**
     * Closes the soft keyboard before leaving so it does not stay up over the previous screen.
     */
    @Override public void onBackPressed() {
        SystemUtil.closeSoftInput(this);
        super.onBackPressed();
    }

    /**
     * Cancels the loading dialog before the window goes away, then stops receiving EventBus
     * events.
     */
    @Override public void onDestroy() {
        cancelProgressDialog();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Applies a coupon picked on the coupon screen, but only if it has both a code and a price.
     * The previous coupon's deduction is reverted first so two coupons never stack. For example,
     * switching from a 5.00 coupon to 8.00 adds 5.00 back, then takes 8.00 off.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        FlashBenefitsPayCouponBean selectCouponCodeBean = UseCouponsActivity.getSelectCouponCode(data, requestCode, resultCode);
        if(selectCouponCodeBean != null &&
                !TextUtils.isEmpty(selectCouponCodeBean.getCode()) &&
                !TextUtils.isEmpty(selectCouponCodeBean.getCouponPrice())) {
            couponType = selectCouponCodeBean.getCouponType();
            useCouponCode = selectCouponCodeBean.getCode();

            // 上张优惠券撤销
            fbpLogicLayer.revertBeforeUseCoupons(useCouponPrice);

            useCouponPrice = NumberUtils.parseStrToFloat(selectCouponCodeBean.getCouponPrice());
            // Rounds down to two decimals, so a 3.456 coupon deducts 3.45 and never more than its
            // value.
            useCouponPrice = NumberUtils.round(useCouponPrice, 2, BigDecimal.ROUND_DOWN);

            // 闪电闪付 使用优惠券后
            fbpLogicLayer.computeAfterUseCoupons(useCouponPrice, fbpLogicLayer.getPayMoney());

            choseCouponsCountTv.setText("已选一张");
            choseCouponMoneyTv.setText("-¥" + DecimalUtils.formatPrice(useCouponPrice));
        }
    }

    /**
     * Does nothing when the server sent no description for the no-discount amount.
     */
    @SingleClick void noDiscountHelpBtn() {
        if(!TextUtils.isEmpty(noDiscountDesc)) {
            HybridActivity.launch(this, "不参与优惠金额说明", noDiscountDesc, false);
        }
    }

    @SingleClick void couponLayout() {
        // Gives the coupon screen the amount before any coupon, so its choices are judged against
        // the full payable sum.
        float money = fbpLogicLayer.getPayMoneyBeforeCoupon(useCouponPrice);
        UseCouponsActivity.launch(this, shopId, money, useCouponCode);
    }

    /**
     * Clicking the row checks its box, and the box's listener sets payType.
     */
    @SingleClick void wechatPayLayout() {
        wechatPayCheckBox.setChecked(true);
    }

    @SingleClick void alipayPayLayout() {
        alipayPayCheckbox.setChecked(true);
    }

    /**
     * Sends the order only when inputMoneyCheck passes. The amount sent is the one fbpLogicLayer
     * already holds.
     */
    @SingleClick void confirmPayBtn() {
        if(inputMoneyCheck()) {
            requestOrderPayApi();
        }
    }
    
    /**
     * Rejects an empty total. It rejects a total of zero or less unless a full-offset coupon (type
     * 3) is in use. It rejects a no-discount amount above the total: 30 no-discount on a 20 bill
     * fails, while 20 on 20 passes.
     */
    private boolean inputMoneyCheck() {
        String totalConsumptionStr = totalConsumptionMoneyInputLayout.getMoneyText();
        String noDiscountStr = noDiscountMoneyInputLayout.getMoneyText();
        if(TextUtils.isEmpty(totalConsumptionStr)) {
            ToastMaster.show(this, "消费总额不能为空！");
            return false;
        }

        float totalConsumption = NumberUtils.parseStrToFloat(totalConsumptionStr);
        if(totalConsumption <= 0 && couponType != 3) {
            ToastMaster.show(this, "消费总额必须大于0！");
            return false;
        }

        // Condition2: 计算用户实际支付的金额 , 消费总额字段 ＜ 无优惠参与的金额
        if(!TextUtils.isEmpty(noDiscountStr)) {
            float noDiscount = NumberUtils.parseStrToFloat(noDiscountStr);
            if(noDiscount > totalConsumption) {
                ToastMaster.show(this, "不参与优惠金额不应大于消费总额！");
                return false;
            }
        }

        return true;
    }

    /**
     * Reuses one dialog and only updates its message if it is already showing.
     */
    private void showProgressDialog(String msg) {
        if(progressDialog == null) {
            progressDialog = PayLoadingDialog.getPayLoadingDialog(this, null);
        }
        progressDialog.setMessage(msg);
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    private void cancelProgressDialog() {
        if (progressDialog != null)
            progressDialog.cancel();
        progressDialog = null;
    }

    /**
     * Stores the discount response and builds the screen from it: the discount help button, the
     * deposit row and the activity list. It ends with computeDiscount(0, 0) so the logic layer
     * starts from an empty bill before any input.
     */
    private void fillDataToView(FlashBenefitsPayGetDiscountBean bean) {
        if(bean != null) {

            flashBenefitsPayGetDiscountBean = bean;

            final String discountDesc = bean.getDiscountDesc(); // 闪电闪付说明

            // 如果discountDesc为空，则不显示优惠说明
            if(!TextUtils.isEmpty(discountDesc)) {
                topBar.showTextBtn(true);
                topBar.setTextBtnText("优惠说明");
                // The help button is tinted red and opens the discount description in the hybrid
                // page.
                topBar.getTextBtn().setTextColor(Color.parseColor("#F15151"));
                topBar.setOnClickTopBtnListener(new ImmTopBar.OnClickTopBtnListener() {
                    @Override public void onClickTextBtn(View view) {
                        HybridActivity.launch(FlashBenefitsPayActivity.this, "优惠说明", discountDesc, false);
                    }
                });
            } else {
                topBar.showTextBtn(false);
                topBar.setOnClickTopBtnListener(null);
            }

            // 不参与优惠金额说明
            noDiscountDesc = bean.getNoDiscountDesc();

            // 金币抵扣
            if(bean.getDeposit() != null) {
                canUseDeposit = bean.getDeposit().getCanUseDeposit();
                dinjinPrice = bean.getDeposit().getDepositPrice();

                flashBenefitDinjinLayout.setVisibility(View.VISIBLE);
                flashBenefitDinjinTip.setText(bean.getDeposit().getDepositTitle());
                // The deposit amount label is filled only when the deposit can be used; otherwise
                // only the title is shown.
                if(canUseDeposit) {
                    flashBenefitDinjinPrice.setText("-¥" + DecimalUtils.formatPrice(bean.getDeposit().getDepositPrice()));
                }
            } else {
                flashBenefitDinjinLayout.setVisibility(View.GONE);
            }

            List<FlashBenefitsPayActivityBean> activitys = bean.getActivitys(); // 当前优惠活动

            if(!ListUtils.listIsEmpty(activitys)) {
                discountListView.setVisibility(View.VISIBLE);
                // Each activity's offer and solution objects get typeAutoConvert before they are
                // added to the shared list used for the calculation.
                discountBeanTypeConvert(activitys);
                discountList.addAll(activitys);
            }

            fbpLogicLayer.computeDiscount(0, 0);
        }
    }

    /**
     * Null offer or solution objects are skipped, so activities without them pass through
     * unchanged.
     */
    private void discountBeanTypeConvert(List<FlashBenefitsPayActivityBean> beans) {
        if(!ListUtils.listIsEmpty(beans)) {
            for(FlashBenefitsPayActivityBean item : beans) {
                if(item.getBuy_offers() != null) item.getBuy_offers().typeAutoConvert();
                if(item.getSolution() != null) item.getSolution().typeAutoConvert();
            }
        }
    }

    // region RequestAPI
    private void requestGetDiscountApi() {
        HttpRequest request = new HttpRequest();
        request
                .setUrl("shop.getdiscount")
                .setMethod(HttpMethod.POST)
                .addParams("shopid", shopId)
                .addParams("queueid", depositQueueId)
                .setTag(this);

        // Shows the page loader for the whole request. Only errno 12 goes to the default failure
        // handling; other failures leave the screen quiet.
        request.execute(new JXEntityCallback<FlashBenefitsPayGetDiscountBean>() {
            @Override public void onStart() {
                showLoading();
            }

            @Override public void onSuccess(FlashBenefitsPayGetDiscountBean data, String msg) {
                if(data != null) {
                    fillDataToView(data);
                }
            }

            @Override public void onFailed(Response response) {
                if(response.getErrno() == 12) {
                    super.onFailed(response);
                }
            }

            @Override public void onFinished() {
                cancelLoading();
            }
        });
    }

    private void requestPayService() {
        HttpRequest request = new HttpRequest();
        request
                .setUrl("app.payservice")
                .setMethod(HttpMethod.POST)
                .setTag(this)
                .addParams("shopid", shopId);

        request.execute(new JXEntityCallback<PayServiceBean>() {
            @Override public void onStart() {
                super.onStart();
            }

            // Shows each channel's row only if the shop supports it, then selects a default
            // through the row's click handler, preferring Alipay over WeChat. If neither is
            // supported, the pay area is replaced by the suspended notice.
            @Override public void onSuccess(PayServiceBean data, String msg) {
                payServiceBean = data;

                if(data.typeServiceAliPay()) {
                    payLayout.setVisibility(View.VISIBLE);
                    alipayPayLayout.setVisibility(View.VISIBLE);
                    paySuspendTv.setVisibility(View.GONE);
                } else {
                    alipayPayLayout.setVisibility(View.GONE);
                }

                if(data.typeServiceWechat()) {
                    payLayout.setVisibility(View.VISIBLE);
                    wechatPayLayout.setVisibility(View.VISIBLE);
                    paySuspendTv.setVisibility(View.GONE);
                } else {
                    wechatPayLayout.setVisibility(View.GONE);
                }

                if(data.typeServiceAliPay()) {
                    alipayPayLayout.performClick();
                } else if(data.typeServiceWechat()) {
                    wechatPayLayout.performClick();
                }

                if(!data.typeServiceWechat() && !data.typeServiceAliPay()) {
                    paySuspendTv.setVisibility(View.VISIBLE);
                    payLayout.setVisibility(View.GONE);
                }
            }

            @Override public void onFinished() {
                super.onFinished();
            }
        });
    }

    /**
     * Looks up the best coupon for the current pay amount. onStart clears the previous coupon
     * choice at once, so an edit never keeps a coupon picked for an older amount.
     */
    private void requestGetCouponBestApi() {
        HttpRequest request = new HttpRequest();
        float payMoney = fbpLogicLayer.getPayMoney();
        request.setDataTag(payMoney);
        request
                .setUrl("user.getcouponbest")
                .setMethod(HttpMethod.POST)
                .addParams("shopid", shopId)
                .addParams("amount", String.valueOf(payMoney))
                .setTag(this);

        request.execute(new JXEntityCallback<FlashBenefitsPayCouponBean>() {
            @Override public void onStart() {
                choseCouponMoneyTv.setText("");
                choseCouponsCountTv.setText("计算中...");

                useCouponCode = null;
                useCouponPrice = 0;
            }

            @Override public void onSuccess(FlashBenefitsPayCouponBean data, String msg) {
                // The tag holds the pay amount when the request was sent. A reply is applied only
                // if the amount still matches. For example, typing 50 then 500 sends two requests,
                // and the reply for 50 is dropped.
                float dataTag = (Float) request.getDataTag();
                if(fbpLogicLayer.getPayMoney() == dataTag) {
                    if(data != null) {
                        if (!TextUtils.isEmpty(data.getCode())) {
                            useCouponCode = data.getCode();
                            choseCouponsCountTv.setText("已选一张");
                        } else {
                            choseCouponsCountTv.setText("");
                        }

                        // The label shows the coupon price as the server sent it, while the
                        // deduction uses the value rounded down to two decimals.
                        if (!TextUtils.isEmpty(data.getCouponPrice())) {
                            float couponPrice = NumberUtils.parseStrToFloat(data.getCouponPrice());
                            useCouponPrice = NumberUtils.round(couponPrice, 2, BigDecimal.ROUND_DOWN);
                            choseCouponMoneyTv.setText("-¥" + DecimalUtils.formatPrice(couponPrice));
                        }

                        couponType = data.getCouponType();

                        // The coupon type is passed along here so the logic layer can report
                        // full-offset coupons in its price event.
                        fbpLogicLayer.computeAfterUseCoupons(useCouponPrice, fbpLogicLayer.getPayMoney(), data.getCouponType());
                    } else {
                        choseCouponsCountTv.setText("");
                    }
                }
            }

            // Failures and errors only clear the coupon label, and only if the amount has not
            // changed since the request.
            @Override public void onFailed(Response response) {
                float dataTag = (Float) request.getDataTag();
                if(fbpLogicLayer.getPayMoney() == dataTag) {
                    choseCouponsCountTv.setText("");
                }
            }

            @Override public void onError(RequestException e) {
                float dataTag = (Float) request.getDataTag();
                if(fbpLogicLayer.getPayMoney() == dataTag) {
                    choseCouponsCountTv.setText("");
                }
            }
        });
    }

    /**
     * Sends the order with the final amount from fbpLogicLayer, the typed total, the channel, the
     * no-discount amount (0 when empty), the coupon code ("" when none) and the activity ids.
     * usingqueueid is added only when the discount response had a deposit.
     */
    private void requestOrderPayApi() {
        HttpRequest request = new HttpRequest();
        request
                .setUrl("order.meiweipay")
                .setMethod(HttpMethod.POST)
                .setTag(this);

        final String payAllPrice = totalConsumptionMoneyInputLayout.getMoneyText();
        request
                .addParams("shopid", shopId)
                .addParams("finalprice", String.valueOf(fbpLogicLayer.getPayMoney()))
                .addParams("payallprice", payAllPrice)
                .addParams("paytype", String.valueOf(payType));

        String noCouponPrice = noDiscountMoneyInputLayout.getMoneyText();
        if(TextUtils.isEmpty(noCouponPrice)) {
            noCouponPrice = String.valueOf(0);
        }
        request.addParams("nocouponprice", noCouponPrice);
        request.addParams("usingcouponcodes", useCouponCode == null ? "" : useCouponCode);
        request.addParams("paycouponids", fbpLogicLayer.getCanDiscountActivityIdsStr());

        // Using deposit ( 金币抵扣)
        if(flashBenefitsPayGetDiscountBean != null && flashBenefitsPayGetDiscountBean.getDeposit() != null) {
            request.addParams("usingqueueid", ""+flashBenefitsPayGetDiscountBean.getDeposit().getQueueId());
        }
        request.addParams("usedeposit", String.valueOf(usedeposit));

        request.execute(new JXEntityCallback<ChargeQueueBuyPayBean>() {
            @Override public void onStart() {
                showProgressDialog("支付准备中...");
            }

            // Because && binds tighter than ||, a zero amount with either a type 3 coupon or the
            // deposit applied skips the payment app and goes straight to the order detail.
            @Override public void onSuccess(ChargeQueueBuyPayBean data, String msg) {
                if(data != null) {
                    FlashBenefitsPayActivity.this.orderId = data.getOrderId();

                    if(fbpLogicLayer.getPayMoney() == 0
                            && couponType == 3
                            || fbpLogicLayer.getPayMoney() == 0 && usedeposit == 1) { // 优惠券全额抵扣和金币全额抵扣不需要参与支付
                        skipControl();
                    } else if(data.getAlipay() != null || data.getWeixin() != null) {
                        PayInfoBean payInfoBean = new PayInfoBean();
                        payInfoBean.setPayWay(payType);
                        switch (payInfoBean.getPayWay()) {
                            case 1:
                                payInfoBean.setPayBean(data.getWeixin());
                                break;
                            case 2:
                                payInfoBean.setPayBean(data.getAlipay());
                                break;
                            default:
                                break;
                        }
                        PayDirect payDirect = new PayDirect(FlashBenefitsPayActivity.this, payInfoBean);
                        payDirect.setOnPreFinishedListener(new OnPreFinishedListener() {
                            @Override public void onPreFinished() {
                                cancelProgressDialog();
                            }

                            @Override public void onError() {
                                cancelProgressDialog();
                            }
                        });
                        payDirect.performPay();
                    } else {
                        cancelProgressDialog();
                    }
                } else {
                    cancelProgressDialog();
                }
            }

            @Override public void onFailed(Response response) {
                super.onFailed(response);
                cancelProgressDialog();
            }

            @Override public void onError(RequestException e) {
                super.onError(e);
                cancelProgressDialog();
            }
        });
    }

    /**
     * Either channel's success leads to the same exit; a failed or cancelled payment leaves the
     * screen open so the user can retry.
     */
    public void onEventMainThread(PayResultEvent event){
        PJLog.e("", "event.resp=", event.resp);
        if (event.isWXPaySuccess()) {
            skipControl();
        } else if(event.isAlipaySuccess()) {
            skipControl();
        }
    }

    /**
     * Closes this screen after the same 300 ms delay that skipControl uses.
     */
    public void onEventMainThread(FlashBenefitsPayResultEvent event) {
        finishHandler.postDelayed(finishRunnable, 300);
    }

    /**
     * Needs orderId from a successful order reply; it opens the detail for that order, then
     * finishes this activity.
     */
    private void skipControl() {
        PaymentOrderDetailActivity.launch(this, orderId);
        finishHandler.postDelayed(finishRunnable, 300);
    }

    public void onEventMainThread(FlashBenefitsPayEvents.NotifyRefreshDiscountAdapterEvent event) {
        discountAdapter.notifyDataSetChanged();
    }

    /**
     * Updates both price labels, then decides the pay button. A positive amount only ever enables
     * the button, when a channel is open. A zero amount enables it only for a full-offset coupon
     * or an applied deposit. Any other case, such as zero with no offset, disables it.
     */
    public void onEventMainThread(FlashBenefitsPayEvents.NotifyRefreshPriceEvent event) {
        float money = event.getMoney();
        actualPayMoneyTv.setText("¥" + DecimalUtils.formatPrice(money));
        flashBenefitMoney.setText(DecimalUtils.formatPrice(money));

        if(money > 0) {
            if(!confirmPayBtn.isEnabled() && payServiceBean != null &&  (payServiceBean.typeServiceWechat() ||
                    payServiceBean.typeServiceAliPay())) {
                confirmPayBtn.setEnabled(true);
            }
        } else if(money == 0 && event.getCouponType() == 3) { // 优惠券全额抵扣
            if(payServiceBean != null &&  (payServiceBean.typeServiceWechat() ||
                    payServiceBean.typeServiceAliPay())) {
                confirmPayBtn.setEnabled(true);
            }
        } else if(money == 0 && usedeposit == 1) { // 金币全额抵扣
            if(payServiceBean != null &&  (payServiceBean.typeServiceWechat() ||
                    payServiceBean.typeServiceAliPay())) {
                confirmPayBtn.setEnabled(true);
            }
        } else {
            confirmPayBtn.setEnabled(false);
        }
    }

    /**
     * Adds only non-empty extras and targets the generated FlashBenefitsPayActivity_ subclass that
     * holds the view bindings.
     */
    public static void launch(Context context, String shopId, String shopName, String depositQueueId) {
        Intent intent = new Intent(context, FlashBenefitsPayActivity_.class);
        if(!TextUtils.isEmpty(shopId)) {
            intent.putExtra("shopId", shopId);
        }
        if(!TextUtils.isEmpty(shopName)) {
            intent.putExtra("shopName", shopName);
        }
        if(!TextUtils.isEmpty(depositQueueId)) {
            intent.putExtra("depositQueueId", depositQueueId);
        }
        context.startActivity(intent);
    }
    // endregion

}
