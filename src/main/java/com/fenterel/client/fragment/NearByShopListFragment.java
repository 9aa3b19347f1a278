/*
 * Shows a paged list of nearby shops with a banner above it and a four-tab drop-down filter bar
 * covering area, cooking style, sort order and a filter panel for service, type, tag and price.
 * requestShopList is the common entry point. It refreshes the banner, and when either filter
 * dataset is missing or the city has changed it fetches both datasets first; the bind methods then
 * fill the tabs and request the first page. Otherwise it goes straight to the shop list request.
 * Each tab selection writes into the fields that requestShopListApi sends, resets mNextPage to 1
 * and requests again. A popup-less copy of the menu scrolls inside the list as a header row; once
 * it reaches the top, the real menu is shown pinned in dropDownMenuLL.
 */
package com.fenterel.client.fragment;

import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.activity.ShopDetailNewActivity;
import com.fenterel.client.adapter.BookingOrQueueShopListAdapter;
import com.fenterel.client.adapter.FilterCommonAdapter;
import com.fenterel.client.adapter.FilterCommonOrderAdapter;
import com.fenterel.client.base.BaseFragment;
import com.fenterel.client.bean.AreaBean;
import com.fenterel.client.bean.BCBean;
import com.fenterel.client.bean.DetailBean;
import com.fenterel.client.bean2.BookSearchFilterBean;
import com.fenterel.client.bean2.NearMallBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bean2.ShopFilterCommonbean;
import com.fenterel.client.bean2.ShopFilterContentBean;
import com.fenterel.client.bean2.ShopItemBean;
import com.fenterel.client.bean2.ShopListBannerBean;
import com.fenterel.client.bean2.ShopListBean;
import com.fenterel.client.bean2.ShopListFilterBean;
import com.fenterel.client.evnet.CityChangedEvent;
import com.fenterel.client.evnet.NetworkStateEvent;
import com.fenterel.client.evnet.ShopItemUpdateEvent;
import com.fenterel.client.loc.LatLng;
import com.fenterel.client.loc.LocationClient;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.okhttp2.core.RequestParams;
import com.fenterel.client.util.ActiiHelper;
import com.fenterel.client.util.Cache;
import com.fenterel.client.util.CityStateUtil;
import com.fenterel.client.util.CommonUtils;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.GeneratedClassUtils;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.SoftKeyboardStateWatcher;
import com.fenterel.client.widget.DropDownMenu;
import com.fenterel.client.widget.QueueBannerHasDeleteIconView;
import com.fenterel.client.widget.QueueHorizonFilterBar;
import com.fenterel.client.widget.SearchNearbyListFilterView;
import com.fenterel.client.widget.ShopListFilterViewArea;
import com.fenterel.modelview.pullview.XListView;
import com.fenterel.modelview.pullview2.OnPullListener;
import com.fenterel.modelview.pullview2.zview.ZListView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Implements the soft keyboard listener so the price fields in the filter panel can be corrected
 * whenever the keyboard closes.
 */
@Deprecated
@EFragment(R.layout.nearby_shoplist_fragment)
public class NearByShopListFragment extends BaseFragment implements SoftKeyboardStateWatcher.SoftKeyboardStateListener {

    /**
     * 服务id
     */
    private String mServiceids = "";
    /**
     * 第一次也是请求的是第一页
     */
    private int mNextPage = 1;

    /**
     * 是否停止滑动
     */
    private boolean isScrollIdle = true;
    /**
     * 下拉菜单
     */
    @ViewById
    DropDownMenu dropDownMenuTrue;

    /**
     * ListView
     */
    private ListView mCookingStyleListview;
    /**
     * Popup list for the sort-order tab, built in code rather than inflated; its height is set by
     * setListViewHeight once the orders arrive.
     */
    private ListView mIntelligentOrderListview;

    /**
     * adapter
     */
    private FilterCommonAdapter mCookingStyleAdapter;
    /**
     * Each adapter wraps one of the list fields below, so those lists are cleared and refilled in
     * place and the adapter notified, instead of being reassigned.
     */
    private FilterCommonOrderAdapter mIntelligentOrderAdapter;
    private BookingOrQueueShopListAdapter mShopListAdapter;

    /**
     * 配置Adapter的数据
     */
    private List<ShopFilterCommonbean> mCookingStyleList = new ArrayList<>();
    /**
     * Backing list of the shop adapter. showList clears it only when mNextPage is 1 and appends
     * otherwise; when nothing is found it is filled with placeholder entries from
     * ShopItemBean.getNoDataEntity.
     */
    private List<ShopItemBean> mShopDataList = new ArrayList<>();
    private List<BookSearchFilterBean.OrdersVo> mInteligentList = new ArrayList<>();
    /**
     * Picture URLs rebuilt from mBannerBeanList on each successful banner response and handed to
     * updateBanner, so a clicked banner index maps back into mBannerBeanList.
     */
    private List<String> mBannerUrlList = new ArrayList<>();
    /**
     * Reassigned rather than cleared when a banner response succeeds, so the list instance can
     * change between requests.
     */
    private List<ShopListBannerBean> mBannerBeanList = new ArrayList<>();

    /**
     * Pull-to-refresh list whose headers are the banner container and then dropDownMenuFake, in
     * the order initView adds them.
     */
    @ViewById
    ZListView listView;

    private ShopListFilterViewArea mShopListFilterView;

    /**
     * Holds the area list and the selected area and business-circle positions shared with
     * mShopListFilterView; initAllData resets the positions to 0.
     */
    private ShopListFilterBean mShopListFilterBean = new ShopListFilterBean();

    /**
     * Copy of the tab bar with no popups, added as a list header so it scrolls with the content;
     * every selection handler updates its tab text alongside dropDownMenuTrue.
     */
    private DropDownMenu dropDownMenuFake;

    private QueueHorizonFilterBar queueHorizonFilterBarFake;
    @ViewById
    QueueHorizonFilterBar queueHorizonFilterBarTrue;

    /**
     * Set when a tab in the header copy is tapped; onScroll clears it and opens that tab on the
     * real menu once the menu is pinned.
     */
    private boolean isSmooth = false;
    /**
     * True while the header filter row is at or above the top of the list, which is when
     * dropDownMenuLL is shown.
     */
    private boolean isStickyTop = false;
    /**
     * Sent as the position parameter of the banner request.
     */
    private int position = 4;

    private FrameLayout bannerFrameLayout;
    private FrameLayout queueHorizonLayout;
    /**
     * Banner view; its delete button stores a flag that setBannerVisible checks, so a dismissed
     * banner stays hidden on later refreshes.
     */
    private QueueBannerHasDeleteIconView queueBannerHasDeleteIconView;
    /**
     * Container of the real menu, visible only while the header filter row is pinned at the top.
     */
    @ViewById
    LinearLayout dropDownMenuLL;
    /**
     * Placeholder view sized to the status bar height by iniStatusBar.
     */
    @ViewById
    View statusBar;
    /**
     * Index of the header-copy tab last tapped, opened on the real menu after the smooth scroll
     * brings the row to the top.
     */
    private int filterPosition;

    /**
     * Tab titles, in the same order as popupViews: area popup, cooking-style list, sort-order
     * list, filter panel.
     */
    private String[] headers = {"附近", "全部菜系", "智能排序", "筛选"};
    private List<View> popupViews = new ArrayList<>();

    /**
     * Listeners are built in initListener and attached to the adapters and filter views created in
     * initView and initData.
     */
    private FilterCommonAdapter.FilterCommonListner mCookingStyleListener;
    private FilterCommonOrderAdapter.FilterCommonListner mInteligentListener;

    private ShopListFilterViewArea.OnFilterFinishedListener mOnFilterFinishedListener;


    /**
     * 筛选服务数据
     */
    private BookSearchFilterBean mFilterServiceBean;

    /**
     * 筛选内容数据
     */
    private ShopFilterContentBean mShopFilterContentBean;

    /**
     * Selected area and business-circle ids, sent as areaid and bcid; 0 after a reset.
     */
    private int mAreaId;
    private int mBCId;
    private String mMallId;
    /**
     * Reset to empty strings by initAllData and sent unchanged as kw and mallid.
     */
    private String mKeyWord;
    private String mTypeids;

    /**
     * Passed to ShopItemBean.getNoDataEntity so the empty-state row can be sized to the screen.
     */
    private int mScreenHeight;

    /**
     * Ids picked in the cooking-style and sort tabs, sent as cookingstyleid and ordersortids; 0
     * after a reset.
     */
    private int cookingstyleid;
    private int orderid;

    /**
     * Lets only one bind method send the first-page request per filter fetch. Both bind methods
     * check it and clear it before calling requestShopListApi; requestShopList and the city event
     * set it back to true.
     */
    private boolean tabInitSuccess = true;
    /**
     * Forces requestShopList to refetch the filter data for the new city even when both beans are
     * already loaded.
     */
    private boolean cityIsChanged = false;

    private SearchNearbyListFilterView searchNearbyListFilterView;
    /**
     * Measured height of the real menu, used for the list's top margin and the filter panel
     * height; 0 until the first global layout pass.
     */
    private int dropDownmenuHeight;
    /**
     * List position that onScroll uses to find the header filter row and that the header-copy tab
     * tap scrolls to.
     */
    private int filterViewPosition = 2;
    /**
     * Top of the header filter row in dp; a value above 0 means the row is still below the list's
     * top edge.
     */
    private int filterViewTopSpace;
    /**
     * Filter-panel values sent as tag, minprice and maxprice; "0" until the panel's confirm
     * callback replaces them.
     */
    private String mTag = "0";
    private String mMinPrice = "0";
    private String mMaxPrice = "0";
    /**
     * Raw price bounds reported by the panel's maxormin callback, used when the keyboard closes.
     */
    private int maxPrice;
    private int minPrice;
    private SearchNearbyListFilterView.BookFilterViewConfirmListener mBookFilterViewConfirmListener;
    /**
     * Set by a pull gesture so the next direct shop-list request skips the loading overlay;
     * requestShopList's direct branch clears it.
     */
    private boolean pullRefresh;
    /**
     * Join flags for the two filter requests; whichever onFinished runs second resets all four.
     */
    private boolean isShopFilterTotalFinished;
    private boolean isShopFilterServiceFinished;
    private boolean isShopFilterTotalSuccess;
    private boolean isShopFilterServiceSuccess;

    /**
     * Order matters: initView creates the views, initData attaches adapters to them, initListener
     * registers on those adapters, initFilterCacheData fills adapter lists from the cache, and
     * dealIntentData resets selections and requests data.
     */
    @AfterViews
    void afterViews() {
        showLoading();
        cancelLoading();
        initView();
        initData();
        initListener();
        initFilterCacheData();
        dealIntentData();

    }

    /**
     * At this point mFilterServiceBean is still null, so requestShopList takes the filter-fetch
     * branch and the first page follows from the bind methods.
     */
    private void dealIntentData() {
        initAllData();
        mNextPage = 1;
        requestShopList();
    }


    /**
     * 设置View
     */
    private void initView() {

        // Sizes the status-bar placeholder before the menu and list are measured.
        iniStatusBar();

        // The four popups are created in code and added to popupViews in tab order, which fixes
        // the mapping from tab index to popup.
        mShopListFilterView = new ShopListFilterViewArea(getActivity());
        mCookingStyleListview = new ListView(getActivity());
        mCookingStyleListview.setBackgroundColor(getResources().getColor(R.color.white));
        mCookingStyleListview.setDividerHeight(0);
        mCookingStyleListview.setScrollbarFadingEnabled(false);

        mIntelligentOrderListview = new ListView(getActivity());
        mIntelligentOrderListview.setBackgroundColor(getResources().getColor(R.color.white));
        mIntelligentOrderListview.setDividerHeight(0);
        mIntelligentOrderListview.setScrollbarFadingEnabled(false);

        // Heights are unknown until layout. The listener removes itself on its first call, then
        // offsets the list below the real menu by its height plus 2 px and resizes the filter
        // panel, whose height depends on dropDownmenuHeight.
        ViewTreeObserver vto = dropDownMenuTrue.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                dropDownMenuTrue.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                dropDownmenuHeight = dropDownMenuTrue.getHeight();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.setMargins(0, dropDownmenuHeight + 2, 0, 0);
                listView.setLayoutParams(params);
                // Example: a 1920 px screen, a 48 px menu and 97 dp equal to 291 px give (1920 -
                // 48 - 291) * 0.7 = 1106.7, cast to 1106 px.
                setLayoutHeight(searchNearbyListFilterView, getFilterViewHeight());
            }
        });
        searchNearbyListFilterView = new SearchNearbyListFilterView(getActivity());
        // Keyboard open and close events from the filter panel arrive at this fragment's
        // onSoftKeyboardOpened and onSoftKeyboardClosed.
        SoftKeyboardStateWatcher softKeyboardStateWatcher = new SoftKeyboardStateWatcher(searchNearbyListFilterView);
        softKeyboardStateWatcher.addSoftKeyboardStateListener(this);
        // Posted so it runs after the panel has been given a parent and layout params, which
        // setLayoutHeight reads; dropDownmenuHeight may still be 0 here, and the global layout
        // listener sets the height again once it is measured.
        searchNearbyListFilterView.post(new Runnable() {
            @Override
            public void run() {
                setLayoutHeight(searchNearbyListFilterView, getFilterViewHeight());
            }
        });
        popupViews.add(mShopListFilterView);
        popupViews.add(mCookingStyleListview);
        popupViews.add(mIntelligentOrderListview);
        popupViews.add(searchNearbyListFilterView);

        // The real menu owns the popups; tabs 0 to 3 open the views added above in order.
        dropDownMenuTrue.setDropDownMenu(Arrays.asList(headers), popupViews);

        dropDownMenuFake = new DropDownMenu(getActivity());
        // The copy gets the same titles but no popups; its taps reach the TabClickListener set in
        // initListener.
        dropDownMenuFake.setDropDownMenu(Arrays.asList(headers), null);

        queueHorizonFilterBarFake = new QueueHorizonFilterBar(getActivity());


        queueHorizonLayout = new FrameLayout(getActivity());
        AbsListView.LayoutParams queueHorizonLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        queueHorizonLayout.setLayoutParams(queueHorizonLayoutParams);
        queueHorizonLayout.addView(queueHorizonFilterBarFake);


        bannerFrameLayout = new FrameLayout(getActivity());
        AbsListView.LayoutParams bannerLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        bannerFrameLayout.setLayoutParams(bannerLayoutParams);
        queueBannerHasDeleteIconView = new QueueBannerHasDeleteIconView(getActivity(), mBannerUrlList);
        bannerFrameLayout.addView(queueBannerHasDeleteIconView);

        // Headers are added banner first, then the menu copy, which fixes their positions at the
        // top of the list.
        listView.addHeaderView(bannerFrameLayout);

        listView.addHeaderView(dropDownMenuFake);

        // mBannerBeanList starts empty, so this hides the banner until requestBannerApi returns
        // entries.
        setBannerVisible();

    }

    private void initData() {

        // Screen height read once and reused for the empty-state placeholder rows.
        mScreenHeight = DM.getHeightPixels();

        mShopListAdapter = new BookingOrQueueShopListAdapter(getActivity(), mShopDataList);
        mShopListAdapter.setListType(0);
        mShopListAdapter.setOnItemClickListener(new BookingOrQueueShopListAdapter.OnItemClickListener() {
            @Override
            public void itemClick(ShopItemBean shopItemBean) {
                // The detail screen title joins shop and branch, for example "Noodle House" and
                // "East Road" become "Noodle House(East Road)".
                String shopName = shopItemBean.getShopName() + "(" + shopItemBean.getBranchName() + ")";
                ShopDetailNewActivity.launch(getContext(), shopName, shopItemBean.getShopId(), shopItemBean.getService());
                MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_NEARLIST_TO_SHOPDETAIL.key, UMEvent.EVENT_NEARLIST_TO_SHOPDETAIL.name);
            }
        });
        listView.setAdapter(mShopListAdapter);


        // Adapter and ListView share mCookingStyleList, filled later by
        // bindShopFilterDataToLeftlTab.
        mCookingStyleAdapter = new FilterCommonAdapter(getActivity(), mCookingStyleList);
        mCookingStyleListview.setAdapter(mCookingStyleAdapter);

        mIntelligentOrderAdapter = new FilterCommonOrderAdapter(getActivity(), mInteligentList);
        mIntelligentOrderListview.setAdapter(mIntelligentOrderAdapter);

    }

    /**
     * Panel height is 70% of the screen height left after the menu height and a further 97 dp; the
     * result is truncated to int.
     */
    private int getFilterViewHeight() {
        return (int) ((DM.getHeightPixels() - dropDownmenuHeight - DM.dpToPx(97)) * 0.7);
    }

    /**
     * 设置高度
     **/
    public void setLayoutHeight(View view, int height) {
        // Casts the layout params to the parent's type before changing the height; any other
        // parent type, or no parent, leaves the view unchanged.
        if (view.getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
            lp.height = height;
            view.setLayoutParams(lp);
            view.requestLayout();
        } else if (view.getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
            lp.height = height;
            view.setLayoutParams(lp);
            view.requestLayout();
        } else if (view.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            lp.height = height;
            view.setLayoutParams(lp);
            view.requestLayout();
        }
    }

    /**
     * Only unexpired cached filter content is bound. Passing true keeps this bind from sending the
     * shop-list request, which dealIntentData triggers right after.
     */
    private void initFilterCacheData() {
        ShopFilterContentBean shopFilterContentBean = (ShopFilterContentBean) Cache.getAsObject(getFilterDataCacheKey());
        BookSearchFilterBean shopFilterServiceBean = (BookSearchFilterBean) Cache.getAsObject(getFilterServiceDataCacheKey());

        if (shopFilterContentBean != null && !shopFilterContentBean.isExpired()) {
            bindShopFilterDataToLeftlTab(shopFilterContentBean,true);
        }
        if (shopFilterServiceBean != null && !shopFilterServiceBean.isExpired()) {
        }
    }

    private String getFilterDataCacheKey() {
        // The content cache key includes the current city id, so switching cities reads a
        // different cached entry.
        return "app.getfiltercontent" + CityStateUtil.getCurrentCityId();
    }

    private String getFilterServiceDataCacheKey() {
        return "app.getsearchfilter";
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner auto-scroll runs only while the fragment is resumed; onPause stops it.
        if (null != queueBannerHasDeleteIconView) {
            queueBannerHasDeleteIconView.startBanner();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (null != queueBannerHasDeleteIconView) {
            queueBannerHasDeleteIconView.stopBanner();
        }
    }

    private void initListener() {
        mOnFilterFinishedListener = new ShopListFilterViewArea.OnFilterFinishedListener() {
            @Override
            public void onAreaFilterFinished(AreaBean areaBean, BCBean bcBean) {
                // Both the area id and the business-circle id come from the popup, and the tab
                // shows the business circle's name.
                mAreaId = areaBean.getId();
                mBCId = bcBean.getId();
                mNextPage = 1;
                dropDownMenuTrue.setTabText(bcBean.getName());
                // The real menu's one-argument setTabText is used while its popup is open; the
                // copy takes explicit indices 0, 2 and 4, the same ones initAllData uses for both
                // menus.
                dropDownMenuFake.setTabText(0, bcBean.getName());
                dropDownMenuTrue.closeMenu();
                requestShopList();
            }

        };

        mCookingStyleListener = new FilterCommonAdapter.FilterCommonListner() {
            @Override
            public void onSelectedListner(ShopFilterCommonbean bean) {
                // Changing the cooking style restarts paging at page 1 so showList replaces the
                // rows instead of appending.
                cookingstyleid = bean.getId();
                dropDownMenuTrue.setTabText(bean.getName());
                dropDownMenuFake.setTabText(2, bean.getName());
                dropDownMenuTrue.closeMenu();
                mNextPage = 1;
                requestShopList();
                MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_NBLIST_COOK_CLICK.key, UMEvent.EVENT_NBLIST_COOK_CLICK.name);
            }
        };

        mInteligentListener = new FilterCommonOrderAdapter.FilterCommonListner() {
            @Override
            public void onSelectedListner(BookSearchFilterBean.OrdersVo bean) {
                // Sort change restarts paging from page 1 for the same reason as the other tab
                // handlers.
                orderid = bean.getId();
                mNextPage = 1;
                dropDownMenuTrue.setTabText(bean.getName());
                dropDownMenuFake.setTabText(4, bean.getName());
                dropDownMenuTrue.closeMenu();
                requestShopList();
                MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_NBLIST_SORT_CLICK.key, UMEvent.EVENT_NBLIST_SORT_CLICK.name);
            }
        };
        mShopListFilterView.setOnFilterFinishedListener(mOnFilterFinishedListener);
        mCookingStyleAdapter.setFilterCommonListner(mCookingStyleListener);
        mIntelligentOrderAdapter.setFilterCommonListner(mInteligentListener);
        mBookFilterViewConfirmListener = new SearchNearbyListFilterView.BookFilterViewConfirmListener() {
            @Override
            public void confirm(String tag, String serviceid, String type, String minprice, String maxprice) {

                dropDownMenuTrue.closeMenu();
                mTag = tag;
                mTypeids = type;
                mServiceids = serviceid;
                mMinPrice = minprice;
                mMaxPrice = maxprice;
                mNextPage = 1;
                requestShopList();
                MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_NBLIST_SX_CLICK.key, UMEvent.EVENT_NBLIST_SX_CLICK.name);
            }

            // Records the bounds only; no request is sent until confirm.
            @Override
            public void maxormin(int max, int min) {
                maxPrice = max;
                minPrice = min;
            }
        };

        searchNearbyListFilterView.setListener(mBookFilterViewConfirmListener);


        // Tapping a tab in the header copy scrolls the list to the filter row; onScroll then opens
        // the matching popup on the real menu once the row is pinned.
        dropDownMenuFake.setTabClickListener(new DropDownMenu.TabClickListener() {
            @Override
            public void click(int index) {
                filterPosition = index;
                isSmooth = true;
                listView.smoothScrollToPositionFromTop(filterViewPosition, 0);
            }
        });


        if (null != queueBannerHasDeleteIconView) {
            queueBannerHasDeleteIconView.setDeleteBtnClick(new QueueBannerHasDeleteIconView.OnDeleteBtnClickListener() {
                @Override
                public void click() {
                    queueBannerHasDeleteIconView.setVisibility(View.GONE);
                    // Stored under a fixed key, which setBannerVisible reads to keep the banner
                    // hidden after later banner responses.
                    CommonUtils.putBoolean(getContext(), "nearByBannerDeleteKey", true);
                }
            });

            queueBannerHasDeleteIconView.setConvenientBannerClick(new QueueBannerHasDeleteIconView.OnConvenientBannerClickListener() {
                @Override
                public void click(int position) {
                    DetailBean detailBean = new DetailBean();
                    // The clicked position indexes mBannerBeanList, matching the order in which
                    // mBannerUrlList was built from it.
                    ShopListBannerBean bannerBean = mBannerBeanList.get(position);
                    detailBean.setTitle(bannerBean.getTitle());
                    detailBean.setViewUrl(bannerBean.getViewUrl());
                    // Numeric action and shop id are turned into strings by concatenation with "".
                    detailBean.setAction(bannerBean.getAction() + "");
                    detailBean.setActUrl(bannerBean.getActUrl());
                    detailBean.setShopID(bannerBean.getShopId() + "");
                    detailBean.setShareTitle(bannerBean.getShareTitle());
                    detailBean.setDescription(bannerBean.getDesc());
                    detailBean.setShareLink(bannerBean.getShareLink());
                    ActiiHelper.action(getActivity(), detailBean);
                    MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_NEAR_SHOP_LIST_BANNER_CLICK.key, UMEvent.EVENT_NEAR_SHOP_LIST_BANNER_CLICK.name);
                }
            });
        }


        //设置空布局点击事件
        mShopListAdapter.setEmptyViewClickListener(new BookingOrQueueShopListAdapter.EmptyViewClickListner() {
            @Override
            public void onClick() {
                // Retry from the empty state keeps the current mNextPage and filters.
                requestShopList();
            }
        });

        listView.setEnablePullRefresh(true);
        // Load-more starts disabled; showList enables it only when the server reports a further
        // page.
        listView.setEnablePullLoadMore(false);
        listView.setOnPullListener(new OnPullListener() {
            @Override
            public void onPullRefresh() {
                // Refresh restarts at page 1; load-more keeps mNextPage, which the previous
                // success set to the server's next page.
                mNextPage = 1;
                // Skips the full loading overlay, since listView.finish in the list request's
                // onFinished ends the pull state.
                pullRefresh = true;
                requestShopList();
            }

            @Override
            public void onPullLoadMore() {
                pullRefresh = true;
                requestShopList();
            }
        });

        listView.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Tracked on every scroll state change; nothing in this class reads it.
                isScrollIdle = (scrollState == SCROLL_STATE_IDLE);
            }

            @Override
            public void onXScrolling(View view) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The header row view is looked up once and then cached; its child index is its
                // list position minus the first visible position, for example child 2 when the
                // first visible item is 0.
                if (itemHeaderFilterView == null) {
                    itemHeaderFilterView = listView.getChildAt(filterViewPosition - firstVisibleItem);
                }

                if (itemHeaderFilterView != null) {
                    // The view's top in px is converted to dp and truncated toward zero.
                    filterViewTopSpace = (int) DM.pxToDp(itemHeaderFilterView.getTop());
                }

                // Example: a top of 10 dp hides the pinned menu; 0 or a negative top shows it.
                if (filterViewTopSpace > 0) {
                    isStickyTop = false;
                    dropDownMenuLL.setVisibility(View.GONE);
                } else {
                    isStickyTop = true;
                    dropDownMenuLL.setVisibility(View.VISIBLE);
                }

                // Once the first visible item is at or past the row's position, the row has
                // scrolled off, so the menu stays pinned regardless of the measured top.
                if (firstVisibleItem >= filterViewPosition) {
                    isStickyTop = true;
                    dropDownMenuLL.setVisibility(View.VISIBLE);
                }

                // Opens the tapped tab only once, after the smooth scroll has pinned the menu.
                if (isSmooth && isStickyTop) {
                    isSmooth = false;
                    dropDownMenuTrue.openMenu(filterPosition);
                }

            }
        });


    }


    /**
     * Header filter row view, filled lazily by onScroll.
     */
    private View itemHeaderFilterView;

    /**
     * 沉浸式状态栏：设置状态栏占位高度
     */
    private void iniStatusBar() {
        // Before API 19 the placeholder keeps a height of 0.
        int statusBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = DM.getStatusBarHeight();
        }
        statusBar.getLayoutParams().height = statusBarHeight;
    }

    private void requestShopList() {

        // The banner is re-requested on every call, including page loads and retries.
        requestBannerApi();

        // If either filter dataset is missing or the city changed, both are fetched; the first
        // page is then sent by the bind method that finds both beans present while tabInitSuccess
        // is still true.
        if (null == mShopFilterContentBean || null == mFilterServiceBean || cityIsChanged) {
            cityIsChanged = false;
            showLoading();
            tabInitSuccess = true;
            requestShopFilterTotalData();
            requestSearchNearByFilter();
        } else {
            // Direct branch: a pending pull request is consumed here and sent without the overlay;
            // any other request shows it.
            if(pullRefresh){
                pullRefresh = false;
                requestShopListApi(false);
            }else {
                requestShopListApi(true);
            }
        }
    }

    /**
     * Stores the service bean, feeds it to the filter panel and refills the sort list. Sort
     * entries with a null check state become false, then setCommonBeanListCheckFalse and selection
     * position 0 reset the tab. The list holds the bean's own objects, so these changes also apply
     * to the bean.
     */
    private void bindShopFilterServiceToRightTab(BookSearchFilterBean bean, boolean isCacheBind) {
        if (null != searchNearbyListFilterView) {
            mFilterServiceBean = bean;
        }

        if (null != mFilterServiceBean) {
            assert searchNearbyListFilterView != null;
            searchNearbyListFilterView.setData(mFilterServiceBean);

            if (!ListUtils.listIsEmpty(mFilterServiceBean.getOrders())) {

                mInteligentList.clear();

                for (BookSearchFilterBean.OrdersVo commonbean : mFilterServiceBean.getOrders()) {
                    if (commonbean.isChecked() == null) {
                        commonbean.setChecked(false);
                    }
                }

                for (int i = 0; i < mFilterServiceBean.getOrders().size(); i++) {
                    mInteligentList.add(mFilterServiceBean.getOrders().get(i));
                }

                if (!ListUtils.listIsEmpty(mInteligentList)) {

                    BookSearchFilterBean.OrdersVo.setCommonBeanListCheckFalse(mInteligentList);
                    mIntelligentOrderAdapter.setSelectionPosition(0);
                    mIntelligentOrderAdapter.notifyDataSetChanged();
                    // Sizes the sort popup from its row count; see setListViewHeight.
                    setListViewHeight(mInteligentList.size(), mIntelligentOrderListview);
                }
            }


            // On first load, the content bind runs while mFilterServiceBean is still null, so this
            // bind sends the request. After a city change both beans already exist, so whichever
            // bind runs first sends it and clears the gate.
            if (null != mShopFilterContentBean && null != mFilterServiceBean && !isCacheBind && tabInitSuccess) {
                tabInitSuccess = false;
                requestShopListApi(true);
            }

        }
    }

    private void requestSearchNearByFilter() {
        final HttpRequest httpRequest = new HttpRequest();
        // Sends the current city id and fromw=1.
        httpRequest.setMethod(HttpMethod.POST)
                .setUrl("app.getsearchfilter")
                .setTag(this)
                .addParams("cityid", String.valueOf(CityStateUtil.getCurrentCityId()))
                .addParams("fromw", String.valueOf(1));

        httpRequest.execute(new JXEntityCallback<BookSearchFilterBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BookSearchFilterBean data, String msg) {
                if (null != data) {
                    isShopFilterServiceSuccess = true;
                    // Stamped before caching; initFilterCacheData skips cached beans whose
                    // isExpired reports true.
                    data.setUpdateTime(System.currentTimeMillis());
                    Cache.put(getFilterServiceDataCacheKey(), data);
                    bindShopFilterServiceToRightTab(data,false);

                }
            }

            // Joins the two filter requests. The second of the two to finish resets both finished
            // and success flags. If no shop-list request followed, loading is cancelled here.
            // Otherwise the list request's onFinished cancels loading instead.
            @Override
            public void onFinished() {
                super.onFinished();
                isShopFilterServiceFinished = true;
                if(isShopFilterTotalFinished){
                    isShopFilterServiceFinished = false;
                    isShopFilterTotalFinished = false;
                    isShopFilterServiceSuccess = false;
                    isShopFilterTotalSuccess = false;
                    if(tabInitSuccess){
                        cancelLoading();
                    }
                }
            }
        });


    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {

    }

    @Override
    public void onSoftKeyboardClosed() {

        // setMaxPriceOrMinPrice is called only when minPrice exceeds maxPrice; resetPrice runs
        // after every close.
        if (minPrice > maxPrice) {
            searchNearbyListFilterView.setMaxPriceOrMinPrice(minPrice + "", maxPrice + "");
        }
        searchNearbyListFilterView.resetPrice(maxPrice, minPrice);
    }

    private void requestShopFilterTotalData() {
        final HttpRequest request = new HttpRequest();
        RequestParams params = new RequestParams();
        // Filter content is requested with serviceid "0".
        params.put("serviceid", "0");
        request.setMethod(HttpMethod.POST)
                .setUrl("app.getfiltercontent")
                .setParams(params)
                .setTag(this);
        request.execute(new JXEntityCallback<ShopFilterContentBean>() {

            @Override
            public void onSuccess(ShopFilterContentBean data, String msg) {
                if (null != data) {
                    isShopFilterTotalSuccess = true;
                    // Stamped before caching under the city-specific key, then bound with
                    // isCacheBind false so it can trigger the first page.
                    data.setUpdateTime(System.currentTimeMillis());
                    Cache.put(getFilterDataCacheKey(), data);
                    bindShopFilterDataToLeftlTab(data, false);
                }
            }

            // Mirror of the join in requestSearchNearByFilter.
            @Override
            public void onFinished() {
                super.onFinished();
                isShopFilterTotalFinished = true;
                if(isShopFilterServiceFinished){
                    isShopFilterServiceFinished = false;
                    isShopFilterTotalFinished = false;
                    isShopFilterServiceSuccess = false;
                    isShopFilterTotalSuccess = false;
                    if(tabInitSuccess){
                        cancelLoading();
                    }
                }
            }
        });
    }

    /**
     * Stores the content bean, hands its areas to the area popup when there are any, and refills
     * the cooking-style list with only the first entry checked. For example, three styles become
     * [true, false, false].
     */
    private void bindShopFilterDataToLeftlTab(ShopFilterContentBean data, boolean isCacheBind) {
        mShopFilterContentBean = data;
        if (null != mShopFilterContentBean) {
            mShopListFilterBean.setAreaList(mShopFilterContentBean.getAreas());
            if (!ListUtils.listIsEmpty(mShopListFilterBean.getAreaList())) {
                mShopListFilterView.setData(mShopListFilterBean);
            }

            if (!ListUtils.listIsEmpty(mShopFilterContentBean.getCookingStyles())) {
                mCookingStyleList.clear();
                for (int i = 0; i < mShopFilterContentBean.getCookingStyles().size(); i++) {
                    if (i == 0) {
                        mShopFilterContentBean.getCookingStyles().get(i).setChecked(true);
                    } else {
                        mShopFilterContentBean.getCookingStyles().get(i).setChecked(false);
                    }
                }
                mCookingStyleList.addAll(mShopFilterContentBean.getCookingStyles());
                // Sizes the cooking-style popup from its row count; see setListViewHeight.
                setListViewHeight(mCookingStyleList.size(), mCookingStyleListview);
            }
        }

        // Same gate as in bindShopFilterServiceToRightTab; a bind from the cache never sends the
        // request.
        if (null != mShopFilterContentBean && null != mFilterServiceBean && !isCacheBind && tabInitSuccess) {
            tabInitSuccess = false;
            requestShopListApi(true);
        }
    }

    /**
     * Called only for page 1 when it holds more than one shop; an empty mall list clears the
     * adapter's mall info.
     */
    private void requestNearMall() {
        final HttpRequest request = new HttpRequest();
        request.setMethod(HttpMethod.POST)
                .setUrl("shop.nearmall")
                .setTag(this);
        request.execute(new JXEntityCallback<NearMallBean>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(NearMallBean data, String msg) {
                if (!ListUtils.listIsEmpty(data.getMallInfo())) {
                    mShopListAdapter.setNearMallInfoBean(data.getMallInfo());
                } else {
                    mShopListAdapter.setNearMallInfoBean(null);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    private void requestShopListApi(final boolean showLoading) {
        final HttpRequest httpRequest = new HttpRequest();
        httpRequest.setMethod(HttpMethod.POST).setUrl("shop.getlist").setTag(this);
        httpRequest.addParams("page", String.valueOf(mNextPage));
        // Pages are 20 shops; every current selection is sent with each page.
        httpRequest.addParams("pagesize", "20");
        httpRequest.addParams("kw", mKeyWord);
        httpRequest.addParams("mallid", mMallId);
        httpRequest.addParams("bcid", String.valueOf(mBCId));
        httpRequest.addParams("areaid", String.valueOf(mAreaId));
        httpRequest.addParams("cookingstyleid", String.valueOf(cookingstyleid));
        httpRequest.addParams("ordersortids", String.valueOf(orderid));
        httpRequest.addParams("serviceids", mServiceids);
        httpRequest.addParams("typeids", mTypeids);
        httpRequest.addParams("tag", mTag);
        httpRequest.addParams("minprice", mMinPrice);
        httpRequest.addParams("maxprice", mMaxPrice);
        httpRequest.addParams("fromway", "1");
        httpRequest.execute(new JXEntityCallback<ShopListBean>() {

            @Override
            public void onStart() {
                // The overlay is shown only when asked for; onFinished cancels loading in every
                // case.
                if (showLoading) {
                    showLoading();
                }
            }

            @Override
            public void onSuccess(ShopListBean data, String msg) {
                if (data != null) {
                    // More pages exist when the server's next page is greater than the one just
                    // requested. For example, requesting 1 and getting 2 means more; getting 1
                    // means this is the last page.
                    boolean hasNextPage = mNextPage < data.getNextPage();
                    int shopSize = data.getShops().size();
                    // Near-mall info is refreshed only with page 1. A first page with one shop or
                    // none clears it, while two or more trigger requestNearMall.
                    if (mNextPage == 1) {
                        if (shopSize > 1) {
                            requestNearMall();
                        } else {
                            mShopListAdapter.setNearMallInfoBean(null);
                        }
                    }
                    // showList reads mNextPage to decide whether to clear, so mNextPage is
                    // advanced only after the rows are shown.
                    showList(data.getShops(), hasNextPage);
                    mNextPage = data.getNextPage();
                }
            }

            @Override
            public void onFailed(Response response) {
                // Error number 35 is shown as the empty state instead of going to the default
                // failure handling.
                if (response.getErrno() == 35) {
                    showList(null, false);
                } else {
                    super.onFailed(response);
                }
            }

            @Override
            public void onError(RequestException e) {
                // A network error keeps rows already shown; the empty state appears only when the
                // list is empty.
                if (mShopDataList.isEmpty()) {
                    showList(null, false);
                }
            }

            @Override
            public void onFinished() {
                // Ends the pull state and the loading overlay after success, failure or error
                // alike.
                listView.finish();
                cancelLoading();
            }
        });
    }

    /**
     * 广告轮播
     */
    private void requestBannerApi() {
        // No banner request is made without the banner view.
        if (null != queueBannerHasDeleteIconView) {
            final HttpRequest request = new HttpRequest();
            request.setUrl("app.listbanners").setMethod(HttpMethod.POST).setTag(this);
            request.addParams("position", String.valueOf(position));

            request.execute(new JXEntityCallback<List<ShopListBannerBean>>() {

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(List<ShopListBannerBean> data, String msg) {
                    // A null response is treated as an empty banner list.
                    mBannerBeanList = data != null ? data : new ArrayList<ShopListBannerBean>();
                    mBannerUrlList.clear();
                    for (ShopListBannerBean bean : mBannerBeanList) {
                        mBannerUrlList.add(bean.getPicUrl());
                    }
                    setBannerVisible();
                }

                @Override
                public void onFailed(Response response) {
                    // Only error number 35 clears the banner; other failures leave it as it was.
                    if (response.getErrno() == 35) {
                        mBannerBeanList.clear();
                        setBannerVisible();
                    }
                }

                @Override
                public void onError(RequestException e) {
                    mBannerBeanList.clear();
                    setBannerVisible();
                }


            });
        }

    }

    private void setBannerVisible() {
        // The banner shows only when entries exist, the user has not dismissed it and the
        // container has been built; otherwise it is hidden.
        if (!ListUtils.listIsEmpty(mBannerBeanList) && !CommonUtils.getBoolean(getContext(), "nearByBannerDeleteKey", false)
                && null != bannerFrameLayout) {
            if (null != queueBannerHasDeleteIconView) {
                queueBannerHasDeleteIconView.setVisibility(View.VISIBLE);
                queueBannerHasDeleteIconView.updateBanner(mBannerUrlList);
            }
        } else {
            if (null != queueBannerHasDeleteIconView) {
                queueBannerHasDeleteIconView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Page 1 replaces the rows and later pages append. An empty result turns into placeholder rows
     * with load-more disabled; otherwise load-more follows hasNextPage.
     */
    private void showList(List<ShopItemBean> list, boolean hasNextPage) {
        if (mNextPage == 1) {
            mShopDataList.clear();
        }
        if (!ListUtils.listIsEmpty(list)) {
            mShopDataList.addAll(list);
        }

        if (ListUtils.listIsEmpty(mShopDataList)) {
            //没有请求到网点的情况
            mShopListAdapter.setNearMallInfoBean(null);
            listView.setEnablePullLoadMore(false);
            mShopDataList.addAll(ShopItemBean.getNoDataEntity(mScreenHeight));
            mShopListAdapter.setData();
            listView.setLoadMoreEnd(true);
        } else {
            // Example: 6 rows where 8 fit on screen gives hasEmptyItem true, so the end marker is
            // not shown; 20 rows with no next page show it.
            boolean hasEmptyItem = mShopDataList.size() < mShopListAdapter.getAmountInScreen();
            mShopListAdapter.setData();
            listView.setEnablePullLoadMore(hasNextPage);
            listView.setLoadMoreEnd(hasEmptyItem ? false : !hasNextPage);
        }
        if (mNextPage == 1) {
            // A first page scrolls back to the top, so a new filter result starts at the top.
            listView.setSelection(0);
        }
        showOpenLocationTaost();
    }

    /**
     * Limits the location hint to once per fragment instance.
     */
    private boolean hasOpenLocationTaost;

    private void showOpenLocationTaost() {
        if (hasOpenLocationTaost) return;
        if (getActivity() == null) return;

        // The hint appears only when the location client reports no valid fix. It is delayed 300
        // ms and checks the activity again, since the fragment may detach meanwhile.
        if (!LocationClient.valid()) {
            hasOpenLocationTaost = true;
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "开启定位服务可显示距离", Toast.LENGTH_SHORT).show();
                    }
                }
            }, 300L);
        }
    }


    public void onEventMainThread(CityChangedEvent event) {
        // Sets the flag that makes requestShopList refetch both filter datasets for the new city,
        // and reopens the first-page gate.
        cityIsChanged = true;
        tabInitSuccess = true;
        mShopListFilterBean.reset();
        mAreaId = 0;
        mBCId = 0;
        mNextPage = 1;
        // Old rows are cleared and the adapter notified before the new city's data is requested.
        mShopDataList.clear();
        if (mShopListAdapter != null) {
            mShopListAdapter.notifyDataSetChanged();
        }
        initAllData();
        requestShopList();
    }

    public void onEventMainThread(NetworkStateEvent event) {
        // Reloads from page 1 only on reconnection; a disconnect event is ignored.
        if (event.isConnected()) {
            mNextPage = 1;
            requestShopList();
        }
    }


    private void initAllData() {
        // Does nothing before the real menu has been injected; afterwards it resets the ids, tab
        // texts and popup selections to their first entries and closes the menu.
        if (null != dropDownMenuTrue) {
            mAreaId = 0;
            mBCId = 0;
            mNextPage = 1;
            mKeyWord = "";
            mMallId = "";
            cookingstyleid = 0;
            orderid = 0;
            mServiceids = "";
            dropDownMenuTrue.setTabText(0, "附近");
            dropDownMenuTrue.setTabText(2, "全部菜系");
            dropDownMenuTrue.setTabText(4, "智能排序");
            dropDownMenuFake.setTabText(0, "附近");
            dropDownMenuFake.setTabText(2, "全部菜系");
            dropDownMenuFake.setTabText(4, "智能排序");

            if (null != mShopListFilterBean) {
                mShopListFilterBean.setSelectedAreaPosition(0);
                mShopListFilterBean.setSelectedBcPosition(0);
                // Marks the first area as selected and the rest as not, then pushes the reset bean
                // back to the area popup.
                if (!ListUtils.listIsEmpty(mShopListFilterBean.getAreaList())) {
                    for (int i = 0; i < mShopListFilterBean.getAreaList().size(); i++) {
                        if (i == 0) {
                            mShopListFilterBean.getAreaList().get(0).setSelected(true);
                        } else {
                            mShopListFilterBean.getAreaList().get(i).setSelected(false);
                        }
                    }
                    mShopListFilterView.setData(mShopListFilterBean);
                }
            }

            // Checks the first cooking style, unchecks the rest and resets the adapter's selection
            // to 0.
            if (!ListUtils.listIsEmpty(mCookingStyleList)) {
                for (int i = 0; i < mCookingStyleList.size(); i++) {
                    if (i == 0) {
                        mCookingStyleList.get(i).setChecked(true);
                    } else {
                        mCookingStyleList.get(i).setChecked(false);
                    }
                }
                mCookingStyleAdapter.setSelectionPosition(0);
                mCookingStyleAdapter.notifyDataSetChanged();

            }

            if (!ListUtils.listIsEmpty(mInteligentList)) {
                for (int i = 0; i < mInteligentList.size(); i++) {
                    if (i == 0) {
                        mInteligentList.get(i).setChecked(true);
                    } else {
                        mInteligentList.get(i).setChecked(false);
                    }
                }
                mIntelligentOrderAdapter.setSelectionPosition(0);
                mIntelligentOrderAdapter.notifyDataSetChanged();
            }

            dropDownMenuTrue.closeMenu();
        }

    }

    public void onEventMainThread(LatLng latLng) {
        // Redraws the rows only when a valid location arrives and the adapter exists.
        if (latLng != null && latLng.valid() && mShopListAdapter != null) {
            mShopListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 排队状态和数字更新
     */
    public void onEventMainThread(ShopItemUpdateEvent event) {
        // Copies queue state and count into the first row with the same shop id and redraws the
        // list; with no match, nothing changes.
        ShopItemBean shopItemBean = event.getShopItemBean();
        if (null != shopItemBean) {
            for (ShopItemBean itemBean : mShopDataList) {
                if (itemBean.getShopId().equals(shopItemBean.getShopId())) {
                    itemBean.setQueueState(shopItemBean.getQueueState());
                    itemBean.setQueueCount(shopItemBean.getQueueCount());
                    mShopListAdapter.notifyDataSetChanged();
                    return;
                }
            }

        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so the onEventMainThread handlers run
        // only while the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mShopListAdapter != null) {
            // Stops the adapter's timer before the view goes away.
            mShopListAdapter.stopTimerTasker();
        }
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected boolean addToBackStack() {
        return false;
    }

    public static void launch(Fragment parentFragment, int containerId) {
        // Uses GeneratedClassUtils to create the instance, because AndroidAnnotations performs the
        // @EFragment view injection in a generated subclass.
        NearByShopListFragment fragment = GeneratedClassUtils.getInstance(NearByShopListFragment.class);
        showFragment(parentFragment, containerId, fragment);
    }

    /**
     * Rows are counted as 44 dp each and capped at 48% of the screen height. For example, on a
     * 1920 px screen the cap is 921 px: 10 rows of 132 px (1320 px) are capped to 921, while 5
     * rows (660 px) use wrap content.
     */
    private void setListViewHeight(int size, View view) {
        if (view != null) {
            int showHeight = (int)(DM.getHeightPixels() * 0.48f);

            int allAreaSizeHeight = (int) DM.dpToPx(44) * size;

            if (allAreaSizeHeight < (showHeight)) {
                FrameLayout.LayoutParams layouParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(layouParams);
            } else {
                FrameLayout.LayoutParams layouParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (DM.getHeightPixels() * 0.48f));
                view.setLayoutParams(layouParams);
            }
        }
    }

}
