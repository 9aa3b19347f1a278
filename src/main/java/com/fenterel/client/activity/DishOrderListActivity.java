/*
 * Shows the user's pre-ordered dish orders as a paged, pull-to-refresh list backed by the
 * "order.all" request with type 2. mNextPage is both the page sent and, after each response, the
 * server's next page, and page 1 clears the list before rows are appended. A page-1 load runs on
 * every resume, on an EventBus NotifyOrderRefreshEvent that asks for it, and on pull-to-refresh.
 * The empty layout is shown whenever a request finishes with no rows.
 */
package com.fenterel.client.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenterel.client.R;
import com.fenterel.client.adapter.OrdersAdapter;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.bean2.AllOrderListBean;
import com.fenterel.client.bean2.DishOrderBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.evnet.NotifyOrderRefreshEvent;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.widget.EmptyLayout;
import com.fenterel.client.widget.ImmTopBar;
import com.fenterel.modelview.pullview2.OnPullListener;
import com.fenterel.modelview.pullview2.zview.ZListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_dish_order_list)
public class       DishOrderListActivity extends BaseActivity {
    @ViewById
    ImmTopBar topBar;
    @ViewById
    ZListView listView;
    @ViewById(R.id.dish_order_empty_layout)
    com.fenterel.client.widget.EmptyLayout dish_order_empty_layout;

    private OrdersAdapter<DishOrderBean> adapter;
    private List<DishOrderBean> mList = new ArrayList<DishOrderBean>();
    /**
     * Set from each successful response and applied to load-more in onFinished. A request without
     * a success leaves the previous value.
     */
    private boolean hasNextPage = false;
    /**
     * Only the first request of this activity instance shows the loading dialog. Later loads rely
     * on the pull indicator or run without a dialog.
     */
    private boolean firstStart = true;

    private int mNextPage = 1;

    @AfterViews
    void afterViews() {
        topBar.setTitle("预点菜单");

        dish_order_empty_layout.setImgBackgroud(R.drawable.default_order);
        dish_order_empty_layout.setHintMsg(" 您目前暂无预点菜单！");
        dish_order_empty_layout.setRefreshLister(new EmptyLayout.RefreshLister() {
            @Override
            public void onRefresh() {
                // Unlike pull-to-refresh, this does not reset mNextPage first, so it requests
                // whatever page is currently stored.
                requestDishOrders();
            }
        });

        dish_order_empty_layout.setVisibility(View.GONE);
        listView.setEnablePullRefresh(true);
        listView.setOnPullListener(new OnPullListener() {
            @Override
            public void onPullRefresh() {
                mNextPage = 1;
                requestDishOrders();
            }

            @Override
            public void onPullLoadMore() {
                requestDishOrders();
            }
        });

        adapter = new OrdersAdapter<>(this, mList);
        listView.setAdapter(adapter);

        // Registered here and unregistered in onDestroy, so onEventMainThread receives refresh
        // events for the activity's lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The initial load happens here rather than in afterViews, and every return to the screen
        // reloads from page 1.
        mNextPage = 1;
        requestDishOrders();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread by its method-name convention. Events without the
     * dish-order flag are ignored.
     */
    public void onEventMainThread(NotifyOrderRefreshEvent event) {
        if (event.isRefreshDishOrder()) {
            mNextPage = 1;
            requestDishOrders();
        }
    }

    private void requestDishOrders() {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setMethod(HttpMethod.POST).setUrl("order.all").setTag(this);
        httpRequest.addParams("type", "2");
        httpRequest.addParams("page", String.valueOf(mNextPage));
        httpRequest.execute(new JXEntityCallback<AllOrderListBean<DishOrderBean>>() {
            @Override
            public void onStart() {
                if (firstStart) {
                    DishOrderListActivity.this.showLoading();
                }
                firstStart = false;
            }

            @Override
            public void onSuccess(AllOrderListBean<DishOrderBean> data, String msg) {

                List<DishOrderBean> list = data.getData();
                // Example: page 1 is requested and nextpage 2 comes back, so hasNextPage is true,
                // the list is cleared and mNextPage becomes 2. Load-more then requests page 2; if
                // the reply is 2 again, hasNextPage is false and the rows are appended.
                hasNextPage = data.getNextpage() > mNextPage;
                if (mNextPage == 1) { // 第一页时列表置空
                    mList.clear();
                }
                mNextPage = data.getNextpage();
                if (list != null) {
                    mList.addAll(list);
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {
                DishOrderListActivity.this.cancelLoading();
                listView.finish();
                // Load-more follows the last successful response, and setLoadMoreEnd(false) resets
                // any end state left from earlier pages.
                listView.setEnablePullLoadMore(hasNextPage);
                listView.setLoadMoreEnd(false);

                dish_order_empty_layout.refreshFinish();
                // refreshFinish ends the empty layout's refresh state. The layout becomes visible
                // exactly when no rows remain.
                dish_order_empty_layout.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(RequestException e) {
                super.onError(e);
            }

            @Override
            public void onFailed(Response response) {
                // Error number 35 is treated as an empty result: the rows are cleared and the
                // default handling in super.onFailed is skipped.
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

    public static void launch(Context context) {
        Intent intent = new Intent(context, DishOrderListActivity_.class);
        context.startActivity(intent);
    }
}
