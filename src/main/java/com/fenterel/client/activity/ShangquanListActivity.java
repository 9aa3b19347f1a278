/*
 * Shows a pull-to-refresh, paged list of shops for the business-circle id and name passed in the
 * launch intent. The list sits under a dismissible banner, a list of nearby malls and a three-tab
 * filter menu (cooking style, ordering, advanced filter). aferViews reads the intent, builds the
 * views, adapters and listeners, then resets the filters and starts the first requests.
 * requestShopList is the single entry point for reloading: it refreshes the banner, and on first
 * use or after a city change it loads the filter categories first, whose success then triggers the
 * shop-list request. Filter ids, the page cursor mNextPage and the pull and sticky flags are
 * fields shared by the callbacks. A placeholder menu inside the list header and a real menu pinned
 * above the list swap visibility as the list scrolls.
 */
package com.fenterel.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.adapter.BookingOrQueueShopListAdapter;
import com.fenterel.client.adapter.FilterCommonAdapter;
import com.fenterel.client.adapter.NewOrderAdapter;
import com.fenterel.client.adapter.ShangchangFootviewAdapter;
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
import com.fenterel.client.evnet.CityChangedEvent;
import com.fenterel.client.evnet.NetworkStateEvent;
import com.fenterel.client.evnet.ShopSearchResultEvents;
import com.fenterel.client.loc.LocationClient;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.okhttp2.core.RequestParams;
import com.fenterel.client.util.ActiiHelper;
import com.fenterel.client.util.CommonUtils;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.SoftKeyboardStateWatcher;
import com.fenterel.client.widget.DropDownMenu;
import com.fenterel.client.widget.ImmTopBar;
import com.fenterel.client.widget.NewFilterView;
import com.fenterel.client.widget.QueueBannerHasDeleteIconView;
import com.fenterel.client.widget.QueueHorizonFilterBar;
import com.fenterel.modelview.pullview.XListView;
import com.fenterel.modelview.pullview2.OnPullListener;
import com.fenterel.modelview.pullview2.zview.ZListView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * AndroidAnnotations generates the subclass ShangquanListActivity_ from this class, and launch
 * starts that subclass. Keyboard callbacks are implemented so that price inputs in the filter view
 * can be reconciled when the keyboard closes.
 */
@EActivity(R.layout.activity_queue_and_booking_list)
public class ShangquanListActivity extends BaseActivity implements SoftKeyboardStateWatcher.SoftKeyboardStateListener {
    /**
     * Main pull list; initView adds three header views to it, and their order fixes the adapter
     * positions used by filterViewPosition.
     */
    @ViewById
    ZListView listView;
    @ViewById
    ImmTopBar topBar;
    @ViewById
    LinearLayout dropDownMenuLL;
    /**
     * Real filter menu that hosts the three popup views; it is pinned above the list and is shown
     * inside dropDownMenuLL only while the header copy has scrolled to or past the top.
     */
    @ViewById
    DropDownMenu dropDownMenuTrue;
    @ViewById
    View statusBar;
    @ViewById
    View translLayer;

    private BookingOrQueueShopListAdapter shopListAdapter;
    private NewOrderAdapter intelligentOrderAdapter;
    private FilterCommonAdapter cookingStyleAdapter;

    private int mAreaId; // 地理位置id
    private int cookingstyleid; // 菜系id
    private int orderid; // 智能排序id
    private int mBCId;
    private String mBcName;
    /**
     * The filter values are sent as-is as shop.getlist params; mServiceids, mTag and the price
     * strings stay null until the filter view's confirm callback runs.
     */
    private String mTypeids = "";
    private String mMinPrice;
    private String mMaxPrice;
    private String mTag;
    private String mServiceids;
    /**
     * Page number sent with the next shop.getlist call; after each successful response it is
     * replaced by the server's nextPage, and 1 means the list is cleared before new items are
     * shown.
     */
    private int mNextPage = 1;
    private int mScreenHeight; // 屏幕高度
    private String mKeyWord = ""; // 搜索关键字
    private String mMallId = "";
    /**
     * Integer prices reported by the filter view through maxormin, read back when the soft
     * keyboard closes.
     */
    private int maxPrice;
    private int minPrice;

    private boolean isScrollIdle = true;
    private boolean isShopFilterServiceSuccess;
    private boolean isShopFilterServiceFinished;
    private boolean isShopFilterTotalSuccess;
    private boolean isShopFilterTotalFinished;

    private List<ShopFilterCommonbean> cookingStyleDataList = new ArrayList<ShopFilterCommonbean>();
    private List<ShopItemBean> mShopDataList = new ArrayList<ShopItemBean>();
    private List<ShopFilterCommonbean> inteligentDataList = new ArrayList<>();
    private List<String> mBannerUrlList = new ArrayList<>();
    /**
     * Both lists are only cleared, in initAllData.
     */
    private List<ShopFilterCommonbean> filterItemListTrue = new ArrayList<>();  // 填充的数据
    private List<ShopFilterCommonbean> filterItemListFake = new ArrayList<>();  // 假的悬浮数据
    private List<ShopListBannerBean> mBannerBeanList = new ArrayList<>();
    private ShopListFilterBean mShopListFilterBean = new ShopListFilterBean();
    private ListView mListView;
    private ShangchangFootviewAdapter mFootviewAdapter;
    private ShopFilterContentBean mShopFilterContentBean;

    /**
     * Tab titles for both menus; their order matches popupViews: cooking style list, ordering
     * list, advanced filter view.
     */
    private String[] headers = {"全部菜系", "智能排序", "筛选"};
    private List<View> popupViews = new ArrayList<>();

    // 偏移位置
    private int filterViewPosition = 2; // the postion of dropDownMenu
    /**
     * Top of that header child as returned through DM.pxToDp; a value of 0 or less switches on the
     * pinned menu.
     */
    private int filterViewTopSpace; // the top space of filter view
    private int dropDownmenuHeight;
    // 点击的位置
    private int filterPosition;

    private boolean isStickyTop = false;
    /**
     * Makes the location toast appear at most once per activity instance.
     */
    private boolean hasOpenLocationTaost;
    /**
     * Set by the pull listeners so that the next requestShopListApi call skips the full-screen
     * loading dialog; requestShopList clears it.
     */
    private boolean pullRefresh;
    /**
     * Set when a tab of the header menu is tapped; onScroll clears it and opens the real menu once
     * the list has scrolled far enough for the menu to become sticky.
     */
    private boolean isSmooth = false;

    private View ll_hot_view;
    private View itemHeaderFilterView;
    private DropDownMenu dropDownMenuFake;
    private NewFilterView newListFilterView;
    private QueueHorizonFilterBar queueHorizonFilterBarFake;
    private QueueBannerHasDeleteIconView queueBannerHasDeleteIconView;
    private View bannerOrListView;
    private FrameLayout queueHorizonLayout;
    private NewFilterView.BookFilterViewConfirmListener mBookFilterViewConfirmListener;
    private NewFilterView.OnClickFilterForUmengListener mOnClickFilterForUmengListener;


    // 智能排序集合
    private List<ShopFilterCommonbean> mInteligentList = new ArrayList<ShopFilterCommonbean>();

    /**
     * Set by CityChangedEvent so that requestShopList reloads the filter categories before the
     * list.
     */
    private boolean cityIsChanged;
    ArrayList<NearMallBean.NearMallInfoBean> nearMallInfo = new ArrayList<>();
    /**
     * Expand flag handed to the nearby-mall adapter; ShopSearchResultEvents sets it to false for
     * later page-1 loads.
     */
    private boolean isExpand = true;

    /**
     * The order is required: the intent must be read before initView uses mBcName, initView
     * creates the popup ListViews that initData gives adapters to, and initData creates the
     * adapters that initListener attaches listeners to. dealIntentData then issues the first
     * requests.
     */
    @AfterViews
    void aferViews() {
        showLoading();
        cancelLoading();
        getIntentData();
        initView();
        initData();
        initListener();
        dealIntentData();
    }

    /**
     * bcid defaults to 0 and bcname to null when the extras are absent.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            mBCId = getIntent().getIntExtra("bcid", 0);
            mBcName = getIntent().getStringExtra("bcname");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is created in aferViews, so it can be null here; auto-scrolling runs only
        // while the activity is resumed.
        if(queueBannerHasDeleteIconView!=null){
            queueBannerHasDeleteIconView.startBanner();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(queueBannerHasDeleteIconView!=null){
            queueBannerHasDeleteIconView.stopBanner();
        }
    }

    /**
     * Resets the menu state and page before the first list request; the advanced-filter data is
     * fetched in parallel and does not wait for the list.
     */
    private void dealIntentData() {
        initAllData();
        mNextPage = 1;
        requestShopList();
        requestExtendSearchFilter();
    }

    private void initView() {
        setImmStatusBar();
        if (!TextUtils.isEmpty(mBcName)) {
            topBar.setTitle(mBcName);
        }
        // 测量真正的 DropDownMenu 的高度
        ViewTreeObserver vto = dropDownMenuTrue.getViewTreeObserver();
        // The menu height is known only after the first layout pass. The listener removes itself
        // so the margin is applied once, and the list is pushed down by that height plus 2 px.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                dropDownMenuTrue.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                dropDownmenuHeight = dropDownMenuTrue.getHeight();
                // 列表顶部让出筛选栏的高度
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
                params.setMargins(0, dropDownmenuHeight + 2, 0, 0);
                listView.setLayoutParams(params);
            }
        });
        // The popup lists must exist before initData sets their adapters.
        mCookingStyleListview = new ListView(this);
        mCookingStyleListview.setBackgroundColor(getResources().getColor(R.color.white));
        mCookingStyleListview.setDividerHeight(0);
        mCookingStyleListview.setScrollbarFadingEnabled(false);
        mIntelligentOrderListview = new ListView(this);
        mIntelligentOrderListview.setBackgroundColor(getResources().getColor(R.color.white));
        mIntelligentOrderListview.setDividerHeight(0);
        mIntelligentOrderListview.setScrollbarFadingEnabled(false);
        newListFilterView = new NewFilterView(this);
        SoftKeyboardStateWatcher softKeyboardStateWatcher =
                new SoftKeyboardStateWatcher(newListFilterView);
        softKeyboardStateWatcher.addSoftKeyboardStateListener(this);
        // This runs before the layout callback above, so dropDownmenuHeight is still 0. For
        // example, if DM.getHeightPixels() gives 1920 and DM.dpToPx(97) gives 291, the height is
        // (1920 − 291) × 0.7 = 1140.
        final int fastBookListFilterViewHeight = (int)((DM.getHeightPixels() - DM
                .dpToPx(dropDownmenuHeight + 97)) * 0.7);
        // Posted so the view has a parent by the time it runs; setLayoutHeight changes nothing for
        // a view whose parent is not a Frame, Relative or Linear layout.
        newListFilterView.post(new Runnable() {
            @Override
            public void run() {
                setLayoutHeight(newListFilterView, fastBookListFilterViewHeight);
            }
        });

        popupViews.add(mCookingStyleListview);
        popupViews.add(mIntelligentOrderListview);
        popupViews.add(newListFilterView);
        dropDownMenuTrue.setDropDownMenu(Arrays.asList(headers), popupViews);

        // 准备压在最开始顶端的 DropDownMenu,这个只是占位的
        dropDownMenuFake = new DropDownMenu(this);
        dropDownMenuFake.setDropDownMenu(Arrays.asList(headers), null);
        // 快速组队吸顶显示栏，占位的
        queueHorizonFilterBarFake = new QueueHorizonFilterBar(this);
        // List headers need AbsListView.LayoutParams, so the hidden bar is wrapped in a
        // FrameLayout that carries them.
        queueHorizonLayout = new FrameLayout(this);
        queueHorizonLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        queueHorizonLayout.addView(queueHorizonFilterBarFake);
        queueHorizonFilterBarFake.setVisibility(View.GONE);
        // 创建头部 HeadView
        bannerOrListView = LayoutInflater.from(this).inflate(R.layout.bc_banner_listview_header_view, null);
        queueBannerHasDeleteIconView = (QueueBannerHasDeleteIconView) bannerOrListView.findViewById(R.id.queueBannerHasDeleteIconView);
        queueBannerHasDeleteIconView.init();
        mListView = (ListView) bannerOrListView.findViewById(R.id.mListView);
        ll_hot_view = bannerOrListView.findViewById(R.id.ll_hot_view);
        mFootviewAdapter = new ShangchangFootviewAdapter(this, mListView);

        // The header order sets the positions that filterViewPosition and
        // smoothScrollToPositionFromTop rely on.
        listView.addHeaderView(bannerOrListView);
        listView.addHeaderView(dropDownMenuFake);
        listView.addHeaderView(queueHorizonLayout);

        // mBannerBeanList is still empty here, so the banner starts hidden until requestBannerApi
        // returns data.
        setBannerVisible();
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {

    }

    @Override
    public void onSoftKeyboardClosed() {
        // If the keyboard closes with min above max, for example min 200 and max 100, the filter
        // view receives ("200", "100") in that order. resetPrice is then always called with (max,
        // min).
        if(minPrice>maxPrice){
            newListFilterView.setMaxPriceOrMinPrice(String.valueOf(minPrice),String.valueOf(maxPrice));
        }
        newListFilterView.resetPrice(maxPrice,minPrice);
    }

    private void initData() {
        mScreenHeight = DM.getHeightPixels();
        // The adapter is built over mShopDataList; showList and the city-change handler change
        // that list and then notify the adapter.
        shopListAdapter = new BookingOrQueueShopListAdapter(this, mShopDataList);
        shopListAdapter.setOnItemClickListener(new BookingOrQueueShopListAdapter.OnItemClickListener() {
            @Override
            public void itemClick(ShopItemBean shopItemBean) {
                // Title passed to the detail screen, e.g. name "A" with branch "B" becomes "A(B)".
                String shopName = shopItemBean.getShopName() + "(" + shopItemBean.getBranchName() + ")";
                ShopDetailNewActivity.launch(ShangquanListActivity.this, shopName, shopItemBean.getShopId());
                MobclickAgent.onEvent(ShangquanListActivity.this, UMEvent.EVENT_SHANGQUAN_TO_SHOPDETAIL.key,
                        UMEvent.EVENT_SHANGQUAN_TO_SHOPDETAIL.name);
            }
        });
        listView.setAdapter(shopListAdapter);
        cookingStyleAdapter = new FilterCommonAdapter(this, cookingStyleDataList);
        mCookingStyleListview.setAdapter(cookingStyleAdapter);
        intelligentOrderAdapter = new NewOrderAdapter(this, mInteligentList);
        mIntelligentOrderListview.setAdapter(intelligentOrderAdapter);
    }

    private void initListener() {
        // A cooking-style pick stores its id, updates the tab text on both menus, closes the popup
        // and reloads from page 1.
        mCookingStyleListener = new FilterCommonAdapter.FilterCommonListner() {
            @Override
            public void onSelectedListner(ShopFilterCommonbean bean) {
                cookingstyleid = bean.getId();
                dropDownMenuTrue.setTabText(bean.getName());
                dropDownMenuFake.setTabText(0,bean.getName());
                dropDownMenuTrue.closeMenu();
                mNextPage = 1;
                requestShopList();
                MobclickAgent.onEvent(ShangquanListActivity.this, UMEvent.EVENT_SHANGQUAN_FILTER_COOKING_CLICK.key,
                        UMEvent.EVENT_SHANGQUAN_FILTER_COOKING_CLICK.name);
            }
        };

        // An ordering pick follows the same steps as a cooking-style pick, but writes the header
        // menu's tab at index 2.
        mInteligentListener = new NewOrderAdapter.FilterCommonListner() {
            @Override
            public void onSelectedListner(ShopFilterCommonbean bean) {
                orderid = bean.getId();
                mNextPage = 1;
                dropDownMenuTrue.setTabText(bean.getName());
                dropDownMenuFake.setTabText(2, bean.getName());
                dropDownMenuTrue.closeMenu();
                requestShopList();
                MobclickAgent.onEvent(ShangquanListActivity.this, UMEvent.EVENT_SHANGQUAN_FILTER_INTELIGENT_CLICK.key,
                        UMEvent.EVENT_SHANGQUAN_FILTER_INTELIGENT_CLICK.name);
            }
        };

        cookingStyleAdapter.setFilterCommonListner(mCookingStyleListener);
        intelligentOrderAdapter.setFilterCommonListner(mInteligentListener);

        // A tap on the header-level copy scrolls it to the top and records which tab was tapped;
        // onScroll opens that tab on the real menu once it becomes sticky.
        dropDownMenuFake.setTabClickListener(new DropDownMenu.TabClickListener() {
            @Override
            public void click(int index) {
                filterPosition = index;
                isSmooth = true;
                listView.smoothScrollToPositionFromTop(filterViewPosition, 0);
            }
        });


        if (queueBannerHasDeleteIconView != null) {
            queueBannerHasDeleteIconView.setDeleteBtnClick(new QueueBannerHasDeleteIconView.OnDeleteBtnClickListener() {
                @Override
                public void click() {
                    queueBannerHasDeleteIconView.setVisibility(View.GONE);
                    // The persisted flag is checked by setBannerVisible, so the banner stays
                    // hidden after later banner loads too.
                    CommonUtils.putBoolean(ShangquanListActivity.this, "shangquanBannerDeleteKey", true);
                }
            });

            queueBannerHasDeleteIconView.setConvenientBannerClick(new QueueBannerHasDeleteIconView.OnConvenientBannerClickListener() {
                @Override
                public void click(int position) {
                    DetailBean detailBean = new DetailBean();
                    // position indexes mBannerBeanList; mBannerUrlList is filled from it in the
                    // same order, so the shown picture and its bean match.
                    ShopListBannerBean bannerBean = mBannerBeanList.get(position);
                    detailBean.setTitle(bannerBean.getTitle());
                    detailBean.setViewUrl(bannerBean.getViewUrl());
                    detailBean.setAction(bannerBean.getAction() + "");
                    detailBean.setActUrl(bannerBean.getActUrl());
                    detailBean.setShopID(bannerBean.getShopId() + "");
                    detailBean.setShareTitle(bannerBean.getShareTitle());
                    detailBean.setDescription(bannerBean.getDesc());
                    detailBean.setShareLink(bannerBean.getShareLink());
                    ActiiHelper.action(ShangquanListActivity.this, detailBean);
                    MobclickAgent.onEvent(ShangquanListActivity.this, UMEvent.EVENT_SHANGQUAN_BANNER_CLICK.key,
                            UMEvent.EVENT_SHANGQUAN_BANNER_CLICK.name);
                }
            });
        }
        // Tapping the no-data placeholder retries the whole request path, including the banner.
        shopListAdapter.setEmptyViewClickListener(new BookingOrQueueShopListAdapter.EmptyViewClickListner() {
            @Override
            public void onClick() {
                requestShopList();
            }
        });

        mBookFilterViewConfirmListener = new NewFilterView.BookFilterViewConfirmListener() {
            @Override
            public void confirm(String tag, String typeIds, String serviceid, String minprice, String maxprice) {
                // 收起筛选内容
                dropDownMenuTrue.closeMenu();
                mTag = tag;
                mTypeids = typeIds;
                mMinPrice = minprice;
                mMaxPrice = maxprice;
                mServiceids = serviceid;
                mNextPage = 1;
                requestShopList();
            }

            @Override
            public void maxormin(int max, int min) {
                maxPrice = max;
                minPrice = min;
            }
        };
        newListFilterView.setListener(mBookFilterViewConfirmListener);

        mOnClickFilterForUmengListener = new NewFilterView.OnClickFilterForUmengListener() {
            @Override
            public void onFilterForUmengClick(int filterType) {
                // Each code from 0 to 4 logs one analytics event; other values are ignored.
                switch (filterType) {
                    case 0:// 点击筛选
                        MobclickAgent.onEvent(ShangquanListActivity.this, UMEvent.EVENT_SHANGQUAN_FILTER_CLICK.key,
                                UMEvent.EVENT_SHANGQUAN_FILTER_CLICK.name);
                        break;
                    case 1:// 点击标签
                        MobclickAgent.onEvent(ShangquanListActivity.this, UMEvent.EVENT_SHANGQUAN_FILTER_TAG.key,
                                UMEvent.EVENT_SHANGQUAN_FILTER_TAG.name);
                        break;
                    case 2:// 点击其它筛选
                        MobclickAgent.onEvent(ShangquanListActivity.this, UMEvent.EVENT_SHANGQUAN_FILTER_OTHER.key,
                                UMEvent.EVENT_SHANGQUAN_FILTER_OTHER.name);
                        break;
                    case 3:// 点击服务
                        MobclickAgent.onEvent(ShangquanListActivity.this, UMEvent.EVENT_SHANGQUAN_FILTER_SERVICE.key,
                                UMEvent.EVENT_SHANGQUAN_FILTER_SERVICE.name);
                        break;
                    case 4:// 点击价格键盘
                        MobclickAgent.onEvent(ShangquanListActivity.this, UMEvent.EVENT_SHANGQUAN_SOFT.key,
                                UMEvent.EVENT_SHANGQUAN_SOFT.name);
                        break;
                }
            }
        };
        newListFilterView.setOnClickFilterForUmengListener(mOnClickFilterForUmengListener);


        // Load-more starts disabled; showList enables it when the server reports a further page.
        listView.setEnablePullRefresh(true);
        listView.setEnablePullLoadMore(false);
        listView.setOnPullListener(new OnPullListener() {
            @Override
            public void onPullRefresh() {
                mNextPage = 1;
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
            public void onXScrolling(View view) {
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                isScrollIdle = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The child index equals the adapter position minus the first visible one; for
                // example, with firstVisibleItem 0 it is child 2. The view is looked up until
                // found and then cached, so later calls read the top of the same header view.
                if (itemHeaderFilterView == null) {
                    itemHeaderFilterView = listView.getChildAt(filterViewPosition - firstVisibleItem);
                }
                if (itemHeaderFilterView != null) {
                    filterViewTopSpace = (int) DM.pxToDp(itemHeaderFilterView.getTop());
                }
                // A positive top means the header copy is still below the list top, so the pinned
                // menu is hidden.
                if (filterViewTopSpace > 0) {
                    isStickyTop = false;
                    dropDownMenuLL.setVisibility(View.GONE);
                } else {
                    isStickyTop = true;
                    dropDownMenuLL.setVisibility(View.VISIBLE);

                }
                // 筛选栏已滚出屏幕时始终显示吸顶的筛选栏
                if (firstVisibleItem > filterViewPosition) {
                    isStickyTop = true;
                    dropDownMenuLL.setVisibility(View.VISIBLE);
                }
                // Consumes the pending tap only once the menu is sticky, so the popup opens on the
                // visible real menu.
                if (isSmooth && isStickyTop) {
                    isSmooth = false;
                    dropDownMenuTrue.openMenu(filterPosition);
                }
            }
        });

        // Analytics only; the real menu's own tab handling happens inside DropDownMenu.
        dropDownMenuTrue.setTabClickEventListener(new DropDownMenu.TabClickEventListener() {
            @Override
            public void clickEvent(int index) {
                switch (index) {
                    case 0:
                        MobclickAgent.onEvent(ShangquanListActivity.this,
                                UMEvent.EVENT_SHANGQUAN_FILTER_ONE.key,
                                UMEvent.EVENT_SHANGQUAN_FILTER_ONE.name);
                        break;
                    case 1:
                        MobclickAgent.onEvent(ShangquanListActivity.this,
                                UMEvent.EVENT_SHANGQUAN_FILTER_TWO.key,
                                UMEvent.EVENT_SHANGQUAN_FILTER_TWO.name);
                        break;
                    case 2:
                        MobclickAgent.onEvent(ShangquanListActivity.this,
                                UMEvent.EVENT_SHANGQUAN_FILTER_THREE.key,
                                UMEvent.EVENT_SHANGQUAN_FILTER_THREE.name);
                        break;
                }
            }
        });
    }

    private void setImmStatusBar() {
        int statusBarHeight = 0;
        // Below KitKat the spacer height is 0, so the layout has no status-bar gap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = DM.getStatusBarHeight();
        }
        statusBar.getLayoutParams().height = statusBarHeight;
    }

    /**
     * 请求商户列表数据
     * <p/>
     */
    private void requestShopList() {
        // The banner is refreshed on every reload, independently of the list.
        requestBannerApi();
        // Without categories, or after a city change, only the category request is sent;
        // bindFilterData starts the list request when the categories arrive.
        if (mShopFilterContentBean == null || cityIsChanged) {
            cityIsChanged = false;
            showLoading();
            requestShopFilterData();
        } else {
            // A pull-triggered request skips the loading dialog, and the flag is cleared so that
            // the next request shows it again.
            if (pullRefresh) {
                pullRefresh = false;
                requestShopListApi(false);
            } else {
                requestShopListApi(true);
            }
        }
    }

    /**
     * 获取商户列表数据
     * <p/>
     *
     * @param showLoading
     */
    private void requestShopListApi(final boolean showLoading) {
        // The page size is fixed at 20. After initAllData, kw is "0" and the area, cooking and
        // ordering ids are 0.
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setMethod(HttpMethod.POST).setUrl("shop.getlist").setTag(this);
        httpRequest.addParams("page", String.valueOf(mNextPage));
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
        httpRequest.addParams("fromway", "8");
        httpRequest.execute(new JXEntityCallback<ShopListBean>() {
            @Override
            public void onStart() {
                if (showLoading) {
                    showLoading();
                }
            }

            @Override
            public void onSuccess(ShopListBean data, String msg) {
                if (data != null) {
                    // For example, requesting page 1 when the server returns nextPage 2 gives
                    // true; a nextPage equal to the requested page gives false.
                    boolean hasNextPage = mNextPage < data.getNextPage();
                    // The nearby-mall section is refreshed only with the first page.
                    if (mNextPage == 1) {
                        showNearMall(data.getMallInfo());
                    }
                    showList(data.getShops(), hasNextPage);
                    // showList has already run with the requested page number, so its page-1
                    // clearing applies before the cursor advances.
                    mNextPage = data.getNextPage();
                }
            }

            @Override
            public void onFailed(Response response) {
                // Error number 35 is handled as an empty result: on page 1 the list is cleared and
                // the no-data placeholder is shown. Other failures go to the base callback.
                if (response.getErrno() == 35) {
                    showList(null, false);
                } else {
                    super.onFailed(response);
                }
            }

            @Override
            public void onError(RequestException e) {
                super.onError(e);
                // A network error keeps items that are already shown and uses the placeholder only
                // when the list is empty.
                if (mShopDataList.isEmpty()) {
                    showList(null, false);
                }
            }

            @Override
            public void onFinished() {
                // Ends the pull animations and hides the loading dialog whether the request
                // succeeded or not.
                listView.finish();
                cancelLoading();
            }
        });
    }

    private void showNearMall(ArrayList<NearMallBean.NearMallInfoBean> mallInfo) {

        // The items are copied into the field list; a null or empty input hides both the list and
        // its title area.
        nearMallInfo.clear();
        if(!ListUtils.listIsEmpty(mallInfo)){
            nearMallInfo.addAll(mallInfo);
        }


        if(ListUtils.listIsEmpty(nearMallInfo)){
            mListView.setVisibility(View.GONE);
            ll_hot_view.setVisibility(View.GONE);
        }else{
            // The adapter is set again on each page-1 load and receives the current isExpand
            // value.
            mListView.setAdapter(mFootviewAdapter);
            mFootviewAdapter.setAdapterData(nearMallInfo,isExpand);
            mListView.setVisibility(View.VISIBLE);
            ll_hot_view.setVisibility(View.VISIBLE);
        }

            }

    /**
     * 收起附近商场列表并统计点击
     */
    public void onEventMainThread(ShopSearchResultEvents resultEvents) {
        // Only the flag changes here; it affects the next page-1 response, not the list already
        // shown.
        isExpand = false;
        MobclickAgent.onEvent(ShangquanListActivity.this, UMEvent.EVENT_SHANGQUAN_BC_MORE_CLICK.key,
                UMEvent.EVENT_SHANGQUAN_BC_MORE_CLICK.name);
    }

    private void requestExtendSearchFilter() {
        HttpRequest httpRequest = new HttpRequest();
        // mallid is always 0 and fromw 8 for this request; the result feeds the advanced filter
        // tab.
        httpRequest.setMethod(HttpMethod.POST).setUrl("app.extendsearchfilter").setTag(this)
                .addParams("bcid", String.valueOf(mBCId))
                .addParams("mallid", String.valueOf(0))
                .addParams("fromw", String.valueOf(8));
        httpRequest.execute(new JXEntityCallback<List<AdvanceBean>>() {
            @Override
            public void onSuccess(List<AdvanceBean> data, String msg) {
                if (data != null) {
                    isShopFilterServiceSuccess = true;
                    bindShopFilterServiceToRightTab(data, false);
                }
            }

            @Override
            public void onFinished() {
                // The loading dialog is cancelled only when both filter requests are marked
                // finished and this one did not succeed. In that case both finish flags are reset,
                // and the success flag is cleared instead when it was set.
                super.onFinished();
                isShopFilterServiceFinished = true;
                if (isShopFilterTotalFinished) {
                    isShopFilterServiceFinished = false;
                    isShopFilterTotalFinished = false;
                    if (!isShopFilterServiceSuccess) {
                        cancelLoading();
                    } else {
                        isShopFilterServiceSuccess = false;
                    }
                }
            }
        });
    }

    private void bindShopFilterServiceToRightTab(List<AdvanceBean> data, boolean isCacheBind) {
        // The filter view is created in initView, so the check only matters if data arrives before
        // that.
        if (newListFilterView != null) {
            newListFilterView.setData(data);
        }
    }

    /**
     * 请求 Banner 接口
     *
     */
    private void requestBannerApi() {
        if (queueBannerHasDeleteIconView != null) {
            HttpRequest request = new HttpRequest();
            // Banner position 5 selects this screen's banners.
            request.setUrl("app.listbanners").setMethod(HttpMethod.POST).setTag(this);
            request.addParams("position", String.valueOf(5));
            request.execute(new JXEntityCallback<List<ShopListBannerBean>>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(List<ShopListBannerBean> data, String msg) {
                    // A null response is treated as no banners, which hides the banner view.
                    mBannerBeanList = data != null ? data : new ArrayList<ShopListBannerBean>();
                    mBannerUrlList.clear();
                    for (ShopListBannerBean bean : mBannerBeanList) {
                        mBannerUrlList.add(bean.getPicUrl());
                    }
                    setBannerVisible();
                }

                @Override
                public void onFailed(Response response) {
                    // Only error 35 clears the banners; other failures keep the previous banners
                    // on screen.
                    if (response.getErrno() == 35) {
                        mBannerBeanList.clear(); // 清空数据
                        setBannerVisible();
                    }
                }

                @Override
                public void onError(RequestException e) {
                    mBannerBeanList.clear(); // 清空数据
                    setBannerVisible();
                }
            });
        }
    }

    private void setBannerVisible() {
        // The banner is hidden when there are no banners, when the user has deleted it before, or
        // when the header view has not been inflated.
        if (ListUtils.listIsEmpty(mBannerBeanList) || CommonUtils.getBoolean(ShangquanListActivity.this, "shangquanBannerDeleteKey", false)
                || bannerOrListView == null) {
            if (queueBannerHasDeleteIconView != null) {
                queueBannerHasDeleteIconView.setVisibility(View.GONE);
            }
        } else {
            if (queueBannerHasDeleteIconView != null) {
                queueBannerHasDeleteIconView.setVisibility(View.VISIBLE);
                queueBannerHasDeleteIconView.updateBanner(mBannerUrlList);
            }
        }
    }

    /**
     * 填充列表数据
     * <p/>
     *
     * @param list
     * @param hasNextPage
     */
    private void showList(List<ShopItemBean> list, boolean hasNextPage) {
        // mNextPage still holds the requested page here, so page 1 always replaces the list, even
        // when the new result is empty.
        if (mNextPage == 1) {
            mShopDataList.clear();
            shopListAdapter.notifyDataSetChanged();
        }
        // 1、如果有数据
        if (!ListUtils.listIsEmpty(list)) {
            mShopDataList.addAll(list);
            shopListAdapter.notifyDataSetChanged();
        }
        // 2、无数据
        if (ListUtils.listIsEmpty(mShopDataList)) {
            listView.setEnablePullLoadMore(false);
            shopListAdapter.setNearMallInfoBean(null);
            mShopDataList.addAll(ShopItemBean.getNoDataEntity(mScreenHeight));
            shopListAdapter.setData();
            listView.setLoadMoreEnd(false);
        } else {
            // A page that doesn't fill the screen, e.g. 5 items when getAmountInScreen returns 8,
            // does not show the end-of-list footer even if there are no more pages.
            boolean hasEmptyItem = shopListAdapter.getAmountInScreen() > mShopDataList.size();
            shopListAdapter.setData();
            listView.setEnablePullLoadMore(hasNextPage);
            listView.setLoadMoreEnd(hasEmptyItem ? false : !hasNextPage);
        }
        // Scrolls back to the top after a first-page load, e.g. after a filter change.
        if (mNextPage == 1) {
            listView.setSelection(0);
        }
        showOpenLocationTaost();
    }

    /**
     * 获取商户筛选数据
     */
    private void requestShopFilterData() {
        HttpRequest request = new HttpRequest();
        RequestParams params = new RequestParams();
        params.put("bcid", String.valueOf(mBCId));
        // The categories depend only on bcid; showmallnums is fixed at 0.
        params.put("showmallnums", String.valueOf(0));
        request.setMethod(HttpMethod.POST).setUrl("app.getcategory").setParams(params).setTag(this);
        request.execute(new JXEntityCallback<ShopFilterContentBean>() {

            @Override
            public void onSuccess(ShopFilterContentBean data, String msg) {
                if (data != null) {
                    isShopFilterTotalSuccess = true;
                    bindFilterData(data, false);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // On success the loading dialog stays open for the list request that
                // bindFilterData starts, and that request closes it in onFinished.
                if (!isShopFilterTotalSuccess) {
                    cancelLoading();
                } else {
                    isShopFilterTotalSuccess = false;
                }
            }
        });
    }

    /**
     * 绑定筛选条件到 ListView
     *
     * @param data
     * @param isBindCache
     */
    private void bindFilterData(final ShopFilterContentBean data, boolean isBindCache) {
        // Storing the categories lets later requestShopList calls skip this step until the city
        // changes.
        mShopFilterContentBean = data;
        if (mShopFilterContentBean != null) {
            // 1.绑定菜系数据
            if (!ListUtils.listIsEmpty(mShopFilterContentBean.getStyle())) {
                cookingStyleDataList.clear();
                for (int i = 0; i < mShopFilterContentBean.getStyle().size(); i++) {
                    // The first cooking style is marked checked and all others unchecked, so the
                    // popup starts on its first entry.
                    if (i == 0) {
                        mShopFilterContentBean.getStyle().get(i).setChecked(true);
                    } else {
                        mShopFilterContentBean.getStyle().get(i).setChecked(false);
                    }
                }
                cookingStyleDataList.addAll(mShopFilterContentBean.getStyle());
                setListViewHeight(cookingStyleDataList.size(), mCookingStyleListview);
            }

            // 2.绑定智能排序数据
            if (!ListUtils.listIsEmpty(mShopFilterContentBean.getOrder())) {
                mInteligentList.clear();
                for (ShopFilterCommonbean commonbean : mShopFilterContentBean.getOrder()) {
                    // A null checked state is set to false before the entries are copied into the
                    // adapter's list.
                    if (commonbean.isChecked() == null) {
                        commonbean.setChecked(false);
                    }
                }
                for (int i = 0; i < mShopFilterContentBean.getOrder().size(); i++) {
                    mInteligentList.add(mShopFilterContentBean.getOrder().get(i));
                }
                if (!ListUtils.listIsEmpty(mInteligentList)) {
                    // All entries are unchecked and the adapter marks position 0 as selected; the
                    // popup height is capped by setListViewHeight.
                    ShopFilterCommonbean.setCommonBeanListCheckFalse(mInteligentList);
                    intelligentOrderAdapter.setSelectionPosition(0);
                    intelligentOrderAdapter.notifyDataSetChanged();
                    setListViewHeight(mInteligentList.size(), mIntelligentOrderListview);
                }
            }

            // The only call passes isBindCache false, so each category load is followed by a list
            // request with the loading dialog.
            if (mShopFilterContentBean != null && !isBindCache) {
                requestShopListApi(true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration enables the three onEventMainThread handlers; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shopListAdapter != null) {
            // Stops the adapter's timer task before the activity goes away.
            shopListAdapter.stopTimerTasker();
        }
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(NetworkStateEvent event) {
        // On reconnect, the advanced filter and the list with its banner are both reloaded.
        if (event.isConnected()) {
            requestExtendSearchFilter();
            requestShopList();
        }
    }

    public void onEventMainThread(CityChangedEvent event) {
        // Setting the flag makes requestShopList fetch the categories again; mBCId is set to 0, so
        // later requests no longer send the launched business circle.
        cityIsChanged = true;
        mShopListFilterBean.reset();
        mAreaId = 0;
        mBCId = 0;
        mNextPage = 1;
        mShopDataList.clear();
        if (shopListAdapter != null) {
            shopListAdapter.notifyDataSetChanged();
        }
        initAllData();
        requestShopList();
    }

    /**
     * 恢复条件初始
     */
    private void initAllData() {
        // Runs only after view injection. It resets the ids and the page, sets kw to "0", restores
        // the tab titles at indices 0, 2 and 4, and selects the first entry of each popup list.
        if (dropDownMenuTrue != null) {
            mNextPage = 1;
            mKeyWord = "0";
            mAreaId = 0;
            cookingstyleid = 0;
            orderid = 0;
            dropDownMenuTrue.setTabText(0, "全部菜系");
            dropDownMenuTrue.setTabText(2, "智能排序");
            dropDownMenuTrue.setTabText(4, "筛选");
            filterItemListTrue.clear();
            filterItemListFake.clear();

            if (!ListUtils.listIsEmpty(cookingStyleDataList)) {
                // 1、 处理全部菜系数据
                for (int i = 0; i < cookingStyleDataList.size(); i++) {
                    if (i == 0) {
                        // 默认选中 第一个
                        cookingStyleDataList.get(i).setChecked(true);
                    } else {
                        cookingStyleDataList.get(i).setChecked(false);
                    }
                }
                cookingStyleAdapter.setSelectionPosition(0);
                cookingStyleAdapter.notifyDataSetChanged();
            }
            if (!ListUtils.listIsEmpty(inteligentDataList)) {
                // 2、 处理智能排序数据
                for (int i = 0; i < inteligentDataList.size(); i++) {
                    if (i == 0) {
                        // 默认选中 第一个
                        inteligentDataList.get(i).setChecked(true);
                    } else {
                        inteligentDataList.get(i).setChecked(false);
                    }
                }
                intelligentOrderAdapter.setSelectionPosition(0);
                intelligentOrderAdapter.notifyDataSetChanged();
            }
            dropDownMenuTrue.closeMenu();
        }
    }

    /**
     * 显示开启定位提示
     */
    private void showOpenLocationTaost() {
        // LocationClient.valid() decides whether the hint is needed; the toast is shown 300 ms
        // later, and only once.
        if (!hasOpenLocationTaost && !LocationClient.valid()) {
            hasOpenLocationTaost = true;
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ShangquanListActivity.this, "开启定位服务可显示距离", Toast.LENGTH_SHORT).show();
                }
            }, 300);
        }
    }

    /**
     * 设置下拉列表的高度，超过屏幕高度的48%时固定为该高度
     *
     * @param size     数量
     * @param listView ListView
     */
    private void setListViewHeight(int size, View listView) {
        // For example, if DM.getHeightPixels() gives 1920, the cap is 921. With DM.dpToPx(44) at
        // 132, 10 rows make 1320, so the height is fixed at 921, while 5 rows (660) wrap their
        // content.
        int allAreaListHeight = (int) (DM.getHeightPixels() * 0.48f);
        int allAreaSizeHeight = (int) DM.dpToPx(44.0f) * size;
        if (allAreaSizeHeight < allAreaListHeight) {
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            listView.setLayoutParams(param);
        } else {
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    allAreaListHeight);
            listView.setLayoutParams(param);
        }
    }

    /**
     * Starts the generated subclass with the extras that getIntentData reads.
     */
    public static void launch(Context context, int bcid, String bcName) {
        Intent intent = new Intent(context, ShangquanListActivity_.class);
        intent.putExtra("bcid", bcid);
        intent.putExtra("bcname", bcName);
        context.startActivity(intent);
    }


    /**
     * These listeners and popup lists are created in initListener and initView; the adapters and
     * the popup menu use them.
     */
    FilterCommonAdapter.FilterCommonListner mCookingStyleListener;
    ListView mCookingStyleListview;
    NewOrderAdapter.FilterCommonListner mInteligentListener;
    ListView mIntelligentOrderListview;

    /**
     * The layout params are cast to the parent's type before the height is set; for any other
     * parent type the view is left unchanged.
     */
    public void setLayoutHeight(View view, int layoutHeight) {
        if (view.getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams params =
                    (FrameLayout.LayoutParams) view.getLayoutParams();
            params.height = layoutHeight;
            view.setLayoutParams(params);
            view.requestLayout();
        } else if (view.getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.height = layoutHeight;
            view.setLayoutParams(params);
            view.requestLayout();
        } else if (view.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) view.getLayoutParams();
            params.height = layoutHeight;
            view.setLayoutParams(params);
            view.requestLayout();
        }
    }

}
