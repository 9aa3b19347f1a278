/*
 * Lists the branches of one shop in pages of ten, with pull-to-refresh and load-more. The intent
 * gives the shop id and optional filters; parseIntentData copies them into fields that every
 * request reads. requestShopBranch sends a page, and its callback decides through
 * setShopSubbranchListData whether to replace or append rows, then sets mNextPage to the server's
 * next page for the following load-more. A separate request fills the title with the shop's name.
 * onNewIntent resets the list and starts again for the new shop.
 */
package com.fenterel.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.raldelor.hybrid.core.view.refresh.DefaultRefreshLayout;
import cn.raldelor.library.track.ITrackScreen;
import cn.raldelor.library.track.ScreenProperties;

import com.fenterel.client.R;
import com.fenterel.client.adapter.shopdetail.ShopSubbranchListAdapter;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bean2.ShopItemBean;
import com.fenterel.client.bean2.ShopListBean;
import com.fenterel.client.bean2.ShopNameVo;
import com.fenterel.client.bigdata.BigdataUtils;
import com.fenterel.client.bigdata.EventVo;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.rest.continuation.RestContinuation;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.loc.CityManager;
import com.fenterel.client.widget.EmptyView;
import com.fenterel.client.widget.ImmTopBar;
import com.fenterel.client.widget.recyclerview.footer.LoadMoreAdapter;
import com.fenterel.client.widget.recyclerview.footer.OnLoadMoreListener;
import com.fenterel.client.widget.refresh.DefaultRefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopBranchListActivity extends BaseActivity implements ITrackScreen {
    ImmTopBar topbar;
    EmptyView emptyView;
    RecyclerView rview_shop_subbranch_list;
    DefaultRefreshLayout refreshLayout;

    private ShopSubbranchListAdapter mAdapter;
    private LoadMoreAdapter mLoadMoreAdapter;
    /**
     * Built in the constructor so it exists before any request; the adapter is handed this same
     * list and told of changes after each update.
     */
    private List<ShopItemBean> mShopSubbranchList;

    /**
     * Page to send on the next load-more, taken from the server's reply; a value of 1 also makes
     * the next result replace the list rather than extend it.
     */
    private int mNextPage = 1;
    private String mShopId;
    private String mShopServiceids;
    private String mShopTypeids;
    private int mOperid;
    /**
     * Defaults to the current city from CityManager when the intent has no "cityid" extra.
     */
    private int mBizCityId;
    private String mWay;

    public ShopBranchListActivity() {
        mShopSubbranchList = new ArrayList<>();
    }

    public static void launch(Context context, String shopId) {
        Intent intent = new Intent(context, ShopBranchListActivity.class);
        intent.putExtra("shopID", shopId);
        context.startActivity(intent);
    }

    /** A link's way in: the shop with the service and type filters of its branches. */
    public static void launch(Context context, String shopId, String serviceids, String typeids) {
        Intent intent = new Intent(context, ShopBranchListActivity.class);
        intent.putExtra("shopID", shopId);
        intent.putExtra("serviceids", serviceids);
        intent.putExtra("typeids", typeids);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A null intent would keep the previous shop's fields, since parseIntentData returns
        // without changing anything.
        parseIntentData(intent);
        requestShopName(mShopId);
        if (mShopSubbranchList != null) {
            mShopSubbranchList.clear();
        }

        // The emptied list is pushed to the adapters so the old shop's rows disappear before the
        // new request answers.
        if (mAdapter != null) {
            mAdapter.updateShopSubbranchListData(mShopSubbranchList);
            if (mLoadMoreAdapter != null) {
                mLoadMoreAdapter.notifyDataSetChanged();
            }
        }

        // a new intent starts again from the first page
        mNextPage = 1;
        requestShopBranch(true, mShopId, mNextPage);
    }

    private void parseIntentData(Intent intent) {
        // Nothing is reset on null, so earlier values or the field defaults stay in place.
        if (intent == null) {
            return;
        }

        mShopId = intent.getStringExtra("shopID");
        mShopServiceids = intent.getStringExtra("serviceids");
        mShopTypeids = intent.getStringExtra("typeids");
        // Missing extras give 0 for operid, and null for the string extras, which are then sent to
        // the server as they are.
        mOperid = intent.getIntExtra("operid", 0);
        mBizCityId = intent.getIntExtra("cityid", CityManager.Companion.get().getCityId());
        mWay = intent.getStringExtra("way");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shopbranch);
        topbar = (ImmTopBar) findViewById(R.id.topbar);
        emptyView = (EmptyView) findViewById(R.id.emptyView);
        rview_shop_subbranch_list = (RecyclerView) findViewById(R.id.rview_shop_subbranch_list);
        refreshLayout = (DefaultRefreshLayout) findViewById(R.id.refreshLayout);

        afterViews();
    }

    void afterViews() {
        // The fields must be filled before initView, which passes mWay to the adapter, and before
        // the first requests, which read mShopId and the filters.
        parseIntentData(getIntent());
        initView();

        requestShopName(mShopId);
        requestShopBranch(true, mShopId, mNextPage);

        EventVo event = new EventVo();
        event.setPage("list_shops_branch");
        event.setEvent("controller_init");
        BigdataUtils.save(event);
    }

    private void initView() {
        emptyView.setEmptyImage(R.drawable.interest__shop_default_diagram);
        emptyView.setEmptyInfo("未查询到数据");
        emptyView.show(2);
        emptyView.setEnableRefresh(false);
        refreshLayout.setHeaderView(new DefaultRefreshHeader(this));
        refreshLayout.setRefreshEnable(true);
        // Pull-to-refresh resets mNextPage to 1 so the reply replaces the list, and passes false
        // because the refresh header already shows progress.
        refreshLayout.setOnRefreshListener(() -> {
            mNextPage = 1;
            requestShopBranch(false, mShopId, 1);
        });
        mAdapter = new ShopSubbranchListAdapter(this);
        mAdapter.setWay(mWay);
        mAdapter.setShopSubbranchListData(mShopSubbranchList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rview_shop_subbranch_list.setLayoutManager(manager);
        rview_shop_subbranch_list.setItemAnimator(new DefaultItemAnimator());
        mLoadMoreAdapter = new LoadMoreAdapter(mAdapter);
        mLoadMoreAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // mNextPage here is the page the previous reply pointed to, not a local counter.
                requestShopBranch(false, mShopId, mNextPage);
            }
        });
        // Load-more stays off until setShopSubbranchListData has at least one row to show.
        mLoadMoreAdapter.setEnableLoadMore(false);
        mLoadMoreAdapter.setMode(0);
        rview_shop_subbranch_list.setAdapter(mLoadMoreAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void requestShopBranch(boolean showLoading, String shopId, int page) {
        // An analytics event with the shop id is recorded for every page request, including
        // refreshes and load-mores.
        saveData();
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pagesize", 10);
        params.put("serviceids", mShopServiceids);
        params.put("typeids", mShopTypeids);
        params.put("manageshopid", shopId);
        params.put("fromway", 6);
        params.put("operid", mOperid);
        params.put("cityid", mBizCityId);
        params.put("way", mWay);

        Rest.api().getShopList(params).continueWith(new RestContinuation<ShopListBean>(this) {
            @Override
            public void onStart() {
                if (showLoading) {
                    ShopBranchListActivity.this.showLoading();
                }
            }

            @Override
            public void onSuccess(ShopListBean response, String msg) {
                if (response != null) {
                    // This compares the old page with the server's next page before mNextPage is
                    // overwritten. Example: page 1 is sent and nextPage comes back as 2, so more
                    // rows exist and load-more stays on; if page 2 is sent and nextPage comes back
                    // as 2 again, load-more ends.
                    boolean hasMoreData = mNextPage < response.getNextPage();
                    // Called before mNextPage changes, so a first-page reply still sees 1 and
                    // replaces the list.
                    setShopSubbranchListData(response.getShops());
                    if (hasMoreData) {
                        mLoadMoreAdapter.loadMoreSuccess();
                    } else {
                        mLoadMoreAdapter.loadMoreEnd();
                    }
                    mNextPage = response.getNextPage();
                } else {
                    setShopSubbranchListData(null);
                }
            }

            @Override
            public void onFailed(Response response) {
                // Error 35 skips the base failure handling and is shown as an empty result; every
                // other error goes to the base class.
                if (response.getErrno() != 35) {
                    super.onFailed(response);
                } else {
                    setShopSubbranchListData(null);
                }
            }

            @Override
            public void onFinished() {
                // Runs on every outcome, so the loading indicator and the pull-to-refresh header
                // always stop, even when the loading indicator was never shown.
                ShopBranchListActivity.this.cancelLoading();

                refreshLayout.refreshComplete();
            }
        });
    }

    private void saveData() {
        EventVo vo = new EventVo();
        vo.setPage("list_shops_branch");
        vo.setEvent("refresh_user");
        vo.setEtype(2);
        vo.setContent_id(mShopId);
        BigdataUtils.save(vo);
    }

    private void requestShopName(String shopID) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", shopID);
        params.put("type", 1);
        Rest.api().getExtinfo(params).continueWith(new RestContinuation<ShopNameVo>(this) {
            @Override
            public void onSuccess(ShopNameVo response, String msg) {
                // A null reply leaves the title unchanged; an empty name falls back to a fixed
                // branch-list title.
                if (response != null) {
                    if (!TextUtils.isEmpty(response.getContent())) {
                        topbar.setTitle(response.getContent());
                    } else {
                        topbar.setTitle("分店列表");
                    }
                }
            }

            // The empty body replaces the base onFinished, so that base behaviour does not run for
            // this request.
            @Override
            public void onFinished() {
            }
        });
    }

    private void setShopSubbranchListData(List<ShopItemBean> data) {
        if (mShopSubbranchList == null) {
            mShopSubbranchList = new ArrayList<>();
        }
        // Page 1 means a first load, a refresh or a new intent, so the old rows are dropped; later
        // pages are appended.
        if (mNextPage == 1) {
            mShopSubbranchList.clear();
        }
        if (!ListUtils.listIsEmpty(data)) {
            mShopSubbranchList.addAll(data);
        }
        // Duplicates are removed after appending because pages can repeat a shop when the server's
        // results shift between requests.
        ListUtils.removeDuplicateShop(mShopSubbranchList);

        // Load-more follows whether any rows exist, so an empty result also turns it off.
        mLoadMoreAdapter.setEnableLoadMore(!ListUtils.listIsEmpty(mShopSubbranchList));
        mAdapter.updateShopSubbranchListData(mShopSubbranchList);
        mLoadMoreAdapter.notifyDataSetChanged();
        isShowEmptyView();
    }

    private void isShowEmptyView() {
        // show(0) is used when the list is empty and show(2) when it has rows; the list view is
        // hidden or shown to match.
        if (ListUtils.listIsEmpty(mShopSubbranchList)) {
            emptyView.show(0);
            rview_shop_subbranch_list.setVisibility(View.GONE);
        } else {
            emptyView.show(2);
            rview_shop_subbranch_list.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ScreenProperties getScreenProperties() {
        ScreenProperties properties = new ScreenProperties();
        // The screen tracker receives the current shop id as content_id, so after onNewIntent it
        // reports the new shop.
        properties.addProperty("content_id", mShopId);
        return properties;
    }
}
