/*
 * Shows the booking orders in a pull-to-refresh list, and switches to an empty layout when there
 * is nothing to show or the request fails. requestAllBook posts to "order.allbook", replaces the
 * contents of bookList on success, and uses isShowEmptyLayout to choose between the list and the
 * empty layout. Four things trigger a reload: every onResume, a pull on the list, the empty
 * layout's refresh, and EventBus events delivered on the main thread. The EventBus registration
 * made in afterViews is released in onDestroy.
 */
package com.fenterel.client.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenterel.client.R;
import com.fenterel.client.adapter.OrdersAdapter;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bean2.orderbean.NewBaseMyOrderBean;
import com.fenterel.client.evnet.NotifyOrderRefreshEvent;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.widget.EmptyLayout;
import com.fenterel.client.widget.ImmTopBar;
import com.fenterel.client.xmpp.msg.XBookingMsg;
import com.fenterel.modelview.pullview2.OnPullListener;
import com.fenterel.modelview.pullview2.zview.ZListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * @Title 预约订单列表
 */
@EActivity(R.layout.activity_booking_order_list)
public class BookingOrderListActivity extends BaseActivity {
    @ViewById
    ImmTopBar topBar;
    @ViewById(R.id.booking_order_empty_layout)
    EmptyLayout booking_order_empty_layout;

    @ViewById
    ZListView listView;

    private boolean firstStart = true;

    private List<NewBaseMyOrderBean> bookList = new ArrayList<NewBaseMyOrderBean>();
    private OrdersAdapter<NewBaseMyOrderBean> bookAdapter;
    /**
     * Only the first resume passes true, so the loading dialog appears once. Later resumes reload
     * silently.
     */
    private boolean isFirst = true;

    @AfterViews
    void afterViews() {
        topBar.setTitle("预约订单");
        // 为列表控件添加空数据页布局
        booking_order_empty_layout.setImgBackgroud(R.drawable.default_order);
        booking_order_empty_layout.setHintMsg(" 您目前暂无预约订单！");
        booking_order_empty_layout.setRefreshLister(new EmptyLayout.RefreshLister() {

            @Override
            public void onRefresh() {
                requestAllBook(false);
            }
        });
        // Stays hidden until the first response decides whether the list or the empty layout is
        // shown.
        booking_order_empty_layout.setVisibility(View.GONE);
        listView.setEnablePullRefresh(true);
        // The whole list arrives in one request, so load-more is off and onPullLoadMore does
        // nothing.
        listView.setEnablePullLoadMore(false);
        listView.setOnPullListener(new OnPullListener() {
            @Override
            public void onPullRefresh() {
                requestAllBook(false);
            }

            @Override
            public void onPullLoadMore() {

            }
        });


        // bookList is only cleared and refilled, never reassigned, so the list object given to the
        // adapter here stays the one that gets updated.
        bookAdapter = new OrdersAdapter<NewBaseMyOrderBean>(this, bookList);
        listView.setAdapter(bookAdapter);
        // Registered only after the views and adapter exist, because any event handler calls
        // requestAllBook, which touches them.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after afterViews, so returning to this
        // screen always refetches.
        requestAllBook(isFirst);
        isFirst = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(NotifyOrderRefreshEvent event) {
        // Events whose isRefresYuyueOrder() is false are ignored.
        if (event.isRefresYuyueOrder()) {
            requestAllBook(false);
        }
    }

    public void onEventMainThread(XBookingMsg msg) {
        // Any XBookingMsg triggers a silent reload; its contents are not inspected.
        requestAllBook(false);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, BookingOrderListActivity_.class);
        context.startActivity(intent);
    }

    /**
     * 请求预约单数据
     */
    private void requestAllBook(final boolean isShowLoading) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setMethod(HttpMethod.POST).setUrl("order.allbook").setTag(this);

        httpRequest.execute(new JXEntityCallback<List<NewBaseMyOrderBean>>() {

            @Override
            public void onStart() {
                if (isShowLoading) {
                    showLoading();
                }
            }

            @Override
            public void onSuccess(List<NewBaseMyOrderBean> data, String msg) {
                // The list is cleared before data is checked, so a null or empty response leaves
                // no rows and the empty layout is shown.
                bookList.clear();
                boolean isShowEmpty = true;
                if (!ListUtils.listIsEmpty(data)) {
                    isShowEmpty = false;
                    bookList.addAll(data);
                }

                isShowEmptyLayout(isShowEmpty);
                bookAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(Response response) {
                // Errno 35 is treated as an empty result: rows are cleared and the empty layout is
                // shown. Every other errno goes to the base callback.
                if (response.getErrno() == 35) {
                    if (bookList != null && bookAdapter != null) {
                        bookList.clear();
                        bookAdapter.notifyDataSetChanged();
                    }

                    isShowEmptyLayout(true);
                } else {
                    super.onFailed(response);
                }
            }

            @Override
            public void onError(RequestException e) {
                // bookList is not cleared here; only the views are swapped, and the empty layout's
                // refresh listener can retry.
                isShowEmptyLayout(true);
            }

            @Override
            public void onFinished() {
                // All three indicators are ended together because the request may have started
                // from a resume with loading, a list pull, or the empty layout's refresh.
                cancelLoading();
                booking_order_empty_layout.refreshFinish();
                listView.finish();
            }
        });
    }

    /**
     * Exactly one of the empty layout and the list is visible after each call.
     */
    private void isShowEmptyLayout(boolean isShow) {
        if (isShow) {
            booking_order_empty_layout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            booking_order_empty_layout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

}
