/*
 * Shows a paged list of malls for the current city, filterable by area and business circle through
 * a one-tab drop-down menu, above a horizontal strip of hot business circles. Setup runs initView,
 * initAdapter and initListeners in that order, because the adapter and filter view are created in
 * initView before the other two configure them. loadData is the entry point for list loads: while
 * no category filter data is held, or after a city change, it fetches that data first, and the
 * fetch then starts mall-list page 1. Results pass through showMallList, which merges pages into
 * mallList and drives the adapter's empty, error and load-more states. Reconnects,
 * pull-to-refresh, filter picks and city changes each reset currentPage and call loadData again.
 */
package com.fenterel.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.raldelor.hybrid.core.view.refresh.DefaultRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.adapter.HotBCListAdapterDelegate;
import com.fenterel.client.adapter.HotDistrictRecyclerAdapter;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.bean.AreaBean;
import com.fenterel.client.bean.BCBean;
import com.fenterel.client.bean2.HotbcVo;
import com.fenterel.client.bean2.MallListBean;
import com.fenterel.client.bean2.MallVo;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bean2.ShopFilterContentBean;
import com.fenterel.client.bean2.ShopListFilterBean;
import com.fenterel.client.data.City;
import com.fenterel.client.evnet.NetworkStateEvent;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.rest.continuation.RestContinuation;
import com.fenterel.client.util.Cache;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.ToastCompat;
import com.fenterel.client.util.loc.CityManager;
import com.fenterel.client.util.loc.LocationManager;
import com.fenterel.client.widget.DropDownMenu;
import com.fenterel.client.widget.ErrorView;
import com.fenterel.client.widget.ImmTopBar;
import com.fenterel.client.widget.ShopListFilterViewArea;
import com.fenterel.client.widget.recyclerview.decoration.CookStyleItemDecoration;
import com.fenterel.client.widget.recyclerview.footer.OnLoadMoreListener;
import com.fenterel.client.widget.recyclerview.multitypeadapter.AutoLoadMoreDelegate;
import com.fenterel.client.widget.recyclerview.multitypeadapter.MultiTypeAdpater;
import com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate;
import com.fenterel.client.widget.recyclerview.multitypeadapter.Util;
import com.fenterel.client.widget.refresh.DefaultRefreshHeader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HotBCListActivity extends BaseActivity implements CityManager.OnCityChangedListener {

    ImmTopBar topBar;
    View headerView;
    View transparentLayer;
    DefaultRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    AppBarLayout appBarLayout;
    DropDownMenu dropDownMenu;
    RecyclerView hotRecyclerView;

    /**
     * Page the next request asks for; starts at 1, and after each shown or empty result it holds
     * the server's nextPage, which the following load-more request uses.
     */
    private int currentPage = 1;

    private MultiTypeAdpater adapter;
    /**
     * Items gathered across pages; cleared when a page-1 result arrives or the city changes.
     */
    private final List<MallVo> mallList = new ArrayList<>();
    /**
     * Set by load-more and pull-to-refresh so that loadData requests the page without the
     * full-screen loading overlay; loadData clears it after reading it.
     */
    private boolean loadingMore = false;

    private final ShopListFilterBean filterBean = new ShopListFilterBean();
    private ShopListFilterViewArea filterView;

    /**
     * One drop-down tab exists, so tabViews holds only filterView, at index 0.
     */
    private final String[] tabTitles = new String[]{"附近"};
    private final List<View> tabViews = new ArrayList<>();

    private int selectedAreaId;
    private int selectedBcId;
    /**
     * Index of the last tab clicked, compared on the next click to close an already open menu.
     */
    private int selectedTab;

    private LinearLayoutManager hotLayoutManager;
    private ShopListFilterViewArea.OnFilterFinishedListener filterListener;
    /**
     * Last filter data applied; null until the first fetch succeeds, which makes loadData fetch it
     * before any mall list.
     */
    private ShopFilterContentBean filterContent;
    /**
     * Set by onCityChanged so the next loadData refetches filter data for the new city even though
     * filterContent is already present.
     */
    private boolean cityChanged;
    /**
     * Set in onSuccess of the filter fetch and cleared in its onFinished, deciding there whether
     * the loading overlay is left for the mall-list request.
     */
    private boolean filterFetched;
    /**
     * Limits the location-service toast to one per activity instance.
     */
    private boolean locationTipShown;

    /**
     * No extras are passed; the screen takes everything from the current city.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, HotBCListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; onEventMainThread receives network state events
        // only while registered.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_hot_bc_list);
        topBar = findViewById(R.id.topBar);
        headerView = findViewById(R.id.headerView);
        transparentLayer = findViewById(R.id.translLayer);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        appBarLayout = findViewById(R.id.appBarLayout);
        dropDownMenu = findViewById(R.id.dropDownMenu);
        hotRecyclerView = findViewById(R.id.hotRecyclerView);
        // Runs after every view is bound, since setup dereferences each of them.
        setupViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes the listener added in initListeners so city changes no longer reach this
        // destroyed activity.
        CityManager.Companion.get().removeOnCityChangedListener(this);
    }

    void setupViews() {
        showLoading();
        cancelLoading();
        // initView creates adapter and filterView, so it has to come before initAdapter and
        // initListeners, which call methods on both.
        initView();
        initAdapter();
        initListeners();
        // filterContent is still null here, so this first loadData fetches the filter data before
        // any list page.
        resetAndReload();
    }

    /**
     * Clears selections and the tab label, then reloads list page 1 and the hot strip.
     */
    private void resetAndReload() {
        resetFilters();
        currentPage = 1;
        loadData();
        loadHotDistricts();
    }

    /**
     * On reconnect, reloads page 1 and the hot strip but, unlike resetAndReload, keeps the chosen
     * area and business circle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkStateEvent event) {
        if (event.isConnected()) {
            currentPage = 1;
            loadData();
            loadHotDistricts();
        }
    }

    /**
     * 设置adapter
     */
    private void initAdapter() {
        // 没有数据样式
        com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate no = new com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate(R.layout.item_no_data_layout) {
            // The no-data view is stretched to MATCH_PARENT so the placeholder fills the list
            // area.
            @Override
            public void onBindViewHolder(@NonNull final SimpleViewHolder viewHolder, int holderPosition) {
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                viewHolder.itemView.setLayoutParams(layoutParams);
            }
        };
        adapter.setEmptyDelegate(no);

        com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate error = new com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate(R.layout.error_view) {
            @Override
            public void onBindViewHolder(@NonNull final SimpleAdapterDelegate.SimpleViewHolder viewHolder, int holderPosition) {
                // Uses the list's current height so the error view fills the visible list area.
                int height = recyclerView.getHeight();
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                viewHolder.itemView.setLayoutParams(layoutParams);
                ((ErrorView) (viewHolder.itemView)).setOnStartReLoadingLisener(new ErrorView.OnStartReLoadingLisener() {
                    @Override
                    public void onStartReLoading() {
                        // Retry restarts from page 1; loadingMore is false here, so the loading
                        // overlay is shown.
                        currentPage = 1;
                        loadData();
                    }
                });
            }
        };
        adapter.setLoadErrorDelegate(error);

        final HotBCListAdapterDelegate goodAdapterDelegate = new HotBCListAdapterDelegate();
        goodAdapterDelegate.setOnItemClickListener(new HotBCListAdapterDelegate.OnItemClickListener() {
            @Override
            public void itemClick(MallVo mallVo) {
                // Logs an analytics event, then routes to the mall detail page with the clicked
                // mall's id and name.
                MobclickAgent.onEvent(HotBCListActivity.this, UMEvent.EVENT_HOT_BC_LIST_CLICK.key, UMEvent.EVENT_HOT_BC_LIST_CLICK.name);
                ARouter.getInstance().build("/mall/detail")
                        .withInt("mallId", mallVo.getMallId())
                        .withString("mallTitle", mallVo.getMallName())
                        .navigation(HotBCListActivity.this);
            }
        });
        // Registered at index 0 as the delegate for mall rows.
        adapter.addDelegate(0, goodAdapterDelegate);
        AutoLoadMoreDelegate autoLoadMoreDelegate = new AutoLoadMoreDelegate();
        adapter.setLoadMoreDelegate(autoLoadMoreDelegate);

        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The flag makes loadData fetch currentPage, already advanced to the server's
                // nextPage by showMallList, without the loading overlay.
                loadingMore = true;
                loadData();
            }
        });
    }

    /**
     * 初始化监听
     */
    private void initListeners() {
        dropDownMenu.setOnMenuListener(new DropDownMenu.OnMenuListener() {
            @Override
            public void onClosedMenu() {
                // After the menu closes, refresh comes back here only when the hot strip has zero
                // height; otherwise the app-bar offset listener controls it.
                refreshLayout.setEnabled(hotRecyclerView.getHeight() == 0);
            }

            @Override
            public void onOpenedMenu() {
                // Disabled while the menu is open so a drag over it cannot start a refresh.
                refreshLayout.setEnabled(false);
            }
        });

        dropDownMenu.setTabClickListener(new DropDownMenu.TabClickListener() {
            @Override
            public void click(int tabIndex) {
                appBarLayout.setExpanded(false, true);
                // Clicking the tab that is already open closes the menu; any other click opens
                // that tab.
                if (selectedTab == tabIndex && dropDownMenu.isShowing()) {
                    dropDownMenu.closeMenu();
                } else {
                    dropDownMenu.openMenu(tabIndex);
                }
                selectedTab = tabIndex;
            }
        });

        filterListener = new ShopListFilterViewArea.OnFilterFinishedListener() {

            @Override
            public void onAreaFilterFinished(AreaBean area, BCBean bcBean) {
                // Stores both ids, restarts at page 1 and shows the chosen business circle's name
                // as the tab label; loadData then shows the overlay because loadingMore is false.
                selectedAreaId = area.getId();
                selectedBcId = bcBean.getId();
                currentPage = 1;
                dropDownMenu.setTabText(bcBean.getName());
                dropDownMenu.closeMenu();
                loadData();
            }
        };
        filterView.setOnFilterFinishedListener(filterListener);

        dropDownMenu.setTabClickEventListener(new DropDownMenu.TabClickEventListener() {
            @Override
            public void clickEvent(int tabIndex) {
                MobclickAgent.onEvent(HotBCListActivity.this, UMEvent.EVENT_HOT_BC_FILTER.key, UMEvent.EVENT_HOT_BC_FILTER.name);
            }
        });

        // Removed again in onDestroy.
        CityManager.Companion.get().addOnCityChangedListener(this);
    }

    private String getFilterCacheKey() {
        // One cache entry per city; for example city id 5 gives the key "app.getcategory5".
        return "app.getcategory" + CityManager.Companion.get().getCityId();
    }

    private void loadFilterContent() {
        Map<String, Object> params = new HashMap<>();
        params.put("showmallnums", 1);
        Rest.api().getCategory(params)
            .continueWith(new RestContinuation<ShopFilterContentBean>(this) {

            @Override
            public void onFinished() {
                super.onFinished();
                // When onSuccess set filterFetched, the mall-list request started from
                // applyFilterContent ends the overlay in its own onFinished, so only the flag is
                // cleared; after a failed or empty fetch nothing else would end the overlay or the
                // refresh animation.
                if (!filterFetched) {
                    HotBCListActivity.this.cancelLoading();
                    refreshLayout.finishRefresh();
                } else {
                    filterFetched = false;
                }
            }

            @Override
            public void onSuccess(ShopFilterContentBean shopFilterContentBean, String msg) {
                if (shopFilterContentBean != null) {
                    filterFetched = true;
                    // Stamps the fetch time on the bean and caches it under this city's key before
                    // applying it.
                    shopFilterContentBean.setUpdateTime(System.currentTimeMillis());
                    Cache.put(getFilterCacheKey(), shopFilterContentBean);
                    applyFilterContent(shopFilterContentBean, false);
                }
            }
        });
    }

    /**
     * Stores the data, passes a non-empty area list to the filter view and, for network data,
     * starts mall-list page 1 with the overlay; null input leaves filterContent null, so the next
     * loadData fetches again.
     */
    private void applyFilterContent(ShopFilterContentBean shopFilterContentBean, boolean fromCache) {
        filterContent = shopFilterContentBean;
        if (shopFilterContentBean != null) {
            filterBean.setAreaList(shopFilterContentBean.getAreas());
            if (!ListUtils.isEmpty(filterBean.getAreaList())) {
                filterView.setData(filterBean);
            }
            if (filterContent != null && !fromCache) {
                loadMallList(true);
            }
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        adjustHeaderHeight();
        topBar.setTitle("全部商圈");
        refreshLayout.setHeaderView(new DefaultRefreshHeader(this));
        refreshLayout.setRefreshEnable(true);
        // Pull-to-refresh reloads page 1 without the overlay; the header's progress ends in the
        // mall-list onFinished.
        refreshLayout.setOnRefreshListener(() -> {
            reloadFirstPage();
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Applies only while the hot strip has nonzero height: refresh is then allowed
                // just when the app bar is fully expanded, offset 0.
                if (hotRecyclerView.getHeight() > 0) {
                    refreshLayout.setEnabled(verticalOffset == 0);
                }
            }
        });
        //初始化RecycleView的管理者及适配器
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        // A one-column GridLayoutManager lays items out as a vertical list; the scroll listener
        // below casts it to LinearLayoutManager, its superclass.
        recyclerView.setLayoutManager(layoutManager);
        Util.disableChangeAnimations(recyclerView);
        // Created here so initAdapter can register delegates on it.
        adapter = MultiTypeAdpater.create();
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Refresh is enabled only while the first item is fully visible, so a pull starts
                // a refresh only at the top of the list.
                boolean isCompletelyVisible = ((LinearLayoutManager) recyclerView.getLayoutManager())
                        .findFirstCompletelyVisibleItemPosition() == 0;
                refreshLayout.setEnabled(isCompletelyVisible);
            }
        });

        filterView = new ShopListFilterViewArea(this);
        filterView.setFromType(1);
        tabViews.add(filterView);
        // Pairs tabTitles with tabViews by position, one title and one view.
        dropDownMenu.setDropDownMenu(Arrays.asList(tabTitles), tabViews);

        hotLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        hotRecyclerView.setLayoutManager(hotLayoutManager);
        hotRecyclerView.addItemDecoration(new CookStyleItemDecoration(8, 0, 8));
    }

    private void reloadFirstPage() {
        currentPage = 1;
        // loadingMore true makes loadData skip the overlay.
        loadingMore = true;
        loadData();
    }

    private void loadData() {
        // While filter data is missing or the city changed, this call only fetches it, and the
        // list page follows from applyFilterContent; cityChanged is cleared at once so later loads
        // go straight to the list.
        if (filterContent == null || cityChanged) {
            cityChanged = false;
            showLoading();
            loadFilterContent();
            return;
        }
        // Consumes the flag: a load-more or refresh request runs once without the overlay, and
        // other loads show it.
        if (loadingMore == true) {
            loadingMore = false;
            loadMallList(false);
        } else {
            loadMallList(true);
        }
    }

    private void loadMallList(final boolean shouldShowLoading) {
        Map<String, Object> params = new HashMap<>();
        // Ids of 0, as left by resetFilters and onCityChanged, are sent unchanged; the page size
        // is fixed at 20.
        params.put("areaid", selectedAreaId);
        params.put("bcid", selectedBcId);
        params.put("page", currentPage);
        params.put("pagesize", 20);
        Rest.api().getMallList(params)
            .continueWith(new RestContinuation<MallListBean>(this) {

            @Override
            public void onFailed(Response response) {
                // Errno 35 is shown as the empty state, errorState 1, skipping the base failure
                // handling; other failures show the error state and then call the base onFailed.
                if (response.getErrno() == 35) {
                    showMallList(null, 0, 1);
                } else {
                    showMallList(null, 0, 2);
                    super.onFailed(response);
                }
            }

            @Override
            public void onFinished() {
                // Ends both the loading overlay and any pull-to-refresh animation.
                HotBCListActivity.this.cancelLoading();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onStart() {
                if (shouldShowLoading) {
                    HotBCListActivity.this.showLoading();
                }
            }

            @Override
            public void onError(Exception e) {
                // Exceptions are handled like failures: nextPage 0 and errorState 2.
                showMallList(null, 0, 2);
            }

            @Override
            public void onSuccess(MallListBean mallListBean, String msg) {
                // A null body leaves the list untouched; otherwise the page and the server's
                // nextPage go to showMallList with errorState 0.
                if (mallListBean != null) {
                    showMallList(mallListBean.getList(), mallListBean.getNextPage(), 0);
                }
            }
        });

    }

    /**
     * Sizes headerView to the status bar height by editing its existing layout params in place,
     * which initView does before the first layout pass.
     */
    private void adjustHeaderHeight() {
        int height = DM.getStatusBarHeight();
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        lp.height = height;
    }

    /**
     * 刷新界面
     */
    private void showMallList(List<MallVo> _data, int nextPage, int errorState) {
        // errorState is 0 for data, 1 for empty and 2 for error, as the callers pass it.
        List<MallVo> listData = new ArrayList<>();
        // A page-1 result replaces the gathered list instead of appending to it.
        if (currentPage == 1) {
            mallList.clear();
        }
        if (!ListUtils.isEmpty(_data)) {
            mallList.addAll(_data);
        }
        // The empty or error view appears only when nothing has been gathered. If items exist,
        // they stay shown, and a load error keeps the current page so it can be requested again.
        if (ListUtils.isEmpty(mallList)) {
            // With nothing gathered, currentPage takes nextPage, which these callers pass as 0;
            // the error view's retry sets it back to 1.
            if (errorState == 1) {
                adapter.showEmpty();
                currentPage = nextPage;
                return;
            } else if (errorState == 2) {
                adapter.showError();
                currentPage = nextPage;
                return;
            }
        } else if (errorState == 2) {
            // Gathered items stay visible; only the footer switches to its failed state, and
            // currentPage is not advanced.
            adapter.loadMoreFailed();
            return;
        }
        listData.addAll(mallList);
        // Example: page 1 returns 20 items with nextPage 2, so load-more stays enabled and
        // currentPage becomes 2; if nextPage is not above currentPage, say 3 on page 3, the footer
        // shows the end.
        if (currentPage < nextPage) {
            adapter.loadMoreSuccess();
        } else {
            adapter.loadMoreEnd();
        }
        currentPage = nextPage;

        // listData is a separate list, so clearing or extending mallList later does not alter it.
        adapter.setItems(listData);
        // Called after each shown page, but showLocationTip acts at most once.
        showLocationTip();
    }

    private void showLocationTip() {
        // Skips when the tip was shown already or location services are on; otherwise marks it
        // shown and posts the toast 300 ms later on the list view.
        if (locationTipShown || LocationManager.Companion.getInstance().isLocationServiceEnabled()) {
            return;
        }
        locationTipShown = true;
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastCompat.makeText(HotBCListActivity.this, "开启定位服务可显示距离", Toast.LENGTH_SHORT).show();
            }
        }, 300);
    }

    private void loadHotDistricts() {
        // This override handles only success, so after a failure the hot strip keeps its current
        // adapter.
        Rest.api().getHotBusinessCircles().continueWith(new RestContinuation<List<HotbcVo>>(this) {

            @Override
            public void onSuccess(List<HotbcVo> hotbcVos, String msg) {
                if (hotbcVos != null) {
                    showHotDistricts(hotbcVos);
                }
            }
        });
    }

    private void showHotDistricts(final List<HotbcVo> data) {
        // An empty or null list leaves any earlier adapter in place; a non-empty one is shown
        // through a new adapter.
        if (!ListUtils.isEmpty(data)) {
            final HotDistrictRecyclerAdapter adapter = new HotDistrictRecyclerAdapter(this, data);
            hotRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new HotDistrictRecyclerAdapter.OnItemClickListener() {

                @Override
                public void onClick(int position) {
                    MobclickAgent.onEvent(HotBCListActivity.this, UMEvent.EVENT_HOT_BC_CLICK.key, UMEvent.EVENT_HOT_BC_CLICK.name);
                    // data is captured by the listener, so position indexes the list the adapter
                    // was built from; the click logs an event and opens ShangchangListActivity
                    // with that entry's content id and name.
                    ShangchangListActivity.start(HotBCListActivity.this, data.get(position).getContentId(), data.get(position).getName());
                }
            });
        }
    }

    @Override
    public void onCityChanged(@Nullable City oldCity, @NotNull City newCity, int from) {
        // cityChanged makes the next loadData fetch the new city's filter data before any list,
        // and selections, paging and gathered malls are cleared first so old-city items are not
        // merged into page 1.
        cityChanged = true;
        filterBean.reset();
        selectedAreaId = 0;
        selectedBcId = 0;
        currentPage = 1;
        mallList.clear();
        resetFilters();
        loadData();
        loadHotDistricts();
    }

    private void resetFilters() {
        // Does nothing before the views are bound; page, ids, tab label and area selection all
        // return to their first entries.
        if (dropDownMenu != null) {
            currentPage = 1;
            selectedBcId = 0;
            selectedAreaId = 0;
            dropDownMenu.setTabText(0, "附近");

            if (filterBean != null) {
                filterBean.setSelectedAreaPosition(0);
                filterBean.setSelectedBcPosition(0);
                if (!ListUtils.isEmpty(filterBean.getAreaList())) {
                    // Marks only the first area selected, matching the positions set to 0 above,
                    // then pushes the bean to the filter view.
                    for (int i = 0; i < filterBean.getAreaList().size(); i++) {
                        if (i == 0) {
                            filterBean.getAreaList().get(0).setSelected(true);
                        } else {
                            filterBean.getAreaList().get(i).setSelected(false);
                        }
                    }
                    filterView.setData(filterBean);
                }
            }
            dropDownMenu.closeMenu();
        }
    }

}
