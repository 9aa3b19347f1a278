/*
 * Shows the user's usable orders, fetched by a POST to "order.usable" and rendered through an
 * adapter that shares mList. A fetch runs on resume, on page show, on pull-to-refresh, on the
 * empty-layout retry, on queue, booking and pay-bill EventBus messages, and when the refresh
 * helper fires. Before a fetch, an empty list is seeded from the cached copy, filtered to active
 * queue orders. A successful response rewrites the cache and replaces the list. setOrderData then
 * starts or cancels the periodic refresh helper, depending on whether any queue order is still in
 * its sync state.
 */
package com.fenterel.client.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.fenterel.client.R;
import com.fenterel.client.adapter.OrdersAdapter;
import com.fenterel.client.bean2.QueueOrderBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bean2.orderbean.NewBaseMyOrderBean;
import com.fenterel.client.bigdata.BigdataUtils;
import com.fenterel.client.bigdata.EventVo;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.util.Cache;
import com.fenterel.client.util.OrderTipsUtil;
import com.fenterel.client.util.QueueOrderRefreshUtil;
import com.fenterel.client.widget.EmptyLayout;
import com.fenterel.client.xmpp.msg.XBookingMsg;
import com.fenterel.client.xmpp.msg.XPayBillMsg;
import com.fenterel.client.xmpp.msg.XQueueStateMsg;
import com.fenterel.modelview.pullview2.OnPullListener;
import com.fenterel.modelview.pullview2.zview.ZListView;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * description:可使用订单
 */
@EFragment(R.layout.fragment_usabaorders)
public class UsableOrdersFragment extends OrderBaseFragment {

    /**
     * Injected by the annotation-generated subclass after inflation and null before that, which is
     * why onPageShow checks it.
     */
    @ViewById(R.id.usabaorders_listView)
    ZListView usabaorders_listView;
    @ViewById(R.id.order_empty_layout)
    EmptyLayout order_empty_layout;

    /**
     * Created lazily by setOrderData the first time a state-sync queue order arrives. Until then
     * it stays null, so every use is null-checked.
     */
    private QueueOrderRefreshUtil refreshTimer;
    /**
     * Passed to the adapter in afterViews and only ever cleared and refilled, never reassigned, so
     * the adapter always sees the current contents.
     */
    private List<NewBaseMyOrderBean> mList = new ArrayList<>();
    private OrdersAdapter<NewBaseMyOrderBean> adapter;
    /**
     * Limits the loading indicator to the first request made by this fragment instance.
     */
    private boolean firstStart = true;

    @AfterViews
    void afterViews() {
        order_empty_layout.setImgBackgroud(R.drawable.order_default_diagram);
        order_empty_layout.setHintMsg(" 您目前暂无可使用订单！");
        order_empty_layout.setRefreshLister(new EmptyLayout.RefreshLister() {
            @Override
            public void onRefresh() {
                requestOrders();
            }
        });
        // Hidden at first; onFinished shows it after each request if mList ends up empty.
        order_empty_layout.setVisibility(View.GONE);

        usabaorders_listView.setEnablePullRefresh(true);
        // Only pull-to-refresh is used, so onPullLoadMore below is left empty.
        usabaorders_listView.setEnablePullLoadMore(false);
        usabaorders_listView.setLoadMoreEnd(false);
        usabaorders_listView.setOnPullListener(new OnPullListener() {
            @Override
            public void onPullRefresh() {
                // Stops any pending automatic refresh before the manual one; setOrderData restarts
                // it if a state-sync order is still present.
                if (refreshTimer != null) refreshTimer.cancelRefresh();
                requestOrders();
                EventVo event = new EventVo();
                event.setPage("list_orders_usable");
                event.setEvent("refresh_user");
                event.setEtype(2);
                BigdataUtils.save(event);
            }

            @Override
            public void onPullLoadMore() {

            }
        });
        // requestOrders callbacks call adapter, so they depend on this having run; onResume comes
        // after view injection.
        adapter = new OrdersAdapter<>(getActivity(), mList);
        usabaorders_listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        requestOrders();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (refreshTimer != null) {
            refreshTimer.dismiss();
        }
        // Pairs with the register call in onActivityCreated, so events stop reaching a fragment
        // whose views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageShow() {
        // onPageShow may arrive before views are injected; in that case the fetch is skipped and
        // left to onResume.
        if (usabaorders_listView != null) requestOrders();
    }

    /**
     * A null list leaves both the shown orders and the refresh helper unchanged. Otherwise the
     * list is replaced, and the helper either keeps polling or shows its sync-failed dialog once
     * it reports its maximum count.
     */
    private void setOrderData(List<NewBaseMyOrderBean> data) {
        if (data != null) {
            mList.clear();
            mList.addAll(data);
            adapter.notifyDataSetChanged();

            //订单刷新问题
            if (hasItemIsStateSync(data)) {
                if (refreshTimer == null) {
                    refreshTimer = new QueueOrderRefreshUtil(new QueueOrderRefreshUtil.Listener() {
                        @Override
                        public void listenOnRun() {
                            requestOrders();
                        }
                    });
                }
                if (refreshTimer.isMaxRefreshCount()) {
                    refreshTimer.showSyncFailedDialog(getActivity());
                } else {
                    refreshTimer.startRefresh();
                }

            } else if (refreshTimer != null) {
                refreshTimer.cancelRefresh();
            }
        }
    }

    /**
     * 请求可使用订单列表
     */
    private void requestOrders() {
        // Tagged with the fragment, the same key that ShopDetailBaseFragment passes to
        // HttpRequest.cancel.
        HttpRequest request = new HttpRequest();
        request.setMethod(HttpMethod.POST).setUrl("order.usable").setTag(this);
        request.execute(new JXEntityCallback<List<NewBaseMyOrderBean>>() {
            @Override
            public void onStart() {
                // The cache holds the last successful response under the key onSuccess writes. It
                // is shown only while nothing is displayed yet, and only after filterQueueCache
                // drops stale entries.
                List<NewBaseMyOrderBean> data = (List<NewBaseMyOrderBean>) Cache.getAsObject("new_useable.cache");
                if (mList.size() == 0 && data != null) {
                    mList.clear();
                    mList.addAll(filterQueueCache(data));
                    adapter.notifyDataSetChanged();
                }
                if (firstStart) {
                    showLoading();
                }
                // Cleared after the first start, so later refreshes update silently without the
                // loading indicator.
                firstStart = false;
            }

            @Override
            public void onSuccess(List<NewBaseMyOrderBean> data, String msg) {
                // A null response is neither cached nor shown, so the previous cache stays.
                if (data != null) {
                    Cache.put("new_useable.cache", data);
                }
                setOrderData(data);
                OrderTipsUtil.clearTips();
            }

            @Override
            public void onError(RequestException exception) {
                super.onError(exception);
            }

            @Override
            public void onFinished() {
                cancelLoading();
                usabaorders_listView.finish();
                order_empty_layout.refreshFinish();
                // Runs after success, failure or error alike, so an empty list from any path shows
                // the empty layout and its retry.
                order_empty_layout.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailed(Response response) {
                // For errno 35 the list is cleared and tips reset, instead of the default failure
                // handling.
                if (response.getErrno() == 35) {
                    mList.clear();
                    adapter.notifyDataSetChanged();
                    OrderTipsUtil.clearTips();
                } else {
                    super.onFailed(response);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView.
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus calls onEventMainThread handlers on the main thread; each of these three message
     * types triggers a full refetch.
     */
    public void onEventMainThread(XQueueStateMsg queueStateMsg) {
        requestOrders();
    }

    public void onEventMainThread(XBookingMsg bookingMsg) {
        requestOrders();
    }

    public void onEventMainThread(XPayBillMsg payBillMsg) {
        requestOrders();
    }

    //=============================================================================================

    protected boolean hasItemIsStateSync(List<NewBaseMyOrderBean> data) {
        // Null items and non-queue orders are skipped. The first queue order in sync state returns
        // true, and an empty list returns false.
        for (NewBaseMyOrderBean ordersBean : data) {
            if (ordersBean != null && ordersBean instanceof QueueOrderBean) {
                QueueOrderBean queueOrderBean = (QueueOrderBean) ordersBean;
                if (queueOrderBean.isStateSync()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Works on a copy so the cached list is untouched. Only queue orders survive: any that are
     * eaten, cancelled or failed, or dated over 5 hours ago, are removed. For example,
     * 5*60*60*1000 = 18,000,000 ms, so an order dated 6 hours back is dropped. A null date, or one
     * the "yyyy-MM-dd HH:mm:ss" parse rejects, keeps the order unless its state removes it.
     */
    private List<NewBaseMyOrderBean> filterQueueCache(List<NewBaseMyOrderBean> mList) {
        List<NewBaseMyOrderBean> filterList = new ArrayList<>();
        filterList.addAll(mList);
        for (Iterator<NewBaseMyOrderBean> it = filterList.iterator(); it.hasNext(); ) {
            NewBaseMyOrderBean ordersBean = it.next();
            if (ordersBean instanceof QueueOrderBean) {
                QueueOrderBean queueOrderBean = (QueueOrderBean) ordersBean;
                if (queueOrderBean != null) {
                    try {
                        // 已完成、已取消、失败或超过5小时的排队订单不显示
                        if (queueOrderBean.isStateEat()
                                || queueOrderBean.isStateCancel()
                                || queueOrderBean.isStateFailed()
                                || queueOrderBean.getDate() != null && (System.currentTimeMillis() - 5 * 60 * 60 * 1000) > new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(queueOrderBean.getDate()).getTime())
                            it.remove();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

            } else {
                it.remove();
            }
        }
        return filterList;
    }
}
