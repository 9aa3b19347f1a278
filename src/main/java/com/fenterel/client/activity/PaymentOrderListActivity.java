/*
 * Shows a paged list of orders fetched by POST to "order.all" with type "5", keeping the rows in
 * mList, which OrdersAdapter displays. Empty-view refresh, pull refresh, both EventBus handlers
 * and every resume after the first request reset to page 1 and refetch; pull-load-more asks for
 * mNextPage. Only the callback in requestPaymentOrders writes mList, hasNextPage and mNextPage,
 * and its onFinished turns load-more on or off and switches the empty view. EventBus registration
 * in afterViews is paired with the unregister in onDestroy.
 */
package com.fenterel.client.activity;

import android.content.Context;
import android.content.Intent;

import com.fenterel.client.R;
import com.fenterel.client.adapter.OrdersAdapter;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.bean2.AllOrderListBean;
import com.fenterel.client.bean2.PaymentOrderBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.evnet.NotifyOrderRefreshEvent;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.widget.EmptyView;
import com.fenterel.client.widget.ImmTopBar;
import com.fenterel.client.xmpp.msg.XPayBillMsg;
import com.fenterel.modelview.pullview2.OnPullListener;
import com.fenterel.modelview.pullview2.zview.ZListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 到店买单订单列表
 */
@EActivity(R.layout.activity_payment_order_list)
public class PaymentOrderListActivity extends BaseActivity {


    @ViewById
    ImmTopBar topBar;
    @ViewById
    EmptyView emptyView;
    @ViewById
    ZListView listView;

    /**
     * Stays true until the first request's onStart. Until then the blocking loader can show, and
     * onResume skips the auto-refresh.
     */
    private boolean firstStart = true;
    private boolean hasNextPage;
    /**
     * Page to request next; 1 means the result replaces the list instead of being appended. After
     * each success it holds the server's nextpage value.
     */
    private int mNextPage = 1;
    private OrdersAdapter<PaymentOrderBean> adapter;
    private List<PaymentOrderBean> mList = new ArrayList<>();

    @AfterViews
    void afterViews() {
        topBar.setTitle("美味买单");

        emptyView.setEmptyImage(R.drawable.default_order);
        emptyView.setEmptyInfo(" 您目前暂无买单订单！");
        emptyView.setEmptyApologizeVisiable(false);
        // Uses the same state that onFinished picks when the list has rows.
        emptyView.show(2);
        emptyView.setOnEmptyRefreshListener(new EmptyView.OnEmptyRefreshListener() {
            @Override
            public void onEmptyRefresh() {
                mNextPage = 1;
                requestPaymentOrders();
            }
        });

        listView.setEnablePullRefresh(true);
        listView.setOnPullListener(new OnPullListener() {
            @Override
            public void onPullRefresh() {
                mNextPage = 1;
                requestPaymentOrders();
            }

            @Override
            public void onPullLoadMore() {
                requestPaymentOrders();
            }
        });
        adapter = new OrdersAdapter<>(this, mList);
        listView.setAdapter(adapter);

        // Without this registration the onEventMainThread handlers below never run.
        EventBus.getDefault().register(this);
        requestPaymentOrders();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!firstStart) {
            listView.startAutoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only events flagged by isRefresYuyueOrder cause a reload; others are ignored.
     */
    public void onEventMainThread(NotifyOrderRefreshEvent event) {
        if (event.isRefresYuyueOrder()) {
            mNextPage = 1;
            requestPaymentOrders();
        }

    }

    public void onEventMainThread(final XPayBillMsg payBillMsg) {
        mNextPage = 1;
        requestPaymentOrders();
    }

    private void requestPaymentOrders() {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setMethod(HttpMethod.POST).setUrl("order.all").setTag(this);
        httpRequest.addParams("type", "5");
        httpRequest.addParams("page", String.valueOf(mNextPage));
        httpRequest.execute(new JXEntityCallback<AllOrderListBean<PaymentOrderBean>>() {
            @Override
            public void onStart() {
                if (firstStart) {
                    showLoading();
                }
                firstStart = false;
            }

            @Override
            public void onSuccess(AllOrderListBean<PaymentOrderBean> data, String msg) {
                // Example: page 1 is requested and the server answers nextpage 2, so hasNextPage
                // is true and mNextPage becomes 2. If it answered 1, load-more is disabled in
                // onFinished.
                hasNextPage = data.getNextpage() > mNextPage;
                // This check must run before mNextPage is overwritten below, so a page-1 refresh
                // clears the old rows first.
                if (mNextPage==1) {
                    mList.clear();
                }
                mNextPage = data.getNextpage();
                if (data.getData() != null && data.getData().size() > 0) {
                    mList.addAll(data.getData());
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFinished() {
                cancelLoading();
                listView.finish();
                listView.setEnablePullLoadMore(hasNextPage);
                emptyView.stopRefresh();
                // The empty view is chosen from the final list size, so it also covers a failed
                // request that leaves the list empty.
                emptyView.show(mList.isEmpty() ? 0 : 2);
            }

            @Override
            public void onError(RequestException e) {
                super.onError(e);
            }

            @Override
            public void onFailed(Response response) {
                // Errno 35 empties the list silently instead of using the default failure
                // handling.
                if (response.getErrno() == 35) {
                    if (mList != null && adapter != null) {
                        mList.clear();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    super.onFailed(response);
                }

            }
        });

    }

    /**
     * Targets the generated ProfileActivity_-style subclass PaymentOrderListActivity_, which
     * carries the injected views.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, PaymentOrderListActivity_.class);
        context.startActivity(intent);
    }

}
