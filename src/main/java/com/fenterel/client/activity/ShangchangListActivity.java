/*
 * Shows one mall's or business circle's shop list as a paged, pull-to-refresh RecyclerView, with
 * an optional ad banner, nearby-mall rows above the shops, and a three-tab drop-down filter
 * (cuisine, sort order, advanced filter). onCreate binds views and runs a fixed setup chain that
 * ends in requestData, which loads the banner and the filter data first and then the shop list.
 * Each filter pick, city change or refresh resets mNextPage and goes through requestShopList or
 * requestData into requestShopListApi. The results land in showList, which rebuilds the whole
 * adapter content. The filter lists are shared by reference with their adapters, so filling them
 * and calling notifyDataSetChanged is what updates the menus.
 */
package com.fenterel.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.raldelor.hybrid.core.view.refresh.DefaultRefreshLayout;
import cn.raldelor.library.track.ITrackScreen;
import cn.raldelor.library.track.MTrack;
import cn.raldelor.library.track.ScreenProperties;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.adapter.FilterCommonAdapter;
import com.fenterel.client.adapter.MoreAdapterDelegate;
import com.fenterel.client.adapter.NewOrderAdapter;
import com.fenterel.client.adapter.ShangchangAdapterDelegate;
import com.fenterel.client.adapter.ShopListAdapterDelegate;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.bean.DetailBean;
import com.fenterel.client.bean2.AdvanceBean;
import com.fenterel.client.bean2.NearMallBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bean2.ShopFilterCommonbean;
import com.fenterel.client.bean2.ShopFilterContentBean;
import com.fenterel.client.bean2.ShopItemBean;
import com.fenterel.client.bean2.ShopListBannerBean;
import com.fenterel.client.bean2.ShopListBean;
import com.fenterel.client.bean2.ShopListFilterBean;
import com.fenterel.client.bean2.ShopNameVo;
import com.fenterel.client.bigdata.BigdataUtils;
import com.fenterel.client.bigdata.EventVo;
import com.fenterel.client.data.City;
import com.fenterel.client.evnet.ShopSearchResultEvents;
import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.hybridimp.uri.SchemeHelper;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.rest.continuation.RestContinuation;
import com.fenterel.client.util.ActiiHelper;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.SoftKeyboardStateWatcher;
import com.fenterel.client.util.ToastCompat;
import com.fenterel.client.util.loc.CityManager;
import com.fenterel.client.util.loc.LocationManager;
import com.fenterel.client.widget.DropDownMenu;
import com.fenterel.client.widget.ErrorView;
import com.fenterel.client.widget.ImmTopBar;
import com.fenterel.client.widget.NewFilterView;
import com.fenterel.client.widget.QueueBannerHasDeleteIconView;
import com.fenterel.client.widget.QueueHorizonFilterBar;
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

/**
 * 描述：商场列表页
 */
public class ShangchangListActivity extends BaseActivity implements SoftKeyboardStateWatcher.SoftKeyboardStateListener, ITrackScreen, CityManager.OnCityChangedListener {
    ImmTopBar topBar;
    View statusBar;
    DropDownMenu dropDownMenuTrue;
    DefaultRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    AppBarLayout appBarLayout;
    QueueBannerHasDeleteIconView banner;
    /**
     * Sort id sent as "ordersortids". It is 0 until an entry is picked in the sort tab, and
     * initAllData sets it back to 0.
     */
    private int orderid;
    private String mMallId = "";//商场id

    /**
     * Stays null, and is sent as a null parameter value, until the advanced filter's confirm
     * callback assigns it; the same holds for mTag, mMinPrice and mMaxPrice.
     */
    private String mServiceids;
    private String mTypeids = "";//优惠分类
    private String mTag;
    /**
     * Zeroed on city change and in initAllData; nothing else in this class assigns it.
     */
    private int mAreaId;//商圈id
    /**
     * Comes from the "bcid" extra; a city change resets it to 0, so later requests no longer
     * narrow to that circle.
     */
    private int mBCId;
    /**
     * Page number of the next request. It is 1 after a reset, and showList sets it to the server's
     * next page after each response, 0 when there is none.
     */
    private int mNextPage = 1;//页码
    private String mKeyWord = "";//搜索关键字
    private int cookingstyleid;//菜系id
    private int mCount;
    private String mTitle;
    private FilterCommonAdapter cookingStyleAdapter;
    /**
     * Backing list of cookingStyleAdapter; it is refilled in place so the adapter sees the new
     * items.
     */
    private final List<ShopFilterCommonbean> cookingStyleDataList = new ArrayList<>();
    /**
     * Shops from every page loaded since the last first-page request; showList clears it on page 1
     * and appends on later pages.
     */
    private final List<ShopItemBean> mShopDataList = new ArrayList<>();
    private final List<ShopFilterCommonbean> inteligentDataList = new ArrayList<>();
    /**
     * Picture URLs in the same order as mBannerBeanList, so the banner's click index also indexes
     * mBannerBeanList.
     */
    private final List<String> mBannerUrlList = new ArrayList<>();
    /**
     * Cleared in initAllData together with filterItemListFake.
     */
    private final List<ShopFilterCommonbean> filterItemListTrue = new ArrayList<>();
    private final List<ShopFilterCommonbean> filterItemListFake = new ArrayList<>();
    /**
     * Makes the location toast show at most once per activity instance.
     */
    private boolean hasOpenLocationTaost;
    /**
     * minPrice and maxPrice hold the last pair reported by the filter view's maxormin callback and
     * are read when the soft keyboard closes.
     */
    private int minPrice;
    private int maxPrice;
    /**
     * Set in the category request's onSuccess and read in its onFinished to tell whether
     * bindFilterData already asked for the shop list.
     */
    private boolean isShopFilterTotalSuccess;
    private boolean isShopFilterServiceSuccess;
    /**
     * Category data from the last successful request; null means it has not been loaded, and
     * requestData and requestShopList then fetch filters before the list.
     */
    private ShopFilterContentBean mShopFilterContentBean;
    /**
     * Set by onCityChanged so the next requestShopList fetches the filter data again;
     * requestShopList clears it.
     */
    private boolean cityIsChanged;
    private MultiTypeAdpater mainAdapter;
    /**
     * The response last passed to showList; onEventMainThread reads its mall info, so it is null
     * until the first list response.
     */
    private ShopListBean shopListBean;
    /**
     * Banner entries for the current banner; replaced by a successful banner response and cleared
     * on errno 35 or an error. A non-empty list is what makes the banner visible.
     */
    private List<ShopListBannerBean> mBannerBeanList = new ArrayList<>();
    private final ShopListFilterBean mShopListFilterBean = new ShopListFilterBean();
    /**
     * Tab titles in the same order as popupViews: index 0 cuisine list, 1 sort list, 2 advanced
     * filter view.
     */
    private final String tabTitles[] = {"全部菜系", "智能排序", "筛选"};
    private final List<View> popupViews = new ArrayList<>();
    /**
     * Backing list of intelligentOrderAdapter, refilled from the category response; when it is
     * empty the right-hand filter data counts as not loaded.
     */
    private final List<ShopFilterCommonbean> mInteligentList = new ArrayList<>();
    private NewFilterView newListFilterView;
    FilterCommonAdapter.FilterCommonListner mCookingStyleListener;
    private boolean isShopFilterTotalFinished;
    private String mMaxPrice;
    private String mMinPrice;
    private NewFilterView.OnClickFilterForUmengListener mOnClickFilterForUmengListener;
    private NewFilterView.BookFilterViewConfirmListener mBookFilterViewConfirmListener;
    ListView mCookingStyleListview;
    private NewOrderAdapter intelligentOrderAdapter;
    NewOrderAdapter.FilterCommonListner mInteligentListener;
    ListView mIntelligentOrderListview;
    private FrameLayout queueHorizonLayout;
    private QueueHorizonFilterBar queueHorizonFilterBarFake;
    /**
     * Entry mode taken from the "fromWay" extra, 7 by default. 14 hides the filter menu and skips
     * filter requests; 2 and 3 skip the banner; launch(bcId, title) passes 8. Values above 0 pick
     * "fromw" 8 and banner position 5.
     */
    private int fromWay = 7;
    /**
     * When true, more than three nearby malls are cut to the first three plus one NearMallBean row
     * carrying the full list; the search-result event sets it to false.
     */
    private boolean isExpand = true;
    /**
     * Set by the load-more callback and cleared in requestShopList; both branches there make the
     * same request.
     */
    private boolean pullRefresh;
    /**
     * Nearby-mall list from the last first-page response, reused for the mall rows when later
     * pages are shown.
     */
    private List<NearMallBean.NearMallInfoBean> emptyNearMallInfoBeans = new ArrayList<>();


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEventMainThread only receives events
        // while the activity exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_queue_and_booking_list);
        topBar = (ImmTopBar) findViewById(R.id.topBar);
        statusBar = findViewById(R.id.statusBar);
        dropDownMenuTrue = (DropDownMenu) findViewById(R.id.dropDownMenuTrue);
        refreshLayout = (DefaultRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        banner = (QueueBannerHasDeleteIconView) findViewById(R.id.banner);
        // The view fields must be bound before aferViews runs, because each init step below uses
        // them.
        aferViews();
    }

    /**
     * Order matters: getIntentData sets topBar's title and fromWay, which initView reads; initView
     * creates mainAdapter and the two ListViews, which initData fills with adapters; initListener
     * needs those adapters. initAllData resets the filter state before requestData starts the
     * first load.
     */
    void aferViews() {
        showLoading();
        getIntentData();
        initView();
        initData();
        initListener();
        initAllData();
        requestData();
    }


    /**
     * Reads the launch extras. When there is no title but there is a mall id, the title is fetched
     * from the server instead. Missing int extras fall back to 0, or 7 for fromWay.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            mMallId = getIntent().getStringExtra("mallid");
            mBCId = getIntent().getIntExtra("bcid", 0);
            mTitle = getIntent().getStringExtra("title");
            cookingstyleid = getIntent().getIntExtra("cookingstyleid", 0);
            mCount = getIntent().getIntExtra("count", 0);
            fromWay = getIntent().getIntExtra("fromWay", 7);
        }
        if (!TextUtils.isEmpty(mTitle)) {
            topBar.setTitle(mTitle);
        } else {
            if (!TextUtils.isEmpty(mMallId)) {
                requestShopName(mMallId);
            }
        }
        //大数据，商场详情页初始化
        EventVo eventVo = new EventVo();
        eventVo.setPage("detail_mall");
        eventVo.setEvent("controller_init");
        BigdataUtils.save(eventVo);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The banner is restarted in onResume, or by setBannerVisible when banner data arrives.
        if (banner != null)
            banner.stopBanner();
    }

    /**
     * Restarts the banner only if banner entries are already loaded; otherwise setBannerVisible
     * starts it when the data arrives.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (banner != null && !ListUtils.listIsEmpty(mBannerBeanList))
            banner.startBanner();
    }

    //初始化视图
    private void initView() {

        setImmStatusBar();
        refreshLayout.setHeaderView(new DefaultRefreshHeader(this));
        refreshLayout.setRefreshEnable(true);
        // A pull-to-refresh starts again from page 1 and reloads the banner through requestData's
        // first-page path.
        refreshLayout.setOnRefreshListener(() -> {
            mNextPage = 1;
            requestData();
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // With a banner shown, pull-to-refresh is allowed only while the app bar is fully
                // expanded (offset 0). Without a banner its height is 0 and this listener changes
                // nothing.
                if (banner.getHeight() > 0) {//有广告开启下拉刷新
                    refreshLayout.setEnabled(verticalOffset == 0);
                }
            }
        });


        //列表
        final GridLayoutManager manager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(manager);
        Util.closeDefaultAnimator(recyclerView);
        mainAdapter = MultiTypeAdpater.create();
        recyclerView.setAdapter(mainAdapter);

        //列表滚动
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                boolean enableRefresh;
                // The cast holds because GridLayoutManager extends LinearLayoutManager; the grid
                // has one span, so it lays out as a plain list.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int i = layoutManager.findFirstCompletelyVisibleItemPosition();
                // Only when item 0 is fully visible is the list at its top. The app bar is then
                // expanded again and refresh enabled; at any other position refresh is disabled so
                // the swipe scrolls the list.
                if (i == 0) {
                    enableRefresh = true;
                } else {
                    enableRefresh = false;
                }
                if (enableRefresh) {
                    appBarLayout.setExpanded(true, true);
                }
                refreshLayout.setEnabled(enableRefresh);
            }
        });

        //菜系
        mCookingStyleListview = new ListView(this);
        mCookingStyleListview.setBackgroundColor(getResources().getColor(R.color.white));
        mCookingStyleListview.setDividerHeight(0);
        mCookingStyleListview.setScrollbarFadingEnabled(false);
        //智能排序
        mIntelligentOrderListview = new ListView(this);
        mIntelligentOrderListview.setBackgroundColor(getResources().getColor(R.color.white));
        mIntelligentOrderListview.setDividerHeight(0);
        mIntelligentOrderListview.setScrollbarFadingEnabled(false);
        //筛选
        newListFilterView = new NewFilterView(this);
        //监听软键盘
        SoftKeyboardStateWatcher softKeyboardStateWatcher = new SoftKeyboardStateWatcher(newListFilterView);
        softKeyboardStateWatcher.addSoftKeyboardStateListener(this);
        //筛选页的高度
        int height = (int) ((DM.getHeightPixels() - DM.dpToPx(97)) * 0.70);
        // Posted so the height is applied after the drop-down menu has attached the view;
        // setLayoutHeight only acts once the view has a known parent type.
        newListFilterView.post(new Runnable() {
            @Override
            public void run() {
                setLayoutHeight(newListFilterView, height);
            }
        });

        popupViews.add(mCookingStyleListview);
        popupViews.add(mIntelligentOrderListview);
        popupViews.add(newListFilterView);

        // popupViews must match tabTitles in count and order, because each tab index opens the
        // view at the same index.
        dropDownMenuTrue.setDropDownMenu(Arrays.asList(tabTitles), popupViews);

        // Mode 14 hides the whole filter menu; requestExtendSearchFilter and requestShopFilterData
        // also return early in this mode.
        if (fromWay == 14) {
            dropDownMenuTrue.setVisibility(View.GONE);
        }

        //筛选按钮栏
        queueHorizonFilterBarFake = new QueueHorizonFilterBar(this);
        queueHorizonLayout = new FrameLayout(this);
        queueHorizonLayout.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        queueHorizonLayout.addView(queueHorizonFilterBarFake);
        queueHorizonFilterBarFake.setVisibility(View.GONE);

        // Called before any banner data exists, so the banner starts out hidden.
        setBannerVisible();

    }


    /**
     * Pages ≤ 1 (1 after a reset, 0 after the last page) also reload the banner. When neither
     * filter source is loaded yet, the two filter requests are sent and the shop list follows from
     * the category request's callbacks. When filters are present, or mode 14 is used, the list is
     * requested directly. Later pages only fetch shops.
     */
    private void requestData() {
        if (mNextPage <= 1) {
            requestBannerApi();
            if (isEmptyFilterData() && fromWay != 14) {
                if (isEmptyLeftFilterData() || cityIsChanged) {
                    requestShopFilterData();
                    requestExtendSearchFilter();
                }
            } else {
                requestShopListApi();
            }
        } else {
            requestShopListApi();
        }
    }


    private boolean isEmptyFilterData() {
        return isEmptyLeftFilterData() && isEmptyRightFilterData();
    }


    private boolean isEmptyLeftFilterData() {
        return mShopFilterContentBean == null;
    }


    /**
     * The sort tab's data counts as loaded once bindFilterData has put entries in mInteligentList.
     */
    private boolean isEmptyRightFilterData() {
        return mInteligentList.isEmpty();
    }


    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
    }

    /**
     * Runs only when min exceeds max, for example min 200 and max 50, when both values are passed
     * as strings to setMaxPriceOrMinPrice. In every case the view then gets resetPrice(max, min).
     */
    @Override
    public void onSoftKeyboardClosed() {
        if (minPrice > maxPrice) {
            newListFilterView.setMaxPriceOrMinPrice(String.valueOf(minPrice), String.valueOf(maxPrice));
        }
        newListFilterView.resetPrice(maxPrice, minPrice);
    }

    private void initData() {
        //没有数据
        SimpleAdapterDelegate emptyDelegate = new SimpleAdapterDelegate(R.layout.item_no_data_layout) {
            @Override
            public void onBindViewHolder(@NonNull SimpleViewHolder holder, int position) {
                int height = recyclerView.getHeight();
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                holder.itemView.setLayoutParams(lp);
            }
        };
        mainAdapter.setEmpty(emptyDelegate);

        //网络异常
        SimpleAdapterDelegate errorDelegate = new SimpleAdapterDelegate(R.layout.error_view) {
            @Override
            public void onBindViewHolder(@NonNull SimpleViewHolder holder, int position) {
                int height = recyclerView.getHeight();
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                holder.itemView.setLayoutParams(lp);
                ErrorView errorView = (ErrorView) holder.itemView;
                // Retry restarts from page 1 through requestData, so the banner and, if still
                // missing, the filter data are requested again.
                errorView.setOnStartReLoadingLisener(new ErrorView.OnStartReLoadingLisener() {
                    @Override
                    public void onStartReLoading() {
                        mNextPage = 1;
                        requestData();
                    }
                });
            }
        };
        mainAdapter.setError(errorDelegate);

        //商家列表
        ShopListAdapterDelegate shopListAdapterDelegate = new ShopListAdapterDelegate(4);
        shopListAdapterDelegate.setOnClickItemListener(new ShopListAdapterDelegate.OnClickItemListener() {
            @Override
            public void onClickItem(ShopItemBean shopbean, int position, int type) {
                String shopNameAndBranchName = shopbean.getShopNameAndBranchName();
                // Without a valid scheme URL the native detail route is used; Integer.parseInt
                // requires getShopId to be decimal integer text, or it throws
                // NumberFormatException.
                if (!SchemeHelper.isValid(shopbean.getViewUrl())) {
                    ARouter.getInstance().build("/shop/shop_detail")
                            .withString("shopName", shopNameAndBranchName)
                            .withInt("shopId", Integer.parseInt(shopbean.getShopId()))
                            .navigation(ShangchangListActivity.this);
                } else {
                    //hybrid跳转
                    HybridActivity.launch(ShangchangListActivity.this, shopbean.getViewUrl(), false);
                }

                MobclickAgent.onEvent(ShangchangListActivity.this, UMEvent.EVENT_SHANGCHANG_TO_SHOPDETAIL.key, UMEvent.EVENT_SHANGCHANG_TO_SHOPDETAIL.name);
            }
        });
        mainAdapter.addContent(0, shopListAdapterDelegate);


        //商场
        ShangchangAdapterDelegate shangchangAdapterDelegate = new ShangchangAdapterDelegate();
        mainAdapter.addContent(2, shangchangAdapterDelegate);

        // 展开更多
        MoreAdapterDelegate moreAdapterDelegate = new MoreAdapterDelegate();
        mainAdapter.addContent(3, moreAdapterDelegate);

        //分页
        mainAdapter.setFooter(new AutoLoadMoreDelegate());
        // Load-more goes through requestData, so a page above 1 only fetches shops. When mNextPage
        // is 0 after the last page, the first-page path runs instead.
        mainAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pullRefresh = true;
                requestData();
            }
        });

        //全部菜系列表
        cookingStyleAdapter = new FilterCommonAdapter(this, cookingStyleDataList);
        mCookingStyleListview.setAdapter(cookingStyleAdapter);

        //智能排序列表
        intelligentOrderAdapter = new NewOrderAdapter(this, mInteligentList);
        mIntelligentOrderListview.setAdapter(intelligentOrderAdapter);
    }

    private void initListener() {

        // Picking a cuisine sets the filter, closes the menu and reloads from page 1.
        // requestShopList also reloads the banner, and refetches filters if they are missing or
        // the city changed.
        mCookingStyleListener = new FilterCommonAdapter.FilterCommonListner() {
            @Override
            public void onSelectedListner(ShopFilterCommonbean bean) {
                cookingstyleid = bean.getId();
                dropDownMenuTrue.setTabText(bean.getName());
                dropDownMenuTrue.closeMenu();
                mNextPage = 1;
                showLoading();
                requestShopList();
                MobclickAgent.onEvent(ShangchangListActivity.this, UMEvent.EVENT_SHANGCHANG_FILTER_COOKING_CLICK.key, UMEvent.EVENT_SHANGCHANG_FILTER_COOKING_CLICK.name);

            }
        };
        // Same flow as the cuisine listener, for the sort-order id.
        mInteligentListener = new NewOrderAdapter.FilterCommonListner() {
            @Override
            public void onSelectedListner(ShopFilterCommonbean bean) {
                orderid = bean.getId();
                mNextPage = 1;
                showLoading();
                dropDownMenuTrue.setTabText(bean.getName());
                dropDownMenuTrue.closeMenu();
                requestShopList();
                MobclickAgent.onEvent(ShangchangListActivity.this, UMEvent.EVENT_SHANGCHANG_FILTER_INTELIGENT_CLICK.key, UMEvent.EVENT_SHANGCHANG_FILTER_INTELIGENT_CLICK.name);

            }
        };
        cookingStyleAdapter.setFilterCommonListner(mCookingStyleListener);
        intelligentOrderAdapter.setFilterCommonListner(mInteligentListener);

        //初始化广告位
        if (banner != null) {
            banner.init();
            banner.setConvenientBannerClick(new QueueBannerHasDeleteIconView.OnConvenientBannerClickListener() {
                @Override
                public void click(int index) {
                    DetailBean detailBean = new DetailBean();
                    // The index comes from the banner, which was built from mBannerUrlList; that
                    // list is rebuilt in step with mBannerBeanList in requestBannerApi, so the two
                    // line up.
                    ShopListBannerBean mBannerBean = mBannerBeanList.get(index);
                    detailBean.setTitle(mBannerBean.getTitle());
                    detailBean.setViewUrl(mBannerBean.getViewUrl());
                    // The numeric action and shop id are turned into strings by concatenating them
                    // with "".
                    detailBean.setAction(mBannerBean.getAction() + "");
                    detailBean.setActUrl(mBannerBean.getActUrl());
                    detailBean.setShopID(mBannerBean.getShopId() + "");
                    detailBean.setShareTitle(mBannerBean.getShareTitle());
                    detailBean.setDescription(mBannerBean.getDesc());
                    detailBean.setShareLink(mBannerBean.getShareLink());
                    ActiiHelper.action(ShangchangListActivity.this, detailBean);

                    MobclickAgent.onEvent(ShangchangListActivity.this, UMEvent.EVENT_SHANGCHANG_BANNER_CLICK.key, UMEvent.EVENT_SHANGCHANG_BANNER_CLICK.name);

                    //大数据
                    MTrack.withAction().setName("malldetail-banner").addProperties("index", index)
                            .addProperties("id", mBannerBean.getId()).addProperties("url", mBannerBean.getViewUrl()).track();
                }
            });
        }
        //筛选页面的确定按钮
        mBookFilterViewConfirmListener = new NewFilterView.BookFilterViewConfirmListener() {
            @Override
            public void confirm(String tag, String typeids, String serviceids, String minprice, String maxprice) {
                dropDownMenuTrue.closeMenu();
                mTag = tag;
                mTypeids = typeids;
                mMinPrice = minprice;
                mMaxPrice = maxprice;
                mServiceids = serviceids;
                mNextPage = 1;
                showLoading();
                requestShopList();
            }

            @Override
            public void maxormin(int max, int min) {
                maxPrice = max;
                minPrice = min;
            }
        };
        newListFilterView.setListener(mBookFilterViewConfirmListener);
        //筛选 友盟点击(新)
        mOnClickFilterForUmengListener = new NewFilterView.OnClickFilterForUmengListener() {
            @Override
            public void onFilterForUmengClick(int click) {
                if (click == 0) {
                    MobclickAgent.onEvent(ShangchangListActivity.this, UMEvent.EVENT_SHANGCHANG_FILTER_CLICK.key, UMEvent.EVENT_SHANGCHANG_FILTER_CLICK.name);
                }
                if (click == 1) {
                    MobclickAgent.onEvent(ShangchangListActivity.this, UMEvent.EVENT_SHANGCHANG_FILTER_TAG.key, UMEvent.EVENT_SHANGCHANG_FILTER_TAG.name);
                }
                if (click == 2) {
                    MobclickAgent.onEvent(ShangchangListActivity.this, UMEvent.EVENT_SHANGCHANG_FILTER_OTHER.key, UMEvent.EVENT_SHANGCHANG_FILTER_OTHER.name);
                }
                if (click == 3) {
                    MobclickAgent.onEvent(ShangchangListActivity.this, UMEvent.EVENT_SHANGCHANG_FILTER_SERVICE.key, UMEvent.EVENT_SHANGCHANG_FILTER_SERVICE.name);
                }
                if (click == 4) {
                    MobclickAgent.onEvent(ShangchangListActivity.this, UMEvent.EVENT_SHANGCHANG_SOFT.key, UMEvent.EVENT_SHANGCHANG_SOFT.name);
                }
            }
        };
        newListFilterView.setOnClickFilterForUmengListener(mOnClickFilterForUmengListener);
        //筛选下拉菜单
        dropDownMenuTrue.setOnMenuListener(new DropDownMenu.OnMenuListener() {
            @Override
            public void onOpenedMenu() {
                refreshLayout.setEnabled(false);
            }

            @Override
            public void onClosedMenu() {
                // After closing, refresh is re-enabled only when no banner is shown. With a
                // banner, the app-bar offset and scroll listeners control it again.
                refreshLayout.setEnabled(banner.getHeight() == 0);
            }
        });

        dropDownMenuTrue.setTabClickListener(new DropDownMenu.TabClickListener() {
            @Override
            public void click(int index) {
                // Collapses the app bar first so the menu opens right under the tabs. Tapping the
                // open tab again closes it: open tab 1, tap 1 again while showing → closeMenu.
                appBarLayout.setExpanded(false, true);
                if (lastOpenIndex == index && dropDownMenuTrue.isShowing()) {
                    dropDownMenuTrue.closeMenu();
                } else {
                    dropDownMenuTrue.openMenu(index);
                }
                lastOpenIndex = index;
            }
        });
        dropDownMenuTrue.setTabClickEventListener(new DropDownMenu.TabClickEventListener() {
            @Override
            public void clickEvent(int click) {
                if (click == 0) {
                    MobclickAgent.onEvent(ShangchangListActivity.this, UMEvent.EVENT_SHANGCHANG_FILTER_ONE.key, UMEvent.EVENT_SHANGCHANG_FILTER_ONE.name);
                }
                if (click == 1) {
                    MobclickAgent.onEvent(ShangchangListActivity.this, UMEvent.EVENT_SHANGCHANG_FILTER_TWO.key, UMEvent.EVENT_SHANGCHANG_FILTER_TWO.name);
                }
                if (click == 2) {
                    MobclickAgent.onEvent(ShangchangListActivity.this, UMEvent.EVENT_SHANGCHANG_FILTER_THREE.key, UMEvent.EVENT_SHANGCHANG_FILTER_THREE.name);
                }
            }
        });

        // Registered here and removed in onDestroy; callbacks arrive through onCityChanged.
        CityManager.Companion.get().addOnCityChangedListener(this);
    }
    /**
     * Tab index of the last tab tap, 0 at start; used to tell a re-tap of the open tab from a
     * switch.
     */
    private int lastOpenIndex;

    private void setImmStatusBar() {
        //获取状态栏高度
        int statusBarHeight = DM.getStatusBarHeight();
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        // Changes the existing LayoutParams object without calling setLayoutParams; because this
        // runs during onCreate, the first layout pass uses the new height.
        layoutParams.height = statusBarHeight;
    }


    /**
     * Used after a filter change or a city change. If category data is loaded and the city is
     * unchanged, only shops are fetched. Otherwise the city flag is cleared and both filter
     * requests are sent, and the list request comes from the category request's callbacks.
     */
    private void requestShopList() {
        requestBannerApi();
        if (mShopFilterContentBean != null && !cityIsChanged) {
            if (pullRefresh) {
                pullRefresh = false;
                requestShopListApi();
            } else {
                requestShopListApi();
            }
        } else {
            cityIsChanged = false;//如果切换城市重新刷新菜系
            showLoading();
            requestExtendSearchFilter();
            requestShopFilterData();
        }
    }

    //请求数据
    private void requestShopListApi() {
        //参数封装，接口请求
        Map<String, Object> params = new HashMap<>();
        // Ten shops per page; the server's next-page value in the response drives paging.
        params.put("page", mNextPage);
        params.put("pagesize", 10);
        params.put("kw", mKeyWord);
        params.put("mallid", mMallId);
        params.put("bcid", mBCId);
        params.put("areaid", mAreaId);
        params.put("cookingstyleid", cookingstyleid);
        params.put("ordersortids", orderid);
        params.put("serviceids", mServiceids);
        params.put("typeids", mTypeids);
        params.put("tag", mTag);
        params.put("minprice", mMinPrice);
        params.put("maxprice", mMaxPrice);
        params.put("fromway", fromWay);
        Rest.api().getShopList(params).continueWith(new RestContinuation<ShopListBean>(ShangchangListActivity.this) {
            @Override
            public void onSuccess(ShopListBean data, String dataStr) {
                if (data != null) {
                    // State 0 means a normal result, and the server's next page decides whether
                    // more can load.
                    showList(data, data.getNextPage(), 0);
                }
            }

            @Override
            public void onFailed(Response response) {
                // Errno 35 is handled as "no data" (state 1). Any other failure shows the error
                // state and also runs the default failure handling.
                if (response.getErrno() == 35) {//空页面
                    showList(new ShopListBean(), 0, 1);
                } else {//错误页面
                    showList(new ShopListBean(), 0, 2);
                    super.onFailed(response);
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                //错误页面
                showList(new ShopListBean(), 0, 2);
            }

            @Override
            public void onFinished() {
                // Runs after any outcome, so the loading view and the refresh header end even on
                // error.
                cancelLoading();
                refreshLayout.refreshComplete();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShopSearchResultEvents event) {
        isExpand = false;
        List mList = new ArrayList<>();
        if (mNextPage == 1) {
            if (!ListUtils.listIsEmpty(shopListBean.getMallInfo())) {//防止空指针
                if (isExpand) {
                    if (shopListBean.getMallInfo().size() <= 3) {
                        mList.addAll(shopListBean.getMallInfo());
                    } else {
                        List<NearMallBean.NearMallInfoBean> mallInfoBeans = new ArrayList<>();
                        for (int i = 0; i < 3; i++) {
                            mallInfoBeans.add(shopListBean.getMallInfo().get(i));
                        }
                        mList.addAll(mallInfoBeans);
                        NearMallBean nearMallBean = new NearMallBean();
                        nearMallBean.setMallInfo(shopListBean.getMallInfo());
                        mList.add(nearMallBean);
                    }
                } else {
                    mList.addAll(shopListBean.getMallInfo());
                }
            }
        } else {
            if (!ListUtils.listIsEmpty(emptyNearMallInfoBeans)) {
                if (isExpand) {
                    if (emptyNearMallInfoBeans.size() <= 3) {
                        mList.addAll(emptyNearMallInfoBeans);
                    } else {
                        List<NearMallBean.NearMallInfoBean> nearMallInfoBeans = new ArrayList<>();
                        for (int i = 0; i < 3; i++) {
                            nearMallInfoBeans.add(emptyNearMallInfoBeans.get(i));
                        }
                        mList.addAll(nearMallInfoBeans);
                        NearMallBean nearMallBean = new NearMallBean();
                        nearMallBean.setMallInfo(shopListBean.getMallInfo());
                        mList.add(nearMallBean);
                    }
                } else {
                    mList.addAll(emptyNearMallInfoBeans);
                }
            }
        }
        mList.addAll(mShopDataList);
        mainAdapter.submitContent(mList);

    }

    //获取筛选和排序
    private void requestExtendSearchFilter() {
        // Right-hand filter options; skipped in mode 14. fromw is 8 for any fromWay above 0 and 7
        // otherwise.
        if (fromWay == 14) return;
        Map<String, Object> params = new HashMap<>();
        params.put("mallid", mMallId);
        params.put("fromw", fromWay > 0 ? 8 : 7);

        Rest.api().getextendsearchfilter(params).continueWith(new RestContinuation<List<AdvanceBean>>(ShangchangListActivity.this) {
            @Override
            public void onSuccess(List<AdvanceBean> data, String dataStr) {
                if (data != null) {
                    isShopFilterServiceSuccess = true;
                    bindShopFilterServiceToRightTab(data);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                if (isShopFilterTotalFinished) {
                    isShopFilterTotalFinished = false;
                    if (isShopFilterServiceSuccess) {
                        isShopFilterServiceSuccess = false;
                    }
                }
            }
        });
    }

    private void bindShopFilterServiceToRightTab(List<AdvanceBean> data) {
        if (newListFilterView != null) {
            newListFilterView.setData(data);
        }
    }

    /**
     * No banner request in modes 14, 2 and 3, or when the layout has no banner view. Position 5 is
     * used for any fromWay above 0, 6 otherwise.
     */
    private void requestBannerApi() {
        if (fromWay == 14 || fromWay == 2 || fromWay == 3 || banner == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("position", fromWay > 0 ? 5 : 6);

        Rest.api().getListBanners(params).continueWith(new RestContinuation<List<ShopListBannerBean>>(ShangchangListActivity.this) {
            @Override
            public void onSuccess(List<ShopListBannerBean> data, String dataStr) {
                if (data != null) {
                    // The URL list is rebuilt in the same order as the new entry list, so the
                    // click handler's index still points at the matching entry.
                    mBannerBeanList = data;
                    mBannerUrlList.clear();
                    for (ShopListBannerBean bannerBean : mBannerBeanList) {
                        mBannerUrlList.add(bannerBean.getPicUrl());
                    }
                    setBannerVisible();
                }
            }

            @Override
            public void onFailed(Response response) {
                // Only errno 35 hides the banner; other failures keep whatever banner was already
                // shown.
                if (response.getErrno() == 35) {
                    mBannerBeanList.clear();
                    setBannerVisible();
                }
            }

            @Override
            public void onError(Exception e) {
                mBannerBeanList.clear();
                setBannerVisible();
            }
        });
    }


    /**
     * A hidden (GONE) banner has height 0, which the menu-close and app-bar listeners use to
     * decide whether refresh is allowed.
     */
    private void setBannerVisible() {
        if (banner == null) return;
        if (!ListUtils.listIsEmpty(mBannerBeanList)) {
            banner.setVisibility(View.VISIBLE);
            banner.updateBanner(mBannerUrlList);
            banner.startBanner();
        } else {
            banner.setVisibility(View.GONE);
        }

    }

    /**
     * state is 0 for a normal response, 1 for empty and 2 for error; the empty and error calls
     * pass nextPage 0. It assembles nearby-mall rows followed by every accumulated shop and sends
     * the whole list to the adapter. mNextPage still holds the page just requested, so a value of
     * 1 marks a first page.
     */
    private void showList(ShopListBean data, int nextPage, int state) {
        shopListBean = data;
        List mList = new ArrayList<>();
        //附近商场
        if (mNextPage == 1) {//防止空指针,设置附近商场
            mShopDataList.clear();
            emptyNearMallInfoBeans = new ArrayList<>();
            if (!ListUtils.listIsEmpty(shopListBean.getMallInfo())) {
                emptyNearMallInfoBeans = shopListBean.getMallInfo();
                if (isExpand) {
                    if (shopListBean.getMallInfo().size() <= 3) {
                        mList.addAll(shopListBean.getMallInfo());
                    } else {
                        List<NearMallBean.NearMallInfoBean> mallInfoBeans = new ArrayList<>();
                        for (int i = 0; i < 3; i++) {
                            mallInfoBeans.add(shopListBean.getMallInfo().get(i));
                        }
                        mList.addAll(mallInfoBeans);
                        NearMallBean nearMallBean = new NearMallBean();
                        nearMallBean.setMallInfo(shopListBean.getMallInfo());
                        mList.add(nearMallBean);
                    }
                } else {
                    mList.addAll(shopListBean.getMallInfo());
                }
            }
        } else {
            // Later pages reuse the mall list cached from the first page, so the mall rows stay at
            // the top while shops keep growing.
            if (!ListUtils.listIsEmpty(emptyNearMallInfoBeans)) {
                if (isExpand) {
                    if (emptyNearMallInfoBeans.size() <= 3) {
                        mList.addAll(emptyNearMallInfoBeans);
                    } else {
                        List<NearMallBean.NearMallInfoBean> nearMallInfoBeans = new ArrayList<>();
                        for (int i = 0; i < 3; i++) {
                            nearMallInfoBeans.add(emptyNearMallInfoBeans.get(i));
                        }
                        mList.addAll(nearMallInfoBeans);
                        NearMallBean nearMallBean = new NearMallBean();
                        nearMallBean.setMallInfo(new ArrayList<>(emptyNearMallInfoBeans));
                        mList.add(nearMallBean);
                    }
                } else {
                    mList.addAll(emptyNearMallInfoBeans);
                }
            }
        }
        if (!ListUtils.listIsEmpty(shopListBean.getShops())) {
            mShopDataList.addAll(shopListBean.getShops());
        }

        // With no shops at all, state 1 or 2 swaps in the full-height empty or error view and sets
        // mNextPage to 0, so the next request takes the first-page path.
        if (ListUtils.listIsEmpty(mShopDataList)) {
            if (state == 1) {//空页面
                mainAdapter.showEmpty();
                mNextPage = nextPage;
                return;
            } else if (state == 2) {//错误页面
                mainAdapter.showError();
                mNextPage = nextPage;
                return;
            }
        }
        mList.addAll(mShopDataList);
        // An error after shops already loaded keeps the list and leaves mNextPage unchanged, so
        // the next load-more asks for the same page again.
        if (state == 2) {
            mainAdapter.loadMoreFailed();
            return;
        }
        //是否还有更多
        if (mNextPage < nextPage) {
            mainAdapter.loadMoreSuccess();
        } else {
            mainAdapter.loadMoreEnd();
        }
        // When there is no next page mNextPage becomes 0, so the next requestData takes the first-page path.
        mNextPage = nextPage;
        mainAdapter.submitContent(mList);
        showOpenLocationTaost();
    }


    //获取筛选数据
    private void requestShopFilterData() {
        // Category request; skipped in mode 14. An empty mall id is sent as 0, and otherwise
        // Integer.valueOf requires a numeric id or throws NumberFormatException.
        if (fromWay == 14) return;
        //参数封装，接口请求
        Map<String, Object> params = new HashMap<>();
        params.put("mallid", TextUtils.isEmpty(mMallId) ? 0 : Integer.valueOf(mMallId));
        params.put("showmallnums", 0);
        Rest.api().getCategory(params).continueWith(new RestContinuation<ShopFilterContentBean>(this) {
            @Override
            public void onSuccess(ShopFilterContentBean data, final String dataStr) {
                if (data != null) {
                    isShopFilterTotalSuccess = true;
                    bindFilterData(data, false);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // The flag from onSuccess means bindFilterData has already requested the shop
                // list. Otherwise (no data or a failed call) the list is requested here, so shops
                // load even when the filters cannot be fetched.
                if (isShopFilterTotalSuccess) {
                    isShopFilterTotalSuccess = false;
                } else {
                    requestShopListApi();
                }
            }
        });

    }

    private void requestShopName(String mMallId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", mMallId);
        params.put("type", 1);
        // Sets the top-bar title from the mall's info; an empty content falls back to a fixed
        // title, and a null response leaves the title unchanged.
        Rest.api().getExtinfo(params).continueWith(new RestContinuation<ShopNameVo>(ShangchangListActivity.this) {

            @Override
            public void onSuccess(ShopNameVo data, String dataStr) {
                if (data != null) {
                    if (!TextUtils.isEmpty(data.getContent())) {
                        topBar.setTitle(data.getContent());
                    } else {
                        topBar.setTitle("商场列表");
                    }
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //绑定筛选数据
    private void bindFilterData(ShopFilterContentBean data, boolean isAllData) {
        // Stores the category data, which also marks the left filter data as loaded for
        // requestData and requestShopList.
        mShopFilterContentBean = data;
        if (mShopFilterContentBean != null) {
            //菜系
            if (!ListUtils.listIsEmpty(mShopFilterContentBean.getStyle())) {
                cookingStyleDataList.clear();

                // Marks checked each cuisine whose id equals the current cookingstyleid; with the
                // default 0, only entries with id 0 end up checked.
                for (int i = 0; i < mShopFilterContentBean.getStyle().size(); i++) {
                    if (mShopFilterContentBean.getStyle().get(i).getId() == cookingstyleid) {
                        mShopFilterContentBean.getStyle().get(i).setChecked(true);
                    } else {
                        mShopFilterContentBean.getStyle().get(i).setChecked(false);
                    }
                }
                cookingStyleDataList.addAll(mShopFilterContentBean.getStyle());
                setListViewHeight(cookingStyleDataList.size(), mCookingStyleListview);
            }
            //智能排序
            if (!ListUtils.listIsEmpty(mShopFilterContentBean.getOrder())) {
                mInteligentList.clear();
                for (ShopFilterCommonbean orderBean : mShopFilterContentBean.getOrder()) {
                    // A null checked flag becomes false before the list is copied; afterwards
                    // setCommonBeanListCheckFalse and position 0 reset the sort tab's selection.
                    if (orderBean.isChecked() == null) {
                        orderBean.setChecked(false);
                    }
                }

                for (int i = 0; i < mShopFilterContentBean.getOrder().size(); i++) {
                    mInteligentList.add(mShopFilterContentBean.getOrder().get(i));
                }
                if (!ListUtils.listIsEmpty(mInteligentList)) {
                    ShopFilterCommonbean.setCommonBeanListCheckFalse(mInteligentList);
                    intelligentOrderAdapter.setSelectionPosition(0);
                    intelligentOrderAdapter.notifyDataSetChanged();
                    setListViewHeight(mInteligentList.size(), mIntelligentOrderListview);
                }
            }
            // Passing false requests the shop list once the filters are bound; this is how the
            // first page loads after requestShopFilterData succeeds.
            if (mShopFilterContentBean != null && !isAllData) {
                requestShopListApi();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes the two registrations made in onCreate and initListener.
        CityManager.Companion.get().removeOnCityChangedListener(this);
    }


    @Override
    public void onCityChanged(@Nullable City oldCity, @NotNull City newCity, int result) {
        // Any non-zero result is ignored, so only a result of 0 resets the page.
        if (result != 0) {
            return;
        }
        // The flag makes requestShopList fetch the filters again for the new city instead of only
        // the shops.
        cityIsChanged = true;

        mShopListFilterBean.reset();
        mAreaId = 0;
        mBCId = 0;
        mNextPage = 1;

        //清空
        mShopDataList.clear();
        //初始化所有数据
        initAllData();
        //刷新首页店铺
        requestShopList();
    }

    //初始化所有数据
    private void initAllData() {
        // Skipped when the layout has no drop-down menu. Otherwise it clears page, keyword, area,
        // cuisine and sort, resets the tab texts and checks the first entry of each filter list.
        if (dropDownMenuTrue != null) {
            mNextPage = 1;
            mKeyWord = "";
            mAreaId = 0;
            cookingstyleid = 0;
            orderid = 0;


            dropDownMenuTrue.setTabText(0, "全部菜系");
            dropDownMenuTrue.setTabText(2, "智能排序");
            // Tab texts are set at indexes 0, 2 and 4 for the three titles; these are the indexes
            // DropDownMenu.setTabText receives.
            dropDownMenuTrue.setTabText(4, "筛选");

            filterItemListTrue.clear();
            filterItemListFake.clear();
            // Empty on the first run from aferViews; after a city change it checks the first
            // cuisine so it matches cookingstyleid 0.
            if (!ListUtils.listIsEmpty(cookingStyleDataList)) {
                for (int i = 0; i < cookingStyleDataList.size(); i++) {
                    cookingStyleDataList.get(i).setChecked(i == 0);
                }
                cookingStyleAdapter.setSelectionPosition(0);
                cookingStyleAdapter.notifyDataSetChanged();
            }
            if (!ListUtils.listIsEmpty(inteligentDataList)) {
                for (int i = 0; i < inteligentDataList.size(); i++) {
                    inteligentDataList.get(i).setChecked(i == 0);
                }
                intelligentOrderAdapter.setSelectionPosition(0);
                intelligentOrderAdapter.notifyDataSetChanged();
            }
            dropDownMenuTrue.closeMenu();
        }
    }

    private void showOpenLocationTaost() {
        // Shown only once, and only while the location is not valid.
        if (hasOpenLocationTaost) return;
        if (LocationManager.Companion.get().isLocationValid()) return;
        hasOpenLocationTaost = true;
        //延迟,不影响其他toast弹框显示
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastCompat.makeText(ShangchangListActivity.this, "开启定位服务可显示距离", Toast.LENGTH_SHORT).show();
            }
        }, 300);
    }


    /**
     * Opens the list for a business circle with a preset title and fromWay 8, which affects fromw,
     * banner position and the fromway parameter.
     */
    public static void launch(final Context context, int bcId, String title) {
        Intent intent = new Intent(context, ShangchangListActivity.class);
        intent.putExtra("bcid", bcId);
        intent.putExtra("title", title);
        intent.putExtra("fromWay", 8);
        context.startActivity(intent);
    }

    /**
     * Opens the list of one mall (read as the "mallid" extra), with the default fromWay.
     */
    public static void launch(final Context context, String mallId) {
        Intent intent = new Intent(context, ShangchangListActivity.class);
        intent.putExtra("mallid", mallId);
        context.startActivity(intent);
    }

    /**
     * Same as launch(context, mallId).
     */
    public static void start(final Context context, String mallId) {
        launch(context, mallId);
    }

    /**
     * Same as launch(context, bcId, title).
     */
    public static void start(final Context context, int bcId, String title) {
        launch(context, bcId, title);
    }

    //设置布局高度
    public void setLayoutHeight(View view, int height) {

        // The LayoutParams are cast to the parent's type, so only FrameLayout, RelativeLayout and
        // LinearLayout parents are handled; with any other parent, or none, the view is left as it
        // is.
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

    //设置listview的高度
    private void setListViewHeight(int size, View listView) {
        // Caps a filter list at 48% of the screen height with 44 dp per row. Example: 2000 px at
        // density 3 gives a cap of 960 px and rows of 132 px; 5 rows = 660 → wrap content, 8 rows
        // = 1056 → fixed 960.
        int height = (int) (0.48f * DM.getHeightPixels());
        int itemheight = (int) DM.dpToPx(44);
        if (itemheight * size < height) {
            listView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            listView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }

    @Override
    public ScreenProperties getScreenProperties() {
        // Reports the mall id as content_id for screen tracking; it is null when the activity was
        // opened without a "mallid" extra.
        ScreenProperties properties = new ScreenProperties();
        properties.addProperty("content_id", mMallId);
        return properties;
    }
}
