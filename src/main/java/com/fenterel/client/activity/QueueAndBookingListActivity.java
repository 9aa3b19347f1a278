/*
 * Shows a paged list of shops in either queue-number mode or table-booking mode, chosen by the
 * "serviceId" extra, with a banner, a four-tab filter menu and pull-to-refresh. After views are
 * injected, setup runs in a fixed order: read the intent, build the views, attach the adapters,
 * wire the listeners, then reset the filters and start the first requests. requestShopList first
 * fetches filter content (areas, cooking styles) when it is missing or the city has changed, and
 * that callback then loads page one; otherwise it loads the list directly, and showList merges
 * each page into mShopDataList. The filter menu exists twice. A copy without popups sits in the
 * list headers and scrolls with the content, while the real menu sits above the list and is shown
 * by the scroll listener once the header copy reaches the top. Filter choices, pull refresh,
 * network reconnects and city changes all set mNextPage back to 1 and go through requestShopList
 * again.
 */
package com.fenterel.client.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import com.fenterel.client.adapter.FilterCommonOrderAdapter;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.bean.AreaBean;
import com.fenterel.client.bean.BCBean;
import com.fenterel.client.bean.DetailBean;
import com.fenterel.client.bean2.AdvanceBean;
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
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.SoftKeyboardStateWatcher;
import com.fenterel.client.widget.DropDownMenu;
import com.fenterel.client.widget.ImmTopBar;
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
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_queue_and_booking_list)
public class QueueAndBookingListActivity extends BaseActivity implements SoftKeyboardStateWatcher.SoftKeyboardStateListener {

    /**
     * The real menu. It owns the four popup views, and its tab clicks open them.
     */
    @ViewById
    DropDownMenu dropDownMenuTrue;
    @ViewById
    LinearLayout dropDownMenuLL;
    /**
     * Built in code with tab headers but no popup views, and added as a list header. Its tab
     * clicks only record the index and scroll the list, so that dropDownMenuTrue can open the
     * matching popup once it is pinned.
     */
    private DropDownMenu dropDownMenuFake;
    FilterCommonAdapter.FilterCommonListner mCookingStyleListener;
    FilterCommonOrderAdapter.FilterCommonListner mInteligentListener;
    ShopListFilterViewArea.OnFilterFinishedListener mOnFilterFinishedListener;
    private SearchNearbyListFilterView.BookFilterViewConfirmListener mBookFilterViewConfirmListener;
    private SearchNearbyListFilterView.OnClickFilterForUmengListener mOnClickFilterForUmengListener;
    @ViewById
    ImmTopBar topBar;
    @ViewById
    View statusBar;
    @ViewById
    ZListView listView;
    @ViewById
    View translLayer;

    private View itemHeaderFilterView;
    private QueueHorizonFilterBar queueHorizonFilterBarFake;
    private QueueBannerHasDeleteIconView queueBannerHasDeleteIconView;
    private FrameLayout queueHorizonLayout, bannerFrameLayout;
    private List<ShopFilterCommonbean> cookingStyleDataList = new ArrayList<ShopFilterCommonbean>();
    private List<ShopItemBean> mShopDataList = new ArrayList<ShopItemBean>();
    private List<ShopFilterCommonbean> inteligentDataList = new ArrayList<ShopFilterCommonbean>();
    /**
     * Selected area, business circle, sort and cooking style ids, sent as request parameters.
     * initAllData and the city change handler set them back to 0.
     */
    private int mAreaId,mBCId,orderid, cookingstyleid;
    private String mTypeids = "", mServiceids;
    /**
     * mNextPage is the page the next list request asks for. It is set to 1 before every fresh load
     * and, after a successful page, to the server's nextPage. filterPosition holds the header tab
     * waiting to be opened. dropDownmenuHeight is the measured pixel height of the real menu.
     */
    private int mNextPage = 1, mScreenHeight,filterPosition,dropDownmenuHeight;
    private String mKeyWord = "", mMinPrice, mMaxPrice, mTag, mMallId = "";
    /**
     * cityIsChanged makes requestShopList refetch filter content. hasOpenLocationTaost limits the
     * location hint to once per activity instance. The four isShopFilter flags track when the
     * filter requests finish and whether they succeed, so the loading dialog can be closed.
     */
    private boolean pullRefresh,cityIsChanged,isQueueChecked,hasOpenLocationTaost,isShopFilterServiceFinished,isShopFilterTotalFinished,isShopFilterServiceSuccess,isShopFilterTotalSuccess; // 判断是否是下拉刷新
    private boolean isScrollIdle = true;
    private List<String> mBannerUrlList = new ArrayList<String>();
    private List<ShopFilterCommonbean> filterItemListTrue = new ArrayList<ShopFilterCommonbean>();
    private List<ShopFilterCommonbean> filterItemListFake = new ArrayList<ShopFilterCommonbean>();
    private List<ShopListBannerBean> mBannerBeanList = new ArrayList<ShopListBannerBean>();
    private BookingOrQueueShopListAdapter shopListAdapter ;
    private FilterCommonAdapter cookingStyleAdapter ;
    ListView mCookingStyleListview ;
    private FilterCommonOrderAdapter intelligentOrderAdapter;
    ListView mIntelligentOrderListview ;
    private ShopListFilterViewArea mShopListFilterView;
    private SearchNearbyListFilterView searchNearbyListFilterView;
    private ShopListFilterBean mShopListFilterBean = new ShopListFilterBean();
    private ShopFilterContentBean mShopFilterContentBean;// 分类、行政区域等筛选条件数据
    private BookSearchFilterBean mSearchFilterData;// 筛选的条件数据
    /**
     * Tab titles in the order area, cooking style, sort, filter. popupViews is filled in the same
     * order in initView.
     */
    private String[] headers = {"附近", "全部菜系", "智能排序", "筛选"};
    private List<View> popupViews = new ArrayList<View>();
    private int filterViewTopSpace;
    /**
     * List position of the header used to decide pinning. It is also the scroll target when a tab
     * on the header copy is tapped.
     */
    private int filterViewPosition = 2;
    private boolean isStickyTop = false,isSmooth =false;
    /**
     * Also sent as the "position" of the banner request and the "fromw" of the search filter
     * request.
     */
    private int position ;// 接口参数：2 排队取号    3 预约订座
    private List<AdvanceBean> mListFilter = new ArrayList<AdvanceBean>();
    private List<BookSearchFilterBean.OrdersVo> mInteligentList = new ArrayList<>();
    /**
     * Latest price bounds reported by the filter view's maxormin callback. They are only applied
     * when the soft keyboard closes.
     */
    private int maxPrice,minPrice;
    private boolean tabInitSuccess = true;

    /**
     * The order matters. getIntentData sets isQueueChecked before initView picks the title and
     * position and before initData picks the adapter list type. initListener needs the adapters
     * created by initData. dealIntentData fires the first requests last, after every callback is
     * in place.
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

    //获取intent传递过来的数据
    private void getIntentData() {
        // A serviceId of "1" selects queue mode, and any other value selects booking mode.
        if (getIntent() != null){
           mServiceids = getIntent().getStringExtra("serviceId");
            if (mServiceids.equals("1")){
                isQueueChecked = true;
            }else {
                isQueueChecked = false;
            }
        }
    }

    @Override
    protected void onResume() {
        // Restarts the banner's auto-scroll each time the screen becomes visible and logs a funnel
        // analytics event for the current mode. onPause stops the banner again.
        super.onResume();
        if (queueBannerHasDeleteIconView != null){
            queueBannerHasDeleteIconView.startBanner();
        }
        if (isQueueChecked){
            MobclickAgent.onEvent(this,UMEvent.EVENT_FUNNEL_QUEUE_SHOP_LIST.key, UMEvent.EVENT_FUNNEL_QUEUE_SHOP_LIST.name);
        }else{
            MobclickAgent.onEvent(this,UMEvent.EVENT_FUNNEL_BOOK_SHOP_LIST.key, UMEvent.EVENT_FUNNEL_BOOK_SHOP_LIST.name);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (queueBannerHasDeleteIconView != null){
            queueBannerHasDeleteIconView.stopBanner();
        }
    }

    /**
     * Resets every selection to its first entry, then loads page one of the shops and, separately,
     * the sort and filter options. The two requests run in parallel.
     */
    private void dealIntentData() {
        initAllData();
        mNextPage = 1;
        requestShopList();
        requestSearchNearByFilter();
    }


    private void initView() {
        setImmStatusBar();
        topBar.showIconBtn(true);
        topBar.setIconBtnIcon(R.drawable.shoplist_search_icon);
        topBar.setOnClickTopBtnListener(new ImmTopBar.OnClickTopBtnListener() {
            @Override
            public void onClickIconBtn(View view) {
                SearchActivity.launch(QueueAndBookingListActivity.this, null);
                if (isQueueChecked){
                    MobclickAgent.onEvent(QueueAndBookingListActivity.this, UMEvent.EVENT_QUEUE_LIST_SEARCH_CLICK.key, UMEvent.EVENT_QUEUE_LIST_SEARCH_CLICK.name);
                }else {
                    MobclickAgent.onEvent(QueueAndBookingListActivity.this, UMEvent.EVENT_BOOK_LIST_SEARCH_CLICK.key, UMEvent.EVENT_BOOK_LIST_SEARCH_CLICK.name);
                }
            }
        });

        // The real menu's height is only known after layout. The listener removes itself so it
        // runs once, then gives the list a top margin of that height plus 2 px so the rows start
        // below the menu. For example, a 120 px menu gives a 122 px margin.
        ViewTreeObserver vto = dropDownMenuTrue.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                dropDownMenuTrue.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                dropDownmenuHeight=dropDownMenuTrue.getHeight();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
                params.setMargins(0,dropDownmenuHeight+2,0,0);
                listView.setLayoutParams(params);
            }
        });

        // The popup views for the four tabs: an area picker, a cooking-style list, a sort list and
        // the advanced filter view.
        mShopListFilterView = new ShopListFilterViewArea(this);
        mCookingStyleListview = new ListView(this);
        mCookingStyleListview.setBackgroundColor(getResources().getColor(R.color.white));
        mCookingStyleListview.setDividerHeight(0);
        mCookingStyleListview.setScrollbarFadingEnabled(false);
        mIntelligentOrderListview = new ListView(this);
        mIntelligentOrderListview.setBackgroundColor(getResources().getColor(R.color.white));
        mIntelligentOrderListview.setDividerHeight(0);
        mIntelligentOrderListview.setScrollbarFadingEnabled(false);
        searchNearbyListFilterView = new SearchNearbyListFilterView(this);
        // Reports keyboard open and close on the advanced filter view to onSoftKeyboardOpened and
        // onSoftKeyboardClosed in this activity.
        SoftKeyboardStateWatcher softKeyboardStateWatcher = new SoftKeyboardStateWatcher(searchNearbyListFilterView);
        softKeyboardStateWatcher.addSoftKeyboardStateListener(this);
        // The popup height is 70% of what remains after subtracting dpToPx(dropDownmenuHeight +
        // 97) from the screen height. For example, a 1920 px screen with a 300 px subtraction
        // gives (1920 - 300) * 0.7 = 1134 px.
        final int fastBookListFilterViewHeight = (int) ((DM.getHeightPixels() - DM.dpToPx(dropDownmenuHeight + 97)) * 0.7);
        // Posted so that the height is set after the view is attached. setLayoutHeight needs
        // getParent() to choose which LayoutParams type to cast.
        searchNearbyListFilterView.post(new Runnable() {
            @Override
            public void run() {
                setLayoutHeight(searchNearbyListFilterView, fastBookListFilterViewHeight);
            }
        });
        popupViews.add(mShopListFilterView);
        popupViews.add(mCookingStyleListview);
        popupViews.add(mIntelligentOrderListview);
        popupViews.add(searchNearbyListFilterView);
        // Popup views are matched to the headers in list order, so both lists must keep the same
        // sequence.
        dropDownMenuTrue.setDropDownMenu(Arrays.asList(headers), popupViews);

        dropDownMenuFake = new DropDownMenu(this);
        // The header copy gets the same titles but null popups, so it never opens anything itself.
        dropDownMenuFake.setDropDownMenu(Arrays.asList(headers), null);

        // ListView header views take AbsListView.LayoutParams, so each header is wrapped in a
        // FrameLayout carrying those params.
        bannerFrameLayout = new FrameLayout(this);
        bannerFrameLayout.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        queueBannerHasDeleteIconView = new QueueBannerHasDeleteIconView(this, mBannerUrlList);
        bannerFrameLayout.addView(queueBannerHasDeleteIconView);

        queueHorizonFilterBarFake = new QueueHorizonFilterBar(this);
        queueHorizonLayout = new FrameLayout(this);
        queueHorizonLayout.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        queueHorizonLayout.addView(queueHorizonFilterBarFake);
        // The horizontal filter bar is hidden, but its FrameLayout still takes the third header
        // slot.
        queueHorizonFilterBarFake.setVisibility(View.GONE);


        // Headers are added in the order banner, menu copy, horizontal bar. filterViewPosition
        // relies on this order.
        listView.addHeaderView(bannerFrameLayout);
        listView.addHeaderView(dropDownMenuFake);
        listView.addHeaderView(queueHorizonLayout);
        // The mode sets the title and the position code used by the banner and search filter
        // requests.
        if (isQueueChecked){
            topBar.setTitle("排队取号");
            position = 2;
        }else {
            topBar.setTitle("预约订座");
            position = 3;
        }
        // The banner list is still empty here, so this hides the banner until requestBannerApi
        // returns data.
        setBannerVisible();
    }
    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {

    }

    @Override
    public void onSoftKeyboardClosed() {
        // Runs only when the stored minimum is above the maximum, for example min 200 and max 100.
        // The two values are passed in min, max order before resetPrice applies the stored bounds.
        if (minPrice > maxPrice) {
            searchNearbyListFilterView.setMaxPriceOrMinPrice(String.valueOf(minPrice), String.valueOf(maxPrice));
        }
        searchNearbyListFilterView.resetPrice(maxPrice, minPrice);

    }

    private void initData() {
        // The screen height sizes the no-data placeholder row in showList.
        mScreenHeight = DM.getHeightPixels();
        shopListAdapter = new BookingOrQueueShopListAdapter(this, mShopDataList);
        shopListAdapter.setOnItemClickListener(new BookingOrQueueShopListAdapter.OnItemClickListener() {
            @Override
            public void itemClick(ShopItemBean shopItemBean) {
                // The detail title is "name(branch)". The flag passed to ShopDetailNewActivity is
                // true only when serviceId is "6".
                String shopName = shopItemBean.getShopName()+"("+shopItemBean.getBranchName()+")";
                ShopDetailNewActivity.launch(QueueAndBookingListActivity.this,
                        shopName, shopItemBean.getShopId(), shopItemBean.getService(), mServiceids.equals("6"), 0);
                if (isQueueChecked) {
                    MobclickAgent.onEvent(QueueAndBookingListActivity.this, UMEvent.EVENT_QUEUELIST_TO_SHOPDETAIL.key, UMEvent.EVENT_QUEUELIST_TO_SHOPDETAIL.name);
                } else {
                    MobclickAgent.onEvent(QueueAndBookingListActivity.this, UMEvent.EVENT_YUYUELIST_TO_SHOPDETAIL.key, UMEvent.EVENT_YUYUELIST_TO_SHOPDETAIL.name);
                }
            }
        });
        // List type 1 is queue mode and 2 is booking mode. The booking-desk element is shown only
        // in booking mode.
        shopListAdapter.setListType(isQueueChecked ? 1 : 2);
        if (isQueueChecked){
            shopListAdapter.setYudingDeskVisible(false);
        }else {
            shopListAdapter.setYudingDeskVisible(true);
        }
        listView.setAdapter(shopListAdapter);

        cookingStyleAdapter = new FilterCommonAdapter(this, cookingStyleDataList);
        mCookingStyleListview.setAdapter(cookingStyleAdapter);

        intelligentOrderAdapter = new FilterCommonOrderAdapter(this, mInteligentList);
        mIntelligentOrderListview.setAdapter(intelligentOrderAdapter);
    }


    private void initListener() {

        // An area choice stores both ids, updates the tab text on both menus, closes the popup and
        // reloads from page 1. The header copy is addressed by explicit index 0, and the cooking
        // and sort tabs use 2 and 4, matching initAllData.
        mOnFilterFinishedListener = new ShopListFilterViewArea.OnFilterFinishedListener() {
            @Override
            public void onAreaFilterFinished(AreaBean areaBean, BCBean bcBean) {
                mAreaId = areaBean.getId();
                mBCId = bcBean.getId();
                mNextPage = 1;
                dropDownMenuTrue.setTabText(bcBean.getName());
                dropDownMenuFake.setTabText(0, bcBean.getName());
                dropDownMenuTrue.closeMenu();
                requestShopList();
                if (isQueueChecked) {
                    MobclickAgent.onEvent(QueueAndBookingListActivity.this, UMEvent.EVENT_QLIST_AREA_CLICK.key, UMEvent.EVENT_QLIST_AREA_CLICK.name);
                } else {
                    MobclickAgent.onEvent(QueueAndBookingListActivity.this, UMEvent.EVENT_YDLIST_AREA_CLICK.key, UMEvent.EVENT_YDLIST_AREA_CLICK.name);
                }
            }

        };
        // A cooking-style choice follows the same steps as an area choice, but writes tab index 2
        // on the header copy.
        mCookingStyleListener = new FilterCommonAdapter.FilterCommonListner() {

            @Override
            public void onSelectedListner(ShopFilterCommonbean bean) {
                cookingstyleid = bean.getId();
                dropDownMenuTrue.setTabText(bean.getName());
                dropDownMenuFake.setTabText(2, bean.getName());
                dropDownMenuTrue.closeMenu();
                mNextPage = 1;
                requestShopList();
                if (isQueueChecked) {
                    MobclickAgent.onEvent(QueueAndBookingListActivity.this, UMEvent.EVENT_QLIST_COOK_CLICK.key, UMEvent.EVENT_QLIST_COOK_CLICK.name);
                } else {
                    MobclickAgent.onEvent(QueueAndBookingListActivity.this, UMEvent.EVENT_YDLIST_COOK_CLICK.key, UMEvent.EVENT_YDLIST_COOK_CLICK.name);
                }
            }
        };
        // A sort choice follows the same steps as an area choice, but writes tab index 4 on the
        // header copy.
        mInteligentListener = new FilterCommonOrderAdapter.FilterCommonListner() {

            @Override
            public void onSelectedListner(BookSearchFilterBean.OrdersVo bean) {
                orderid = bean.getId();
                mNextPage = 1;
                dropDownMenuTrue.setTabText(bean.getName());
                dropDownMenuFake.setTabText(4, bean.getName());
                dropDownMenuTrue.closeMenu();
                requestShopList();
                if (isQueueChecked) {
                    MobclickAgent.onEvent(QueueAndBookingListActivity.this, UMEvent.EVENT_QLIST_SORT_CLICK.key, UMEvent.EVENT_QLIST_SORT_CLICK.name);
                } else {
                    MobclickAgent.onEvent(QueueAndBookingListActivity.this, UMEvent.EVENT_YDLIST_SORT_CLICK.key, UMEvent.EVENT_YDLIST_SORT_CLICK.name);
                }
            }
        };

        mShopListFilterView.setOnFilterFinishedListener(mOnFilterFinishedListener);
        cookingStyleAdapter.setFilterCommonListner(mCookingStyleListener);
        intelligentOrderAdapter.setFilterCommonListner(mInteligentListener);
        dropDownMenuFake.setTabClickListener(new DropDownMenu.TabClickListener() {

            // Only records the tab and scrolls the header copy to the top. onScroll opens the real
            // menu at filterPosition once isStickyTop becomes true.
            @Override
            public void click(int index) {
                filterPosition=index;
                isSmooth=true;
                listView.smoothScrollToPositionFromTop(filterViewPosition, 0);
            }
        });
        // 控件的点击事件监听
        if (queueBannerHasDeleteIconView != null){
            // Deleting hides the banner and saves a flag for this mode. setBannerVisible then
            // keeps the banner hidden on later loads.
            queueBannerHasDeleteIconView.setDeleteBtnClick(new QueueBannerHasDeleteIconView.OnDeleteBtnClickListener() {
                @Override
                public void click() {
                    queueBannerHasDeleteIconView.setVisibility(View.GONE);
                    CommonUtils.putBoolean(QueueAndBookingListActivity.this, isQueueChecked ? "queueBannerDeleteKey" : "bookingBannerDeleteKey", true);
                }
            });

            queueBannerHasDeleteIconView.setConvenientBannerClick(new QueueBannerHasDeleteIconView.OnConvenientBannerClickListener() {
                @Override
                public void click(int position) {
                    DetailBean detailBean = new DetailBean();
                    ShopListBannerBean bannerBean = mBannerBeanList.get(position);
                    detailBean.setTitle(bannerBean.getTitle());
                    detailBean.setViewUrl(bannerBean.getViewUrl());
                    detailBean.setAction(bannerBean.getAction() + "");
                    detailBean.setActUrl(bannerBean.getActUrl());
                    detailBean.setShopID(bannerBean.getShopId() + "");
                    detailBean.setShareTitle(bannerBean.getShareTitle());
                    detailBean.setDescription(bannerBean.getDesc());
                    detailBean.setShareLink(bannerBean.getShareLink());
                    ActiiHelper.action(QueueAndBookingListActivity.this, detailBean);
                    if (isQueueChecked) {
                        MobclickAgent.onEvent(QueueAndBookingListActivity.this, UMEvent.EVENT_QUEUE_LIST_BANNER_CLICK.key, UMEvent.EVENT_QUEUE_LIST_BANNER_CLICK.name);
                    } else {
                        MobclickAgent.onEvent(QueueAndBookingListActivity.this, UMEvent.EVENT_BOOK_LIST_BANNER_CLICK.key, UMEvent.EVENT_BOOK_LIST_BANNER_CLICK.name);
                    }
                }
            });
        }

        // 重新加载列表回调
        shopListAdapter.setEmptyViewClickListener(new BookingOrQueueShopListAdapter.EmptyViewClickListner() {
            // The retry on the empty view reloads with the current page number and filters.
            @Override
            public void onClick() {
                requestShopList();
            }
        });

        // 筛选  “确定”按钮的回调
        mBookFilterViewConfirmListener = new SearchNearbyListFilterView.BookFilterViewConfirmListener() {
            @Override
            public void confirm(String tag, String serviceid, String typeid, String minprice, String maxprice) {
                dropDownMenuTrue.closeMenu();
                mTag = tag;
                mTypeids = typeid;
                mMinPrice = minprice;
                mMaxPrice = maxprice;
                mNextPage = 1;
                requestShopList();
            }

            @Override
            public void maxormin(int max, int min) {
                maxPrice = max;
                minPrice = min;
            }
        };
        dropDownMenuTrue.setTabClickEventListener(new DropDownMenu.TabClickEventListener() {
            @Override
            public void clickEvent(int index) {
                // Logs one analytics event per real-menu tab. Index 3, and any higher index, falls
                // into the default filter event.
                switch (index) {
                    case 0:
                        MobclickAgent.onEvent(QueueAndBookingListActivity.this, isQueueChecked ? UMEvent.EVENT_QUEUE_FILTER_BC_CLICK.key : UMEvent.EVENT_YUYUE_FILTER_BC_CLICK.key, isQueueChecked ? UMEvent.EVENT_QUEUE_FILTER_BC_CLICK.name : UMEvent.EVENT_YUYUE_FILTER_BC_CLICK.name);
                        break;
                    case 1:
                        MobclickAgent.onEvent(QueueAndBookingListActivity.this, isQueueChecked ? UMEvent.EVENT_QUEUE_FILTER_COOKING_CLICK.key : UMEvent.EVENT_YUYUE_FILTER_COOKING_CLICK.key, isQueueChecked ? UMEvent.EVENT_QUEUE_FILTER_COOKING_CLICK.name : UMEvent.EVENT_YUYUE_FILTER_COOKING_CLICK.name);
                        break;
                    case 2:
                        MobclickAgent.onEvent(QueueAndBookingListActivity.this, isQueueChecked ? UMEvent.EVENT_QUEUE_FILTER_ORDER_CLICK.key : UMEvent.EVENT_YUYUE_FILTER_ORDER_CLICK.key, isQueueChecked ? UMEvent.EVENT_QUEUE_FILTER_ORDER_CLICK.name : UMEvent.EVENT_YUYUE_FILTER_ORDER_CLICK.name);
                        break;
                    default:
                        MobclickAgent.onEvent(QueueAndBookingListActivity.this, isQueueChecked ? UMEvent.EVENT_QUEUE_FILTER_SHAIXUAN_CLICK.key : UMEvent.EVENT_YUYUE_FILTER_SHAIXUAN_CLICK.key, isQueueChecked ? UMEvent.EVENT_QUEUE_FILTER_SHAIXUAN_CLICK.name : UMEvent.EVENT_YUYUE_FILTER_SHAIXUAN_CLICK.name);

                        break;
                }
            }
        });

        searchNearbyListFilterView.setListener(mBookFilterViewConfirmListener);



        // filterType：0 确定按钮，1 标签，2 其他，4 价格
        mOnClickFilterForUmengListener = new SearchNearbyListFilterView.OnClickFilterForUmengListener() {
            @Override
            public void onFilterForUmengClick(int filterType) {
                Activity activity = QueueAndBookingListActivity.this;
                if (isQueueChecked) {
                    switch (filterType) {
                        case 0:
                            MobclickAgent.onEvent(activity, UMEvent.EVENT_QUEUE_FILTER_CONFIRM_CLICK.key, UMEvent.EVENT_QUEUE_FILTER_CONFIRM_CLICK.name);
                            break;
                        case 1:
                            MobclickAgent.onEvent(activity, UMEvent.EVENT_QUEUE_FILTER_TAG_CLICK.key, UMEvent.EVENT_QUEUE_FILTER_TAG_CLICK.name);
                            break;
                        case 2:
                            MobclickAgent.onEvent(activity, UMEvent.EVENT_QUEUE_FILTER_OTHER_CLICK.key, UMEvent.EVENT_QUEUE_FILTER_OTHER_CLICK.name);
                            break;
                        case 4:
                            MobclickAgent.onEvent(activity, UMEvent.EVENT_QUEUE_FILTER_PRICE_CLICK.key, UMEvent.EVENT_QUEUE_FILTER_PRICE_CLICK.name);
                            break;
                        default:
                            break;
                    }

                } else {
                    switch (filterType) {
                        case 0:
                            MobclickAgent.onEvent(activity, UMEvent.EVENT_YUYUE_FILTER_CONFIRM_CLICK.key, UMEvent.EVENT_YUYUE_FILTER_CONFIRM_CLICK.name);
                            break;
                        case 1:
                            MobclickAgent.onEvent(activity, UMEvent.EVENT_YUYUE_FILTER_TAG_CLICK.key, UMEvent.EVENT_YUYUE_FILTER_TAG_CLICK.name);
                            break;
                        case 2:
                            MobclickAgent.onEvent(activity, UMEvent.EVENT_YUYUE_FILTER_OTHER_CLICK.key, UMEvent.EVENT_YUYUE_FILTER_OTHER_CLICK.name);
                            break;
                        case 4:
                            MobclickAgent.onEvent(activity, UMEvent.EVENT_YUYUE_FILTER_PRICE_CLICK.key, UMEvent.EVENT_YUYUE_FILTER_PRICE_CLICK.name);
                            break;
                        default:
                            break;
                    }

                }
            }
        };

        searchNearbyListFilterView.setOnClickFilterForUmengListener(mOnClickFilterForUmengListener);

        // 下拉刷新
        listView.setEnablePullRefresh(true);
        // Load more starts disabled. showList enables it only while the server reports another
        // page.
        listView.setEnablePullLoadMore(false);
        listView.setOnPullListener(new OnPullListener() {

            @Override
            public void onPullRefresh() {
                // Starts again at page 1. pullRefresh makes requestShopList skip the loading
                // dialog, because the pull indicator is already showing.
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

        // 给列表滑动添加监听器
        listView.setOnScrollListener(new XListView.OnXScrollListener() {


            @Override
            public void onXScrolling(View view) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                isScrollIdle = (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Looks up the header copy once, turning the list position into a visible child
                // index. For example, with firstVisibleItem 0 it takes child 2.
                if(itemHeaderFilterView==null){
                    itemHeaderFilterView=listView.getChildAt(filterViewPosition - firstVisibleItem);

                }
                if(itemHeaderFilterView!=null){

                    // The header's top, in dp, decides pinning. While it is above 0 the header is
                    // still below the list top and the pinned menu is hidden. At 0 or below the
                    // pinned menu is shown.
                    filterViewTopSpace=(int) DM.pxToDp(itemHeaderFilterView.getTop());
                }

                if(filterViewTopSpace>0) {
                    isStickyTop=false;
                    dropDownMenuLL.setVisibility(View.GONE);
                } else {
                    isStickyTop=true;
                    dropDownMenuLL.setVisibility(View.VISIBLE);
                }
                // Once the first visible row is past the header's position, the header has
                // scrolled away, so the menu stays pinned whatever the cached top says.
                if(firstVisibleItem>filterViewPosition) {
                    isStickyTop=true;
                    dropDownMenuLL.setVisibility(View.VISIBLE);
                }
                // Finishes a tap on the header copy. The real menu opens the requested tab once
                // the scroll has pinned it, and isSmooth is cleared so this happens only once per
                // tap.
                if(isSmooth && isStickyTop){
                    isSmooth=false;
                    dropDownMenuTrue.openMenu(filterPosition);
                }

            }
        });
    }

    private void setImmStatusBar() {
        // The spacer view takes the system status bar height on KitKat and later, and 0 on older
        // versions.
        int statusBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = DM.getStatusBarHeight();
        }
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        params.height = statusBarHeight;
    }

    private void requestShopList() {
        // The banner is refreshed on every list load.
        requestBannerApi();
        // With filter content loaded and the city unchanged, the list loads directly, and the
        // dialog is skipped for pulls. Otherwise the filter content is fetched first, and
        // bindFilterData then requests page one with the dialog.
        if (mShopFilterContentBean != null && !cityIsChanged) {
            if (pullRefresh) {
                pullRefresh = false;
                requestShopListApi(false);
            } else {
                requestShopListApi(true);
            }

        } else {
            cityIsChanged = false;
            showLoading();
            requestShopFilterData();
        }
    }

    /**
     * Asks for nearby mall info. The adapter is only updated when the returned list is non-empty,
     * so an empty answer keeps the previous value.
     */
    private void requestNearMall(){
        HttpRequest request = new HttpRequest();
        request.setMethod(HttpMethod.POST).setUrl( "shop.nearmall").setTag(this);
        request.addParams("fromw", "1");
        request.execute(new JXEntityCallback<NearMallBean>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(NearMallBean data, String msg) {
                if(!ListUtils.listIsEmpty(data.getMallInfo())){
                    shopListAdapter.setNearMallInfoBean(data.getMallInfo());
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }
    // 请求列表
    private void requestShopListApi(final boolean showLoading) {
        // Each page holds 20 shops. fromway is "2" for queue and "3" for booking. showLoading
        // decides whether onStart opens the dialog.
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setMethod(HttpMethod.POST).setUrl("shop.getlist").setTag(this);
        httpRequest.addParams("page", mNextPage + "");
        httpRequest.addParams("pagesize", "20");
        httpRequest.addParams("kw", mKeyWord);
        httpRequest.addParams("mallid", mMallId);
        httpRequest.addParams("bcid", mBCId + "");
        httpRequest.addParams("areaid", mAreaId + "");
        httpRequest.addParams("cookingstyleid", cookingstyleid + "");
        httpRequest.addParams("ordersortids", orderid + "");
        httpRequest.addParams("serviceids", "");
        httpRequest.addParams("typeids", mTypeids);
        httpRequest.addParams("tag", mTag);
        httpRequest.addParams("minprice", mMinPrice);
        httpRequest.addParams("maxprice", mMaxPrice);
        httpRequest.addParams("fromway",isQueueChecked ? "2" : "3");
        httpRequest.execute(new JXEntityCallback<ShopListBean>() {
            @Override
            public void onStart() {
                if (showLoading) {
                    QueueAndBookingListActivity.this.showLoading();
                }
            }
            @Override
            public void onSuccess(ShopListBean data, String msg) {
                if (data != null) {
                    // There is another page when the server's nextPage is above the page just
                    // requested. For example, page 1 with nextPage 2 gives true, and page 1 with
                    // nextPage 1 gives false.
                    boolean hasNextPage = mNextPage < data.getNextPage() ? true : false;
                    final int shopSize = data.getShops().size();
                    // Only on the first page: nearby mall info is requested when more than one
                    // shop came back, and is cleared otherwise.
                    if (mNextPage == 1){
                        if (shopSize > 1){
                            requestNearMall();
                        }else {
                            shopListAdapter.setNearMallInfoBean(null);
                        }
                    }
                    // showList has to run before mNextPage is overwritten, because it clears the
                    // old rows only while mNextPage is still 1.
                    showList(data.getShops(), hasNextPage);
                    mNextPage = data.getNextPage();
                }
            }

            @Override
            public void onFailed(Response response) {
                // 35：没有数据
                if (response.getErrno() == 35) {
                    // No data shows the placeholder row instead of the generic failure handling.
                    showList(null, false);
                } else {
                    super.onFailed(response);
                }
            }

            @Override
            public void onError(RequestException e) {
                super.onError(e);
                // A network error keeps any rows already shown. Only an empty list gets the
                // placeholder.
                if (mShopDataList.isEmpty()) {
                    showList(null, false);
                }
            }

            @Override
            public void onFinished() {
                // Ends the pull indicators and closes the dialog, whether the request succeeded or
                // failed.
                listView.finish();
                cancelLoading();
            }
        });
    }

    // 请求筛选列表
    private void requestSearchNearByFilter() {
        HttpRequest httpRequest = new HttpRequest();
        // Loads the sort options and advanced filter options for the current mode, using position
        // as "fromw".
        httpRequest.setMethod(HttpMethod.POST).setUrl("app.getsearchfilter").setTag(this).addParams("fromw", String.valueOf(position));
        httpRequest.execute(new JXEntityCallback<BookSearchFilterBean>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BookSearchFilterBean data, String msg) {
                if (data != null) {
                    isShopFilterServiceSuccess=true;
                    bindShopFilterServiceToRightTab(data, false);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                isShopFilterServiceFinished=true;
                // When both filter requests are marked finished, the flags are reset for the next
                // round. The dialog is closed here only if this request did not succeed.
                if (isShopFilterTotalFinished){
                    isShopFilterServiceFinished=false;
                    isShopFilterTotalFinished=false;
                    if(!isShopFilterServiceSuccess){
                        cancelLoading();
                    }else{
                        isShopFilterServiceSuccess=false;
                    }
                }
            }
        });
    }


    /**
     *     数据在列表tab显示 包含排序与筛选
     */
    private void bindShopFilterServiceToRightTab(BookSearchFilterBean data, boolean isCacheBind) {
        if (data != null) {
            // A non-empty sort list replaces the current options, checks the first one and makes
            // its id the active orderid. An empty list leaves the previous options and orderid in
            // place.
            List<BookSearchFilterBean.OrdersVo> sortList = data.getOrders();
            if (!ListUtils.listIsEmpty(sortList)){
                mInteligentList.clear();
                mInteligentList.addAll(sortList);
                mInteligentList.get(0).setChecked(true);
                orderid = mInteligentList.get(0).getId();
            }
            mSearchFilterData = data;//对筛选功能支持的数据
            searchNearbyListFilterView.setData(mSearchFilterData);
        }
    }

    /**
     * 请求快速预定和排队取号的 banner
     */
    private void requestBannerApi() {
        // Skipped when the banner view does not exist. Otherwise the banner for this mode's
        // position is fetched.
        if (queueBannerHasDeleteIconView != null) {
            HttpRequest request = new HttpRequest();
            request.setUrl("app.listbanners").setMethod(HttpMethod.POST).setTag(this);
            request.addParams("position", String.valueOf(position));
            request.execute(new JXEntityCallback<List<ShopListBannerBean>>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(List<ShopListBannerBean> data, String msg) {
                    // A null result becomes an empty list. The URL list is rebuilt in bean order,
                    // so the banner click index maps back to the right bean.
                    mBannerBeanList = data != null ? data : new ArrayList<ShopListBannerBean>();
                    mBannerUrlList.clear();
                    for (ShopListBannerBean bean : mBannerBeanList) {
                        mBannerUrlList.add(bean.getPicUrl());
                    }
                    setBannerVisible();
                }

                @Override
                public void onFailed(Response response) {
                    // Only the no-data code clears the banner. Other failures leave the current
                    // banner unchanged.
                    if (response.getErrno() == 35) {
                        mBannerBeanList.clear();
                        setBannerVisible();

                    }
                }

                @Override
                public void onError(RequestException e) {
                    // Any request error clears the banner data, which hides it.
                    mBannerBeanList.clear();
                    setBannerVisible();
                }
            });
        }
    }

    // banner的显示与否
    private void setBannerVisible() {
        // The banner is hidden when there is no data, when the user deleted it in this mode, or
        // when the frame has not been built yet.
        if (ListUtils.listIsEmpty(mBannerBeanList) || CommonUtils.getBoolean(this, isQueueChecked ? "queueBannerDeleteKey" : "bookingBannerDeleteKey", false) || bannerFrameLayout == null) {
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

    // 展示列表
    private void showList(List<ShopItemBean> list, boolean hasNextPage) {
        // On page 1 the old rows are removed and the adapter is notified before new rows are
        // added.
        if (mNextPage == 1) {
            mShopDataList.clear(); // 下拉刷新后，清除所有消息
            shopListAdapter.notifyDataSetChanged(); // 为了将mShopDataList清零一遍的
        }


        if (!ListUtils.listIsEmpty(list)) {
            mShopDataList.addAll(list);
            shopListAdapter.notifyDataSetChanged();
        }

        // If there are still no rows, a screen-height placeholder row is added and load more is
        // turned off.
        if (ListUtils.listIsEmpty(mShopDataList)) {
            listView.setEnablePullLoadMore(false);
            shopListAdapter.setNearMallInfoBean(null);
            mShopDataList.addAll(ShopItemBean.getNoDataEntity(mScreenHeight));
            shopListAdapter.setData();
            listView.setLoadMoreEnd(false);
        } else {
            // hasEmptyItem is true when fewer rows exist than fit on the screen. For example, room
            // for 6 rows with 4 loaded and no next page gives setLoadMoreEnd(false), so the end
            // footer only shows under a full screen.
            boolean hasEmptyItem = (shopListAdapter.getAmountInScreen() > mShopDataList.size());
            shopListAdapter.setData();
            listView.setEnablePullLoadMore(hasNextPage);
            listView.setLoadMoreEnd(!hasEmptyItem && !hasNextPage);
        }
        // A fresh first page always scrolls back to the top. The location hint check runs after
        // every load.
        if (mNextPage == 1) {
            listView.setSelection(0);
        }
        showOpenLocationTaost();
    }

    // 请求商家列表筛查的数据（附近）
    private void requestShopFilterData() {
        // Fetches the areas and cooking styles for this serviceId. On success the data is
        // time-stamped, cached under the city key and bound, and binding requests page one.
        HttpRequest request = new HttpRequest();
        RequestParams params = new RequestParams();
        params.put("serviceid", mServiceids);
        request.setMethod(HttpMethod.POST).setUrl("app.getfiltercontent").setParams(params).setTag(this);
        request.execute(new JXEntityCallback<ShopFilterContentBean>() {

            @Override
            public void onSuccess(ShopFilterContentBean data, String msg) {
                if (data != null) {
                    isShopFilterTotalSuccess=true;
                    data.setUpdateTime(System.currentTimeMillis());
                    Cache.put(getFilterDataCacheKey(), data);
                    bindFilterData(data, false);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // On success the dialog stays open, because bindFilterData has started a list
                // request whose onFinished closes it. It is closed here only when this request
                // failed.
                if(!isShopFilterTotalSuccess){
                    cancelLoading();
                }else {
                    isShopFilterTotalSuccess=false;
                }
            }
        });
    }

    /**
     * The key includes the current city, so each city has its own cache entry. For example, city
     * 21 gives "app.getfiltercontent21".
     */
    private String getFilterDataCacheKey() {
        return "app.getfiltercontent" + CityStateUtil.getCurrentCityId();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers for network and city events. onDestroy unregisters and stops the adapter's
        // timer, and the two calls are paired.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shopListAdapter != null) {
            shopListAdapter.stopTimerTasker();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * On reconnect, the sort and filter options and page 1 of the list are loaded again.
     */
    public void onEventMainThread(NetworkStateEvent event) {
        if(event.isConnected()) {
            requestSearchNearByFilter();
            mNextPage = 1;
            requestShopList();
        }
    }

    // 切换城市后重置筛选条件并刷新列表
    public void onEventMainThread(CityChangedEvent event) {
        // cityIsChanged makes requestShopList refetch the new city's filter content before any
        // list request. Area ids and the old rows are cleared first.
        cityIsChanged = true;
        mShopListFilterBean.reset();
        mAreaId = 0;
        mBCId = 0;
        mNextPage = 1;
        mShopDataList.clear();
        if (shopListAdapter != null){
            shopListAdapter.notifyDataSetChanged();
        }
        initAllData();
        // 重新刷新列表
        requestShopList();
    }

    /*
     * 行政区域、分类的数据绑定
     */
    private void bindFilterData(ShopFilterContentBean data, boolean isBindCache) {
        mShopFilterContentBean = data;
        if (mShopFilterContentBean != null) {
            // 行政区域
            mShopListFilterBean.setAreaList(mShopFilterContentBean.getAreas());
            if (!ListUtils.listIsEmpty(mShopListFilterBean.getAreaList())) {
                mShopListFilterView.setData(mShopListFilterBean);
            }
            // Cooking styles are copied with only the first one checked. The popup height is then
            // set from the item count.
            if (!ListUtils.listIsEmpty(mShopFilterContentBean.getCookingStyles())) {
                cookingStyleDataList.clear();
                for (int i = 0; i <  mShopFilterContentBean.getCookingStyles().size(); i++) {
                    if (i == 0) {
                        mShopFilterContentBean.getCookingStyles().get(i).setChecked(true);
                    } else {
                        mShopFilterContentBean.getCookingStyles().get(i).setChecked(false);
                    }
                }
                cookingStyleDataList.addAll(mShopFilterContentBean.getCookingStyles());
                setListViewHeight(cookingStyleDataList.size(),mCookingStyleListview);
            }
            // A fresh fetch (isBindCache false) immediately loads page one with the dialog.
            if (mShopFilterContentBean != null && !isBindCache) {
                requestShopListApi(true);
            }
        }
    }

    /**
     * Runs only after dropDownMenuTrue is bound. mKeyWord and mMallId become "0", unlike their ""
     * field defaults, and all ids become 0.
     */
    private void initAllData() {

        if (dropDownMenuTrue != null) {

            mNextPage = 1;
            mKeyWord = "0";
            mMallId = "0";
            mBCId = 0;
            mAreaId = 0;
            cookingstyleid = 0;
            orderid = 0;

            // Tab titles go back to their defaults at the same indices 0, 2 and 4 used for the
            // header copy.
            dropDownMenuTrue.setTabText(0, "附近");
            dropDownMenuTrue.setTabText(2, "全部菜系");
            dropDownMenuTrue.setTabText(4, "智能排序");

            filterItemListTrue.clear();
            filterItemListFake.clear();

            if (mShopListFilterBean != null) {
                // The first area and business circle become selected again, and the area popup is
                // refreshed if areas are loaded.
                mShopListFilterBean.setSelectedAreaPosition(0);
                mShopListFilterBean.setSelectedBcPosition(0);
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

            if (!ListUtils.listIsEmpty(cookingStyleDataList)) {
                for (int i = 0; i < cookingStyleDataList.size(); i++) {
                    if (i == 0) {
                        cookingStyleDataList.get(i).setChecked(true);
                    } else {
                        cookingStyleDataList.get(i).setChecked(false);
                    }
                }
                cookingStyleAdapter.setSelectionPosition(0);
                cookingStyleAdapter.notifyDataSetChanged();
            }

            // The first sort option becomes selected, and its id replaces the 0 set above. orderid
            // stays 0 only when no sort options are loaded.
            if (!ListUtils.listIsEmpty(mInteligentList)) {
                for (int i = 0; i < mInteligentList.size(); i++) {
                    if (i == 0) {
                        mInteligentList.get(i).setChecked(true);
                    } else {
                        mInteligentList.get(i).setChecked(false);
                    }
                }
                orderid = mInteligentList.get(0).getId();
                intelligentOrderAdapter.setSelectionPosition(0);
                intelligentOrderAdapter.notifyDataSetChanged();
            }

            dropDownMenuTrue.closeMenu();

        }

    }

    private void showOpenLocationTaost() {
        // Shows the "enable location to see distance" toast at most once, 300 ms after a list is
        // shown, and only when LocationClient reports no valid location.
        if (!hasOpenLocationTaost && !LocationClient.valid()) {
            hasOpenLocationTaost = true;
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(QueueAndBookingListActivity.this, "开启定位服务可显示距离", Toast.LENGTH_SHORT).show();
                }
            }, 300);
        }
    }

    private void setListViewHeight(int size,View view) {
        // Each item is 44 dp, and the list is capped at 48% of the screen height. For example, on
        // a 1920 px screen at 3x density the cap is 921 px: 6 items (792 px) wrap their content,
        // while 7 items (924 px) are fixed at 921 px.
        int maxHeight = (int) (DM.getHeightPixels() * 0.48f);
        int allAreaSizeHeight = (int) DM.dpToPx(44) * size;// 44dp 为item的高度
        if (allAreaSizeHeight < maxHeight) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
        } else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, maxHeight);
            view.setLayoutParams(params);
        }
    }

    public static void launch(Context context ,String serviceId){
        // Starts the generated subclass so that view injection and the @AfterViews setup run.
        Intent intent = new Intent(context,QueueAndBookingListActivity_.class);
        intent.putExtra("serviceId",serviceId);// 为"1"则为排队取号类型
        context.startActivity(intent);
    }

    public void setLayoutHeight(View view,int height){
        // The LayoutParams are cast to the parent's layout type. A view whose parent is none of
        // the three types keeps its height unchanged.
        if(view.getParent() instanceof FrameLayout){
            FrameLayout.LayoutParams lp=(FrameLayout.LayoutParams)view.getLayoutParams();
            lp.height=height;
            view.setLayoutParams(lp);
            view.requestLayout();
        } else if(view.getParent() instanceof  RelativeLayout){
            RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)view.getLayoutParams();
            lp.height=height;
            view.setLayoutParams(lp);
            view.requestLayout();
        } else if(view.getParent() instanceof  LinearLayout){
            LinearLayout.LayoutParams  lp=(LinearLayout.LayoutParams)view.getLayoutParams();
            lp.height=height;
            view.setLayoutParams(lp);
            view.requestLayout();
        }
    }


}
