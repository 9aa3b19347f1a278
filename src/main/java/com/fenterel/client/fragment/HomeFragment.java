/*
 * Runs the home tab: a pull-to-refresh list whose two header views hold a block of child fragments
 * and a strip of shop-group tabs, followed by a paged shop list for the selected group. Startup
 * fetches the city's groups, builds both tab strips (the in-list one and a copy laid over the
 * list) and requests the first group's list. Tab lists and first pages are cached under keys
 * scoped by the current city. LoadingManage ends the pull animation only once the children and the
 * shop list have both finished loading. A scan button checks login, a bound mobile number and
 * camera permission, then posts the captured QR text to the server.
 */
package com.fenterel.client.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nineoldandroids.view.ViewHelper;
import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.activity.CaptureActivity;
import com.fenterel.client.activity.ChooseCityActivity;
import com.fenterel.client.activity.QueueOrderDetailActivity;
import com.fenterel.client.activity.SearchActivity;
import com.fenterel.client.activity.UserBindOrChangeMobileActivity;
import com.fenterel.client.activity.UserLoginActivity;
import com.fenterel.client.adapter.HomeReferenceAdapter;
import com.fenterel.client.app.PJComApp;
import com.fenterel.client.backstack.BackStackFragment;
import com.fenterel.client.base.BaseFragment;
import com.fenterel.client.base.TabFragment;
import com.fenterel.client.bean.ScanBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bean2.ShopItemBean;
import com.fenterel.client.bean2.SiftShopGroupBean;
import com.fenterel.client.bean2.SiftShopListBean;
import com.fenterel.client.constant.PermissionConstant;
import com.fenterel.client.data.City;
import com.fenterel.client.evnet.CityChangedEvent;
import com.fenterel.client.evnet.NetworkStateEvent;
import com.fenterel.client.hybrid.HybridActivity;
import com.fenterel.client.mc.callback.OnLoginCallback;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.util.Base64;
import com.fenterel.client.util.Cache;
import com.fenterel.client.util.CityStateUtil;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.GeneratedClassUtils;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.NetWork;
import com.fenterel.client.util.PDialog;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.widget.HomeHeaderView;
import com.fenterel.client.widget.HomeTopBar;
import com.fenterel.client.widget.SiftShopTabView;
import com.fenterel.client.widget.observablescrollview.ObservableScrollViewCallbacks;
import com.fenterel.client.widget.observablescrollview.PullRefreshObservableListView;
import com.fenterel.client.widget.observablescrollview.ScrollState;
import com.fenterel.modelview.pullview2.OnPullListener;
import com.fenterel.modelview.pullview2.zview.ZHeaderView;
import com.fenterel.permission.OnGrantCallback;
import com.fenterel.permission.PermissionChecker;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@Deprecated
@EFragment(R.layout.home_fragment)
public class HomeFragment extends TabFragment {

    private FrameLayout ordersLayout;
    @ViewById
    RelativeLayout container;
    @ViewById
    HomeTopBar topBar;

    @Click
    void cityLayout() {
        clearCache();
        ChooseCityActivity.launch(getActivity(), CityStateUtil.getCurrentCity());
        MobclickAgent.onEvent(getActivity(), UMEvent.EVNET_CITY_CLICK.key, UMEvent.EVNET_CITY_CLICK.name);
    }

    @Click void searchBtn() {
        SearchActivity.launch(getActivity(), null);
    }

    @Click(R.id.scanImg)
    void scanImg() {
        new HomeScanChecker().scan();
    }

    /**
     * Holds both header views and the shop items; its pull callbacks drive refresh and paging, and
     * its scroll callbacks drive the top bar alpha and the tab overlay.
     */
    @ViewById
    PullRefreshObservableListView listView;
    /**
     * Copy of the tab strip placed outside the list, shown only while the in-list strip has
     * scrolled under the top bar; the click and slide listeners keep the two strips in step.
     */
    @ViewById
    SiftShopTabView siftShopFakeTabView;
    /**
     * View of the in-list tab strip row, looked up on scroll and kept once found.
     */
    private View itemHeaderFilterView;
    /**
     * Gap in dp from the top of the in-list tab strip to the bottom of the top bar; a negative
     * value means the strip is under the bar.
     */
    private int filterViewTopSpace;
    private HomeHeaderView mHomeHeaderView;
    private SiftShopTabView siftShopTabView;
    HomeReferenceAdapter homeReferenceAdapter;
    /**
     * Backing list shared with homeReferenceAdapter; each change in showSiftShopList is followed
     * by notifyDataSetChanged.
     */
    private ArrayList<ShopItemBean> shopItemList = new ArrayList<ShopItemBean>();
    private LoadingManage mLoadingManage = new LoadingManage();
    /**
     * 1-based page of the shown group; it is raised before a load-more request and lowered again
     * when that request fails.
     */
    private int mPage = 1;
    /**
     * Group id of the list now shown; isCurrentRequest compares responses against it to drop stale
     * ones.
     */
    private String groupId;
    private int type;
    /**
     * Last group list fetched with at least one group; while it is null, requestChosenGroup first
     * shows cached tabs, and clearCache uses it to find the per-group keys to remove.
     */
    private SiftShopGroupBean siftShopGroupBean;
    /**
     * Kept because AfterViews runs later and must tell a fresh start (create children) from a
     * restore (reattach the children the FragmentManager brought back).
     */
    private Bundle savedInstanceState;
    /**
     * Adapter position of the tab strip header, used in onScroll to find its child view.
     */
    private int filterViewPosition = 2;
    private HomeChildHelper homeChildHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored for AfterViews, which does not receive the bundle.
        this.savedInstanceState = savedInstanceState;
    }

    @AfterViews
    void AfterViews() {
        // Starts fully opaque; onScrollChanged recomputes the alpha once the list scrolls.
        topBar.changeAlpha(1);
        mHomeHeaderView = (HomeHeaderView) View.inflate(getActivity(), R.layout.home_header_layout, null);
        siftShopTabView = (SiftShopTabView) View.inflate(getActivity(), R.layout.home_header_sift_shop, null);
        ordersLayout = (FrameLayout) mHomeHeaderView.findViewById(R.id.ordersLayout);

        // The home header is added before the tab strip, which is the order filterViewPosition
        // counts on.
        listView.addHeaderView(mHomeHeaderView);
        listView.addHeaderView(siftShopTabView);

        homeChildHelper = new HomeChildHelper(this);
        // A restored child is a new instance whose helper field is null, so on restore each child
        // is looked up by container id, given the new helper and registered in childs; on a fresh
        // start launchChild does both. Each lookup expects the child to be present, since the
        // result is used without a null check.
        if (savedInstanceState == null) {
            homeChildHelper.launchChild(HomeBannerFragment.class, R.id.bannerLayout);
            homeChildHelper.launchChild(HomeOrderFragment.class, R.id.ordersLayout);
            homeChildHelper.launchChild(HomeCouponFragment.class, R.id.couponLayout);
            homeChildHelper.launchChild(HomeNavFragment.class, R.id.navLayout);
            homeChildHelper.launchChild(HomeBookingFragment.class, R.id.bookingLayout);
            homeChildHelper.launchChild(HomeTradeAreaFragment.class, R.id.tradeAreaLayout);
            homeChildHelper.launchChild(HomeActiviesFragment.class, R.id.activeLayout);
            homeChildHelper.launchChild(HomeHotShopFragment.class, R.id.hotShopLayout);
        } else {
            HomeBannerFragment homeBannerFragment = (HomeBannerFragment) getChildFragmentManager().findFragmentById(R.id.bannerLayout);
            homeBannerFragment.setHomeChildHelper(homeChildHelper);
            homeChildHelper.childs.add(homeBannerFragment);

            HomeOrderFragment homeOrderFragment = (HomeOrderFragment) getChildFragmentManager().findFragmentById(R.id.ordersLayout);
            homeOrderFragment.setHomeChildHelper(homeChildHelper);
            homeChildHelper.childs.add(homeOrderFragment);

            HomeNavFragment homeNavFragment = (HomeNavFragment) getChildFragmentManager().findFragmentById(R.id.navLayout);
            homeNavFragment.setHomeChildHelper(homeChildHelper);
            homeChildHelper.childs.add(homeNavFragment);

            HomeBookingFragment homeBookingFragment = (HomeBookingFragment) getChildFragmentManager().findFragmentById(R.id.bookingLayout);
            homeBookingFragment.setHomeChildHelper(homeChildHelper);
            homeChildHelper.childs.add(homeBookingFragment);

            HomeTradeAreaFragment homeTradeAreaFragment = (HomeTradeAreaFragment) getChildFragmentManager().findFragmentById(R.id.tradeAreaLayout);
            homeTradeAreaFragment.setHomeChildHelper(homeChildHelper);
            homeChildHelper.childs.add(homeTradeAreaFragment);

            HomeActiviesFragment homeActiviesFragment = (HomeActiviesFragment) getChildFragmentManager().findFragmentById(R.id.activeLayout);
            homeActiviesFragment.setHomeChildHelper(homeChildHelper);
            homeChildHelper.childs.add(homeActiviesFragment);

            HomeHotShopFragment homeHotShopFragment = (HomeHotShopFragment) getChildFragmentManager().findFragmentById(R.id.hotShopLayout);
            homeHotShopFragment.setHomeChildHelper(homeChildHelper);
            homeChildHelper.childs.add(homeHotShopFragment);

            HomeCouponFragment homeCouponFragment = (HomeCouponFragment) getChildFragmentManager().findFragmentById(R.id.couponLayout);
            homeCouponFragment.setHomeChildHelper(homeChildHelper);
            homeChildHelper.childs.add(homeCouponFragment);
        }
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                /**
                 * SCROLL_STATE_FLING        惯性滚动
                 * SCROLL_STATE_IDLE        不滚动
                 * SCROLL_STATE_TOUCH_SCROLL     正在滚动
                 * */
                homeChildHelper.scrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // getChildAt indexes visible children, so subtracting firstVisibleItem turns the
                // adapter position into a child index: with firstVisibleItem 0 it reads child 2,
                // with 1 it reads child 1. A null result is retried on the next scroll.
                if (itemHeaderFilterView == null) {
                    itemHeaderFilterView = listView.getChildAt(filterViewPosition - firstVisibleItem);
                }
                if (itemHeaderFilterView != null) {
                    // Both values go to dp before subtracting: at density 3, a strip top of 300px
                    // and a bar height of 150px give 100 - 50 = 50 dp, so the overlay stays
                    // hidden.
                    filterViewTopSpace = (int) DM.pxToDp(itemHeaderFilterView.getTop()) - (int) DM.pxToDp(topBar.getHeight());
                }
                // Until the strip view is found the gap stays 0, which keeps the overlay hidden.
                if (filterViewTopSpace >= 0) {
                    siftShopFakeTabView.setVisibility(View.GONE);
                } else {
                    siftShopFakeTabView.setVisibility(View.VISIBLE);
                }
            }
        });

        listView.setOnPullListener(new OnPullListener() {
            @Override
            public void onPullRefresh() {
                homeChildHelper.pullRefresh();
                resetReferences();
                MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_HOME_REFRESH.key, UMEvent.EVENT_HOME_REFRESH.name);
            }

            @Override
            public void onPullLoadMore() {
                // The page is raised before the request reads mPage; onFailed and onError lower it
                // again for a failed page above 1.
                mPage++;
                requestChosenShopList(groupId, type);
                MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_HOME_REFRESH.key, UMEvent.EVENT_HOME_REFRESH.name);
            }
        });
        listView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                // Alpha grows linearly with scroll up to the banner height: with a 400px banner,
                // scrollY 100 gives 0.25 and anything from 400 upward gives 1. An empty banner
                // keeps the bar opaque. The banner child must be present here, since the lookup is
                // used without a null check.
                HomeBannerFragment fragment = (HomeBannerFragment)getChildFragmentManager().findFragmentById(R.id.bannerLayout);
                if (fragment.isEmpty()){
                    topBar.changeAlpha(1);
                } else {
                    float alpha = Math.min(1, (float) scrollY / fragment.getBannerHeight());
                    topBar.changeAlpha(alpha);
                }
            }

            @Override
            public void onDownMotionEvent() {
            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {
            }
        });

        listView.setOnHeaderHeightChangedListener(new ZHeaderView.OnHeaderHeightChangedListener() {
            @Override
            public void onHeaderHeightChanged(int height) {
                // While the pulled header is at most as tall as the top bar, the bar fades out in
                // proportion: height 0 gives alpha 1, half the bar height gives 0.5, equal height
                // gives 0. Taller headers keep the last value set.
                int topBarHeight = topBar.getHeight();
                if (height <= topBarHeight) {
                    float alpha = 1 - ((float) height) / topBarHeight;
                    ViewHelper.setAlpha(topBar, alpha);
                }
            }
        });

        // type is still its default 0 here; showSiftShopList sets the real type on the adapter
        // later.
        homeReferenceAdapter = new HomeReferenceAdapter(getActivity(), shopItemList, type);
        listView.setAdapter(homeReferenceAdapter);
        // Hidden at start; onScroll shows it once the real strip moves above the bar.
        siftShopFakeTabView.setVisibility(View.GONE);
        setCityName();

        siftShopTabView.setOnTabClickListener(new SiftShopTabView.OnClickSiftShopTabListener() {
            @Override
            public void onClickTab(SiftShopGroupBean.HotGroups item, int index) {
                // Reset paging, load the clicked group, copy the selection to the overlay and
                // center the tab in this strip; the overlay listener below does the mirror image.
                mPage = 1;
                getTabList(item);
                siftShopFakeTabView.updateFakeTabView(index);
                siftShopTabView.slideToCenter(index);
                clickTabStatistics(index);
            }
        });
        // Drags on one strip are passed to the other so both scroll positions match.
        siftShopTabView.setTabSlideListener(new SiftShopTabView.OnSlideDistanceListener() {
            @Override
            public void onSlideDistance(int position, int distance) {
                siftShopFakeTabView.slideDistance(position, distance);
            }
        });

        siftShopFakeTabView.setOnTabClickListener(new SiftShopTabView.OnClickSiftShopTabListener() {
            @Override
            public void onClickTab(SiftShopGroupBean.HotGroups item, int index) {
                mPage = 1;
                getTabList(item);
                siftShopTabView.updateFakeTabView(index);
                siftShopFakeTabView.slideToCenter(index);
                clickTabStatistics(index);
            }
        });
        siftShopFakeTabView.setTabSlideListener(new SiftShopTabView.OnSlideDistanceListener() {
            @Override
            public void onSlideDistance(int position, int distance) {
                siftShopTabView.slideDistance(position, distance);
            }
        });
        // Starts the first load; cached tabs and list are shown from onStart until the network
        // reply arrives.
        requestChosenGroup();
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        // Records a home-view analytics event on each resume, and onHiddenChanged records it again
        // each time the tab is shown.
        MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_HOME.key, UMEvent.EVENT_HOME.name);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_HOME.key, UMEvent.EVENT_HOME.name);
        }
    }

    /**
     * A cached first page for the group is shown straight from the cache and the group becomes
     * current without a network call; otherwise the group is requested at the current mPage, which
     * the click handlers have set to 1.
     */
    private void getTabList(SiftShopGroupBean.HotGroups item) {
        String groupId = item.getGroupId();
        int type = item.getType();
        if (judgeIsHasListByGroupId(groupId)) {
            this.groupId = groupId;
            this.type = type;
            readSiftShopFromCache(groupId, type);
        } else {
            requestChosenShopList(groupId, type);
        }
    }

    private void clickTabStatistics(int index) {
        MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_HOME_SHOP_TAB_CLICK.key, UMEvent.EVENT_HOME_SHOP_TAB_CLICK.name);
        // Per-tab event keyed by the 1-based tab position: index 0 sends the key with suffix 1.
        MobclickAgent.onEvent(getActivity(), UMEvent.EVNET_HOME_SHOP_TAB.key + (index + 1), UMEvent.EVNET_HOME_SHOP_TAB.name + (index + 1) + UMEvent.EVNET_HOME_SHOP_TAB.suffix);
    }

    /**
     * Fetches the current city's shop groups; on success it caches them, fills both strips and
     * requests the first group's list at the current mPage.
     */
    private void requestChosenGroup() {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setMethod(HttpMethod.POST).setUrl("shop.getchosengroup").setTag(this);
        httpRequest.execute(new JXEntityCallback<SiftShopGroupBean>() {
            @Override
            public void onStart() {
                super.onStart();
                // Until a first success, cached tabs and the first group's cached list are shown
                // and load more is switched off, so no paging runs against cached data.
                if (siftShopGroupBean == null) {
                    readSiftShopTabFromCache();
                    listView.setEnablePullLoadMore(false);
                }
            }

            @Override
            public void onSuccess(SiftShopGroupBean data, String msg) {
                // A null or empty group list leaves the tabs and list as they are; request errors
                // are ignored too.
                if (!ListUtils.listIsEmpty(data.getHotGroups())) {
                    siftShopGroupBean = data;
                    Cache.put(HomeCacheKey.getReferenceTabCacheKey(), data);
                    initShiftShopTab(data);
                    SiftShopGroupBean.HotGroups group = data.getHotGroups().get(0);
                    requestChosenShopList(group.getGroupId(), group.getType());
                }
            }

            @Override
            public void onError(RequestException e) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void requestChosenShopList(final String groupId, final int type) {
        // The group becomes current before the request goes out, so any earlier request still in
        // flight now fails isCurrentRequest; page is copied so the callbacks compare against the
        // page this request asked for.
        this.groupId = groupId;
        final int page = mPage;
        this.type = type;
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setMethod(HttpMethod.POST).setUrl("shop.getchosenlist").setTag(this);
        httpRequest.addParams("type", String.valueOf(type));
        httpRequest.addParams("groupid", groupId);
        httpRequest.addParams("page", String.valueOf(mPage));
        // Fixed page size of 10 items.
        httpRequest.addParams("pageSize", String.valueOf(10));
        httpRequest.execute(new JXEntityCallback<SiftShopListBean>() {
            @Override
            public void onStart() {
                // Marks the list as loading; onFinished clears the mark and calls loadFinish to
                // end the pull animation if the children are done too.
                mLoadingManage.startLoadReferences();
                NetWork network = new NetWork(PJComApp.getInstance());
                // When offline on the first page, the cached first page is shown at once, but the
                // request still runs and its callbacks still fire.
                if (!network.isAvailable() && mPage == 1) {
                    listView.setEnablePullLoadMore(false);
                    readSiftShopFromCache(groupId, type);
                }
            }

            @Override
            public void onSuccess(SiftShopListBean data, String msg) {
                // Drops replies whose group or page no longer matches: request group A page 2,
                // then tap group B (mPage 1, groupId B), and A's reply is ignored.
                if (!isCurrentRequest(groupId, page)) {
                    return;
                }
                // Only first pages are cached, one entry per group; later pages only extend the
                // list in memory.
                if (data != null && mPage == 1) {
                    Cache.put(HomeCacheKey.getReferenceCacheKey() + groupId, data);
                }
                showSiftShopList(data, type);
            }

            @Override
            public void onFailed(Response response) {
                if (!isCurrentRequest(groupId, page)) {
                    return;
                }
                // Error code 35 empties the list and turns off load more; any other failure on a
                // page above 1 lowers mPage so the next load-more retries the same page.
                if (response.getErrno() == 35) {
                    showSiftShopList(null, 0);
                } else if (page > 1) {
                    mPage--;
                }
            }

            @Override
            public void onError(RequestException e) {
                // A transport error on a page above 1 rolls the page back the same way; a failed
                // first page leaves the list unchanged.
                if (page > 1 && isCurrentRequest(groupId, page)) {
                    mPage--;
                }
            }

            @Override
            public void onFinished() {
                // Runs for stale replies too, so the loading mark is always cleared.
                super.onFinished();
                mLoadingManage.stopLoadReferences();
                loadFinish();
            }
        });
    }

    private boolean isCurrentRequest(String groupId, int page) {
        // TextUtils.equals also matches two null group ids.
        return TextUtils.equals(groupId, this.groupId) && page == mPage;
    }

    public boolean judgeIsHasListByGroupId(String groupId) {
        Object listObj = Cache.getAsObject(HomeCacheKey.getReferenceCacheKey() + groupId);
        // True only when the entry under the city-scoped key for this group is a SiftShopListBean.
        if (listObj != null && listObj instanceof SiftShopListBean) {
            return true;
        }
        return false;
    }

    /**
     * Rebuilds the tabs from the cache and shows the first group's cached list; only non-empty
     * group lists are ever cached, so get(0) has an element.
     */
    public void readSiftShopTabFromCache() {
        Object listObj = Cache.getAsObject(HomeCacheKey.getReferenceTabCacheKey());
        if (listObj instanceof SiftShopGroupBean) {
            SiftShopGroupBean data = (SiftShopGroupBean) listObj;
            initShiftShopTab(data);
            SiftShopGroupBean.HotGroups groups = data.getHotGroups().get(0);
            readSiftShopFromCache(groups.getGroupId(), groups.getType());
        }
    }

    public void initShiftShopTab(SiftShopGroupBean data) {
        siftShopTabView.setSiftShopTab(data.getHotGroups());
        siftShopFakeTabView.setSiftShopTab(data.getHotGroups());
    }

    /**
     * A null bean empties the list and turns off load more. Otherwise page 1 replaces the items
     * and later pages append. There is a next page when mPage is below getNextPage: mPage 1 with
     * next 2 has one, with next 1 or 0 it has none. Load more needs items and a next page; the end
     * marker needs items and no next page.
     */
    private void showSiftShopList(SiftShopListBean siftShopListBean, int type) {
        if (siftShopListBean == null) {
            shopItemList.clear();
            homeReferenceAdapter.notifyDataSetChanged();
            listView.setEnablePullLoadMore(false);
        } else {
            if (mPage == 1) {
                shopItemList.clear();
            }
            List<ShopItemBean> list = siftShopListBean.getActList();
            if (list != null) {
                shopItemList.addAll(list);
            }
            boolean hasNextPage;
            if (mPage < siftShopListBean.getNextPage()) {
                hasNextPage = true;
            } else {
                hasNextPage = false;
            }
            listView.setEnablePullLoadMore((!shopItemList.isEmpty()) && hasNextPage);
            listView.setLoadMoreEnd((shopItemList.isEmpty() || hasNextPage) ? false : true);
            // Type 3 lists use no divider, others a 2dp one; the negative top margin then moves
            // the list up by the divider height.
            if (type == 3) {
                listView.setDividerHeight(0);
            } else {
                listView.setDividerHeight((int) DM.dpToPx(2));
            }
            ((RelativeLayout.LayoutParams)listView.getLayoutParams()).topMargin = -listView.getDividerHeight();
            homeReferenceAdapter.setType(type);
            homeReferenceAdapter.setShowTopTag(siftShopListBean.getShowTopTag());
            homeReferenceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Selects and centers the first tab in both strips, matching the first group that
     * requestChosenGroup loads.
     */
    private void updateTabIndex() {
        siftShopTabView.updateFakeTabView(0);
        siftShopFakeTabView.updateFakeTabView(0);
        siftShopTabView.slideToCenter(0);
        siftShopFakeTabView.slideToCenter(0);
    }

    /**
     * Removes the tab entry and each known group's list entry under the current city's keys;
     * cityLayout calls it before the city can change, while those keys still match the cached
     * data.
     */
    public void clearCache(){
        Cache.remove(HomeCacheKey.getReferenceTabCacheKey());
        if (siftShopGroupBean != null) {
            ArrayList<SiftShopGroupBean.HotGroups> groups = siftShopGroupBean.getHotGroups();
            for (SiftShopGroupBean.HotGroups group : groups) {
                String groupId = group.getGroupId();
                Cache.remove(HomeCacheKey.getReferenceCacheKey() + groupId);
            }
        }
    }

    /**
     * Any exception from the cache read or display is printed and swallowed, leaving the list
     * unchanged.
     */
    private void readSiftShopFromCache(String groupId, int type) {
        try {
            Object cached = Cache.getAsObject(HomeCacheKey.getReferenceCacheKey() + groupId);
            if (cached instanceof SiftShopListBean) {
                SiftShopListBean siftShopListBean = (SiftShopListBean) cached;
                showSiftShopList(siftShopListBean, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Names longer than three characters are cut to three plus an ellipsis, so a five-character
     * name shows its first three; a missing or invalid city shows the locating text.
     */
    private void setCityName() {
        City city = CityStateUtil.getCurrentCity();
        if (city != null && city.valid()) {
            String cityName = city.Name;
            if (cityName.length() > 3) {
                cityName = cityName.substring(0, 3) + "…";
            }
            topBar.setCityName(cityName);
        } else {
            topBar.setCityName("正在定位...");
        }
    }

    /**
     * EventBus delivers onEventMainThread handlers on the main thread, so the views can be changed
     * here.
     */
    public void onEventMainThread(CityChangedEvent event) {
        setCityName();
        updateData();
    }

    /**
     * A reconnect reloads only while the user is on the first page, so a paged-down list keeps its
     * place.
     */
    public void onEventMainThread(NetworkStateEvent event) {
        if (event.isConnected() && mPage == 1) {
            resetReferences();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration here pairs with unregister in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared when the view goes, so the next view loads from the network.
        clearCache();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Unlike updateData on its own, this clears the cache first, so no stale cached list is shown
     * while reloading.
     */
    private void resetReferences() {
        clearCache();
        updateData();
    }

    private void updateData() {
        // The page is reset before the request so the reply replaces the list instead of appending
        // to it.
        mPage = 1;
        requestChosenGroup();
        updateTabIndex();
    }

    private void loadFinish() {
        // listView.finish runs only when neither the children nor the shop list is still loading.
        synchronized (mLoadingManage) {
            if (mLoadingManage.isLoadFinished()) {
                listView.finish();
            }
        }
    }

    private void requestScanOrder(String scanInfo) {

        // The scanned text is Base64-encoded and then URL-encoded before it is sent as the qr
        // parameter.
        String qrBase64 = Base64.encode(scanInfo.getBytes());
        String qrCoded = URLEncoder.encode(qrBase64);

        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setMethod(HttpMethod.POST).setUrl("user.scanqr").setTag(this);
        httpRequest.addParams("qr", qrCoded);
        httpRequest.execute(new JXEntityCallback<ScanBean>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoading("正在验证扫描结果...");
            }

            @Override
            public void onSuccess(ScanBean data, String msg) {
                MobclickAgent.onEvent(getActivity(), "queue_qr");
                // Type 1 opens the queue order for the returned content id, type 2 opens the
                // returned URL in the hybrid page; other types do nothing.
                if (data != null) {
                    int type = data.getType();
                    if (type == 1) {
                        String contentId = data.getContentId();
                        QueueOrderDetailActivity.launch(getActivity(), contentId);
                        //排队单核销成功
                        MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_SCAN_QUEUEORDER_SUCCESS.key, UMEvent.EVENT_SCAN_QUEUEORDER_SUCCESS.name);
                    } else if (type == 2) {
                        HybridActivity.launch(getActivity(), data.getUrl(), true);
                    }
                }
            }

            @Override
            public void onFailed(Response response) {
                // Shows the server's error message for a rejected scan.
                Toast.makeText(getActivity(), response.getErrmsg(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                cancelLoading();
            }
        });
    }

    private void onScanResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the scan; the result is dropped when there is no user token or the
        // scan text is empty.
        if (requestCode == 1) {
            String scanResult = CaptureActivity.getScanResult(data);
            if (TextUtils.isEmpty(UserUtil2.getToken()) || TextUtils.isEmpty(scanResult)) {
                return;
            }
            requestScanOrder(scanResult);
        }
    }

    @Override
    public void onResult(int callbackCode, int resultCode, Intent data) {
        // The scan is handled before the base class sees the result.
        onScanResult(callbackCode, resultCode, data);
        super.onResult(callbackCode, resultCode, data);
    }

    /**
     * Keys begin with the current city id, so each city has its own entries, and list keys also
     * end with the group id: city id 10 and group id 5 give "10References.bin5".
     */
    public static class HomeCacheKey{
        public static String getReferenceTabCacheKey() {
            return CityStateUtil.getCurrentCityId() + "References.tab";
        }

        public static String getReferenceCacheKey() {
            return CityStateUtil.getCurrentCityId() + "References.bin";
        }
    }

    /**
     * Two flags, children loading and shop list loading; loadFinish ends the pull animation only
     * when both are false.
     */
    class LoadingManage{
        private boolean loadChildFragment = false;
        private boolean loadReferences = false;

        public boolean isLoadFinished() {
            return !loadChildFragment && !loadReferences;
        }

        public void startLoadChildFragment() {
            loadChildFragment = true;
        }

        public void stopLoadChildFragment() {
            loadChildFragment = false;
        }

        public void startLoadReferences() {
            loadReferences = true;
        }

        public void stopLoadReferences() {
            loadReferences = false;
        }
    }

    /**
     * Registry of the child sections: it passes refresh and scroll-state events to each child and
     * merges their loading state into LoadingManage.
     */
    class HomeChildHelper{

        HomeFragment parentFragment;
        List<ChildListener> childs = new ArrayList<>();

        public HomeChildHelper(HomeFragment parentFragment) {
            this.parentFragment = parentFragment;
        }

        /**
         * The helper is set and the child registered before it is shown, so a child that calls
         * showLoading as it starts already has its helper.
         */
        public void launchChild(Class<? extends HomeChildFragment> clazz, int id) {
            HomeChildFragment fragment = GeneratedClassUtils.getInstance(clazz);
            fragment.setHomeChildHelper(this);
            childs.add(fragment);
            BackStackFragment.showFragment(HomeFragment.this, id, fragment);
        }

        public synchronized void pullRefresh() {
            for (ChildListener child : childs) {
                child.onPullRefresh();
            }
        }

        public synchronized void startLoad() {
            parentFragment.mLoadingManage.startLoadChildFragment();
        }

        /**
         * Returns early while any child still shows loading, so only the last child to finish
         * clears the flag and may end the pull animation.
         */
        public synchronized void loadFinish() {
            for (ChildListener child : childs) {
                if (child.isLoadingShown()) {
                    return;
                }
            }
            parentFragment.mLoadingManage.stopLoadChildFragment();
            parentFragment.loadFinish();
        }

        public void scrollStateChanged(AbsListView view, int scrollState) {
            for (ChildListener child : childs) {
                child.onScrollStateChanged(view, scrollState);
            }
        }
    }

    interface ChildListener {
        void onPullRefresh();

        void onScrollStateChanged(AbsListView view, int scrollState);

        boolean isLoadingShown();
    }

    /**
     * Base for the child sections: showLoading and cancelLoading report to the shared helper, and
     * addToBackStack is fixed to false so a section is never put on the back stack.
     */
    public static abstract class HomeChildFragment extends BaseFragment implements ChildListener {
        private HomeChildHelper helper;
        private boolean loadingShown;

        /**
         * Must be called before showLoading or cancelLoading, which both use helper.
         */
        protected final void setHomeChildHelper(HomeChildHelper helper) {
            this.helper = helper;
        }

        @Override
        protected final boolean addToBackStack() {
            return false;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void showLoading() {
            loadingShown = true;
            helper.startLoad();
        }

        @Override
        public void cancelLoading() {
            loadingShown = false;
            helper.loadFinish();
        }

        @Override
        public boolean isLoadingShown() {
            return loadingShown;
        }
    }

    /**
     * Opens the scanner only after login, a bound mobile number and camera permission are all in
     * place.
     */
    class HomeScanChecker {
        public HomeScanChecker() {
        }

        public void scan() {
            // checkBindMobile runs only once checkLogin has returned true.
            if (checkLogin() && checkBindMobile()) {
                PermissionChecker.request(new OnGrantCallback() {
                    @Override
                    public void onGranted() {
                        CaptureActivity.launch(getActivity());
                    }

                    @Override
                    public void onDenied() {

                    }
                }, PermissionConstant.CAMERA[0], PermissionConstant.CAMERA[1]);
            }
        }

        /**
         * When logged out this opens login and returns false; the callback then continues the flow
         * after a successful login, repeating the mobile check and the camera request.
         */
        private boolean checkLogin() {
            if (!UserUtil2.isLogin()) {
                OnLoginCallback callback = new OnLoginCallback() {
                    @Override
                    public void onLogined(Activity activity, boolean logined) {
                        if (logined) {
                            if (checkBindMobile()) {
                                PermissionChecker.request(new OnGrantCallback() {
                                    @Override
                                    public void onGranted() {
                                        CaptureActivity.launch(getActivity());
                                    }

                                    @Override
                                    public void onDenied() {

                                    }
                                }, PermissionConstant.CAMERA[0], PermissionConstant.CAMERA[1]);
                            }
                        }
                    }
                };
                UserLoginActivity.launch(getActivity(), callback);
            } else {
                return true;
            }
            return false;
        }

        /**
         * When no mobile is bound, a dialog offers to verify and returns false; its right button
         * opens the bind screen with argument 3, and nothing here resumes the scan afterwards.
         */
        private boolean checkBindMobile() {
            if (!UserUtil2.isBindMobile()) {
                PDialog.getDoubleBtnDialog(getActivity(), new PDialog.OnClickDoubleBtnListener() {
                    @Override
                    public void onClickRightBtn(PDialog dialog) {
                        dialog.dismiss();
                        UserBindOrChangeMobileActivity.launch(getActivity(), 3);
                    }

                    @Override
                    public void onClickLeftBtn(PDialog dialog) {
                        dialog.dismiss();
                    }
                }, "使用此功能需验证手机号", "取消", "去验证").show();
            } else {
                return true;
            }
            return false;
        }
    }
}
