/*
 * Lists the user's refund orders: requestOrders posts to order.refundlist, and setData copies the
 * result into mList, the list the adapter was built on. A request runs on each onResume, on
 * pull-to-refresh, on the empty layout's refresh action, and on onPageShow once the views exist.
 * When a request finishes, the loading indicators are stopped, and the empty layout is shown
 * exactly when mList is empty.
 */
package com.fenterel.client.fragment;

import android.util.Log;
import android.view.View;

import com.fenterel.client.R;
import com.fenterel.client.adapter.OrdersAdapter;
import com.fenterel.client.bean2.BrotherQueueOrderBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.widget.EmptyLayout;
import com.fenterel.modelview.pullview2.OnPullListener;
import com.fenterel.modelview.pullview2.zview.ZListView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 退款单
 */
@EFragment(R.layout.fragment_refundorders)
public class RefundOrdersFragment extends OrderBaseFragment {

    @ViewById(R.id.refundorder_empty_layout)
    EmptyLayout refundorder_empty_layout;
    @ViewById(R.id.refundorder_listView)
    ZListView refundorder_listView;

    private OrdersAdapter<BrotherQueueOrderBean> adapter;
    /**
     * Shared with the adapter, so it is only changed in place and never replaced.
     */
    private List<BrotherQueueOrderBean> mList = new ArrayList<>();
    /**
     * Stays true until the first request starts, so only that first request shows the loading
     * indicator.
     */
    private boolean firstStart = true;

    @AfterViews
    void afterViews() {
        refundorder_empty_layout.setImgBackgroud(R.drawable.order_default_diagram);
        refundorder_empty_layout.setHintMsg(" 您目前暂无退款单！");
        refundorder_empty_layout.setRefreshLister(new EmptyLayout.RefreshLister() {
            @Override
            public void onRefresh() {
                requestOrders();
            }
        });
        // Hidden at start; onFinished sets its visibility from mList.
        refundorder_empty_layout.setVisibility(View.GONE);

        refundorder_listView.setEnablePullRefresh(true);
        // Only pull-to-refresh is used, and onPullLoadMore stays empty because no paging is
        // requested.
        refundorder_listView.setEnablePullLoadMore(false);
        refundorder_listView.setLoadMoreEnd(false);
        refundorder_listView.setOnPullListener(new OnPullListener() {
            @Override
            public void onPullRefresh() {
                requestOrders();
            }

            @Override
            public void onPullLoadMore() {

            }
        });

        adapter = new OrdersAdapter<>(getActivity(), mList);
        refundorder_listView.setAdapter(adapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        requestOrders();
    }

    @Override
    public void onPageShow() {
        // onPageShow may be called before the views are bound; the null check skips the request in
        // that case.
        if (refundorder_listView != null) {
            requestOrders();
        }
    }

    private void requestOrders() {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setMethod(HttpMethod.POST).setUrl("order.refundlist").setTag(this);
        httpRequest.addParams("type", "3");
        httpRequest.execute(new JXEntityCallback<List<BrotherQueueOrderBean>>() {
            @Override
            public void onStart() {
                if (firstStart) {
                    firstStart = false;
                    showLoading();
                }
            }

            @Override
            public void onSuccess(List<BrotherQueueOrderBean> data, String msg) {
                setData(data);
            }

            @Override
            public void onFailed(Response response) {
                Log.e("RefundOrdersFragment", response.getErrmsg() + "");
                if (response.getErrno() == 35){
                    // 没有订单
                    mList.clear();
                    // Clearing here removes earlier entries so that onFinished shows the empty
                    // layout; any other error number goes to the default handling in super.
                    adapter.notifyDataSetChanged();
                }else{
                    super.onFailed(response);
                }
            }

            @Override
            public void onError(RequestException e) {
                // Errors are only logged; mList keeps its contents, so the previous orders stay on
                // screen.
                Log.e("RefundOrdersFragment", e.getMessage() + "");
            }

            @Override
            public void onFinished() {
                cancelLoading();
                refundorder_listView.finish();
                refundorder_empty_layout.refreshFinish();
                // For example, after errno 35 or a null data list mList has size 0 and the empty
                // layout becomes visible; with two orders it is hidden.
                refundorder_empty_layout.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });

    }

    private void setData(List<BrotherQueueOrderBean> data) {
        mList.clear();
        // A null list leaves mList empty rather than throwing.
        if (data != null){
            mList.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

}
