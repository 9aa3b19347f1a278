/*
 * Lists the shops the logged-in user has collected, fetched 20 per page from shop.getcollectlist
 * into mList and shown through ShopListAdapter with delete enabled. Pull-to-refresh and
 * CollectChangedEvent reload page 1, while load-more and the error view's retry request the page
 * held in mNextPage. Deleting a row posts user.fave with set 0 and removes that bean locally
 * without reloading. launch requires login first and opens the screen only once login succeeds.
 */
package com.fenterel.client.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenterel.client.R;
import com.fenterel.client.adapter.ShopListAdapter;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.bean2.FaveBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bean2.ShopItemBean;
import com.fenterel.client.bean2.ShopListBean;
import com.fenterel.client.evnet.CollectChangedEvent;
import com.fenterel.client.mc.callback.OnLoginCallback;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.widget.EmptyView;
import com.fenterel.client.widget.ErrorView;
import com.fenterel.client.widget.ImmTopBar;
import com.fenterel.modelview.pullview2.OnPullListener;
import com.fenterel.modelview.pullview2.zview.ZListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_interestshops)
public class InterestShopsActivity extends BaseActivity {

    /**
     * Next page to fetch: 1 on a refresh, then the server's next page after each success.
     */
    private int mNextPage = 1;

    private List<ShopItemBean> mList = new ArrayList<>();
    private ShopListAdapter adapter;
    @ViewById
    ImmTopBar topBar;

    @ViewById
    EmptyView emptyView;
    @ViewById
    ErrorView errorView;
    @ViewById
    ZListView listView;

    @AfterViews
    void afterViews() {
        topBar.setTitle("感兴趣的餐厅");
        topBar.showBackBtn(true);
        // The error view starts hidden, is shown only by onError, and its retry reloads the
        // current page without the loading dialog.
        errorView.setVisibility(View.GONE);

        errorView.setOnStartReLoadingLisener(new ErrorView.OnStartReLoadingLisener() {
            @Override
            public void onStartReLoading() {
                getInterestShops(false);
            }
        });

        emptyView.setEmptyImage(R.drawable.interest__shop_default_diagram);
        emptyView.setEmptyInfo(" 您还没有收藏餐厅！");
        emptyView.show(2);
        // With the empty view's refresh off, an empty list can only be reloaded by pulling down.
        emptyView.setEnableRefresh(false);
        listView.setEnablePullRefresh(true);
        listView.setOnPullListener(new OnPullListener() {
            @Override
            public void onPullRefresh() {
                mNextPage = 1;
                getInterestShops(false);
            }

            @Override
            public void onPullLoadMore() {
                getInterestShops(false);
            }
        });
        adapter = new ShopListAdapter(this, mList);
        adapter.setEnableDelete(true);
        adapter.setOnClickDeleteListener(new ShopListAdapter.OnClickDeleteListener() {
            @Override
            public void onClickDelete(ShopItemBean bean) {
                fave(bean);
            }
        });
        listView.setAdapter(adapter);
        // The initial load is the only call that passes true and shows the loading dialog.
        getInterestShops(true);
        EventBus.getDefault().register(this);
    }

    /**
     * Any CollectChangedEvent reloads page 1, whatever shop it names.
     */
    public void onEventMainThread(CollectChangedEvent event){
        event.getShopId();
        mNextPage = 1;
        getInterestShops(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取收藏列表
     */
    private void getInterestShops(final boolean showLoading) {

        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setMethod(HttpMethod.POST).setUrl("shop.getcollectlist").setTag(this);
        httpRequest.addParams("page", String.valueOf(mNextPage));
        httpRequest.addParams("pagesize", "20");
        httpRequest.execute(new JXEntityCallback<ShopListBean>() {
            @Override
            public void onStart() {
                if (showLoading) {
                    showLoading();
                }
            }

            @Override
            public void onSuccess(ShopListBean data, String msg) {
                // showResult must run before mNextPage changes, because it tests mNextPage == 1 to
                // choose between replacing and appending; for example page 1 with next page 2
                // replaces the list, enables load-more and stores 2.
                showResult(data.getShops());

                listView.setEnablePullLoadMore(mNextPage < data.getNextPage());
                mNextPage = data.getNextPage();
            }

            @Override
            public void onFailed(Response response) {
                // Errno 35 clears the list instead of using the default handling, so onFinished
                // then shows the empty state.
                if (response.getErrno() != 35) {
                    super.onFailed(response);
                } else {
                    mList.clear();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(RequestException e) {
                errorView.setVisibility(View.VISIBLE);
            }


            @Override
            public void onFinished() {
                cancelLoading();
                listView.finish();
                emptyView.stopRefresh();
                emptyView.show(mList.isEmpty() ? 0 : 2);
                errorView.finishLoading();
            }
        });
    }

    /**
     * Clears only for page 1, so load-more results are appended after what is already shown.
     */
    private void showResult(List<ShopItemBean> ret) {
        if (mNextPage == 1) {
            mList.clear();
        }
        mList.addAll(ret);
        adapter.notifyDataSetChanged();
    }

    //收藏修改
    private void fave(final ShopItemBean bean) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setMethod(HttpMethod.POST).setUrl("user.fave").setTag(this);
        httpRequest.addParams("shopid", bean.getShopId());
        // set 0 with the shop id is the request sent for the delete action; on success the row is
        // dropped locally without reloading the page.
        httpRequest.addParams("set","0");
        httpRequest.execute(new JXEntityCallback<FaveBean>() {

            @Override
            public void onStart() {
                showLoading("正在取消关注...");
            }

            @Override
            public void onSuccess(FaveBean data, String msg) {
                // Removes the same bean instance that the adapter passed to onClickDelete.
                mList.remove(bean);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFinished() {
                cancelLoading();
            }
        });
    }

    /**
     * Logged-in users go straight to the list; otherwise the login screen opens and the list
     * starts only if its callback reports success.
     */
    public static void launch(final Context context){
        if(UserUtil2.isLogin()){
            launchInterest(context);
        }else{
            UserLoginActivity.launch(context, new OnLoginCallback() {
                @Override
                public void onLogined(Activity activity, boolean succeed) {
                    if (succeed){
                        launchInterest(context);
                    }
                }
            });
        }
    }

    public static void launchInterest(Context context) {
        // Starts InterestShopsActivity_ rather than this class directly.
        Intent intent = new Intent(context,InterestShopsActivity_.class);
        context.startActivity(intent);
    }

}
