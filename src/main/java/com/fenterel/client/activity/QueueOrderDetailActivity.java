package com.fenterel.client.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.bean2.QueueOrderBean;
import com.fenterel.client.evnet.ChargeQueueEvents;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.widget.ImmTopBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import de.greenrobot.event.EventBus;

/**
 * Shows one queue order, loaded by the "orderId" extra (order.detail, type 1). Closes itself when a
 * charge-queue purchase replaces this order (FinishOldOrderDetailActivityEvent with its id).
 */
@EActivity(R.layout.activity_queue_order_detail)
public class QueueOrderDetailActivity extends BaseActivity {
    @ViewById
    ImmTopBar topBar;
    @ViewById
    TextView shopNameTv;
    @ViewById
    TextView statusTv;
    @ViewById
    TextView numberTv;
    @ViewById
    TextView tableTypeTv;
    @ViewById
    TextView waitTv;
    @ViewById
    TextView noticeTv;

    private String orderId;

    @AfterViews
    void afterViews() {
        topBar.setTitle("排队详情");
        topBar.showBackBtn(true);
        orderId = getIntent().getStringExtra("orderId");
        EventBus.getDefault().register(this);
        sendRequest();
    }

    private void sendRequest() {
        HttpRequest request = new HttpRequest();
        request.setTag(this).setMethod(HttpMethod.POST).setUrl("order.detail")
                .addParams("orderid", orderId)
                .addParams("type", String.valueOf(1));
        request.execute(new JXEntityCallback<QueueOrderBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(QueueOrderBean queueOrderBean, String msg) {
                if (queueOrderBean != null) {
                    setUpView(queueOrderBean);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                cancelLoading();
            }
        });
    }

    private void setUpView(QueueOrderBean queueOrderBean) {
        shopNameTv.setText(queueOrderBean.getShopName());
        statusTv.setText(queueOrderBean.getSname());
        statusTv.setTextColor(queueOrderBean.getStatusTextColor(this));
        // The number and desk name count only while the number is held, called or passed.
        boolean showNum = queueOrderBean.isStateHadNo() || queueOrderBean.isStatePass() || queueOrderBean.isStateCall();
        numberTv.setText(showNum && !TextUtils.isEmpty(queueOrderBean.getNum()) ? queueOrderBean.getNum() : "");
        tableTypeTv.setText(showNum && !TextUtils.isEmpty(queueOrderBean.getDeskName()) ? queueOrderBean.getDeskName() : "");
        waitTv.setText(TextUtils.isEmpty(queueOrderBean.getWait()) ? "" : "需等待" + queueOrderBean.getWait() + "桌");
        noticeTv.setText(TextUtils.isEmpty(queueOrderBean.getNotice()) ? "" : queueOrderBean.getNotice());
    }

    public void onEventMainThread(ChargeQueueEvents.FinishOldOrderDetailActivityEvent event) {
        // Only the detail of the replaced order closes.
        if (event.activityClass.isInstance(this) && TextUtils.equals(event.serialId, orderId)) {
            finish(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public static void launch(Context context, String orderId) {
        Intent intent = new Intent(context, QueueOrderDetailActivity_.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }
}
