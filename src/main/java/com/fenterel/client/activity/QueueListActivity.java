/*
 * Shows a paged list of shops in queue mode or booking mode, chosen by the "serviceId" extra,
 * under a banner and a four-tab drop-down filter bar, with pull-to-refresh and load-more. onCreate
 * runs aferViews, which reads the extra, builds views, adapters and listeners, then resets the
 * filter state and calls requestData. On page 1, requestData fetches the banner and the near-mall
 * block, and fetches whichever filter sides are missing (or both after a city change). Each filter
 * request calls requestShopList when it finishes, which starts the list; otherwise the list is
 * fetched directly. Every list outcome ends in showList, which keeps mShopDataList, templist and
 * mNextPage in step for paging, de-duplication and the near-mall row.
 */
package com.fenterel.client.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import cn.raldelor.hybrid.core.view.refresh.DefaultRefreshLayout;
import cn.raldelor.library.track.MTrack;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.adapter.EmptyAdatperDelegate;
import com.fenterel.client.adapter.FilterCommonAdapter;
import com.fenterel.client.adapter.FilterCommonOrderAdapter;
import com.fenterel.client.adapter.LoadErrorAdapterDelegate;
import com.fenterel.client.adapter.NearMallAdapterDelegate;
import com.fenterel.client.adapter.ShopListAdapterDelegate;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.bean.AreaBean;
import com.fenterel.client.bean.BCBean;
import com.fenterel.client.bean.DetailBean;
import com.fenterel.client.bean2.BookSearchFilterBean;
import com.fenterel.client.bean2.CityConfigBean;
import com.fenterel.client.bean2.NearMallBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bean2.ShopFilterCommonbean;
import com.fenterel.client.bean2.ShopFilterContentBean;
import com.fenterel.client.bean2.ShopItemBean;
import com.fenterel.client.bean2.ShopListBannerBean;
import com.fenterel.client.bean2.ShopListBean;
import com.fenterel.client.bean2.ShopListFilterBean;
import com.fenterel.client.data.City;
import com.fenterel.client.flutter.FlutterRouteManager;
import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.hybridimp.uri.SchemeHelper;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.rest.continuation.RestContinuation;
import com.fenterel.client.util.ActiiHelper;
import com.fenterel.client.util.Cache;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.SoftKeyboardStateWatcher;
import com.fenterel.client.util.ToastCompat;
import com.fenterel.client.util.loc.CityManager;
import com.fenterel.client.util.loc.LocationManager;
import com.fenterel.client.util.track.MTrackUtil;
import com.fenterel.client.widget.DropDownMenu;
import com.fenterel.client.widget.ImmTopBar;
import com.fenterel.client.widget.MallDistrictLayout;
import com.fenterel.client.widget.QueueBannerHasDeleteIconView;
import com.fenterel.client.widget.SearchNearbyListFilterView;
import com.fenterel.client.widget.ShopListFilterViewArea;
import com.fenterel.client.widget.recyclerview.footer.OnLoadMoreListener;
import com.fenterel.client.widget.recyclerview.multitypeadapter.AutoLoadMoreDelegate;
import com.fenterel.client.widget.recyclerview.multitypeadapter.ListAdapter;
import com.fenterel.client.widget.recyclerview.multitypeadapter.MultiTypeAdpater;
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel;
import com.fenterel.client.widget.recyclerview.multitypeadapter.Util;
import com.fenterel.client.widget.refresh.DefaultRefreshHeader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class QueueListActivity extends BaseActivity implements SoftKeyboardStateWatcher.SoftKeyboardStateListener, CityManager.OnCityChangedListener {
    ImmTopBar topBar;
    View translLayer;
    DropDownMenu dropDownMenuTrue;
    DefaultRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    AppBarLayout appBarLayout;
    QueueBannerHasDeleteIconView banner;

    private AppCompatImageButton mapBtn;

    FilterCommonAdapter.FilterCommonListner mCookingStyleListener;
    FilterCommonOrderAdapter.FilterCommonListner mInteligentListener;
    private SearchNearbyListFilterView.BookFilterViewConfirmListener mBookFilterViewConfirmListener;
    ShopListFilterViewArea.OnFilterFinishedListener mOnFilterFinishedListener;
    private SearchNearbyListFilterView.OnClickFilterForUmengListener mOnClickFilterForUmengListener;
    private MultiTypeAdpater mainAdapter;
    private ShopListFilterViewArea mShopListFilterView;
    private FilterCommonAdapter cookingStyleAdapter;
    private FilterCommonOrderAdapter intelligentOrderAdapter;
    private ListView mCookingStyleListview;
    private ListView mIntelligentOrderListview;
    private SearchNearbyListFilterView searchNearbyListFilterView;

    /**
     * Filter query values that requestShopListApi sends as they stand; the filter tab's confirm
     * callback sets them and each filter listener changes one of them.
     */
    private String mTypeids = "";
    /**
     * Page sent with the next list request. A value of 1 makes showList drop the shops already
     * shown, and showList replaces it with the server's next page after each result.
     */
    private int mNextPage = 1;
    private String mKeyWord = "";
    private String mMallId = "";
    private int mBCId;
    private int mAreaId;
    private int cookingstyleid;
    private int orderid;
    /**
     * The string prices are the ones sent to the server; the int pair below comes from maxormin
     * and is only used to correct the price fields when the keyboard closes.
     */
    private String mMinPrice;
    private String mMaxPrice;
    private int maxPrice;
    private int minPrice;
    private String mTag;
    private String mServiceId;

    private String mServiceids;//点击进入的serviceid;
    private final List<String> mBannerUrlList = new ArrayList<>(); //列表banner图片地址
    private boolean cityIsChanged; //记录用户是否切换了城市
    /**
     * Replaced as a whole by each banner response, and indexed directly by the banner click
     * position.
     */
    private List<ShopListBannerBean> mBannerBeanList = new ArrayList<>();

    /**
     * One list row that showList inserts at index 2 when more than two shops are shown and the
     * mall list is not empty.
     */
    private final MallDistrictLayout.NearMall mNearMall = new MallDistrictLayout.NearMall();
    /**
     * Holds the area list and the selected area and business-circle positions for the first tab;
     * reset on city change.
     */
    private final ShopListFilterBean mShopListFilterBean = new ShopListFilterBean();
    private final List<ShopFilterCommonbean> cookingStyleDataList = new ArrayList<>();
    private final List<ShopFilterCommonbean> inteligentDataList = new ArrayList<>();
    /**
     * Sort options for the third tab. Together with mSearchFilterData, it decides whether the
     * right-hand filter side counts as loaded.
     */
    private final List<BookSearchFilterBean.OrdersVo> mInteligentList = new ArrayList<>();
    /**
     * All shops collected across pages; cleared whenever page 1 is shown.
     */
    private final List<ShopItemBean> mShopDataList = new ArrayList<>();
    private final List<ShopFilterCommonbean> filterItemListTrue = new ArrayList<>();
    /**
     * Tab titles; their order must match the order of popupViews built in initView.
     */
    private final String[] headers = {"附近", "全部菜系", "智能排序", "筛选"};
    private final List<View> popupViews = new ArrayList<>();

    private boolean pullRefresh;
    /**
     * Set only in requestShopList and cleared in onFinished of the list request, so the two filter
     * callbacks do not both start a list request while one is in flight.
     */
    private boolean shopListRequesting; //标记是否正在加载列表数据
    private BookSearchFilterBean mSearchFilterData;

    /**
     * 2 in queue mode, 3 in booking mode; sent as the banner "position" and as the search filter's
     * "fromw".
     */
    private int position;//banner和筛选请求的位置参数
    private boolean hasOpenLocationTaost;

    /**
     * 附近的商户列表类型
     * 默认是预约类型
     */
    private int shopListType = 2;

    private boolean isQueueChecked;//是否为排队取号
    /**
     * Non-null means the area and cooking-style side of the filters is loaded.
     */
    private ShopFilterContentBean mShopFilterContentBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content is set; content transitions are
        // needed for the shared-element animation to the search screen.
        this.getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_queue_and_booking_list);
        topBar = (ImmTopBar) findViewById(R.id.topBar);
        translLayer = (View) findViewById(R.id.translLayer);
        dropDownMenuTrue = (DropDownMenu) findViewById(R.id.dropDownMenuTrue);
        refreshLayout = (DefaultRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        banner = (QueueBannerHasDeleteIconView) findViewById(R.id.banner);

        //开始定位
        LocationManager.Companion.get().start(false, -1, 0);
        // Starts locating before the first list request so the request can run while a position is
        // being found.
        aferViews();
    }

    /**
     * The order matters. getIntentData sets isQueueChecked and shopListType, which initView reads
     * for the title and position and initData reads for the delegates. initListener attaches to
     * adapters that initData creates, and dealIntentData starts loading last.
     */
    void aferViews() {
        getIntentData();
        initView();
        initData();
        initListener();
        dealIntentData();
    }

    /**
     * Only the value "1" selects queue mode (list type 3); any other value selects booking mode
     * (type 2).
     */
    private void getIntentData() {
        if (null != this.getIntent()) {
            mServiceids = this.getIntent().getStringExtra("serviceId");
            if (mServiceids.equals("1")) {
                isQueueChecked = true;
                shopListType = 3;
            } else {
                isQueueChecked = false;
                shopListType = 2;
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        MTrackUtil.INSTANCE.track("mw.app.default.enter", "03000006", null);
        // Restarts the banner that onPause stopped.
        if (banner != null && !ListUtils.listIsEmpty(mBannerBeanList)) {
            banner.startBanner();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (banner != null) {
            banner.stopBanner();
        }
    }

    /**
     * Clears every filter selection, then loads page 1 behind a loading indicator.
     */
    private void dealIntentData() {
        initAllData();
        mNextPage = 1;
        showLoading();
        requestData();
    }

    /**
     * 初始化View
     */
    private void initView() {
        topBar.showIconBtn(true);
        topBar.setIconBtnIcon(R.drawable.shoplist_search_icon);

        final View searchBtn = findViewById(R.id.immIconBtn);
        // Makes the search icon wrap its content instead of using the height the top bar gave it.
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) searchBtn.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        searchBtn.setLayoutParams(layoutParams);
        topBar.setOnClickTopBtnListener(new ImmTopBar.OnClickTopBtnListener() {
            @Override
            public void onClickIconBtn(View view) {
                // The transition name is set just before building the options so the shared
                // element matches the name used by the search screen.
                searchBtn.setTransitionName(QueueListActivity.this.getString(R.string.transition_search_view));
                ARouter.getInstance()
                        .build("/shop/search")
                        .withOptionsCompat(ActivityOptionsCompat.makeSceneTransitionAnimation(QueueListActivity.this, searchBtn, QueueListActivity.this.getString(R.string.transition_search_view)))
                        .withString("mReferPageId", "")
                        .navigation(QueueListActivity.this);
                if (isQueueChecked) {
                    MobclickAgent.onEvent(QueueListActivity.this, UMEvent.EVENT_QUEUE_LIST_SEARCH_CLICK.key, UMEvent.EVENT_QUEUE_LIST_SEARCH_CLICK.name);
                } else {
                    MobclickAgent.onEvent(QueueListActivity.this, UMEvent.EVENT_BOOK_LIST_SEARCH_CLICK.key, UMEvent.EVENT_BOOK_LIST_SEARCH_CLICK.name);
                }
            }
        });

        mapBtn = new AppCompatImageButton(this);
        mapBtn.setLayoutParams(new LinearLayout.LayoutParams((int) DM.dpToPx(44), LinearLayout.LayoutParams.MATCH_PARENT));
        mapBtn.setImageResource(R.drawable.list_top_map_icon);
        mapBtn.setBackground(new ColorDrawable(Color.TRANSPARENT));

        mapBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The map screen gets 2 for queue and 3 for booking, the same codes sent as
                // "fromway" with the list request.
                int businessType = isQueueChecked ? 2 : 3;
                FlutterRouteManager.Companion.launchMapShopList(businessType);
            }
        });
        topBar.getRightLayout().addView(mapBtn);
        // Must run after addView, because it begins a transition on the button's parent, which is
        // null until the button is added.
        setMapBtnVisiable();

        //刷新控件设置
        refreshLayout.setHeaderView(new DefaultRefreshHeader(this));
        refreshLayout.setRefreshEnable(true);
        // A pull restarts location and reloads from page 1, banner and near-mall included.
        refreshLayout.setOnRefreshListener(() -> {
            //开始定位
            LocationManager.Companion.get().start(false, -1, 0);
            mNextPage = 1;
            requestData();
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                //banner显示时，只有完全展开才允许下拉刷新
                if (banner.getHeight() > 0) {
                    refreshLayout.setEnabled(i == 0);
                }
            }
        });

        //RecyclerView设置
        final GridLayoutManager gridlayoutmanager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridlayoutmanager);
        Util.closeDefaultAnimator(recyclerView);
        mainAdapter = MultiTypeAdpater.create();
        recyclerView.setAdapter(mainAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //列表滚动到顶部时展开AppBar并允许下拉刷新
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Returns 0 only when the first row is fully shown, so a partly hidden first row
                // still counts as not at the top.
                int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                boolean isTop;
                if (firstVisiblePosition == 0) {
                    isTop = true;
                } else {
                    isTop = false;
                }

                if (isTop) {
                    appBarLayout.setExpanded(true, true);
                }
                // This listener, the app bar offset listener and the menu listener all set this
                // flag; whichever runs last wins.
                refreshLayout.setEnabled(isTop);
            }
        });

        //选择条件的视图
        mShopListFilterView = new ShopListFilterViewArea(this);
        mCookingStyleListview = new ListView(this);
        mCookingStyleListview.setBackgroundColor(this.getResources().getColor(R.color.white));
        mCookingStyleListview.setDividerHeight(0);
        mCookingStyleListview.setScrollbarFadingEnabled(false);
        mIntelligentOrderListview = new ListView(this);
        mIntelligentOrderListview.setBackgroundColor(this.getResources().getColor(R.color.white));
        mIntelligentOrderListview.setDividerHeight(0);
        mIntelligentOrderListview.setScrollbarFadingEnabled(false);
        searchNearbyListFilterView = new SearchNearbyListFilterView(this);
        new SoftKeyboardStateWatcher(searchNearbyListFilterView).addSoftKeyboardStateListener(this);
        searchNearbyListFilterView.post(new Runnable() {
            @Override
            public void run() {
                // Posted so that recyclerView is already measured; for example, a 1000 px list
                // gives the filter panel 700 px.
                int height = (int) (recyclerView.getHeight() * 0.7);
                setLayoutHeight(searchNearbyListFilterView, height);
            }
        });

        // Popup order must follow headers: area, cooking style, sort, then the filter panel, since
        // tab index selects the popup.
        popupViews.add(mShopListFilterView);
        popupViews.add(mCookingStyleListview);
        popupViews.add(mIntelligentOrderListview);
        popupViews.add(searchNearbyListFilterView);
        dropDownMenuTrue.setDropDownMenu(Arrays.asList(headers), popupViews);

        if (isQueueChecked) { //排队
            topBar.setTitle("排队取号");
            position = 2;
        } else { //预约
            topBar.setTitle("预约订座");
            position = 3;
        }
        setBannerVisible();
    }

    /**
     * Shows the map button only when the cached city config has an open map view; with no cached
     * config it stays GONE.
     */
    private void setMapBtnVisiable(){
        CityConfigBean cityConfigBean = CityConfigBean.onReadCache();
        if(cityConfigBean != null&&cityConfigBean.getMapView()!=null&&cityConfigBean.getMapView().isOpen()){
            mapBtn.setVisibility(View.VISIBLE);
        }else {
            mapBtn.setVisibility(View.GONE);
        }
        TransitionManager.beginDelayedTransition((ViewGroup) mapBtn.getParent());
    }

    /**
     * @param height 键盘高度
     */
    @Override
    public void onSoftKeyboardOpened(int height) {

    }

    /**
     * 键盘关闭后 （FilterView时）判断价格设置
     */
    @Override
    public void onSoftKeyboardClosed() {
        // When the entered minimum exceeds the maximum, for example min 200 and max 50, the two
        // values are handed to the filter view with the minimum first, and the view's prices are
        // then reset from the same pair.
        if(minPrice>maxPrice){
            searchNearbyListFilterView.setMaxPriceOrMinPrice(String.valueOf(minPrice), String.valueOf(maxPrice));
        }
        searchNearbyListFilterView.resetPrice(maxPrice, minPrice);
    }

    /**
     * 初始化列表适配器和筛选适配器
     */
    private void initData() {
        // The retry on the error page starts again from page 1 with the app bar expanded before
        // the refresh begins.
        mainAdapter.setEmpty(new EmptyAdatperDelegate());
        mainAdapter.setError(new LoadErrorAdapterDelegate(new LoadErrorAdapterDelegate.OnClickRetryListener() {
            @Override
            public void onClickRetry() {
                mNextPage = 1;
                appBarLayout.setExpanded(true);
                refreshLayout.startAutoRefresh();
            }
        }));

        ShopListAdapterDelegate shopListAdapterDelegate = new ShopListAdapterDelegate(shopListType);
        shopListAdapterDelegate.setOnClickItemListener(new ShopListAdapterDelegate.OnClickItemListener() {
            @Override
            public void onClickItem(ShopItemBean bean, int pos, int subIndex) {
                String shopName = bean.getShopNameAndBranchName();
                // A view URL the scheme helper rejects leads to the native shop detail by numeric
                // shop id; a valid one opens in the hybrid page.
                if (!SchemeHelper.isValid(bean.getViewUrl())) {
                    ARouter.getInstance()
                            .build("/shop/shop_detail")
                            .withString("shopName", shopName)
                            .withInt("shopId", Integer.parseInt(bean.getShopId()))
                            .navigation(QueueListActivity.this);
                } else {
                    HybridActivity.launch(QueueListActivity.this, shopName, bean.getViewUrl(), false);
                }

                if (isQueueChecked) {
                    MobclickAgent.onEvent(QueueListActivity.this, UMEvent.EVENT_QUEUELIST_TO_SHOPDETAIL.key, UMEvent.EVENT_QUEUELIST_TO_SHOPDETAIL.name);
                } else {
                    MobclickAgent.onEvent(QueueListActivity.this, UMEvent.EVENT_YUYUELIST_TO_SHOPDETAIL.key, UMEvent.EVENT_YUYUELIST_TO_SHOPDETAIL.name);
                }
            }
        });
        shopListAdapterDelegate.setOnClickShopSignListener(new ShopListAdapterDelegate.OnClickShopSignListener() {
        });

        //添加附近商户的外卖商户模块
        mainAdapter.addContent(0, shopListAdapterDelegate);
        NearMallAdapterDelegate nearMallAdapterDelegate = new NearMallAdapterDelegate(shopListType);
        mainAdapter.addContent(2, nearMallAdapterDelegate);
        mainAdapter.setFooter(new AutoLoadMoreDelegate());
        // Load-more runs requestData with mNextPage above 1, which goes straight to
        // requestShopListApi.
        mainAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pullRefresh = true;
                requestData();
            }
        });
        // These adapters are given the option lists that bindFilterData and
        // bindShopFilterServiceToRightTab fill later.
        cookingStyleAdapter = new FilterCommonAdapter(this, cookingStyleDataList);
        mCookingStyleListview.setAdapter(cookingStyleAdapter);
        intelligentOrderAdapter = new FilterCommonOrderAdapter(this, mInteligentList);
        mIntelligentOrderListview.setAdapter(intelligentOrderAdapter);
    }

    /**
     * 初始化Listener
     */
    private void initListener() {
        // Each of the three filter listeners stores its id, resets to page 1 and calls
        // requestShopListApi directly, without the shopListRequesting check.
        mOnFilterFinishedListener = new ShopListFilterViewArea.OnFilterFinishedListener() {
            @Override
            public void onAreaFilterFinished(AreaBean areaBean, BCBean bcBean) {
                mAreaId = areaBean.getId();
                mBCId = bcBean.getId();
                //刷新列表
                mNextPage = 1;
                // The tab shows the chosen business-circle name rather than the area name.
                dropDownMenuTrue.setTabText(bcBean.getName()); //更新筛选栏名称显示
                dropDownMenuTrue.closeMenu();  //关闭筛选栏
                showLoading();
                requestShopListApi();
                if (isQueueChecked) {
                    MobclickAgent.onEvent(QueueListActivity.this, UMEvent.EVENT_QLIST_AREA_CLICK.key, UMEvent.EVENT_QLIST_AREA_CLICK.name);
                } else {
                    MobclickAgent.onEvent(QueueListActivity.this, UMEvent.EVENT_YDLIST_AREA_CLICK.key, UMEvent.EVENT_YDLIST_AREA_CLICK.name);
                }
            }
        };

        mCookingStyleListener = new FilterCommonAdapter.FilterCommonListner() {
            @Override
            public void onSelectedListner(ShopFilterCommonbean commonbean) {
                cookingstyleid = commonbean.getId();
                dropDownMenuTrue.setTabText(commonbean.getName());
                dropDownMenuTrue.closeMenu();
                mNextPage = 1;
                showLoading();

                requestShopListApi();
                if (isQueueChecked) {
                    MobclickAgent.onEvent(QueueListActivity.this, UMEvent.EVENT_QLIST_COOK_CLICK.key, UMEvent.EVENT_QLIST_COOK_CLICK.name);
                } else {
                    MobclickAgent.onEvent(QueueListActivity.this, UMEvent.EVENT_YDLIST_COOK_CLICK.key, UMEvent.EVENT_YDLIST_COOK_CLICK.name);
                }
            }
        };

        mInteligentListener = new FilterCommonOrderAdapter.FilterCommonListner() {
            @Override
            public void onSelectedListner(BookSearchFilterBean.OrdersVo commonbean) {
                orderid = commonbean.getId();
                mNextPage = 1;
                dropDownMenuTrue.setTabText(commonbean.getName());
                dropDownMenuTrue.closeMenu();
                showLoading();

                requestShopListApi();
                if (isQueueChecked) {
                    MobclickAgent.onEvent(QueueListActivity.this, UMEvent.EVENT_QLIST_SORT_CLICK.key, UMEvent.EVENT_QLIST_SORT_CLICK.name);
                } else {
                    MobclickAgent.onEvent(QueueListActivity.this, UMEvent.EVENT_YDLIST_SORT_CLICK.key, UMEvent.EVENT_YDLIST_SORT_CLICK.name);
                }
            }
        };

        mShopListFilterView.setOnFilterFinishedListener(mOnFilterFinishedListener);
        cookingStyleAdapter.setFilterCommonListner(mCookingStyleListener);
        intelligentOrderAdapter.setFilterCommonListner(mInteligentListener);
        if (banner != null) {
            banner.init();
            banner.setConvenientBannerClick(new QueueBannerHasDeleteIconView.OnConvenientBannerClickListener() {
                @Override
                public void click(final int position) {
                    DetailBean detailBean = new DetailBean();
                    // The click position indexes mBannerBeanList, which lines up with the banner
                    // images because mBannerUrlList is built from it in the same order.
                    ShopListBannerBean bannerBean = mBannerBeanList.get(position);
                    detailBean.setTitle(bannerBean.getTitle());
                    detailBean.setViewUrl(bannerBean.getViewUrl());
                    // The action and shop id are turned into strings by concatenation with an
                    // empty string.
                    detailBean.setAction(bannerBean.getAction() + "");
                    detailBean.setActUrl(bannerBean.getActUrl());
                    detailBean.setShopID(bannerBean.getShopId() + "");
                    detailBean.setShareTitle(bannerBean.getShareTitle());
                    detailBean.setDescription(bannerBean.getDesc());
                    detailBean.setShareLink(bannerBean.getShareLink());
                    ActiiHelper.action(QueueListActivity.this, detailBean);
                    if (isQueueChecked) {
                        MobclickAgent.onEvent(QueueListActivity.this, UMEvent.EVENT_QUEUE_LIST_BANNER_CLICK.key, UMEvent.EVENT_QUEUE_LIST_BANNER_CLICK.name);
                    } else {
                        MobclickAgent.onEvent(QueueListActivity.this, UMEvent.EVENT_BOOK_LIST_BANNER_CLICK.key, UMEvent.EVENT_BOOK_LIST_BANNER_CLICK.name);
                    }
                    MTrack.withAction().setName("queue-list-banner")
                            .addProperties("index", position)
                            .addProperties("id", bannerBean.getId())
                            .addProperties("url", bannerBean.getViewUrl())
                            .track();
                }
            });
        }

        mBookFilterViewConfirmListener = new SearchNearbyListFilterView.BookFilterViewConfirmListener() {
            @Override
            public void confirm(String tag, String serviceIds, String typeIds, String minPrice, String maxPrice) {
                dropDownMenuTrue.closeMenu();
                mTag = tag;
                mTypeids = typeIds;
                mServiceId = serviceIds;
                mMinPrice = minPrice;
                mMaxPrice = maxPrice;
                mNextPage = 1;
                showLoading();
                requestShopListApi();
            }

            @Override
            public void maxormin(int max, int min) {
                maxPrice = max;
                minPrice = min;
            }
        };
        dropDownMenuTrue.setOnMenuListener(new DropDownMenu.OnMenuListener() {
            @Override
            public void onOpenedMenu() {
                refreshLayout.setEnabled(false);
            }

            @Override
            public void onClosedMenu() {
                refreshLayout.setEnabled(banner.getHeight() == 0);
            }
        });
        dropDownMenuTrue.setTabClickListener(new DropDownMenu.TabClickListener() {
            @Override
            public void click(int position) {
                // The app bar collapses first so the menu opens right under the tab bar. Tapping
                // the tab that is already open closes it, and any other tap opens that tab.
                appBarLayout.setExpanded(false, true);
                if (lastOpenIndex == position && dropDownMenuTrue.isShowing()) {
                    dropDownMenuTrue.closeMenu();
                } else {
                    dropDownMenuTrue.openMenu(position);
                }
                lastOpenIndex = position;
            }
        });
        dropDownMenuTrue.setTabClickEventListener(new DropDownMenu.TabClickEventListener() {
            @Override
            public void clickEvent(int position) {
                // Tab indexes follow headers; every index from 3 up is logged as the filter tab.
                switch (position) {
                    case 0:
                        MobclickAgent.onEvent(QueueListActivity.this, isQueueChecked ? UMEvent.EVENT_QUEUE_FILTER_BC_CLICK.key : UMEvent.EVENT_YUYUE_FILTER_BC_CLICK.key, isQueueChecked ? UMEvent.EVENT_QUEUE_FILTER_BC_CLICK.name : UMEvent.EVENT_YUYUE_FILTER_BC_CLICK.name);
                        break;
                    case 1:
                        MobclickAgent.onEvent(QueueListActivity.this, isQueueChecked ? UMEvent.EVENT_QUEUE_FILTER_COOKING_CLICK.key : UMEvent.EVENT_YUYUE_FILTER_COOKING_CLICK.key, isQueueChecked ? UMEvent.EVENT_QUEUE_FILTER_COOKING_CLICK.name : UMEvent.EVENT_YUYUE_FILTER_COOKING_CLICK.name);
                        break;
                    case 2:
                        MobclickAgent.onEvent(QueueListActivity.this, isQueueChecked ? UMEvent.EVENT_QUEUE_FILTER_ORDER_CLICK.key : UMEvent.EVENT_YUYUE_FILTER_ORDER_CLICK.key, isQueueChecked ? UMEvent.EVENT_QUEUE_FILTER_ORDER_CLICK.name : UMEvent.EVENT_YUYUE_FILTER_ORDER_CLICK.name);
                        break;
                    default:
                        MobclickAgent.onEvent(QueueListActivity.this, isQueueChecked ? UMEvent.EVENT_QUEUE_FILTER_SHAIXUAN_CLICK.key : UMEvent.EVENT_YUYUE_FILTER_SHAIXUAN_CLICK.key, isQueueChecked ? UMEvent.EVENT_QUEUE_FILTER_SHAIXUAN_CLICK.name : UMEvent.EVENT_YUYUE_FILTER_SHAIXUAN_CLICK.name);
                        break;
                }
            }
        });

        searchNearbyListFilterView.setListener(mBookFilterViewConfirmListener);

        mOnClickFilterForUmengListener = new SearchNearbyListFilterView.OnClickFilterForUmengListener() {
            @Override
            public void onFilterForUmengClick(int position) {
                if (isQueueChecked) {
                    // Positions 0, 1, 2 and 4 log events; any other position logs nothing.
                    switch (position) {
                        case 0:
                            MobclickAgent.onEvent(QueueListActivity.this, UMEvent.EVENT_QUEUE_FILTER_CONFIRM_CLICK.key, UMEvent.EVENT_QUEUE_FILTER_CONFIRM_CLICK.name);
                            break;
                        case 1:
                            MobclickAgent.onEvent(QueueListActivity.this, UMEvent.EVENT_QUEUE_FILTER_TAG_CLICK.key, UMEvent.EVENT_QUEUE_FILTER_TAG_CLICK.name);
                            break;
                        case 2:
                            MobclickAgent.onEvent(QueueListActivity.this, UMEvent.EVENT_QUEUE_FILTER_OTHER_CLICK.key, UMEvent.EVENT_QUEUE_FILTER_OTHER_CLICK.name);
                            break;
                        case 4:
                            MobclickAgent.onEvent(QueueListActivity.this, UMEvent.EVENT_QUEUE_FILTER_PRICE_CLICK.key, UMEvent.EVENT_QUEUE_FILTER_PRICE_CLICK.name);
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (position) {
                        case 0:
                            MobclickAgent.onEvent(QueueListActivity.this, UMEvent.EVENT_YUYUE_FILTER_CONFIRM_CLICK.key, UMEvent.EVENT_YUYUE_FILTER_CONFIRM_CLICK.name);
                            break;
                        case 1:
                            MobclickAgent.onEvent(QueueListActivity.this, UMEvent.EVENT_YUYUE_FILTER_TAG_CLICK.key, UMEvent.EVENT_YUYUE_FILTER_TAG_CLICK.name);
                            break;
                        case 2:
                            MobclickAgent.onEvent(QueueListActivity.this, UMEvent.EVENT_YUYUE_FILTER_OTHER_CLICK.key, UMEvent.EVENT_YUYUE_FILTER_OTHER_CLICK.name);
                            break;
                        case 4:
                            MobclickAgent.onEvent(QueueListActivity.this, UMEvent.EVENT_YUYUE_FILTER_PRICE_CLICK.key, UMEvent.EVENT_YUYUE_FILTER_PRICE_CLICK.name);
                            break;
                        default:
                            break;
                    }
                }
            }
        };
        searchNearbyListFilterView.setOnClickFilterForUmengListener(mOnClickFilterForUmengListener);
        // Removed again in onDestroy.
        CityManager.Companion.get().addOnCityChangedListener(this);
    }

    /**
     * Last tab tapped; starts at 0 and is compared with the new tap to toggle a menu closed.
     */
    private int lastOpenIndex;

    /**
     * Page 1 or below reloads the banner and near-mall block along with the list; any later page
     * only fetches the list.
     */
    private void requestData() {
        if (mNextPage <= 1) {
            //请求广告条、筛选器
            requestBannerApi();
            // When both filter sides are missing or the city changed, the list is started from
            // the filter callbacks through requestShopList. If only one side is missing, the list
            // is requested directly and that side is not fetched here.
            if (isEmptyFilterData() || cityIsChanged) {
                //如果筛选器的数据为空或者切换了城市，则重新请求
                if (isEmptyLeftFilterData() || cityIsChanged) {
                    requestShopFilterData();
                }
                if (isEmptyRightFilterData() || cityIsChanged) {
                    requestSearchNearByFilter();
                }
                // Cleared once the filters are requested, so the next refresh reuses the filters
                // already loaded.
                cityIsChanged = false;
            } else {
                //说明筛选器中的数据都有，直接开始请求第一页的数据来展示
                requestShopListApi();
            }
            // The near-mall result is only stored. It shows up at the next showList, so a reply
            // that arrives after the list waits for the next page or refresh.
            requestNearMall();
        } else {
            requestShopListApi();
        }
    }

    /**
     * Called from onFinished of each filter request, so it runs whether that request succeeded or
     * not. requestAreaFilter tells which side just finished, and an error page is shown if that
     * side is still empty.
     */
    private void requestShopList(boolean requestAreaFilter) {
        //对应的筛选数据请求失败时展示错误页
        if (requestAreaFilter) {
            if (isEmptyLeftFilterData()) {
                //发生了错误，那么无需继续进行
                showError();
                return;
            }
        } else {
            if (isEmptyRightFilterData()) {
                showError();
                return;
            }
        }

        if (isEmptyFilterData()) {
            return;
        }
        //然后判断列表是否正在加载，如果正在加载的列表，则不再重复加载
        if (shopListRequesting) {
            return;
        }
        shopListRequesting = true;
        requestShopListApi();
    }

    /**
     * 筛选数据是否不存在
     */
    private boolean isEmptyFilterData() {
        return isEmptyLeftFilterData() && isEmptyRightFilterData();
    }

    /**
     * 左侧筛选数据数据是否不存在
     */
    private boolean isEmptyLeftFilterData() {
        return mShopFilterContentBean == null;
    }

    /**
     * 右侧筛选数据是否不存在
     */
    private boolean isEmptyRightFilterData() {
        // The right side also counts as empty when the server sent no sort options, even though
        // mSearchFilterData was stored.
        return mInteligentList.isEmpty() || mSearchFilterData == null;
    }


    /**
     * 获取banner图片
     */
    private void requestBannerApi() {
        // Without a banner view, no banner is requested.
        if (banner == null) {
            return;
        }
        Map<String, Object> maps = new HashMap<>();
        maps.put("position", position);
        Rest.api().getListBanners(maps).continueWith(new RestContinuation<List<ShopListBannerBean>>(this) {

            @Override
            public void onSuccess(List<ShopListBannerBean> data, String message) {
                // A null result keeps the banner that is already shown.
                if (data != null) {
                    mBannerBeanList = data;
                    mBannerUrlList.clear();
                    for (ShopListBannerBean bean : mBannerBeanList) {
                        mBannerUrlList.add(bean.getPicUrl());
                    }
                    setBannerVisible();
                }
            }

            @Override
            public void onError(Exception exception) {

            }

            @Override
            public void onFailed(Response response) {
                //没数据时，将横幅view隐藏
                if (response.getErrno() == 35) {
                    mBannerBeanList.clear();
                    setBannerVisible();
                }
            }
        });
    }

    /**
     * 请求附近的外卖商户
     */
    private void requestNearMall() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("fromw", 1);
        Rest.api().getNearMallList(maps).continueWith(new RestContinuation<NearMallBean>(this) {
            @Override
            public void onSuccess(NearMallBean data, String message) {
                // An empty or missing mall list stores null, so showList leaves the row out.
                if (!ListUtils.listIsEmpty(data.getMallInfo())) {
                    mNearMall.setNearMallInfoBeans(data.getMallInfo());
                } else {
                    mNearMall.setNearMallInfoBeans(null);
                }
            }

            @Override
            public void onError(Exception exception) {
            }

            @Override
            public void onFailed(Response response) {
                if (response.getErrno() == 35) {
                    mNearMall.setNearMallInfoBeans(null);
                }
            }
        });
    }

    /**
     * 请求附近的商户列表，请求结束后取消加载框
     */
    private void requestShopListApi() {
        // Builds the query from the current filter state; "pagesize" is sent as the string "10"
        // and "fromway" is 2 for queue and 3 for booking.
        final Map<String, Object> maps = new HashMap<>();
        maps.put("page", mNextPage);
        maps.put("pagesize", "10");
        maps.put("kw", mKeyWord);
        maps.put("mallid", mMallId);
        maps.put("bcid", mBCId);
        maps.put("areaid", mAreaId);
        maps.put("cookingstyleid", cookingstyleid);
        maps.put("ordersortids", orderid);
        maps.put("serviceids", mServiceId);
        maps.put("typeids", mTypeids);
        maps.put("tag", mTag);
        maps.put("minprice", mMinPrice);
        maps.put("maxprice", mMaxPrice);
        maps.put("fromway", isQueueChecked ? 2 : 3);
        Rest.api().getShopList(maps).continueWith(new RestContinuation<ShopListBean>(this) {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ShopListBean data, String message) {
                // The third showList argument is the outcome: 0 for data, 1 for empty (error
                // number 35) and 2 for error.
                showList(data.getShops(), data.getNextPage(), 0);
            }

            @Override
            public void onError(Exception exception) {
                super.onError(exception);
                showList(null, 0, 2);
            }

            @Override
            public void onFailed(Response response) {
                if (response.getErrno() == 35) {
                    showList(null, 0, 1);
                } else {
                    showList(null, 0, 2);
                    super.onFailed(response);
                }
            }

            @Override
            public void onFinished() {
                // Runs after every outcome, so the loading indicator, the refresh header and the
                // in-flight flag are always reset.
                cancelLoading();
                refreshLayout.refreshComplete();
                shopListRequesting = false;
            }
        });
    }

    /**
     * 请求区域和菜系等筛选数据
     */
    private void requestShopFilterData() {
        Map<String, Object> map = new HashMap<>();
        map.put("serviceid", mServiceids);
        Rest.api().getfiltercontent(map).continueWith(new RestContinuation<ShopFilterContentBean>(this) {

            @Override
            public void onSuccess(ShopFilterContentBean data, String message) {
                if (data == null) {
                    return;
                }
                // Stamped and cached under a per-city key before binding.
                data.setUpdateTime(System.currentTimeMillis());
                Cache.put(getFilterDataCacheKey(), data);
                bindFilterData(data, false);
            }

            @Override
            public void onError(Exception exception) {
            }

            @Override
            public void onFailed(Response response) {
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Runs after success or failure; requestShopList(true) shows the error page when
                // nothing was bound.
                requestShopList(true);
            }
        });
    }

    /**
     * 请求搜索筛选数据
     */
    private void requestSearchNearByFilter() {
        Map<String, Object> map = new HashMap<>();
        map.put("fromw", position);
        Rest.api().getsearchfilter(map).continueWith(new RestContinuation<BookSearchFilterBean>(this) {

            @Override
            public void onSuccess(BookSearchFilterBean data, String message) {
                bindShopFilterServiceToRightTab(data);
            }

            @Override
            public void onError(Exception exception) {

            }

            @Override
            public void onFailed(Response response) {

            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Same as the left side: the list starts, or the error page shows, once this
                // request ends.
                requestShopList(false);
            }
        });
    }

    /**
     * 绑定智能排序和右侧筛选数据
     */
    private void bindShopFilterServiceToRightTab(BookSearchFilterBean bookSearchFilterBean) {
        // A null result leaves the right side empty, so requestShopList(false) shows the error
        // page.
        if (bookSearchFilterBean == null) {
            return;
        }

        List<BookSearchFilterBean.OrdersVo> mOrdersVos = bookSearchFilterBean.getOrders();
        // Sort options are replaced only when the server sends some; the first one is checked and
        // its id becomes the default orderid.
        if (!ListUtils.listIsEmpty(mOrdersVos)) {
            mInteligentList.clear();
            mInteligentList.addAll(mOrdersVos);
            mInteligentList.get(0).setChecked(true);
            orderid = mInteligentList.get(0).getId();
        }
        //将筛选数据传给筛选视图
        mSearchFilterData = bookSearchFilterBean;
        searchNearbyListFilterView.setData(bookSearchFilterBean);
    }

    /**
     * banner图标设置显示隐藏
     */
    private void setBannerVisible() {
        // Shows and restarts the banner with the current image URLs when banner data exists,
        // otherwise hides it; from initView the list is still empty, so the banner starts hidden.
        if (banner == null) {
            return;
        }
        if (!ListUtils.listIsEmpty(mBannerBeanList)) {
            banner.setVisibility(View.VISIBLE);
            banner.updateBanner(mBannerUrlList);
            banner.startBanner();
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * 展示错误
     */
    private void showError() {
        // Goes through showList with state 2 and next page 1. With no shops shown, this shows the
        // error page and sets mNextPage to 1; with shops shown, it only marks load-more as failed.
        showList(null, 1, 2);
        cancelLoading();
        refreshLayout.refreshComplete();
    }

    /**
     * Pass "1" to open queue mode; any other id opens booking mode.
     */
    public static void launch(Context context, String serviceId) {
        Intent intent = new Intent(context, QueueListActivity.class);
        intent.putExtra("serviceId", serviceId);
        context.startActivity(intent);
    }

    /**
     * 展示列表
     */
    private void showList(List<ShopItemBean> beans, int nextPage, int state) {
        List<ItemModel> tempBeans = new ArrayList<>();
        if (mNextPage == 1) { //是第一页，应该重置为空数据
            mShopDataList.clear();
            templist.clear();
        }

        // Only the last page received is kept in templist, so de-duplication compares each new
        // page with the page before it, not with every page shown.
        if (!ListUtils.listIsEmpty(beans)) { //如果数据源并非空，则腾掉这次已经添加了的数据，避免重复添加数据了
            mShopDataList.addAll(checkLastRepeatList(beans));
            templist.clear();
            templist.addAll(beans);//最有一组数据，如果下次加载的数据中存在，需要判断本次一组数据中未重复的数据进行添加 【规避添加重复数据】
        }

        //检查数据源和当前的参数情况，声明当前是否可以加载出现错误或空白页面
        if (ListUtils.listIsEmpty(mShopDataList)) {
            // The empty and error pages show only when there are no shops at all. A state-0 result
            // with no shops falls through and shows an empty list with load-more ended.
            if (state == 1) {
                mainAdapter.showEmpty();
                mNextPage = nextPage;
                return;
            } else if (state == 2) {
                mainAdapter.showError();
                mNextPage = nextPage;
                return;
            }
        }

        // A failed later page keeps the shops shown and lets the footer retry the same page.
        if (state == 2) {
            mainAdapter.loadMoreFailed();
            return;
        }
        tempBeans.addAll(mShopDataList);
        if (mShopDataList.size() > 2) {
            if (!ListUtils.listIsEmpty(mNearMall.getNearMallInfoBeans())) {
                tempBeans.add(2, mNearMall);
            }
        }

        //检查下次需要加载的页数，告知 autoloadmoredelegate，并检查当前状态，是加载更多还是结束
        if (this.mNextPage < nextPage) {
            mainAdapter.loadMoreSuccess();
        } else {
            mainAdapter.loadMoreEnd();
        }
        //当非第一页的时候，不要滚动
        mainAdapter.submitContent(tempBeans, new DataChangedCallback(mNextPage > 1 ? false : true));
        mNextPage = nextPage;
        // Reached only after a list was submitted, so the location hint never appears on the empty
        // or error page.
        showOpenLocationTaost();
    }

    /**
     * 检查当前数据和总数据是否重复；
     * 如果当前数据出现在了 templist中的数据中，那么将其跳过,因为它已经增加了；二者不同的商户持续增加之后在进行接下来的赋值；
     */
    private List<ShopItemBean> templist = new ArrayList<>();

    /**
     * Returns subList itself when there is no previous page, and otherwise a new list without shop
     * ids seen on the previous page. For example, previous ids 1 to 10 and new ids 10 to 19 give
     * 11 to 19.
     */
    private List<ShopItemBean> checkLastRepeatList(List<ShopItemBean> subList) {
        if (templist.isEmpty()) {
            return subList;
        }

        List<ShopItemBean> results = new ArrayList<>();
        for (ShopItemBean bean : subList) {
            String id = bean.getShopId();
            boolean isRepeat = false;
            for (ShopItemBean item : templist) {
                if (id.equals(item.getShopId())) {
                    isRepeat = true;
                    break;
                }
            }

            if (!isRepeat) {//如果数据中没有这个id就添加
                results.add(bean);
            }
        }

        return results;
    }

    /**
     * Created for each submit; it scrolls to the top only after a first page, so appended pages
     * keep the scroll position.
     */
    class DataChangedCallback implements ListAdapter.OnDataChangeFinishedListener {
        private final boolean firstPage;

        public DataChangedCallback(boolean firstPage) {
            this.firstPage = firstPage;
        }

        @Override
        public void onDataChangeFinished() {
            if (firstPage) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    private final ListAdapter.OnDataChangeFinishedListener mOnDataChangeFinishedListener = new ListAdapter.OnDataChangeFinishedListener() {
        @Override
        public void onDataChangeFinished() {
            recyclerView.scrollToPosition(0);
        }
    };

    private String getFilterDataCacheKey() {
        // Keyed per city, for example city id 10 gives "app.getfiltercontent10".
        return "app.getfiltercontent" + CityManager.Companion.get().getCityId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CityManager.Companion.get().removeOnCityChangedListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MTrackUtil.INSTANCE.track("mw.app.default.leave", "03000006", null);
    }

    @Override
    public void onCityChanged(@Nullable City oldCity, @NotNull City newCity, int reason) {
        // Only reason 0 causes a reload; other reasons are ignored.
        if (reason != 0) {
            return;
        }
        // Forces requestData to fetch both filter sides again for the new city.
        cityIsChanged = true;
        mShopListFilterBean.reset();
        mAreaId = 0;
        mBCId = 0;
        mNextPage = 1;
        // With mNextPage at 1, this clears the shops and submits an empty list before the new
        // city's data arrives.
        showList(null, 1, 0);
        initAllData();
        requestData();
    }

    private void bindFilterData(ShopFilterContentBean data, boolean isCache) {
        // Stored even when null, which leaves the left side counted as empty.
        mShopFilterContentBean = data;
        if (mShopFilterContentBean == null) {
            return;
        }
        //以下是用来更新视图的东西
        mShopListFilterBean.setAreaList(mShopFilterContentBean.getAreas());
        if (!ListUtils.listIsEmpty(mShopListFilterBean.getAreaList())) {
            mShopListFilterView.setData(mShopListFilterBean);
        }
        // Cooking styles are replaced only when the server sends some; the first is checked and
        // the list height is sized to fit.
        if (!ListUtils.listIsEmpty(mShopFilterContentBean.getCookingStyles())) {
            cookingStyleDataList.clear();
            for (int i = 0; i < mShopFilterContentBean.getCookingStyles().size(); i++) {
                ((ShopFilterCommonbean) mShopFilterContentBean.getCookingStyles().get(i)).setChecked(i == 0);
            }
            cookingStyleDataList.addAll(mShopFilterContentBean.getCookingStyles());
            setListViewHeight(cookingStyleDataList.size(), mCookingStyleListview);
        }
    }

    /**
     * 初始化数据
     */
    private void initAllData() {
        // Returns before views are bound. Tag, type, service and price choices from the filter
        // panel are not reset here.
        if (dropDownMenuTrue == null) {
            return;
        }
        mNextPage = 1;
        // Keyword and mall id are sent as the string "0" after a reset.
        mKeyWord = "0";
        mMallId = "0";
        mBCId = 0;
        mAreaId = 0;
        cookingstyleid = 0;
        orderid = 0;
        dropDownMenuTrue.setTabText(0, "附近");
        dropDownMenuTrue.setTabText(2, "全部菜系");
        dropDownMenuTrue.setTabText(4, "智能排序");
        filterItemListTrue.clear();
        if (mShopListFilterBean != null) {
            mShopListFilterBean.setSelectedAreaPosition(0);
            mShopListFilterBean.setSelectedBcPosition(0);
            if (!ListUtils.listIsEmpty(mShopListFilterBean.getAreaList())) {
                for (int i = 0; i < mShopListFilterBean.getAreaList().size(); i++) {
                    if (i == 0) {
                        ((AreaBean) mShopListFilterBean.getAreaList().get(0)).setSelected(true);
                    } else {
                        ((AreaBean) mShopListFilterBean.getAreaList().get(i)).setSelected(false);
                    }
                }
                mShopListFilterView.setData(mShopListFilterBean);
            }
        }
        if (!ListUtils.listIsEmpty(cookingStyleDataList)) {
            for (int i = 0; i < cookingStyleDataList.size(); i++) {
                cookingStyleDataList.get(i).setChecked(i == 0); //选中第一项
            }
            cookingStyleAdapter.setSelectionPosition(0);
            cookingStyleAdapter.notifyDataSetChanged();
        }
        if (!ListUtils.listIsEmpty(mInteligentList)) {
            for (int i = 0; i < mInteligentList.size(); i++) {
                mInteligentList.get(i).setChecked(i == 0); //选中第一项
            }
            // The default sort is the first option's id, or stays 0 when no options are loaded.
            orderid = mInteligentList.get(0).getId();
            intelligentOrderAdapter.setSelectionPosition(0);
            intelligentOrderAdapter.notifyDataSetChanged();
        }
        dropDownMenuTrue.closeMenu();
    }

    /**
     * 定位不可用时提示一次开启定位
     */
    private void showOpenLocationTaost() {
        // Shown at most once per activity instance, 300 ms after the list is shown, and only while
        // the location is not valid.
        if (!hasOpenLocationTaost && !LocationManager.Companion.get().isLocationValid()) {
            hasOpenLocationTaost = true;
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastCompat.makeText(QueueListActivity.this, "开启定位服务可显示距离", Toast.LENGTH_SHORT).show();
                }
            }, 300);
        }
    }

    /**
     * Each row counts as dpToPx(44). If that gives 132 and getHeightPixels gives 2000, the cap is
     * 960, so 5 rows (660) wrap their content while 8 rows (1056) get a fixed, scrollable 960.
     */
    private void setListViewHeight(int size, View listView) {
        //列表高度不超过屏幕高度的48%
        int maxHeight = (int) (DM.getHeightPixels() * 0.48f);
        int listviewHeight = ((int) DM.dpToPx(44)) * size;
        if (listviewHeight < maxHeight) {
            listView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        } else {
            listView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, maxHeight));
        }
    }


    /**
     * Sets the height only when the parent is a FrameLayout, RelativeLayout or LinearLayout; for
     * any other parent, or no parent, the view keeps its height.
     */
    public void setLayoutHeight(View view, int height) {
        if (view.getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
            view.requestLayout();
        } else if (view.getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
            view.requestLayout();
        } else if (view.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
            view.requestLayout();
        }
    }
}
