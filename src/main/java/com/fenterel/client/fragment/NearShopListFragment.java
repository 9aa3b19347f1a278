/*
 * Shows a paged, filterable list of nearby shops under a collapsible header that holds an optional
 * rotating banner, a search entry and booking and queue shortcuts. Setup runs once after views are
 * bound: views and a DelegateAdapter chain are built, filter listeners are attached, data is
 * loaded and the fragment registers with EventBus. A load sends parallel requests for the banner,
 * the area and cooking-style filters, the search filters, recommended cooking styles and nearby
 * malls. The shop list request waits, behind a one-shot flag, until both filter requests have
 * supplied data. Each filter choice writes the shared query fields, resets paging to page 1 and
 * requests the list again, and combineListData merges shops, malls and cooking styles into the one
 * list the adapter renders.
 */
package com.fenterel.client.fragment;

import android.app.Activity;
import android.os.Build;
import com.google.android.material.appbar.AppBarLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.fenterel.client.R;
import com.fenterel.client.activity.QueueAndBookingListActivity;
import com.fenterel.client.activity.SearchActivity;
import com.fenterel.client.adapter.FilterCommonAdapter;
import com.fenterel.client.adapter.FilterCommonOrderAdapter;
import com.fenterel.client.adapter.ListEmptyAdapter;
import com.fenterel.client.adapter.NearShopListAdapter;
import com.fenterel.client.base.TabFragment;
import com.fenterel.client.bean.AreaBean;
import com.fenterel.client.bean.BCBean;
import com.fenterel.client.bean.DetailBean;
import com.fenterel.client.bean2.BookSearchFilterBean;
import com.fenterel.client.bean2.FoodTypeBean;
import com.fenterel.client.bean2.NearMallBean;
import com.fenterel.client.bean2.NearShopListBean;
import com.fenterel.client.bean2.NearShopListItemBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bean2.SearchUrlBean;
import com.fenterel.client.bean2.ShopFilterCommonbean;
import com.fenterel.client.bean2.ShopFilterContentBean;
import com.fenterel.client.bean2.ShopListBannerBean;
import com.fenterel.client.bean2.ShopListFilterBean;
import com.fenterel.client.bean2.UserCenterBean;
import com.fenterel.client.evnet.CityChangedEvent;
import com.fenterel.client.evnet.NetworkStateEvent;
import com.fenterel.client.evnet.UserControllorUpdateEvent;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.util.ActiiHelper;
import com.fenterel.client.util.CommonUtils;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.SoftKeyboardStateWatcher;
import com.fenterel.client.widget.DropDownMenu;
import com.fenterel.client.widget.QueueBannerHasDeleteIconView;
import com.fenterel.client.widget.RefreshLayout;
import com.fenterel.client.widget.SearchNearbyListFilterView;
import com.fenterel.client.widget.ShopListFilterViewArea;
import com.fenterel.client.widget.StatusBarCompat;
import com.fenterel.client.widget.recyclerview.adapter.LoadMoreAdapter;
import com.fenterel.client.widget.recyclerview.layoutmanager.ScrollSpeedVirtualLayoutManager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import static com.fenterel.client.UMeng.UMEvent.*;

/**
 * A simple {@link Fragment} subclass.
 */
@EFragment(R.layout.near_shop_list_fragment)
public class NearShopListFragment extends TabFragment implements SoftKeyboardStateWatcher.SoftKeyboardStateListener {

    /**
     * Pull-to-refresh container; a pull reloads everything through refreshData, and the app bar
     * listener enables it only while the header is fully expanded.
     */
    @ViewById
    RefreshLayout refreshLayout;

    @ViewById
    View statusBar;

    @ViewById
    AppBarLayout appBarLayout;

    @ViewById
    QueueBannerHasDeleteIconView banner;

    @ViewById
    LinearLayout bookBtn;

    @ViewById
    LinearLayout queueBtn;

    @ViewById
    RecyclerView recyclerView;
    @ViewById
    LinearLayout topSearchLayout;
    @ViewById
    TextView homeSearchTv;

    @ViewById
    DropDownMenu dropDownMenuTrue;
    @ViewById
    LinearLayout dropDownMenuLayoutTrue;

    /**
     * Footer adapter, added last in the DelegateAdapter chain. Its mode is set to 0 on reset or an
     * empty result, 1 when more pages remain and 2 once the last page has arrived.
     */
    private LoadMoreAdapter loadMoreAdapter;
    private NearShopListAdapter nearShopListAdapter;
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    private RecyclerView.RecycledViewPool viewPool;
    private ListEmptyAdapter listEmptyAdapter;
    //筛选
    private SearchNearbyListFilterView searchNearbyListFilterView;
    private SearchNearbyListFilterView.BookFilterViewConfirmListener mBookFilterViewConfirmListener;
    private SearchNearbyListFilterView.OnClickFilterForUmengListener mOnClickFilterForUmengListener;
    /**
     * Numeric price bounds last reported by the filter view through maxormin, used when the soft
     * keyboard closes; they are separate from the string prices sent with the list request.
     */
    private int maxPrice,minPrice;

    /**
     * Popup views for the dropdown tabs, filled in initView in the same order as headers: area,
     * cooking style, sort, filter panel.
     */
    private List<View> popupViews = new ArrayList<>();
    private List<ShopListBannerBean> mBannerData = new ArrayList<>();
    private List<String> mUrlList = new ArrayList<>();

    private ShopListFilterViewArea mShopListFilterView;//城区筛选
    private ListView mCookingStyleListview;
    private FilterCommonAdapter mCookingStyleAdapter;
    private FilterCommonAdapter.FilterCommonListner mCookingStyleListener;
    private List<ShopFilterCommonbean> mCookingStyleList = new ArrayList<>();//菜系筛选列表

    private ListView mSortListview;
    private FilterCommonOrderAdapter mSortAdapter;
    private FilterCommonOrderAdapter.FilterCommonListner mInteligentListener;
    private List<BookSearchFilterBean.OrdersVo> mSortList = new ArrayList<>();//排序列表

    private ShopListFilterViewArea.OnFilterFinishedListener mOnFilterFinishedListener;
    private BookSearchFilterBean mSearchFilterData;
    /**
     * Holds the area tree for the area popup; while its area list is empty, loadNearShopList will
     * not send the list request.
     */
    private ShopListFilterBean mShopListFilterBean = new ShopListFilterBean();

    /**
     * Rows actually rendered by nearShopListAdapter, which holds this same list object; in this
     * class it is rebuilt only by combineListData from the three fields below.
     */
    private List<NearShopListItemBean> mList = new ArrayList<>();//列表数据（商家、推荐商场、推荐美食分类）
    /**
     * Shops gathered across pages; showShopList clears it when page 1 arrives, and later pages
     * append to it.
     */
    private List<NearShopListItemBean.ShopItemBean> mShopItemList = new ArrayList<>();//商家列表（不含推荐商场和推荐美食分类）
    /**
     * Null when the mall request returned no malls, in which case no mall row is inserted.
     */
    private NearShopListItemBean.MallsBean mMallsBean;//推荐商场
    private NearShopListItemBean.CookStylesBean mCookStylesBean;//推荐美食分类


    /**
     * Read only when sizing the filter panel in initView, where it still holds its default of 0.
     */
    private int dropDownmenuHeight;
    /**
     * Makes the next loadData wipe filters, list and banner and refetch every filter source;
     * loadData clears it again.
     */
    private boolean needResetData;
    /**
     * Set by a city change that arrives while the fragment is hidden, so the refresh waits until
     * onFragmentVisible.
     */
    private boolean enableRefreshOnVisible;
    /**
     * One-shot gate. loadData sets it, and the first loadNearShopList call that finds all filter
     * data present clears it, so each load sends at most one list request even though several
     * callbacks try.
     */
    private boolean loadShopList;
    /**
     * Index of the tab clicked last, -1 before any click; used to close the menu when the same tab
     * is tapped again.
     */
    private int lastOpenIndex = -1;

    private int mAreaId;//全部区域id
    private int mBCId;//商业街id
    private int mCookingstyleid;//菜系
    private int orderid;//排序
    private String mServiceids = "";//筛选
    private String mTypeids;//筛选
    /**
     * Page to request next; set to 1 before a fresh query and replaced by the server's nextPage
     * after each success.
     */
    private int mNextPage = 1;//第几页
    private String mTag = "0";//标签id
    private String mMinPrice = "0";//最低价格
    private String mMaxPrice = "0";//最高价格

    /**
     * When setHomeSearchTips left a SearchUrlBean in the layout's tag, search opens with that
     * keyword and URL; otherwise it opens with no keyword. The click is logged either way.
     */
    @Click
    void topSearchLayout(){
        if (topSearchLayout.getTag() != null && topSearchLayout.getTag() instanceof SearchUrlBean) {
            SearchUrlBean searchUrlBean = (SearchUrlBean) topSearchLayout.getTag();
            SearchActivity.launch(getActivity(), searchUrlBean.getKey(), searchUrlBean.getUrl());
        } else {
            SearchActivity.launch(getActivity(), null);
        }
        MobclickAgent.onEvent(getActivity(), EVENT_QUEUE_SEARCH_CLICK.key, EVENT_QUEUE_SEARCH_CLICK.name);
    }

    /**
     * Order matters: initListener attaches to adapters and views that initView creates, and
     * intData needs those adapters before resetDefaultData uses them. The EventBus registration is
     * undone in onDestroyView.
     */
    @AfterViews
    void afterViews(){
        initView();
        initListener();
        intData();
        EventBus.getDefault().register(this);
    }

    /**
     * Sizes the placeholder view to the status bar height on KitKat and newer and to 0 below it,
     * then applies the status bar style; the fragment's context is cast to Activity for that.
     */
    private void setImmStatusBar() {
        int statusBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = DM.getStatusBarHeight();
        }
        statusBar.getLayoutParams().height = statusBarHeight;
        StatusBarCompat.setStatusBarStyle((Activity)getContext(), StatusBarCompat.StatusBarStyle.WHITE_BLACK);
    }

    /**
     * Returns every query field to its default, restores the three filter tab titles, hides the
     * banner, empties the list, resets the footer and expands the app bar. The cached area,
     * cooking-style and sort data are kept; loadData decides whether to fetch them again.
     */
    private void resetDefaultData(){
        mNextPage = 1;
        mBCId = 0;
        mAreaId = 0;
        mCookingstyleid = 0;
        orderid = 0;
        mServiceids = "";
        mTag = "0";
        mMinPrice = "0";
        mMaxPrice = "0";
        // mTypeids starts out null, and this is where it first gets a string value; intData forces
        // a reset before the first list request.
        mTypeids = "";
        dropDownMenuTrue.setTabText(0, "附近");
        dropDownMenuTrue.setTabText(2, "全部菜系");
        dropDownMenuTrue.setTabText(4, "智能排序");
        mBannerData.clear();
        showBanner(null);
        mShopItemList.clear();
        mList.clear();
        nearShopListAdapter.notifyDataSetChanged();
        listEmptyAdapter.setShowEmpty(false);
        loadMoreAdapter.setMode(0);
        appBarLayout.setExpanded(true);
    }

    /**
     * Builds the list and the dropdown popups. Adapters go into the DelegateAdapter in display
     * order: the empty-state view, then the shop rows, then the load-more footer.
     */
    private void initView(){
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        // The footer calls loadMore, which requests mNextPage with the current filters unchanged.
        loadMoreAdapter = new LoadMoreAdapter(recyclerView, getActivity());
        loadMoreAdapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        // The layout manager and a dedicated view pool are set on the RecyclerView, and the
        // DelegateAdapter is built around that same layout manager.
        layoutManager = new ScrollSpeedVirtualLayoutManager(getActivity());
        viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        recyclerView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);

        banner.init();
        banner.setVisibility(View.GONE);
        bookBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both shortcut buttons open the same list activity, each with its own type code,
                // and log their own analytics event.
                QueueAndBookingListActivity.launch(getActivity(), "6");
                MobclickAgent.onEvent(getActivity(), EVENT_NEAR_SHOP_LIST_BOOKING_CLICK.key, EVENT_NEAR_SHOP_LIST_BOOKING_CLICK.name);
            }
        });
        queueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QueueAndBookingListActivity.launch(getActivity(), "1");
                MobclickAgent.onEvent(getActivity(), EVENT_NEAR_SHOP_LIST_QUEUE_CLICK.key, EVENT_NEAR_SHOP_LIST_QUEUE_CLICK.name);
            }
        });

        listEmptyAdapter = new ListEmptyAdapter(getActivity());
        listEmptyAdapter.setShowEmpty(false);
        delegateAdapter.addAdapter(listEmptyAdapter);

        nearShopListAdapter = new NearShopListAdapter(getActivity(), mList);
        delegateAdapter.addAdapter(nearShopListAdapter);

        delegateAdapter.addAdapter(loadMoreAdapter);

        //筛选部分
        mShopListFilterView = new ShopListFilterViewArea(getActivity());

        // The popup lists get a white background and no dividers; the cooking-style list's height
        // is set later by setListViewHeight, once its entries arrive.
        mCookingStyleListview = new ListView(getActivity());
        mCookingStyleListview.setBackgroundColor(getResources().getColor(R.color.white));
        mCookingStyleListview.setDividerHeight(0);
        mCookingStyleListview.setScrollbarFadingEnabled(false);

        mSortListview = new ListView(getActivity());
        mSortListview.setBackgroundColor(getResources().getColor(R.color.white));
        mSortListview.setDividerHeight(0);
        mSortListview.setScrollbarFadingEnabled(false);

        searchNearbyListFilterView = new SearchNearbyListFilterView(getActivity());
        //监听软键盘的显示与隐藏
        SoftKeyboardStateWatcher softKeyboardStateWatcher = new SoftKeyboardStateWatcher(searchNearbyListFilterView);
        softKeyboardStateWatcher.addSoftKeyboardStateListener(this);
        // Panel height is 70% of the screen height minus 97 dp plus the dropdown height. Example:
        // a 1920 px screen at density 3, with dropDownmenuHeight at 0, gives (1920 − 291) × 0.7 =
        // 1140.3, stored as 1140 px.
        final int fastBookListFilterViewHeight = (int)((DM.getHeightPixels() - DM.dpToPx(dropDownmenuHeight + 97)) * 0.7);
        // Deferred with post because setLayoutHeight picks the params type from the parent; before
        // the panel is attached its parent is null and the height would not be set.
        searchNearbyListFilterView.post(new Runnable() {
            @Override
            public void run() {
                setLayoutHeight(searchNearbyListFilterView, fastBookListFilterViewHeight);
            }
        });


        // Index i here is the popup for tab i in headers, so this order must match those titles.
        popupViews.add(mShopListFilterView);
        popupViews.add(mCookingStyleListview);
        popupViews.add(mSortListview);
        popupViews.add(searchNearbyListFilterView);
        dropDownMenuTrue.setDropDownMenu(Arrays.asList(headers), popupViews);

        // The adapters wrap the same list objects that the bind methods later clear and refill.
        mCookingStyleAdapter = new FilterCommonAdapter(getActivity(), mCookingStyleList);
        mCookingStyleListview.setAdapter(mCookingStyleAdapter);

        mSortAdapter = new FilterCommonOrderAdapter(getActivity(), mSortList);
        mSortListview.setAdapter(mSortAdapter);
    }

    /**
     * Each selection listener stores its id in a query field, shows the choice as the tab title,
     * closes the menu, resets paging to page 1 and requests the list directly, without going
     * through the loadNearShopList gate.
     */
    private void initListener(){
        mOnFilterFinishedListener = new ShopListFilterViewArea.OnFilterFinishedListener() {
            @Override
            public void onAreaFilterFinished(AreaBean areaBean, BCBean bcBean) {
                mAreaId = areaBean.getId();
                mBCId = bcBean.getId();
                mNextPage = 1;
                // The title is set twice: once on the current tab and once at a fixed index (0
                // here, 2 and 4 in the next two listeners), the same indices resetDefaultData
                // restores.
                dropDownMenuTrue.setTabText(bcBean.getName());
                dropDownMenuTrue.setTabText(0, bcBean.getName());
                dropDownMenuTrue.closeMenu();
                showLoading();
                requestNearShopList();
                MobclickAgent.onEvent(getActivity(), EVENT_NEARBY_FILTER_BC_CONTENT_CLICK.key, EVENT_NEARBY_FILTER_BC_CONTENT_CLICK.name);
            }
        };

        mCookingStyleListener = new FilterCommonAdapter.FilterCommonListner() {
            @Override
            public void onSelectedListner(ShopFilterCommonbean bean) {
                mCookingstyleid = bean.getId();
                dropDownMenuTrue.setTabText(bean.getName());
                dropDownMenuTrue.setTabText(2, bean.getName());
                dropDownMenuTrue.closeMenu();
                mNextPage = 1;
                showLoading();
                requestNearShopList();
                MobclickAgent.onEvent(getActivity(), EVENT_NEARBY_FILTER_COOKING_CONTENT_CLICK.key, EVENT_NEARBY_FILTER_COOKING_CONTENT_CLICK.name);
            }
        };

        mInteligentListener =new FilterCommonOrderAdapter.FilterCommonListner() {
            @Override
            public void onSelectedListner(BookSearchFilterBean.OrdersVo bean) {
                orderid = bean.getId();
                mNextPage = 1;
                dropDownMenuTrue.setTabText(bean.getName());
                dropDownMenuTrue.setTabText(4, bean.getName());
                dropDownMenuTrue.closeMenu();
                showLoading();
                requestNearShopList();
                MobclickAgent.onEvent(getActivity(), EVENT_NEARBY_FILTER_ORDER_CONTENT_CLICK.key, EVENT_NEARBY_FILTER_ORDER_CONTENT_CLICK.name);
            }
        };

        mShopListFilterView.setOnFilterFinishedListener(mOnFilterFinishedListener);
        mCookingStyleAdapter.setFilterCommonListner(mCookingStyleListener);
        mSortAdapter.setFilterCommonListner(mInteligentListener);

        // Confirm from the filter panel stores the tags, both id lists and both price texts as
        // given, and reloads from page 1.
        mBookFilterViewConfirmListener = new SearchNearbyListFilterView.BookFilterViewConfirmListener() {
            @Override
            public void confirm(String tags,String serviceIds, String typeIds,String minPriceText,String maxPriceText) {
                dropDownMenuTrue.closeMenu();
                mTag = tags;//标签
                // The filter view passes the service ids ahead of the type ids, and the prices as
                // the raw field text.
                mTypeids = typeIds;//其他
                mServiceids = serviceIds;//服务
                mMinPrice = minPriceText;//最低
                mMaxPrice = maxPriceText;//最高
                mNextPage = 1;
                showLoading();
                requestNearShopList();
            }
            // Only records the numeric bounds; nothing is requested until confirm.
            @Override
            public void maxormin(int max,int min){
                //记录最高价和最低价
                maxPrice = max;
                minPrice = min;
            }
        };
        searchNearbyListFilterView.setListener(mBookFilterViewConfirmListener);


        //筛选－友盟点击事件回调
        mOnClickFilterForUmengListener = new SearchNearbyListFilterView.OnClickFilterForUmengListener() {
            @Override
            public void onFilterForUmengClick(int type) {
                switch (type) {
                    case 0://确定
                        MobclickAgent.onEvent(getActivity(), EVENT_NEARBY_FILTER_CONFIRM_CLICK.key, EVENT_NEARBY_FILTER_CONFIRM_CLICK.name);
                        break;
                    case 1://标签
                        MobclickAgent.onEvent(getActivity(), EVENT_NEARBY_FILTER_TAG_CLICK.key, EVENT_NEARBY_FILTER_TAG_CLICK.name);
                        break;
                    case 2://其他
                        MobclickAgent.onEvent(getActivity(), EVENT_NEARBY_FILTER_OTHER_CLICK.key, EVENT_NEARBY_FILTER_OTHER_CLICK.name);
                        break;
                    case 3://服务
                        MobclickAgent.onEvent(getActivity(), EVNET_NEARBY_FILTER_SERVICE_CLICK.key, EVNET_NEARBY_FILTER_SERVICE_CLICK.name);
                        break;
                    case 4://人均
                        MobclickAgent.onEvent(getActivity(), EVENT_NEARBY_FILTER_PRICE_CLICK.key, EVENT_NEARBY_FILTER_PRICE_CLICK.name);
                        break;
                    default:
                        break;
                }
            }
        };
        searchNearbyListFilterView.setOnClickFilterForUmengListener(mOnClickFilterForUmengListener);

        // A tab click first collapses the app bar. If the clicked tab was the last one opened and
        // the menu is showing, the menu closes; any other click opens the clicked tab. Positions 0
        // to 3 each log their own analytics event.
        dropDownMenuTrue.setTabClickListener(new DropDownMenu.TabClickListener() {
            @Override
            public void click(int pos) {
                appBarLayout.setExpanded(false, true);
                if(lastOpenIndex == pos && dropDownMenuTrue.isShowing()){
                    dropDownMenuTrue.closeMenu();
                }else{
                    dropDownMenuTrue.openMenu(pos);
                }
                lastOpenIndex = pos;
                //友盟统计
                if (pos == 0) {
                    MobclickAgent.onEvent(getActivity(), EVENT_NEARBY_FILTER_BC_CLICK.key, EVENT_NEARBY_FILTER_BC_CLICK.name);
                } else if (pos == 1) {
                    MobclickAgent.onEvent(getActivity(), EVENT_NBLIST_COOK_CLICK.key, EVENT_NBLIST_COOK_CLICK.name);
                } else if (pos == 2) {
                    MobclickAgent.onEvent(getActivity(), EVENT_NBLIST_SORT_CLICK.key, EVENT_NBLIST_SORT_CLICK.name);
                } else if (pos == 3) {
                    MobclickAgent.onEvent(getActivity(), EVENT_NBLIST_SX_CLICK.key, EVENT_NBLIST_SX_CLICK.name);
                }
            }
        });
        // Tapping the empty view does nothing.
        listEmptyAdapter.setOnClickEmptyViewListener(new ListEmptyAdapter.OnClickEmptyViewListener(){
            @Override
            public void onClickEmptyView() {
            }
        });

        // An AppBarLayout offset is 0 when fully expanded and negative while collapsing, so
        // pull-to-refresh is usable only with the whole header shown.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                refreshLayout.setEnabled(offset >= 0);
            }
        });

        // Whenever the first row is fully visible again the app bar expands so the banner and
        // buttons come back; the cast expects the layout manager to be a LinearLayoutManager.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                if(layoutManager.findFirstCompletelyVisibleItemPosition() == 0){
                    appBarLayout.setExpanded(true, true);
                }
            }
        });
    }

    /**
     * 按父布局类型设置view的高度
     */
    public void setLayoutHeight(View view, int heightPixels) {
        // Casts the existing layout params to the parent's params type and sets the height. With
        // no parent yet, or a parent other than FrameLayout, RelativeLayout or LinearLayout,
        // nothing changes.
        if (view.getParent() instanceof FrameLayout)
        {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            FrameLayout.LayoutParams frame = (FrameLayout.LayoutParams) lp;
            frame.height = heightPixels;
            view.setLayoutParams(frame);
        }
        else if (view.getParent() instanceof RelativeLayout)
        {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            RelativeLayout.LayoutParams frame = (RelativeLayout.LayoutParams) lp;
            frame.height = heightPixels;
            view.setLayoutParams(frame);
        }
        else if (view.getParent() instanceof LinearLayout)
        {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            LinearLayout.LayoutParams frame = (LinearLayout.LayoutParams) lp;
            frame.height = heightPixels;
            view.setLayoutParams(frame);
        }
    }

    /**
     * 初始化数据
     */
    private void intData(){
        // Forcing needResetData makes the first load take the full path: defaults are reset and
        // the banner, area and cooking-style data and the search filters are all fetched.
        showLoading();
        needResetData = true;
        loadData();
        setHomeSearchTips();
    }

    /**
     * 筛选内容绑定到筛选
     */
    private void bindShopFilterServiceToRightTab(BookSearchFilterBean data) {
        // Null data leaves everything unchanged. When sort orders exist they replace mSortList,
        // the first is marked checked and its id becomes the orderid sent with the list request;
        // an empty order list keeps the previous entries.
        if (data != null) {
            List<BookSearchFilterBean.OrdersVo> orders = data.getOrders();
            if (!ListUtils.listIsEmpty(orders)) {
                mSortList.clear();
                mSortList.addAll(orders);
                mSortList.get(0).setChecked(true);
                orderid = mSortList.get(0).getId();
            }
            // mSearchFilterData becoming non-null is one of the conditions loadNearShopList waits
            // for.
            mSearchFilterData = data;
            searchNearbyListFilterView.setData(mSearchFilterData);
        }
    }

    /**
     * 是否能够显示banner
     */
    private boolean canShowBanner(){
        // The flag is stored once the user taps the banner's delete button, so the banner stays
        // off on every later load.
        return !CommonUtils.getBoolean(getActivity(), "nearByBannerDeleteKey", false);
    }
    /**
     * 请求banner
     */
    private void requestBanner(){
        // Skips the request once the banner was dismissed. On failure, error number 35 hides the
        // banner; other failures and errors leave the current banner as it is.
        if (canShowBanner()) {
            HttpRequest request = new HttpRequest();
            request.setUrl("app.listbanners").setMethod(HttpMethod.POST).setTag(this);
            request.addParams("position","4");
            request.execute(new JXEntityCallback<List<ShopListBannerBean>>() {

                @Override
                public void onSuccess(List<ShopListBannerBean> response, String msg) {
                    showBanner(response);
                }

                @Override
                public void onFailed(Response response) {
                    if (response.getErrno() == 35) {
                        showBanner(null);
                    }
                }

                @Override
                public void onError(RequestException e) {
                }
            });
        }

    }

    /**
     * 更新banner
     */
    private void showBanner(List<ShopListBannerBean> list) {
        // Rotation stops first so that replacing or hiding the banner never leaves the old
        // carousel turning.
        stopTurning();
        // A null or empty list, or a dismissed banner, takes the else branch and hides the banner;
        // resetDefaultData relies on this by passing null.
        boolean delete = CommonUtils.getBoolean(getActivity(), "nearByBannerDeleteKey", false);
        if (!ListUtils.listIsEmpty(list) && !delete) {
            banner.setVisibility(View.VISIBLE);
            // The click handler looks up mBannerData by position, so it is refilled together with
            // mUrlList, in the same order.
            mBannerData.clear();
            mBannerData.addAll(list);
            mUrlList.clear();
            for (ShopListBannerBean bean : mBannerData) {
                mUrlList.add(bean.getPicUrl());
            }

            banner.updateBanner(mUrlList);
            //顶部banner点击事件
            banner.setConvenientBannerClick(new QueueBannerHasDeleteIconView.OnConvenientBannerClickListener() {

                @Override
                public void click(int position) {
                    // The bounds check ignores positions that fall outside mBannerData as it
                    // stands when the click arrives.
                    if (!ListUtils.listIsEmpty(mBannerData) && position < mBannerData.size()) {
                        ShopListBannerBean bean = mBannerData.get(position);
                        DetailBean detailBean = new DetailBean();
                        detailBean.setTitle(bean.getTitle());
                        detailBean.setViewUrl(bean.getViewUrl());
                        // Action and shop id are turned into strings by concatenation with an
                        // empty string.
                        detailBean.setAction(""+bean.getAction());
                        detailBean.setActUrl(bean.getActUrl());
                        detailBean.setShopID(""+bean.getShopId());
                        detailBean.setShareTitle(bean.getShareTitle());
                        detailBean.setDescription(bean.getDesc());
                        detailBean.setShareLink(bean.getShareLink());
                        ActiiHelper.action(getActivity(), detailBean);
                        //友盟统计
                        MobclickAgent.onEvent(getActivity(), EVENT_NEAR_SHOP_LIST_BANNER_CLICK.key, EVENT_NEAR_SHOP_LIST_BANNER_CLICK.name);
                    }
                }
            });
            banner.setDeleteBtnClick(new QueueBannerHasDeleteIconView.OnDeleteBtnClickListener() {

                @Override
                public void click() {
                    banner.setVisibility(View.GONE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // On KitKat and newer the header animates as the banner collapses.
                        TransitionManager.beginDelayedTransition(appBarLayout);
                    }
                    CommonUtils.putBoolean(getActivity(), "nearByBannerDeleteKey", true);
                }
            });
            // Rotation restarts only if startTurning finds more than one banner.
            startTurning();

        } else {
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * 开始轮播
     */
    private void startTurning(){
        // A single banner is shown without rotating.
        if (mBannerData.size() > 1) {
            banner.startBanner();
        }
    }

    /**
     * 停止轮播
     */
    private void stopTurning(){
        banner.stopBanner();
    }

    /**
     * 请求全部区域，菜系
     */
    private void requestAreaCookSort() {
        // On success, areas and cooking styles are bound and the list request is tried. A failure
        // or error only ends the refresh spinner and loading state, so the list stays gated until
        // a later load.
        HttpRequest request = new HttpRequest();
        request.setUrl("app.getfiltercontent").setMethod(HttpMethod.POST).setTag(this);
        request.addParams("serviceid", "0");
        request.execute(new JXEntityCallback<ShopFilterContentBean>() {
            @Override
            public void onSuccess(ShopFilterContentBean response, String msg) {
                if (response != null) {
                    // Bound with isCacheBind false.
                    bindShopFilterDataToLeftlTab(response, false);
                    loadNearShopList();
                }

            }

            @Override
            public void onFailed(Response response) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.refreshFinished();
                }
                cancelLoading();
            }

            @Override
            public void onError(RequestException e) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.refreshFinished();
                }
                cancelLoading();
            }
        });
    }

    /**
     * 请求筛选内容
     */
    private void requestFilter() {
        // Same pattern as requestAreaCookSort, for the sort orders and filter-panel data: success
        // binds them and tries the list request, while a failure only ends the spinner and loading
        // state.
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setMethod(HttpMethod.POST).setUrl("app.getsearchfilter").setTag(this);
        httpRequest.addParams("fromw", String.valueOf(1));
        httpRequest.execute(new JXEntityCallback<BookSearchFilterBean>() {
            @Override
            public void  onStart() {
            }

            @Override
            public void onSuccess(BookSearchFilterBean response, String msg) {
                if (response != null) {
                    bindShopFilterServiceToRightTab(response);
                    loadNearShopList();
                }
            }

            @Override
            public void onFailed(Response response) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.refreshFinished();
                }
                cancelLoading();
            }

            @Override
            public void onError(RequestException e) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.refreshFinished();
                }
                cancelLoading();
            }
        });
    }

    /**
     * 全部区域和菜系绑定到筛选
     */
    private void bindShopFilterDataToLeftlTab(ShopFilterContentBean data, boolean isCacheBind) {
        // The area holder is reset before it is filled, so old areas never mix with new ones, and
        // the area popup gets data only when the new list is non-empty. For cooking styles, the
        // first entry is checked and all others unchecked before they replace the shown list.
        if (data != null) {
            mShopListFilterBean.reset();
            mShopListFilterBean.setAreaList(data.getAreas());
            if (!ListUtils.listIsEmpty(mShopListFilterBean.getAreaList())) {
                mShopListFilterView.setData(mShopListFilterBean);
            }
            if (!ListUtils.listIsEmpty(data.getCookingStyles())) {
                mCookingStyleList.clear();
                int count = data.getCookingStyles().size();
                for (int i = 0; i < count; i++) {
                    if (i == 0) {
                        data.getCookingStyles().get(i).setChecked(true);
                    } else {
                        data.getCookingStyles().get(i).setChecked(false);
                    }
                }
                mCookingStyleList.addAll(data.getCookingStyles());
                // Resizes the cooking-style popup to fit the new row count.
                setListViewHeight(mCookingStyleList.size(), mCookingStyleListview);
            }
        }
    }

    /**
     * 获取附近商家
     */
    private void requestNearShopList() {
        // Sends every current query field, with fixed values for the keyword and the mall,
        // managed-shop and shop ids, and asks for 20 shops per page.
        HttpRequest request = new HttpRequest();
        request.setUrl("shop.getlist").setMethod(HttpMethod.POST).setTag(this);
        request.addParams("areaid", String.valueOf(mAreaId));
        request.addParams("bcid", String.valueOf(mBCId));
        request.addParams("cookingstyleid", String.valueOf(mCookingstyleid));
        request.addParams("fromway", "1");
        request.addParams("kw", "");
        request.addParams("mallid", "0");
        request.addParams("manageshopid", "0");
        request.addParams("maxprice", mMaxPrice);
        request.addParams("minprice", mMinPrice);
        request.addParams("ordersortids", String.valueOf(orderid));
        request.addParams("page", String.valueOf(mNextPage));
        request.addParams("pagesize", "20");
        request.addParams("serviceids", mServiceids);
        request.addParams("shopid", "0");
        request.addParams("tag", mTag);
        request.addParams("typeids", mTypeids);
        request.execute(new JXEntityCallback<NearShopListBean>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(NearShopListBean response, String msg) {
                // An empty page does not show the empty view here; only error number 35 in
                // onFailed does that.
                showShopList(response);
                listEmptyAdapter.setShowEmpty(false);
            }

            @Override
            public void onFailed(Response response) {
                // Error number 35 is treated as no results: shops are cleared, and the rebuilt
                // list ends up empty, since mall and cooking-style rows need more than 2 and 4
                // shops. The footer goes to mode 0 and the empty view is shown. Other failures go
                // to the default handler.
                if (response.getErrno() == 35) {
                    mShopItemList.clear();
                    combineListData();
                    loadMoreAdapter.setMode(0);
                    listEmptyAdapter.setShowEmpty(true);
                } else {
                    super.onFailed(response);
                }
            }

            @Override
            public void onError(RequestException e) {
                // showShopList returns at once for null, so the current rows and footer stay as
                // they were.
                showShopList(null);
            }

            @Override
            public void onFinished() {
                // Runs after any outcome, so the loading state and the refresh spinner are always
                // ended here.
                super.onFinished();
                cancelLoading();
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.refreshFinished();
                }
            }
        });
    }

    /**
     * mNextPage still holds the page just requested: page 1 replaces the shops, later pages
     * append. Example: requesting page 1 gets nextPage 2, so the footer goes to mode 1 and
     * mNextPage becomes 2, and loadMore then asks for page 2; if that reply also says nextPage 2,
     * the footer goes to mode 2.
     */
    private void showShopList(NearShopListBean data) {
        if (data != null) {
            if (mNextPage == 1) {
                mShopItemList.clear();
            }
            List<NearShopListItemBean.ShopItemBean> itemList = data.getShops();
            if (!ListUtils.listIsEmpty(itemList)) {
                mShopItemList.addAll(itemList);
            }
            if (mNextPage < data.getNextPage()) {
                loadMoreAdapter.setMode(1);
            } else {
                loadMoreAdapter.setMode(2);
            }
            if (mNextPage == 1) {
                // A fresh query scrolls back to the top so its first page is seen from the start.
                recyclerView.scrollToPosition(0);
            }
            mNextPage = data.getNextPage();
            combineListData();
        }
    }
    /**
     * 请求附近商场
     */
    private void requestNearMalls() {
        // Failures and errors are ignored, so the previous mall row stays.
        HttpRequest request = new HttpRequest();
        request.setUrl("shop.nearmall").setMethod(HttpMethod.POST).setTag(this);
        request.addParams("fromw", "1");
        request.addParams("showrecommendmall", "0");
        request.execute(new JXEntityCallback<NearMallBean>() {

            @Override
            public void onSuccess(NearMallBean response, String msg) {
                showNearMall(response);
            }

            @Override
            public void onFailed(Response response) {
            }

            @Override
            public void onError(RequestException e) {
            }
        });
    }

    /**
     * 显示附近商场
     */
    private void showNearMall(NearMallBean response){
        // A null response keeps the previous mall row; an empty mall list removes it.
        if (response != null) {
            if(!ListUtils.listIsEmpty(response.getMallInfo())){
                mMallsBean = new NearShopListItemBean.MallsBean();
                mMallsBean.setNearMallList(response.getMallInfo());
            } else {
                mMallsBean = null;
            }
            combineListData();
        }
    }

    /**
     * 获取热门菜系
     */
    private void requestRecommendcookstyle() {
        // Failures and errors are ignored, so the previous cooking-style row stays.
        HttpRequest request = new HttpRequest();
        request.setUrl("app.recommendcookstyle").setMethod(HttpMethod.POST).setTag(this);
        request.addParams("fromw", "2");
        request.execute(new JXEntityCallback<List<FoodTypeBean>>() {

            @Override
            public void onSuccess(List<FoodTypeBean> response, String msg) {
                showRecommendcookstyle(response);
            }

            @Override
            public void onFailed(Response response) {
            }

            @Override
            public void onError(RequestException e) {
            }
        });
    }

    /**
     * 显示推荐美食分类
     */
    private void showRecommendcookstyle(List<FoodTypeBean> response){
        // Unlike showNearMall, both null and empty remove the row.
        if (ListUtils.listIsEmpty(response)) {
            mCookStylesBean = null;
        } else {
            mCookStylesBean = new NearShopListItemBean.CookStylesBean();
            mCookStylesBean.setCookStyleList(response);
        }
        combineListData();
    }

    /**
     * 重新组合附近商家列表：推荐商场插在第2个商家后，推荐美食分类插在第4个商家后
     */
    private void combineListData(){
        // Example with 10 shops and both rows present: shops 0–1, the mall row, shops 2–3, the
        // cooking-style row, then shops 4–9, 12 rows in all. With 3 shops the list is shops 0–1,
        // the mall row and shop 2, since the cooking-style row needs more than 4 shops.
        mList.clear();
        int from = 0;
        // Needs strictly more than 2 shops; with exactly 2, the mall row is left out rather than
        // put at the end.
        if (mShopItemList.size() > 2 && mMallsBean != null) {
            mList.addAll(mShopItemList.subList(from, 2));
            mList.add(mMallsBean);
            from = 2;
        }
        // from marks where the remaining shops resume; with no mall row, shops 0–3 are copied in
        // one step here.
        if (mShopItemList.size() > 4 && mCookStylesBean != null) {
            mList.addAll(mShopItemList.subList(from, 4));
            mList.add(mCookStylesBean);
            from = 4;
        }
        if (!mShopItemList.isEmpty()) {
            int count = mShopItemList.size();
            mList.addAll(mShopItemList.subList(from, count));
        }
        nearShopListAdapter.notifyDataSetChanged();
    }

    /**
     * 筛选listview高度调整
     */
    private void setListViewHeight(int count, View view) {
        // Each row counts as 44 dp, capped at 48% of the screen height. Example at 1920 px and
        // density 3: the cap is 921 px and a row is 132 px, so 6 rows (792 px) wrap their content
        // and 7 rows (924 px) get the fixed 921 px.
        if (view != null) {
            int maxHeight = (int) (DM.getHeightPixels() * 0.48f);//最大高度
            int realHeight = (int)DM.dpToPx(44f) * count;
            if (realHeight < maxHeight) {
                // FrameLayout params are used whatever the view's actual parent is.
                FrameLayout.LayoutParams frame = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(frame);
            } else {
                FrameLayout.LayoutParams frame = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight);
                view.setLayoutParams(frame);
            }
        }
    }

    @Override
    public void onFragmentVisible() {
        // Reapplies the status bar each time the tab appears, then runs any refresh that a city
        // change deferred while the fragment was hidden.
        super.onFragmentVisible();
        setImmStatusBar();
        visibleRefreshData();
    }



    @Override
    public void onFragmentInvisible() {
        super.onFragmentInvisible();
        // Closes an open dropdown so it is not left showing when the tab is left.
        if(dropDownMenuTrue.isShowing()){
            dropDownMenuTrue.closeMenu();
        }
    }

    /**
     * A reconnect reloads only when no rows are shown; an existing list is kept.
     */
    public void onEventMainThread(NetworkStateEvent event) {
        if (event.isConnected() && mList.isEmpty()) {
            refreshData();
        }
    }

    /**
     * needResetData is set in both branches, so a deferred refresh also does the full reset.
     */
    public void onEventMainThread(CityChangedEvent event) {
        needResetData = true;
        if(isFragmentVisible()){
            refreshData();
        }else{
            enableRefreshOnVisible = true;
        }
    }

    /**
     * Refreshes the search hint when the user data changes.
     */
    public void onEventMainThread(UserControllorUpdateEvent event) {
        setHomeSearchTips();
    }

    /**
     * The flag is cleared before refreshing, so each deferred city change reloads once.
     */
    private void visibleRefreshData(){
        if(enableRefreshOnVisible){
            enableRefreshOnVisible = false;
            refreshData();
        }
    }


    /**
     * Tab titles for setDropDownMenu; the first three are the titles resetDefaultData restores.
     */
    private String[] headers = {"附近", "全部菜系", "智能排序", "筛选"};
    /**
     * 加载数据
     */
    private void loadData(){
        // The banner is requested when none is held or on reset; the area, cooking-style and
        // search-filter data only when missing or on reset; recommended cooking styles and malls
        // every time. loadShopList is armed before the filter requests, so the closing
        // loadNearShopList fires at once if cached filters are present; otherwise whichever filter
        // callback completes the set fires it.
        mNextPage =1;
        if(needResetData){
            resetDefaultData();
            // Nulling mSearchFilterData forces requestFilter and blocks the list request until
            // fresh filter data arrives.
            mSearchFilterData = null;
            showLoading();
        }
        if(mBannerData.isEmpty() || needResetData){
            requestBanner();
        }
        loadShopList = true;
        if (mShopListFilterBean.isEmptyAreas() || mCookingStyleList.isEmpty() || needResetData) {
            requestAreaCookSort();
        }
        if (mSearchFilterData == null || needResetData) {
            requestFilter();
        }
        // Cleared before the remaining requests; this method reads the flag only in the checks
        // above.
        needResetData = false;
        requestRecommendcookstyle();
        requestNearMalls();
        loadNearShopList();

    }
    private void refreshData() {
        loadData();
    }

    /**
     * Requests mNextPage as the last success left it, with the filters unchanged.
     */
    private void loadMore(){
        requestNearShopList();
    }

    /**
     * All four conditions must hold; otherwise nothing is sent and nothing retries, and the next
     * filter callback or load calls again.
     */
    private void loadNearShopList(){
        if (!mShopListFilterBean.isEmptyAreas() && !mCookingStyleList.isEmpty() && mSearchFilterData != null && loadShopList) {
            loadShopList = false;
            requestNearShopList();
        }
    }


    /**
     * 设置顶部搜索器提示
     */
    private void setHomeSearchTips() {
        // A non-empty suggested keyword becomes the hint and is stored as the tag that
        // topSearchLayout reads; otherwise the default hint is shown and the tag cleared, so
        // search opens without a keyword.
        UserCenterBean userCenterBean = UserCenterBean.get();
        if (userCenterBean != null && userCenterBean.getSearchTip() != null) {
            SearchUrlBean searchUrlBean = userCenterBean.getSearchTip();
            if (!TextUtils.isEmpty(searchUrlBean.getKey())) {
                homeSearchTv.setText("试试搜：" + searchUrlBean.getKey());
                topSearchLayout.setTag(searchUrlBean);
                return ;
            }
        }
        homeSearchTv.setText("找餐厅，搜一下");
        topSearchLayout.setTag(null);
    }

    @Override
    public void onDestroyView() {
        // Undoes the EventBus registration made in afterViews.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
    }

    @Override
    public void onSoftKeyboardClosed() {
        //软键盘落下的时候不管最高价和最低价是否有改变，都做一次刷新
        if(minPrice > maxPrice){
            // When the recorded minimum is above the maximum, the two values are passed to the
            // filter view in swapped argument order; resetPrice then receives maxPrice and
            // minPrice as recorded.
            searchNearbyListFilterView.setMaxPriceOrMinPrice(String.valueOf(minPrice),String.valueOf(maxPrice));
        }
        searchNearbyListFilterView.resetPrice(maxPrice,minPrice);
    }
}
