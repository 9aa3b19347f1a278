/*
 * Shows the user's paged orders of type 6 from the order.all endpoint in a pull-to-refresh list
 * backed by mList. Most triggers reset mNextPage to 1 and call requestFastQueueOrders: onResume, a
 * pull down, a retry from the empty view, a NotifyOrderRefreshEvent flagged for yuyue orders, and
 * an XFastQueueMsg. Load-more instead asks for the page stored by the last response. The callback
 * replaces or extends mList and stores the next page, and onFinished then updates the pull state
 * and the empty view. EventBus registration in afterViews is paired with unregister in onDestroy.
 */
package com.fenterel.client.activity;

import com.fenterel.client.R;
import com.fenterel.client.adapter.OrdersAdapter;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.bean2.AllOrderListBean;
import com.fenterel.client.bean2.FastQueueOrderBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.evnet.NotifyOrderRefreshEvent;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.widget.EmptyView;
import com.fenterel.client.widget.ImmTopBar;
import com.fenterel.client.xmpp.msg.XFastQueueMsg;
import com.fenterel.modelview.pullview2.OnPullListener;
import com.fenterel.modelview.pullview2.zview.ZListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_fast_queue_order_list)
public class FastQueueOrderListActivity extends BaseActivity {

    /**
     * Only the very first request shows the loading dialog; later reloads rely on the list's and
     * empty view's own indicators.
     */
    private boolean firstStart = true;
    /**
     * Page to request next: 1 means a full reload, and after every success it is overwritten with
     * the server's nextpage.
     */
    private int mNextPage = 1;
    private boolean hasNextPage;
    private List<FastQueueOrderBean> mList = new ArrayList<>();
    private OrdersAdapter<FastQueueOrderBean> adapter;

    @ViewById
    EmptyView emptyView;
    @ViewById
    ZListView listView;
    @ViewById
    ImmTopBar topBar;

    @AfterViews
    void afterViews(){
        topBar.setTitle("预约到店");

        emptyView.setEmptyImage(R.drawable.default_order);
        emptyView.setEmptyInfo(" 您目前暂无预约到店券订单！");
        emptyView.setEmptyApologizeVisiable(false);
        // State 2 is what onFinished uses when mList has items and 0 when it is empty, so the list
        // starts in the non-empty state until data arrives.
        emptyView.show(2);
        emptyView.setOnEmptyRefreshListener(new EmptyView.OnEmptyRefreshListener() {
            @Override
            public void onEmptyRefresh() {
                mNextPage = 1;
                requestFastQueueOrders();
            }
        });

        listView.setEnablePullRefresh(true);
        listView.setOnPullListener(new OnPullListener() {
            @Override
            public void onPullRefresh() {
                mNextPage = 1;
                requestFastQueueOrders();
            }

            @Override
            public void onPullLoadMore() {
                requestFastQueueOrders();
            }
        });
        adapter = new OrdersAdapter<>(this, mList);
        listView.setAdapter(adapter);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 each time the activity comes to the front, which also covers the first
        // load right after afterViews.
        mNextPage = 1;
        requestFastQueueOrders();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(NotifyOrderRefreshEvent event) {
        if (event.isRefresYuyueOrder()) {
            mNextPage = 1;
            requestFastQueueOrders();
        }
    }

    //接收到xmpp消息，刷新排队单列表
    public void onEventMainThread(XFastQueueMsg xFastQueueMsg) {
        mNextPage = 1;
        requestFastQueueOrders();
    }

    /**
     * 请求预约到店券订单列表
     */
    private void requestFastQueueOrders() {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setMethod(HttpMethod.POST).setUrl("order.all").setTag(this);
        httpRequest.addParams("type","6");//预约到店券订单
        httpRequest.addParams("page", String.valueOf(mNextPage));
        httpRequest.execute(new JXEntityCallback<AllOrderListBean<FastQueueOrderBean>>() {
            @Override
            public void onStart() {
                if (firstStart) {
                    showLoading();
                }
                firstStart = false;
            }

            @Override
            public void onSuccess(AllOrderListBean<FastQueueOrderBean> data, String msg) {
                // This is computed before mNextPage is overwritten: asking for page 1 and getting
                // nextpage 2 gives true and stores 2; if page 2 then returns nextpage 2, 2 > 2 is
                // false and load-more is turned off.
                hasNextPage = data.getNextpage() > mNextPage;
                // A page-1 response replaces the list, while later pages append to it.
                if (mNextPage == 1) {
                    mList.clear();
                }
                mNextPage = data.getNextpage();
                if (data.getData() != null && data.getData().size() > 0) {
                    mList.addAll(data.getData());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(Response response) {
                // Errno 35 skips the default failure handling, so the list keeps its current
                // contents.
                if (response.getErrno() != 35) {
                    super.onFailed(response);
                }
            }

            @Override
            public void onFinished() {
                cancelLoading();
                listView.finish();
                // After a failed request hasNextPage keeps its previous value, so load-more stays
                // as the last success left it.
                listView.setEnablePullLoadMore(hasNextPage);
                emptyView.stopRefresh();
                emptyView.show(mList.isEmpty() ? 0 : 2);
            }
        });
    }
}
