/*
 * Shows the user's queue orders fetched from "order.allqueue" in a pull-to-refresh list, with an
 * empty layout when there are none. The list reloads on every resume (with a loading view only the
 * first time), on pull, on tapping the empty layout, and on EventBus messages about queue payment
 * results or state changes. After each successful load, any QueueOrderBean still awaiting state
 * sync starts or continues a QueueOrderRefreshUtil timer that reloads again. The timer is
 * cancelled once no such order remains. The EventBus registration made in afterViews is released
 * in onDestroy, where the timer is dismissed as well.
 */
package com.fenterel.client.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.fenterel.client.R;
import com.fenterel.client.adapter.OrdersAdapter;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.bean2.QueueOrderBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bean2.orderbean.NewBaseMyOrderBean;
import com.fenterel.client.evnet.NotifyOrderRefreshEvent;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.util.QueueOrderRefreshUtil;
import com.fenterel.client.widget.EmptyLayout;
import com.fenterel.client.widget.ImmTopBar;
import com.fenterel.client.xmpp.msg.XQueuePayResultMsg;
import com.fenterel.client.xmpp.msg.XQueueStateMsg;
import com.fenterel.modelview.pullview2.OnPullListener;
import com.fenterel.modelview.pullview2.zview.ZListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_queue_orders)
public class QueueOrderListActivity extends BaseActivity {

    @ViewById
    ImmTopBar topBar;

    @ViewById
    ZListView listView;

    @ViewById(R.id.queue_empty_layout)
    EmptyLayout queue_empty_layout;

    private OrdersAdapter<NewBaseMyOrderBean> queueAdapter;

    private List<NewBaseMyOrderBean> queueList = new ArrayList<>();

    /**
     * True only until the first onResume, so the loading indicator appears on the initial load and
     * not on later resumes.
     */
    private boolean isFrist = true;

    /**
     * Created on the first load that has an order awaiting sync, then reused, so its refresh count
     * carries across reloads.
     */
    private QueueOrderRefreshUtil refreshTimer;

    @AfterViews
    void afterViews() {
        topBar.setTitle("排队号单");
        queue_empty_layout.setImgBackgroud(R.drawable.default_order);
        queue_empty_layout.setHintMsg(" 您目前暂无排号队单！");
        queue_empty_layout.setRefreshLister(new EmptyLayout.RefreshLister() {

            @Override
            public void onRefresh() {
                requestAllQueueOrders(false);
            }
        });
        // Hidden at start; onFinished shows it when the list ends up empty.
        queue_empty_layout.setVisibility(View.GONE);
        listView.setEnablePullRefresh(true);
        listView.setEnablePullLoadMore(false);
        listView.setOnPullListener(new OnPullListener() {

            @Override
            public void onPullRefresh() {
                // A manual pull cancels any pending timed refresh before reloading.
                if (refreshTimer != null) {
                    refreshTimer.cancelRefresh();
                }
                requestAllQueueOrders(false);
            }

            @Override
            public void onPullLoadMore() {

            }
        });
        queueAdapter = new OrdersAdapter<>(this, queueList);
        listView.setAdapter(queueAdapter);

        EventBus.getDefault().register(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        requestAllQueueOrders(isFrist);
        isFrist = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (refreshTimer != null) {
            refreshTimer.dismiss();
        }
    }

    /**
     * Only events whose flag asks for a queue order refresh reload the list.
     */
    public void onEventMainThread(NotifyOrderRefreshEvent event) {
        if (event.isRefresQueueOrder()) {
            requestAllQueueOrders(false);
        }
    }


    public void onEventMainThread(XQueuePayResultMsg queuePayResultMsg) {
        requestAllQueueOrders(false);
    }

    public void onEventMainThread(XQueueStateMsg queueStateMsg) {
        requestAllQueueOrders(false);
    }


    /**
     * 是否存在有需要同步的状态
     *
     * @param data
     * @return
     */
    protected boolean hasItemIsStateSync(List<NewBaseMyOrderBean> data) {
        // Null or empty input returns false. Items that are not QueueOrderBean are skipped, so a
        // list with only other order types never starts the timer.
        if (data != null && data.size() > 0) {
            for (NewBaseMyOrderBean order : data) {
                if (order != null && order instanceof QueueOrderBean) {
                    if (((QueueOrderBean) order).isStateSync()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, QueueOrderListActivity_.class);
        context.startActivity(intent);
    }

    public void requestAllQueueOrders(final boolean isShowLoading) {
        HttpRequest request = new HttpRequest();
        request.setMethod(HttpMethod.POST).setUrl("order.allqueue").setTag(this);
        request.execute(new JXEntityCallback<List<NewBaseMyOrderBean>>() {

            @Override
            public void onStart() {
                if (isShowLoading) {
                    showLoading();
                }
            }

            @Override
            public void onSuccess(List<NewBaseMyOrderBean> data, String show) {
                // The list is cleared before adding, so a null or empty reply leaves it empty and
                // the empty layout is shown.
                queueList.clear();
                if (data != null && data.size() > 0) {
                    queueList.addAll(data);
                }
                queueAdapter.notifyDataSetChanged();
                // The raw reply is checked, not queueList; a null reply counts as nothing to sync
                // and cancels the timer.
                getOrderStatus(data);
            }

            @Override
            public void onFailed(Response response) {
                // Error 35 is handled as an empty result: the list is cleared without the default
                // failure handling.
                if (response.getErrno() == 35) {
                    queueList.clear();
                    queueAdapter.notifyDataSetChanged();
                } else {
                    super.onFailed(response);
                }
            }

            @Override
            public void onError(RequestException exception) {
                // Network errors are only logged, and the list keeps its previous contents.
                Log.e(QueueOrderListActivity.this.TAG, "" + exception.getMessage());
            }

            @Override
            public void onFinished() {
                cancelLoading();
                listView.finish();
                queue_empty_layout.refreshFinish();
                // The empty layout's visibility is set from the list contents each time a request
                // finishes.
                queue_empty_layout.setVisibility(queueList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });

    }

    private void getOrderStatus(List<NewBaseMyOrderBean> data) {
        if (hasItemIsStateSync(data)) {
            if (refreshTimer == null) {
                refreshTimer = new QueueOrderRefreshUtil(new QueueOrderRefreshUtil.Listener() {

                    @Override
                    public void listenOnRun() {
                        requestAllQueueOrders(false);
                    }
                });
            }
            // Once the timer reports its maximum refresh count, a sync-failure dialog is shown
            // instead of scheduling another reload.
            if (refreshTimer.isMaxRefreshCount()) {
                refreshTimer.showSyncFailedDialog(this);
            } else {
                refreshTimer.startRefresh();
            }

        } else {
            if (refreshTimer != null) {
                refreshTimer.cancelRefresh();
            }

        }
    }

}
