/*
 * Shows the payment screen for an order held in a PreNumberBean: it fills in title, shop, price
 * and tips, runs a countdown of the order's remaining time, and offers WeChat Pay or Alipay. No
 * paying happens here; the method choice, the pay tap, the countdown ending and the free queue
 * card toggle are each passed to a PayTypeListener. When the fragment has a non-empty tag it also
 * fetches the user's free queue cards, and turning on their toggle replaces the payment methods
 * with a free claim. A StopCountDownEvent on the EventBus stops the timer from outside.
 */
package com.fenterel.client.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenterel.client.R;
import com.fenterel.client.base.BaseFragment;
import com.fenterel.client.bean2.FreeQueueCardBean;
import com.fenterel.client.bean2.PreNumberBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.evnet.StopCountDownEvent;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.rest.continuation.RestContinuation;
import com.fenterel.client.util.DecimalUtils;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.widget.CountDownTextView;
import com.fenterel.client.widget.ImmTopBarCustomerService;
import com.fenterel.client.widget.VerticalDescriptionView;
import com.zcw.togglebutton.ToggleButton;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayTypeFragment extends BaseFragment {

    private PreNumberBean preNumberBean;
    /**
     * 1 for WeChat Pay, 2 for Alipay, 0 until the user taps a method row.
     */
    private int payType;
    /**
     * Set in onCreate from the fragment tag; decides whether requestFreeQueueCard runs.
     */
    private boolean isShowFreeCard = false;

    /**
     * The bean travels in the arguments bundle, but the listener is held only in a field.
     */
    public static PayTypeFragment newInstance(PayTypeListener listener, PreNumberBean preNumberBean) {
        PayTypeFragment fragment = new PayTypeFragment();
        fragment.setPayTypeListener(listener);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", preNumberBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Any non-empty tag, whatever its text, enables the free queue card section.
        if (!TextUtils.isEmpty(getTag())) {
            isShowFreeCard = true;
        }
        // Read before super.onCreate; the cast expects the arguments that newInstance builds.
        preNumberBean = (PreNumberBean) getArguments().getSerializable("data");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration here pairs with unregister in onDestroyView, so StopCountDownEvent is only
        // delivered while the views it touches exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_pay_relative, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topBar = (ImmTopBarCustomerService) view.findViewById(R.id.topBar);
        countDownTextView = (CountDownTextView) view.findViewById(R.id.countDownView);

        payTypeRelativeLayout = (LinearLayout) view.findViewById(R.id.payTypeRelativeLayout);

        weChatPayCheckBox = (CheckBox) view.findViewById(R.id.wechatPayCheckBox);
        aliPayPayCheckbox = (CheckBox) view.findViewById(R.id.alipayPayCheckbox);
        payExceptionTxt = (TextView) view.findViewById(R.id.payExceptionTxt);
        wechatPayLayout = (LinearLayout) view.findViewById(R.id.wechatPayLayout);
        alipayPayLayout = (LinearLayout) view.findViewById(R.id.alipayPayLayout);
        queueNumTv = (TextView) view.findViewById(R.id.queueNumTv);
        numDistanceTv = (TextView) view.findViewById(R.id.numDistanceTv);
        priceTv = (TextView) view.findViewById(R.id.priceTv);
        payBtn = (Button) view.findViewById(R.id.payBtn);
        payMoneyTxt = (TextView) view.findViewById(R.id.payMoneyTxt);
        buyDescLayout = (VerticalDescriptionView) view.findViewById(R.id.buyDescLayout);
        timeoutNoticeLayout = (LinearLayout) view.findViewById(R.id.timeoutNoticeLayout);
        timeoutNoticeTv = (TextView) view.findViewById(R.id.timeoutNoticeTv);

        freeQueueCardLayout = (RelativeLayout) view.findViewById(R.id.freeQueueCardLayout);
        freeQueueCardToggleBtn = (ToggleButton) view.findViewById(R.id.freeQueueCardToggleBtn);
        freeQueueCartCountTv = (TextView) view.findViewById(R.id.freeQueueCartCountTv);

        payBtn.setOnClickListener(v -> payBtn());
        wechatPayLayout.setOnClickListener(v -> wechatPayLayout());
        alipayPayLayout.setOnClickListener(v -> alipayPayLayout());

        afterViews();
    }

    void afterViews() {
        // initData runs first, so the countdown and order text are set before the listeners and
        // visibility defaults below.
        initData();
        // 显示topBar
        topBar.setTitle("支付");
        topBar.showBackBtn(true);
        topBar.showIconCustomerService(true, true);
        topBar.getTitleTv().setTextColor(getResources().getColor(R.color.black));

        Bitmap bm = getBackBtnIcon(R.drawable.back_red);
        topBar.getBackBtn().setImageBitmap(bm);
        topBar.getTopBarLine().setVisibility(View.INVISIBLE);

        // When time runs out the screen is locked: pay is disabled, the tips are hidden, the
        // expiry text appears if the order had any, the listener gets countDown(false), and the
        // timer view turns grey with a timeout label.
        countDownTextView.setCountDownViewListener(new CountDownTextView.CountDownViewListener() {
            @Override
            public void onCountDownTimerFinish() {
                payBtn.setEnabled(false);
                buyDescLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(expireDesc)) {
                    timeoutNoticeLayout.setVisibility(View.VISIBLE);
                    timeoutNoticeTv.setText(expireDesc);
                }
                if (mPayTypeListener != null) {
                    mPayTypeListener.countDown(false);
                }
                countDownTextView.setBackgroundColor(Color.parseColor("#c8c8c8"));
                countDownTextView.setText("等待支付超时");
            }
        });

        // Both notices start hidden; the timeout notice becomes visible only from the countdown
        // finish callback.
        timeoutNoticeLayout.setVisibility(View.GONE);
        payExceptionTxt.setVisibility(View.GONE);

        //----------------------免费排队卡功能----------------------
        freeQueueCardToggleBtn.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Turning the toggle on hides the payment method rows and switches the button
                // label, tips and amount to the free claim, with 0.00 shown; turning it off
                // restores the order's tips and formatted price.
                payTypeRelativeLayout.setVisibility(on ? View.GONE : View.VISIBLE);
                if (mPayTypeListener != null) {
                    mPayTypeListener.userFreeCard(on, freeQueueCardBean);
                }
                payBtn.setText(on ? "免费获取号单" : "立即支付");
                // freeCardList is set only by a successful card request, which is also what makes
                // this toggle visible.
                buyDescLayout.setDescription((on ? freeCardList : preNumberBean.getTips()));
                payMoneyTxt.setText((on ? "0.00" : DecimalUtils.formatPrice(preNumberBean.getPrice())));
            }
        });
        // Stays hidden until requestFreeQueueCard returns a card bean.
        freeQueueCardLayout.setVisibility(View.GONE);
        if (isShowFreeCard) {
            requestFreeQueueCard();
        }
        // Only the check mark is set here; payType and the listener change only when a method row
        // is tapped.
        aliPayPayCheckbox.setChecked(true);
    }

    private void initData() {
        if (preNumberBean != null) {
            // The expiry lines are joined with newlines into one string for the timeout notice.
            expireDesc = ListUtils.strArrToAppendStr(preNumberBean.getExpireDesc(), "\n");
            payBtn.setEnabled(true);
            // The remaining time is multiplied by 1000, e.g. a leftTime of 900 is passed as
            // 900000.
            countDownTextView.startCountDown(preNumberBean.getLeftTime() * 1000);
            queueNumTv.setText(preNumberBean.getTitle());
            String shopName = preNumberBean.getShopName() + "  " + preNumberBean.getDeskName();
            numDistanceTv.setText(shopName);
            // Booking types 1 and 2 set their own titles and show the booking date in place of the
            // shop and desk line.
            if (preNumberBean.getBookPayType() == 1) {// 预订-押金
                topBar.setTitle("预订定金");
                numDistanceTv.setText(preNumberBean.getDate());
            } else if (preNumberBean.getBookPayType() == 2){// 预订-代金券
                topBar.setTitle("预订代金券");
                numDistanceTv.setText(preNumberBean.getDate());
            }
            // The same formatted price appears twice: with a ¥ prefix in priceTv and bare in
            // payMoneyTxt.
            String priceStr = DecimalUtils.formatPrice(preNumberBean.getPrice());
            priceTv.setText("¥" + priceStr);
            payMoneyTxt.setText(priceStr);
            buyDescLayout.setDescription(preNumberBean.getTips());
        }
    }

    /**
     * Opening the raw resource only fills value with the density of the drawable folder it
     * resolved to; the stream is closed unread.
     */
    private Bitmap getBackBtnIcon(int iconId) {
        TypedValue value = new TypedValue();
        InputStream is = getResources().openRawResource(iconId, value);
        try {
            is.close();
        } catch (IOException ignored) {
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With the target density equal to the resource's own density, decodeResource does not
        // scale the bitmap, so it keeps its pixel size instead of being scaled to the screen
        // density.
        options.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(getResources(), iconId, options);
    }

    /**
     * The buy request itself is made by the listener; without one this tap does nothing.
     */
    void payBtn() {
        if (mPayTypeListener != null) {
            mPayTypeListener.sendBuyRequest();
        }
    }

    /**
     * Checking one box and clearing the other keeps the two payment methods mutually exclusive.
     */
    void wechatPayLayout() {
        weChatPayCheckBox.setChecked(true);
        aliPayPayCheckbox.setChecked(false);
        payType = 1;
        payTypeCallBack();
    }

    void alipayPayLayout() {
        weChatPayCheckBox.setChecked(false);
        aliPayPayCheckbox.setChecked(true);
        payType = 2;
        payTypeCallBack();
    }

    private void payTypeCallBack() {
        if (mPayTypeListener != null) {
            mPayTypeListener.payType(payType);
        }
    }

    /**
     * A loading indicator is shown in onStart and cancelled in onFinished.
     */
    private void requestFreeQueueCard() {
        Rest.api().getUserMiancardInfo().continueWith(new RestContinuation<FreeQueueCardBean>(this) {

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(FreeQueueCardBean bean, String descMsg) {
                // A null bean leaves the free card section hidden.
                if (bean != null) {
                    freeQueueCardBean = bean;
                    freeQueueCardLayout.setVisibility(View.VISIBLE);
                    // The toggle starts off, so the payment rows stay visible until the user opts
                    // in.
                    freeQueueCardToggleBtn.setToggleOff();
                    freeQueueCartCountTv.setText(String.format(Locale.getDefault(),
                            "您还有%d张免排卡可用", bean.getTotalNum()));
                    freeCardList = getFreeCardIntroduce();
                }

            }

            @Override
            public void onFailed(Response errResponse) {
                // Only errno 12 reaches the default failure handling in RestContinuation; any
                // other error is dropped and the section stays hidden.
                if (errResponse.getErrno() == 12) {
                    super.onFailed(errResponse);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                cancelLoading();
            }
        });
    }

    /**
     * Copies the card descriptions into a new ArrayList for the description view.
     */
    private ArrayList<String> getFreeCardIntroduce() {
        List<String> descList;
        ArrayList<String> freeList = new ArrayList<>();
        descList = Arrays.asList(freeQueueCardBean.getDesc());
        for (String desc : descList) {
            freeList.add(desc);
        }
        return freeList;
    }

    ImmTopBarCustomerService topBar;
    LinearLayout payTypeRelativeLayout;
    LinearLayout payTypeLayout;
    LinearLayout wechatPayLayout;
    LinearLayout alipayPayLayout;
    CheckBox weChatPayCheckBox;
    CheckBox aliPayPayCheckbox;
    TextView queueNumTv;
    TextView numDistanceTv;
    TextView payExceptionTxt;
    TextView priceTv;
    Button payBtn;
    CountDownTextView countDownTextView;
    TextView payMoneyTxt;
    VerticalDescriptionView buyDescLayout;
    LinearLayout timeoutNoticeLayout;
    TextView timeoutNoticeTv;
    /**
     * Joined expiry text from initData, shown by the countdown finish callback when it is not
     * empty.
     */
    private String expireDesc;
    private List<String> freeCardList;

    /**
     * Null until setPayTypeListener is called; every callback site checks for null first.
     */
    private PayTypeListener mPayTypeListener;

    RelativeLayout freeQueueCardLayout;
    ToggleButton freeQueueCardToggleBtn;
    TextView freeQueueCartCountTv;
    private FreeQueueCardBean freeQueueCardBean;

    public void setPayTypeListener(PayTypeListener payTypeListener) {
        this.mPayTypeListener = payTypeListener;
    }

    /**
     * Stops the timer and tells the listener, but leaves the pay button enabled, unlike the finish
     * callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StopCountDownEvent stopCountDownEvent) {
        countDownTextView.dismissCountDownTimer();
        if (mPayTypeListener != null) {
            mPayTypeListener.countDown(false);
        }
    }

    /**
     * A plain class with empty methods rather than an interface, so callers override only the
     * callbacks they need.
     */
    public static class PayTypeListener {
        public void payType(int type) {

        }

        public void sendBuyRequest() {

        }

        public void countDown(boolean timeOut) {

        }

        public void userFreeCard(boolean on, FreeQueueCardBean bean) {

        }
    }
}
