/*
 * Shows the progress and outcome of one refund for an order. onCreate binds the views, initData
 * reads the order number and refund id from the launching Intent, and setupViews prepares the
 * empty view and the customer service link before calling loadDetail. loadDetail posts both ids to
 * the refund detail API. On success the result is kept in detailBean, and showRefundStatus fills a
 * three-step timeline and the amounts according to the status code. The empty view appears only
 * while no detail has been stored, and its refresh action repeats the same request.
 */
package com.fenterel.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.fenterel.client.R;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.bean2.OrderRefundDetailBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bean2.UserCenterBean;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.rest.continuation.RestContinuation;
import com.fenterel.client.widget.CallPopuwindow;
import com.fenterel.client.widget.EmptyView;
import com.fenterel.client.widget.ImmTopBar;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderRefundDetailActivity extends BaseActivity {

    ImmTopBar topBar;
    EmptyView emptyView;
    ImageView resultImage;
    TextView resultText;
    TextView realMoneyLabel;
    TextView realMoneyCount;
    TextView applyMoneyCount;
    TextView resultTime1;
    TextView resultTime2;
    TextView resultText3;
    TextView resultTime3;
    ImageView refundStep3Image;
    TextView resultNotice3;
    TextView resultConnect3;

    /**
     * Set from the Intent extras in initData and sent unchanged as a request parameter; it is null
     * if the launcher did not supply that extra.
     */
    private String orderNo;
    private String refundId;
    /**
     * Last non-null detail received; null until the first such response, and read only to decide
     * whether the empty view is visible.
     */
    private OrderRefundDetailBean detailBean;

    private void setupViews(){
        emptyView.setEmptyImage( R.drawable.ic_empty_order);
        emptyView.setEmptyInfo("暂无数据!");
        emptyView.setEnableRefresh(true);
        // Together with setEnableRefresh(true), this lets the user retry the same request, with
        // the same stored ids, from the empty state.
        emptyView.setOnEmptyRefreshListener(new EmptyView.OnEmptyRefreshListener() {
            @Override
            public void onEmptyRefresh() {
                loadDetail();
            }
        });
        // Hidden right after setup; onFinished decides whether it appears once the first response
        // arrives.
        emptyView.show(0);
        emptyView.setVisibility(View.GONE);
        loadDetail();

        // The prefix is 11 characters long, so the clickable range starts at index 11 and covers
        // exactly the phone number; a 10-character phone gives a 21-character string and a span
        // over 11 to 21.
        String shop_phone =  "如有疑问请联系客服电话" + UserCenterBean.getCustomerServicePhone();
        ClickableSpan shop_phone_span = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Only the color is set and super is not called, so the link is drawn without the
                // underline a ClickableSpan normally gets.
                ds.setColor(ContextCompat.getColor(OrderRefundDetailActivity.this, R.color.color_0287fe_blue));
            }

            @Override
            public void onClick(@NonNull View widget) {
                // The phone is read again at click time and offered as the only entry in a call
                // popup anchored to the tapped view.
                String shopPhone = UserCenterBean.getCustomerServicePhone();
                ArrayList<String> list = new ArrayList<>();
                list.add(shopPhone);
                new CallPopuwindow(OrderRefundDetailActivity.this, "联系我们", list).show(widget);
            }
        };
        SpannableString shopPhoneText = new SpannableString(shop_phone);
        // 前缀文字之后的客服电话可点击
        shopPhoneText.setSpan(shop_phone_span, 11, shop_phone.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan, and
        // the number would not respond.
        resultConnect3.setMovementMethod(LinkMovementMethod.getInstance());
        resultConnect3.setText(shopPhoneText);
    }

    /**
     * Launch helper; the extra keys orderNo and refundid must match the ones read in initData,
     * including the lowercase refundid.
     */
    public static void start(Context context,String orderNo,String refundid){
        Intent intent = new Intent(context,OrderRefundDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        bundle.putString("refundid",refundid);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void loadDetail(){
        // Keys mirror the names the API expects; a missing id is put as a null value.
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("orderNo",orderNo);
        stringObjectHashMap.put("refundid",refundId);
        Rest.api().getOrderRefundDetail(stringObjectHashMap)
                .continueWith(
                new RestContinuation<OrderRefundDetailBean>(this) {
                    @Override
                    public void onFinished() {
                        // Shared cleanup: dismisses the loading indicator and ends the empty
                        // view's refresh state.
                        OrderRefundDetailActivity.this.cancelLoading();
                        emptyView.stopRefresh();
                        // Visibility depends on whether any detail has ever been stored, not on
                        // this call's result. After one success, a later empty reload keeps the
                        // previous content and keeps the empty view hidden.
                        emptyView.setVisibility(detailBean == null ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(OrderRefundDetailBean orderRefundDetailBean, String tag) {
                        // A null body is ignored, which leaves detailBean and every view
                        // unchanged.
                        if (null!=orderRefundDetailBean) {
                            try {
                                // Stored before rendering, so detailBean is non-null even if
                                // showRefundStatus throws; that exception is only printed.
                                detailBean = orderRefundDetailBean;
                                showRefundStatus(orderRefundDetailBean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // Only the base handling runs; onStart and onFailed add nothing.
                        super.onError(e);
                    }

                    @Override
                    public void onFailed(Response response) {
                    }
                });
    }

    /**
     * Maps the status code to one of three mutually exclusive layouts: 0, 4 and 5 mean in
     * progress, 2 and 3 mean failed, and 1 means succeeded. Any other code matches no branch and
     * leaves every view as it was.
     */
    private void showRefundStatus(OrderRefundDetailBean refundDetailBean){
        if (refundDetailBean.getStatus() == 0 || refundDetailBean.getStatus() == 4 || refundDetailBean.getStatus() == 5) {
            resultImage.setImageResource(R.drawable.img_refund_doing);
            resultText.setText("退款中");
            // While the refund is in progress no actual amount is shown, and the third step shows
            // the commit time instead of a completion time.
            realMoneyLabel.setVisibility(View.GONE);
            realMoneyCount.setVisibility(View.GONE);
            applyMoneyCount.setText("¥ " + refundDetailBean.getFee());

            refundStep3Image.setImageResource(R.drawable.img_refund_third_doing);
            resultText3.setText("退款中");
            resultNotice3.setVisibility(View.GONE);
            resultConnect3.setVisibility(View.GONE);

            resultTime3.setText(refundDetailBean.getCommitTime());
            resultTime2.setText(refundDetailBean.getConfirmTime());
            resultTime1.setText(refundDetailBean.getCreatetime());
        }
        if (refundDetailBean.getStatus() == 2 || refundDetailBean.getStatus() == 3) {
            resultImage.setImageResource(R.drawable.img_refund_fail);
            resultText.setText("退款失败");
            // A failed refund reports an actual amount of 0.00 and shows the server's context text
            // as the failure notice.
            realMoneyLabel.setVisibility(View.VISIBLE);
            realMoneyCount.setVisibility(View.VISIBLE);
            realMoneyCount.setText("¥ 0.00");
            applyMoneyCount.setText("¥ " + refundDetailBean.getFee());

            refundStep3Image.setImageResource(R.drawable.img_refund_third_fail);
            resultText3.setText("退款失败");
            resultNotice3.setVisibility(View.VISIBLE);
            resultNotice3.setText(refundDetailBean.getContext());
            resultConnect3.setVisibility(View.VISIBLE);

            resultTime3.setText(refundDetailBean.getCompleteTime());
            resultTime2.setText(refundDetailBean.getConfirmTime());
            resultTime1.setText(refundDetailBean.getCreatetime());
        }
        if (refundDetailBean.getStatus() == 1) {
            resultImage.setImageResource(R.drawable.img_refund_success);
            resultText.setText("退款成功");
            // On success the actual and applied amounts both show the same fee value.
            realMoneyLabel.setVisibility(View.VISIBLE);
            realMoneyCount.setVisibility(View.VISIBLE);
            realMoneyCount.setText("¥ " + refundDetailBean.getFee());
            applyMoneyCount.setText("¥ " + refundDetailBean.getFee());

            refundStep3Image.setImageResource(R.drawable.img_refund_third);
            resultText3.setText("退款成功");
            resultNotice3.setVisibility(View.VISIBLE);
            resultConnect3.setVisibility(View.VISIBLE);

            resultTime3.setText(refundDetailBean.getCompleteTime());
            resultTime2.setText(refundDetailBean.getConfirmTime());
            resultTime1.setText(refundDetailBean.getCreatetime());
        }
    }

    /**
     * Must run after the views are bound, because it sets the top bar title and setupViews uses
     * the other views and starts the request.
     */
    void initData(){
        topBar.setTitle("退款详情");
        if (getIntent() != null) {
            orderNo = getIntent().getStringExtra("orderNo");
            refundId = getIntent().getStringExtra("refundid");
        }
        setupViews();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund_detail);
        topBar = findViewById(R.id.topBarRefundDetail);
        emptyView = findViewById(R.id.order_refund_detail_empty_view);
        resultImage = findViewById(R.id.img_result);
        resultText = findViewById(R.id.tv_result);
        realMoneyLabel = findViewById(R.id.tv_real_money);
        realMoneyCount = findViewById(R.id.tv_real_money_count);
        applyMoneyCount = findViewById(R.id.tv_aplly_money_count);
        resultTime1 = findViewById(R.id.tv_result_time_1);
        resultTime2 = findViewById(R.id.tv_result_time_2);
        resultText3 = findViewById(R.id.tv_result_3);
        resultTime3 = findViewById(R.id.tv_result_time_3);
        refundStep3Image = findViewById(R.id.img_refund_step3);
        resultNotice3 = findViewById(R.id.tv_result_notice_3);
        resultConnect3 = findViewById(R.id.tv_result_connect_3);
        // Called last because setupViews and the request callbacks rely on every field looked up
        // above.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
