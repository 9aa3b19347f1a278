/*
 * Shows shop search results: the launch bundle is read into filter fields, two filter catalogs are
 * fetched in parallel and bound into the four drop-down tabs, and the shop list is then paged from
 * the server. requestShopList is the single entry point. It re-fetches both catalogs when either
 * is missing or the city changed; otherwise it calls requestShopListApi straight away. The bind of
 * whichever catalog arrives second sends the first list request. showList and the
 * ShopSearchResultEvents handler build the same flat item list: mall rows, shop header rows, a
 * recommendation row, then the accumulated shops. That list goes to the multi-type adapter. The
 * filter ids, mNextPage and the paired finished/success flags are shared by every listener and
 * callback, so changing one path means checking the others.
 */
package com.fenterel.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.raldelor.hybrid.core.view.refresh.DefaultRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.adapter.FilterCommonAdapter;
import com.fenterel.client.adapter.FilterCommonOrderAdapter;
import com.fenterel.client.adapter.MoreAdapterDelegate;
import com.fenterel.client.adapter.RecommendInfoAdapterDelegate;
import com.fenterel.client.adapter.ShangchangAdapterDelegate;
import com.fenterel.client.adapter.ShopListAdapterDelegate;
import com.fenterel.client.adapter.ShopMoreAdapterDelegate;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.bean.AreaBean;
import com.fenterel.client.bean.BCBean;
import com.fenterel.client.bean2.BookSearchFilterBean;
import com.fenterel.client.bean2.CityConfigBean;
import com.fenterel.client.bean2.HomeSearchBean;
import com.fenterel.client.bean2.NearMallBean;
import com.fenterel.client.bean2.RecommendInfoBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bean2.ShopFilterCommonbean;
import com.fenterel.client.bean2.ShopFilterContentBean;
import com.fenterel.client.bean2.ShopItemBean;
import com.fenterel.client.bean2.ShopListBean;
import com.fenterel.client.bean2.ShopListFilterBean;
import com.fenterel.client.bean2.UserCenterBean;
import com.fenterel.client.bigdata.BigdataUtils;
import com.fenterel.client.bigdata.EventVo;
import com.fenterel.client.data.City;
import com.fenterel.client.evnet.ShopItemUpdateEvent;
import com.fenterel.client.evnet.ShopSearchResultEvents;
import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.hybridimp.uri.SchemeHelper;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.rest.continuation.RestContinuation;
import com.fenterel.client.util.Cache;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.SoftKeyboardStateWatcher;
import com.fenterel.client.util.SystemUtil;
import com.fenterel.client.util.ToastCompat;
import com.fenterel.client.util.loc.CityManager;
import com.fenterel.client.util.loc.LatLng;
import com.fenterel.client.util.loc.LocationManager;
import com.fenterel.client.widget.CallPopuwindow;
import com.fenterel.client.widget.DropDownMenu;
import com.fenterel.client.widget.ErrorView;
import com.fenterel.client.widget.HomeFloatingActionButton;
import com.fenterel.client.widget.ImmTopBar;
import com.fenterel.client.widget.SearchNearbyListFilterView;
import com.fenterel.client.widget.ShopListFilterViewArea;
import com.fenterel.client.widget.recyclerview.footer.OnLoadMoreListener;
import com.fenterel.client.widget.recyclerview.multitypeadapter.AutoLoadMoreDelegate;
import com.fenterel.client.widget.recyclerview.multitypeadapter.ListAdapter;
import com.fenterel.client.widget.recyclerview.multitypeadapter.MultiTypeAdpater;
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel;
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
 * 搜索结果页
 */


public class ShopSearchResultActivity extends BaseActivity implements SoftKeyboardStateWatcher.SoftKeyboardStateListener, CityManager.OnCityChangedListener {

    /**
     * Shown with the mall name in place of topLayout when both mall id and mall name arrived in
     * the bundle; it is also the anchor the call popup is shown against.
     */
    ImmTopBar shopTopBar;

    /**
     * Its click finishes the activity. dealIntent hides it for cooking-style, home-search and
     * "advance" entries, and shows it only when a suggestion of type 1 to 3 carried a keyword.
     */
    ImageView clearBtn;

    /**
     * Not typed into here: a click opens the search page, and the keyword is written back only for
     * suggestion types 1 to 3.
     */
    TextView searchEt;

    /**
     * ll_search_phone appears only for the errno 35 empty result outside mall mode; ll_search_info
     * appears when the reply reports that a search was made.
     */
    LinearLayout ll_search_phone,ll_search_info;

    /**
     * tv_search_info_name shows the keyword wrapped in double quotes; shop_search_custom_phone is
     * hidden as soon as a user center bean exists.
     */
    TextView tv_search_info_name,shop_search_custom_phone;
    /**
     * Four tabs titled from headers, with popupViews in the same order as their panels.
     */
    DropDownMenu dropDownMenuTrue;

    /**
     * Pull-to-refresh is enabled only while the first list item is fully visible, and is disabled
     * whenever a drop-down panel opens.
     */
    DefaultRefreshLayout refreshLayout;

    RecyclerView recyclerView;

    /**
     * Hidden on scroll through its own scroll handler; visible only with a user center bean and a
     * non-empty VIP phone, and hidden again in mall mode and on an empty result.
     */
    HomeFloatingActionButton callPhoneBtn;

    private ImageButton backBtn;

    /**
     * Panels for tab 1 (cooking styles) and tab 2 (sort order); their heights come from
     * setListViewHeight.
     */
    private ListView mCookingStyleListview, mIntelligentOrderListview;

    private FilterCommonAdapter mCookingStyleAdapter;
    private FilterCommonOrderAdapter mIntelligentOrderAdapter;
    private MultiTypeAdpater mainAdapter;

    /**
     * Cleared on a city change. No code in this class adds items to it.
     */
    private final List<ShopItemBean> mList = new ArrayList<>();
    /**
     * Shops accumulated across pages and drawn below the header rows; cleared whenever showList
     * handles page 1, then appended by each later reply.
     */
    private final List<ShopItemBean> mShopDataList = new ArrayList<>();

    /**
     * Holds the mall rows of the last page-1 reply so that later pages and the expand event can
     * rebuild the header section without that reply.
     */
    private List<NearMallBean.NearMallInfoBean> emptyNearMallInfoBeans = new ArrayList<>();
    /**
     * Holds the shop rows of the last page-1 reply that carried recommend info; those shops then
     * sit in the header section instead of mShopDataList.
     */
    private List<ShopItemBean> emptyShopListBeans = new ArrayList<>();
    private ShopListFilterViewArea mShopListFilterView;
    private SearchNearbyListFilterView searchNearbyListFilterView;

    /**
     * Suggestion type stored by setSelectedId, 1 to 6; any positive value drops the keyword from
     * the list request, and 4 or 5 drives the area preselection in dealIntent.
     */
    private int mSelectedTypeId;
    /**
     * mBCId and mAreaId are sent as bcid and areaid; the area panel sets both, and a city change
     * resets both to 0.
     */
    private int mBCId = 0;
    private int mAreaId = 0;
    /**
     * Sent as cookingstyleid only while cookingStr is empty; 0 is the value sent when no style is
     * chosen.
     */
    private int cookingstyleid = 0;
    /**
     * Page number for the next request. The value 1 makes showList rebuild from scratch; after a
     * reply it moves to the server's next page, or to 0 on an empty or failed first page.
     */
    private int mNextPage = 1;

    /**
     * isExpand and isExpandShops are true while the mall and shop sections are cut to 3 and 10
     * rows plus a "more" row. ShopSearchResultEvents sets one of them false, and no code in this
     * class sets them back to true.
     */
    private boolean isExpand = true;
    private boolean isExpandShops = true;

    /**
     * shopid and manageshopid come from suggestion types 1 and 2 and are sent as strings; orderid
     * comes from the sort panel and is sent as an int.
     */
    private int shopid = 0;
    private int manageshopid = 0;
    private int orderid = 0;
    private UserCenterBean userCenterBean;


    /**
     * Backing lists handed to the two panel adapters; the bind methods clear and refill them in
     * place, so the adapters keep their list references.
     */
    private final List<ShopFilterCommonbean> mCookingStyleList = new ArrayList<>();
    private final List<BookSearchFilterBean.OrdersVo> mInteligentList = new ArrayList<>();

    /**
     * Holds the area list and the selected area and business-circle positions that the area panel
     * draws from.
     */
    private final ShopListFilterBean mShopListFilterBean = new ShopListFilterBean();
    /**
     * Tag, service, type and sort catalog; together with mShopFilterContentBean, a non-null value
     * lets requestShopList skip the catalog fetch.
     */
    private BookSearchFilterBean mFilterServiceBean;
    private ShopFilterContentBean mShopFilterContentBean;

    /**
     * Last successful list reply; showList, the click listener and the expand event read its mall
     * info, shops and recommend info.
     */
    private ShopListBean shopListBean;
    /**
     * Row that carries the recommended brands; it is rebuilt by showList and reused by the expand
     * event.
     */
    private RecommendInfoBean recommendInfoBean;


    /**
     * Tab titles; the index of each must match the panel added at the same index to popupViews in
     * initView.
     */
    private final String[] headers = {"附近", "全部菜系", "智能排序", "筛选"};
    private final List<View> popupViews = new ArrayList<>();

    /**
     * True while the list request that follows a catalog fetch has not yet been sent. The first
     * bind that sees both catalogs sets it false and sends that request. While it stays true, the
     * catalog onFinished pair hides the loading overlay itself.
     */
    private boolean tabInitSuccess = true;
    /**
     * Assigned in initData rather than onCreate, before dealIntent reads it.
     */
    private LinearLayout topLayout;
    /**
     * Set by a city change so that the next requestShopList fetches the catalogs again; the
     * content cache key includes the city id.
     */
    private boolean cityIsChanged = false;

    /**
     * Sent as filter; it starts at 0 and only a city change writes it, again with 0.
     */
    private int mFilter;
    /**
     * mTag, mMinPrice and mMaxPrice default to "0" and are replaced by the bundle, the home search
     * bean or the filter panel's confirm.
     */
    private String mTag = "0";
    private String mMinPrice = "0";
    private String mMaxPrice = "0";
    /**
     * String cooking-style ids from the "advance" entry; when non-empty they are sent in place of
     * cookingstyleid.
     */
    private String cookingStr = "";
    private String unionid = "";

    /**
     * The list request in flight; requestShopListApi cancels it before issuing a new one, so two
     * replies cannot both reach showList.
     */
    private RestContinuation<ShopListBean> continuation = null;

    /**
     * The four flags let each catalog request's onFinished tell whether the other one has already
     * finished; the second to finish resets all four.
     */
    private boolean isShopFilterServiceSuccess;
    private boolean isShopFilterServiceFinished;
    private boolean isShopFilterTotalSuccess;
    private boolean isShopFilterTotalFinished;



    /**
     * Present only for the home-search entry; it overrides the tag, service, type and cooking
     * style taken from the bundle, and its ids pre-check the matching options of the right-hand
     * panel.
     */
    private HomeSearchBean homeSearchBean;

    @Override
    protected  void onCreate(Bundle bundle){
        // Window features must be requested before super.onCreate and setContentView add content;
        // after that the request throws.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

        super.onCreate(bundle);
        setContentView(R.layout.new_search_result_layout);

        shopTopBar = findViewById(R.id.shopTopBar);

        clearBtn = findViewById(R.id.clearBtn);
        searchEt = findViewById(R.id.searchEt);
        ll_search_info = findViewById(R.id.ll_search_info);
        tv_search_info_name = findViewById(R.id.tv_search_info_name);
        shop_search_custom_phone = findViewById(R.id.shop_search_custom_phone);
        ll_search_phone = findViewById(R.id.ll_search_phone);
        dropDownMenuTrue = findViewById(R.id.dropDownMenuTrue);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        callPhoneBtn = findViewById(R.id.callPhoneBtn);
        backBtn = findViewById(R.id.backBtn);

        backBtn.setOnClickListener(v->{
            backBtn();
        });

        searchEt.setOnClickListener(v->{
            searchEt();
        });

        clearBtn.setOnClickListener(v->{
            clearBtn();
        });

        callPhoneBtn.setOnClickListener(v->{
            callPhoneBtn();
        });
        // Every view field must be bound before afterViews runs, because initView, initData and
        // dealIntent all use them.
        afterViews();

    }
    void backBtn(){
        onBackPressed();
    }
    /**
     * Opens the search page with a shared-element transition on searchLayout, passing the current
     * keyword (empty when none) and a referring page id; FLAG_ACTIVITY_CLEAR_TOP is set on the
     * route.
     */
    void searchEt(){
        ActivityOptionsCompat options = ActivityOptionsCompat
                .makeSceneTransitionAnimation(
                        this,
                        findViewById(R.id.searchLayout),
                        getString(R.string.transition_search_view)
                );
        ARouter.getInstance()
                .build("/shop/search")
                .withString("keyWord", TextUtils.isEmpty(mKeyWord) ? "" : mKeyWord)
                .withOptionsCompat(options)
                .withString("mReferPageId", "03000003")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(ShopSearchResultActivity.this);
    }
    void clearBtn(){
        finish();
    }

    /**
     * Closes the soft keyboard before the default back handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        SystemUtil.closeSoftInput(ShopSearchResultActivity.this);
        super.onBackPressed();
    }


    void callPhoneBtn(){
        // Offers the VIP phone number from CityConfigBean and records an analytics event for the
        // tap.
        onCall("人工帮你订", CityConfigBean.getVipTel());
        //友盟埋点 搜索结果点击预约事件
        UMEvent event = UMEvent.EVENT_SHOP_SEARCH_RESULT_YUYUE_BTN;
        MobclickAgent.onEvent(ShopSearchResultActivity.this, event.key, event.name);
    }
    /**
     * Builds a phone list with one entry, or with none when phoneNum is empty, and shows the popup
     * against shopTopBar with from type 2.
     */
    public void onCall(String title, String phoneNum){
        List<String> mPhoneList = new ArrayList<>();
        if(!TextUtils.isEmpty(phoneNum)){
            mPhoneList.add(phoneNum);
        }
        CallPopuwindow callPopuwindow = new CallPopuwindow(this,title,mPhoneList);
        callPopuwindow.setFromType(2);
        callPopuwindow.show(shopTopBar);
    }

    /**
     * Order matters here. initView creates mainAdapter and the panel views; initData gives them
     * adapters and delegates; initListener attaches to those adapters. initFilterCacheData binds
     * cached area data so that dealIntent can match a business-circle keyword and preselect an
     * area. The showLoading/cancelLoading pair leaves no overlay up.
     */
    void afterViews() {//初始化各个控件
        showLoading();
        cancelLoading();
        initView();
        initData();
        initListener();
        initFilterCacheData();
        dealIntent(getIntent());
    }

    /**
     * Fills the filter fields from the "bundle" extra, decides between mall, "advance" and normal
     * layouts, then starts the first load through requestShopList. The values read later override
     * the earlier ones, so home-search data replaces the tag and cooking style read from plain
     * keys.
     */
    private void dealIntent(Intent intent) {
        if (intent != null) {
            Intent data = getIntent();
            Bundle bundle = data.getBundleExtra("bundle");
            mKeyWord = bundle.getString("keyWord");
            mMallId = bundle.getString("mallId");
            mMallName = bundle.getString("mallName");
            unionid = bundle.getString("unionid");
            // The same key carries a String for the "advance" entry and an int for the
            // cooking-style entry. A Bundle returns null or the default for the wrong type. For
            // the int entry cookingStr is null and cookingstyleid is used; for the "advance" entry
            // getInt yields 0 and cookingStr is used.
            cookingStr = bundle.getString("cookingstyleid");
            cookingstyleid = bundle.getInt("cookingstyleid",0);
            mTag = bundle.getString("tag");
            // A zero price leaves the "0" default in place, so only a non-zero price overrides it.
            int maxPrice = bundle.getInt("maxprice",0);
            if(maxPrice != 0){
                mMaxPrice = String.valueOf(maxPrice);
            }
            int minPrice = bundle.getInt("minprice",0);
            if(minPrice != 0){
                mMinPrice = String.valueOf(minPrice);
            }

            // Selects the style in the panel adapter now; if the style list has not been loaded
            // yet, bindShopFilterDataToLeftlTab reapplies the same id once it arrives.
            if(cookingstyleid != 0){
                setSelectionPosition(cookingstyleid);
                clearBtn.setVisibility(View.GONE);
            }


            mark = bundle.getString("mark", "");

            homeSearchBean = (HomeSearchBean) bundle.getSerializable("homeSearchBean");
            if(homeSearchBean != null){
                mTag = homeSearchBean.getTag();
                mServiceids = homeSearchBean.getServiceids();
                mTypeids = homeSearchBean.getTypeids();
                String cookingstyleidStr = homeSearchBean.getCookingstyleid();
                if(!TextUtils.isEmpty(cookingstyleidStr)){
                    // Example: a cooking style id of "12" becomes 12, tab 2 shows the keyword and
                    // the adapter selects id 12. A non-numeric string makes Integer.valueOf throw
                    // NumberFormatException.
                    cookingstyleid = Integer.valueOf(cookingstyleidStr);
                    dropDownMenuTrue.setTabText(2, mKeyWord);
                    setSelectionPosition(cookingstyleid);
                }
                clearBtn.setVisibility(View.GONE);
            }
            
            // Both values travel as strings, and parseInt turns them back into the id and type
            // given to setSelectedId.
            String shopSearchSelectedId = bundle.getString("shop_search_selected_id");
            String shopSearchSelectedType = bundle.getString("shop_search_selected_type");


            if (!TextUtils.isEmpty(shopSearchSelectedId) && !TextUtils.isEmpty(shopSearchSelectedType)) {
                setSelectedId(Integer.parseInt(shopSearchSelectedId), Integer.parseInt(shopSearchSelectedType));
                // Type 4 is a business circle: each business circle of each cached area is
                // compared by name with the keyword, and on a match tab 0 shows the keyword. With
                // no cached filter content, nothing is compared.
                if (!TextUtils.isEmpty(mKeyWord) & shopSearchSelectedType.equals("4")) {
                    List<AreaBean> areas = null;
                    if (mShopFilterContentBean != null) {
                        areas = mShopFilterContentBean.getAreas();
                        if (!ListUtils.listIsEmpty(areas)) {
                            for (int i = 0; i < areas.size(); i++) {
                                AreaBean areaBean = areas.get(i);
                                if (!ListUtils.listIsEmpty(areaBean.getBc())) {
                                    for (int j = 0; j < areaBean.getBc().size(); j++) {
                                        BCBean bcBean = areaBean.getBc().get(j);
                                        if (bcBean.getName().equals(mKeyWord)) {
                                            dropDownMenuTrue.setTabText(0, mKeyWord);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Type 6 is a cooking style: tab 2 shows the keyword and the panel selects the
                // suggested id.
                if (!TextUtils.isEmpty(mKeyWord) & shopSearchSelectedType.equals("6")) {
                    dropDownMenuTrue.setTabText(2, mKeyWord);
                    setSelectionPosition(Integer.parseInt(shopSearchSelectedId));
                }
                // Only types 1 to 3 put the keyword in the search box and show the clear button.
                // Example: type "5" with keyword "X" hides the clear button and leaves the box as
                // it was.
                if (!TextUtils.isEmpty(mKeyWord) & Integer.parseInt(shopSearchSelectedType) <= 3) {
                    searchEt.setText(mKeyWord);
                    clearBtn.setVisibility(View.VISIBLE);
                } else {
                    clearBtn.setVisibility(View.GONE);
                }
            }
        }

        // The list is pushed down by DM.dpToPx(90) only in the normal layout, where the drop-down
        // menu is visible; the mall and "advance" layouts keep the layout's own position.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = (int) DM.dpToPx(90.0F);
        // Mall mode: a plain title bar, with no drop-down menu and no call button.
        if (!TextUtils.isEmpty(mMallId) && !TextUtils.isEmpty(mMallName)) {
            topLayout.setVisibility(View.INVISIBLE);
            callPhoneBtn.setVisibility(View.GONE);
            shopTopBar.setVisibility(View.VISIBLE);
            shopTopBar.setTitle(mMallName);
            dropDownMenuTrue.setVisibility(View.GONE);
        }else{
            topLayout.setVisibility(View.VISIBLE);
            shopTopBar.setVisibility(View.INVISIBLE);
            if (mark.equals("advance")) {
                dropDownMenuTrue.setVisibility(View.GONE);
            } else {
                refreshLayout.setLayoutParams(layoutParams);
                dropDownMenuTrue.setVisibility(View.VISIBLE);
            }
        }

        if ("advance".equals(mark)) {

            clearBtn.setVisibility(View.GONE);
        }

        // On first arrival only the area content can come from cache, and mFilterServiceBean is
        // still null, so this call fetches both catalogs and the list request follows from their
        // binds.
        requestShopList();
        // The area preselection needs area data, so it runs only when the cached content was
        // bound; otherwise the panel gets plain data from the network bind later.
        if (mShopFilterContentBean != null){
            // Both positions are looked up from mBCId, and they are used only for type 4.
            int areaPosition = mShopListFilterBean.getAreaId(mBCId);
            int bcPosition = mShopListFilterBean.getAreaIdid(mBCId);

            if(mSelectedTypeId == 4){   //bcId
                mShopListFilterBean.setSelectedBcById(mBCId);
                mShopListFilterBean.setSelectedAreaPosition(areaPosition);
                mShopListFilterBean.setSelectedBcPosition(bcPosition);
            }else if(mSelectedTypeId == 5){     //areaId
                mShopListFilterBean.setSelectedAreaById(mAreaId);
            }
            // Tab 0 shows the selected business circle's name once the area selection has produced
            // one.
            if(!TextUtils.isEmpty(mShopListFilterBean.getSelectedBcName())){
                dropDownMenuTrue.setTabText(0, mShopListFilterBean.getSelectedBcName());
            }

            if(!ListUtils.listIsEmpty(mShopListFilterBean.getAreaList())){
                mShopListFilterView.setData(mShopListFilterBean,mSelectedTypeId);
            }
        }
    }

    /**
     * With either catalog missing or the city changed, both catalogs are fetched again; the list
     * request then comes from the bind that finds both. Otherwise the list request is sent at
     * once. pullRefresh is consumed here: a pull-down or load-more passes isRefresh false, so no
     * loading overlay covers the list, and other callers get the overlay.
     */
    private void requestShopList() {
        if (mShopFilterContentBean == null || mFilterServiceBean == null || cityIsChanged) {
            // Cleared before the fetch so that the next call after the catalogs are bound goes to
            // the list path.
            cityIsChanged = false;
            showLoading();
            // Re-armed so that one of the two binds sends the list request for this fetch.
            tabInitSuccess = true;
            requestShopFilterTotalData();
            requestSearchNearByFilter();
        } else {
            if (pullRefresh) {
                pullRefresh = false;
                requestShopListApi(false);
            } else {
                requestShopListApi(true);
            }
        }
    }


    private void initView() {

        refreshLayout.setHeaderView(new DefaultRefreshHeader(this));
        refreshLayout.setRefreshEnable(true);
        refreshLayout.setOnRefreshListener(() -> {
            // A pull-down restarts at page 1, and pullRefresh keeps the loading overlay off during
            // the list reload.
            mNextPage = 1;
            pullRefresh = true;
            requestShopList();
        });

        // A one-column GridLayoutManager; the scroll listener below can cast it to
        // LinearLayoutManager because GridLayoutManager extends it.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);

        /*
         * 把默认的动画关闭,防止加载动画闪一下,这会引起下拉刷新顶部闪动
         * */
        Util.closeDefaultAnimator(recyclerView);

        mainAdapter = MultiTypeAdpater.create();

        recyclerView.setAdapter(mainAdapter);

        recyclerView.addOnScrollListener(callPhoneBtn.getOnScrollHandler());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // findFirstCompletelyVisibleItemPosition returns 0 only at the very top, so
                // refresh is enabled there and disabled once the first row scrolls even partly
                // away, or when no row is fully visible.
                LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                boolean needEn = position == 0;
                refreshLayout.setEnabled(needEn);

            }
        });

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

        // Watches the keyboard around the filter panel; onSoftKeyboardClosed then reconciles the
        // prices typed into it.
        final SoftKeyboardStateWatcher softKeyboardStateWatcher = new SoftKeyboardStateWatcher(searchNearbyListFilterView);

        softKeyboardStateWatcher.addSoftKeyboardStateListener(this);

        // Example: if getHeightPixels gives 1920 and dpToPx(dropDownmenuHeight + 97) gives 291,
        // the height is (1920 − 291) × 0.7 = 1140.3, and the cast gives 1140.
        final int fastBookListFilterViewHeight = (int) ((DM.getHeightPixels() - DM.dpToPx(dropDownmenuHeight + 97)) * 0.7);

        // Posted because setLayoutHeight picks the LayoutParams type from the view's parent. The
        // parent exists only after setDropDownMenu below has added the panel; before that,
        // setLayoutHeight does nothing.
        searchNearbyListFilterView.post(new Runnable() {
            @Override
            public void run() {
                setLayoutHeight(searchNearbyListFilterView, fastBookListFilterViewHeight);
            }
        });

        // Panels are added in tab order: area, cooking style, sort, then the tag/price filter.
        popupViews.add(mShopListFilterView);
        popupViews.add(mCookingStyleListview);
        popupViews.add(mIntelligentOrderListview);
        popupViews.add(searchNearbyListFilterView);

        dropDownMenuTrue.setDropDownMenu(Arrays.asList(headers), popupViews);
        // Records a page-init event through BigdataUtils once the views exist.
        EventVo eventVo = new EventVo();
        eventVo.setPage("search_result");
        eventVo.setEvent("controller_init");
        BigdataUtils.save(eventVo);
    }

    private void initData() {

        // The no-data row is stretched to the full list size so that the empty message fills the
        // screen.
        SimpleAdapterDelegate emptyDelegate = new SimpleAdapterDelegate(R.layout.item_no_data_layout) {
            @Override
            public void onBindViewHolder(@NonNull SimpleAdapterDelegate.SimpleViewHolder holder, int position) {
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                holder.itemView.setLayoutParams(layoutParams);
            }
        };
        mainAdapter.setEmpty(emptyDelegate);


        SimpleAdapterDelegate errorDelegate = new SimpleAdapterDelegate(R.layout.error_view) {
            @Override
            public void onBindViewHolder(@NonNull SimpleAdapterDelegate.SimpleViewHolder holder, int position) {
                // The error row takes the list's current height; the retry handler resets to page
                // 1 and goes through requestShopList again.
                int height = recyclerView.getHeight();
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                holder.itemView.setLayoutParams(layoutParams);

                ErrorView errorView = (ErrorView) holder.itemView;
                errorView.setOnStartReLoadingLisener(new ErrorView.OnStartReLoadingLisener() {
                    @Override
                    public void onStartReLoading() {
                        mNextPage = 1;
                        requestShopList();
                    }
                });

            }
        };
        mainAdapter.setError(errorDelegate);

        /*
         * 商场门店列表
         * */
        ShopListAdapterDelegate shopListAdapterDelegate = new ShopListAdapterDelegate(7);
        // A valid scheme URL opens the hybrid page; otherwise the shop detail route gets the name
        // and the id parsed from the bean, and a non-numeric shop id throws NumberFormatException.
        // The analytics area is "list" when the last reply had no recommend info and
        // "recommend_shop" when it had.
        shopListAdapterDelegate.setOnClickItemListener(new ShopListAdapterDelegate.OnClickItemListener() {
            @Override
            public void onClickItem(ShopItemBean bean, int position, int positionInTotalList) {
                String shopName = bean.getShopNameAndBranchName();
                if (SchemeHelper.isValid(bean.getViewUrl())) {
                    HybridActivity.launch(ShopSearchResultActivity.this, bean.getViewUrl(), false);
                } else {
                    ARouter.getInstance()
                            .build("/shop/shop_detail")
                            .withString("shopName", shopName)
                            .withInt("shopId", Integer.parseInt(bean.getShopId()))
                            .navigation(ShopSearchResultActivity.this);
                }

                //友盟埋点 从商场进入商家详情
                UMEvent event = UMEvent.EVENT_SHANGCHANG_TO_SHOPDETAIL;
                MobclickAgent.onEvent(ShopSearchResultActivity.this, event.key, event.name);
                if (shopListBean.getRecommendInfo() == null) {
                    //友盟埋点 从搜索结果点击跳转商家
                    UMEvent event2 = UMEvent.EVENT_SEARCHLIST_TO_SHOPDETAIL;
                    MobclickAgent.onEvent(ShopSearchResultActivity.this, event2.key, event2.name);

                    EventVo eventVo1 = new EventVo();
                    eventVo1.setPage("search_result");
                    eventVo1.setIndex(positionInTotalList);
                    eventVo1.setArea("list");
                    eventVo1.setEtype(1);
                    eventVo1.setCtype(1);
                    eventVo1.setClick(bean.getShopId());
                    eventVo1.setEvent("click_item");
                    BigdataUtils.save(eventVo1);

                } else {
                    // 根据搜索结果推荐的商家列表，点击跳转的友盟统计
                    UMEvent eventYouFindListClick = UMEvent.EVENT_YOU_FIND_LIST_CLICK;
                    MobclickAgent.onEvent(ShopSearchResultActivity.this, eventYouFindListClick.key, eventYouFindListClick.name);

                    EventVo eventVo2 = new EventVo();
                    eventVo2.setPage("search_result");
                    eventVo2.setIndex(positionInTotalList);
                    eventVo2.setArea("recommend_shop");
                    eventVo2.setEtype(1);
                    eventVo2.setCtype(1);
                    eventVo2.setClick(bean.getShopId());
                    eventVo2.setEvent("click_item");
                    BigdataUtils.save(eventVo2);
                }
            }
        });

        // Delegates are registered under keys 0 and 2 to 6. Only this first shop delegate has a
        // click listener; the one registered under key 4 has none.
        mainAdapter.addContent(0, shopListAdapterDelegate);

        /*
         * 商场列表
         * */
        ShangchangAdapterDelegate shangchangAdapterDelegate = new ShangchangAdapterDelegate();
        mainAdapter.addContent(2, shangchangAdapterDelegate);


        /*
         * 查看更多
         * */
        MoreAdapterDelegate moreAdapterDelegate = new MoreAdapterDelegate();
        mainAdapter.addContent(3, moreAdapterDelegate);


        /*
         * 门店列表
         * */
        ShopListAdapterDelegate shopAdapterDelegate = new ShopListAdapterDelegate(7);
        mainAdapter.addContent(4, shopAdapterDelegate);


        /*
         * 门店查看更多
         * */
        ShopMoreAdapterDelegate moreAdapterDelegate1 = new ShopMoreAdapterDelegate();
        mainAdapter.addContent(5, moreAdapterDelegate1);

        /*
         * 推荐信息
         * */
        RecommendInfoAdapterDelegate recommendInfoAdapterDelegate = new RecommendInfoAdapterDelegate();
        mainAdapter.addContent(6, recommendInfoAdapterDelegate);


        // The auto-load footer calls onLoadMore below, which requests mNextPage, already moved to
        // the server's next page by showList.
        mainAdapter.setFooter(new AutoLoadMoreDelegate());

        mainAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Setting pullRefresh keeps the loading overlay off so that only the footer shows
                // progress.
                pullRefresh= true;
                requestShopList();
            }
        });

        mCookingStyleAdapter = new FilterCommonAdapter(this, mCookingStyleList);

        mCookingStyleListview.setAdapter(mCookingStyleAdapter);

        mIntelligentOrderAdapter = new FilterCommonOrderAdapter(this, mInteligentList);

        mIntelligentOrderListview.setAdapter(mIntelligentOrderAdapter);

        // The phone prompt text is hidden and the call button is shown only when a user center
        // bean exists; with no bean both keep their layout visibility.
        userCenterBean = UserCenterBean.get();

        if (userCenterBean != null) {
            shop_search_custom_phone.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(CityConfigBean.getVipTel())) {
                callPhoneBtn.setVisibility(View.VISIBLE);
            } else {
                callPhoneBtn.setVisibility(View.GONE);
            }
        }

        topLayout = findViewById(R.id.topLayout);

        //友盟埋点 搜索查询结果页
        UMEvent event = UMEvent.EVENT_FUNNEL_SEARCH_SHOP_LIST;
        MobclickAgent.onEvent(ShopSearchResultActivity.this, event.key, event.name);
        // Registers this activity for ShopSearchResultEvents, LatLng and ShopItemUpdateEvent;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }


    /**
     * The same value is given to both the by-id setter and the position setter of the adapter
     * before the redraw.
     */
    private void setSelectionPosition(int cookingstyleid) {
        mCookingStyleAdapter.setSelectionPositionById(cookingstyleid);
        mCookingStyleAdapter.setSelectionPosition(cookingstyleid);
        mCookingStyleAdapter.notifyDataSetChanged();
    }

    private void initListener() {
        // Opening a panel disables pull-to-refresh; closing leaves it as it is until the scroll
        // listener sets it again.
        dropDownMenuTrue.setOnMenuListener(new DropDownMenu.OnMenuListener() {
            @Override
            public void onOpenedMenu() {
                refreshLayout.setEnabled(false);
            }

            @Override
            public void onClosedMenu() {

            }
        });

        dropDownMenuTrue.setTabClickListener(new DropDownMenu.TabClickListener() {

            @Override
            public void click(int tabIndex) {
                // Tapping the tab that is already open closes it; any other tap opens the tapped
                // tab. Example: tab 1, tab 1 opens then closes, and tab 1, tab 3 switches panels.
                if (lastOpenIndex == tabIndex && dropDownMenuTrue.isShowing()) {
                    dropDownMenuTrue.closeMenu();
                } else {
                    dropDownMenuTrue.openMenu(tabIndex);
                }
                lastOpenIndex = tabIndex;
            }
        });


        // Each panel listener stores its choice, resets to page 1, puts the chosen name on the
        // tab, closes the menu and reloads through requestShopList.
        mOnFilterFinishedListener = new ShopListFilterViewArea.OnFilterFinishedListener() {
            @Override
            public void onAreaFilterFinished(AreaBean areaBean, BCBean bcBean) {
                mAreaId = areaBean.getId();
                mBCId = bcBean.getId();
                mNextPage = 1;
                dropDownMenuTrue.setTabText(bcBean.getName());
                dropDownMenuTrue.closeMenu();
                requestShopList();
            }
        };


        mCookingStyleListener = new FilterCommonAdapter.FilterCommonListner() {
            @Override
            public void onSelectedListner(ShopFilterCommonbean bean) {
                cookingstyleid = bean.getId();
                dropDownMenuTrue.setTabText(bean.getName());
                dropDownMenuTrue.closeMenu();
                mNextPage = 1;
                requestShopList();
                //友盟埋点 搜索结果页第二个筛选条件点击
                UMEvent event = UMEvent.EVENT_SHOP_SEARCH_RESULT_FILTER_TWO_CONTENT;
                MobclickAgent.onEvent(ShopSearchResultActivity.this, event.key, event.name);
            }
        };


        mInteligentListener = new FilterCommonOrderAdapter.FilterCommonListner() {
            @Override
            public void onSelectedListner(BookSearchFilterBean.OrdersVo bean) {
                orderid = bean.getId();
                mNextPage = 1;
                dropDownMenuTrue.setTabText(bean.getName());
                dropDownMenuTrue.closeMenu();
                requestShopList();

                //友盟埋点 搜索结果页第三个筛选条件点击
                UMEvent event = UMEvent.EVENT_SHOP_SEARCH_RESULT_FILTER_THREE_CONTENT;
                MobclickAgent.onEvent(ShopSearchResultActivity.this, event.key, event.name);
            }
        };

        mShopListFilterView.setOnFilterFinishedListener(mOnFilterFinishedListener);
        mCookingStyleAdapter.setFilterCommonListner(mCookingStyleListener);
        mIntelligentOrderAdapter.setFilterCommonListner(mInteligentListener);

        // confirm replaces all five filter strings from the panel; maxormin only records the
        // integers used when the keyboard closes.
        mBookFilterViewConfirmListener = new SearchNearbyListFilterView.BookFilterViewConfirmListener() {

            @Override
            public void confirm(String tagsIds, String servicesIds,
                                String typesIds, String minPrice, String maxPrice) {
                dropDownMenuTrue.closeMenu();
                mTag = tagsIds;
                mTypeids = typesIds;
                mServiceids = servicesIds;
                mMinPrice = minPrice;
                mMaxPrice = maxPrice;
                mNextPage = 1;
                requestShopList();
            }

            @Override
            public void maxormin(int max, int min) {

                maxPrice = max;
                minPrice = min;
            }


        };

        searchNearbyListFilterView.setListener(mBookFilterViewConfirmListener);


        // Maps the panel's search_type to an analytics event; values other than 0 to 4 record
        // nothing.
        mOnClickFilterForUmengListener = new SearchNearbyListFilterView.OnClickFilterForUmengListener() {
            @Override
            public void onFilterForUmengClick(int search_type) {
                switch (search_type) {
                    case 1:
                        //第二个筛选条件搜索框点击事件
                        UMEvent eventTag = UMEvent.EVENT_SEARCH_RESULT_TAG;
                        MobclickAgent.onEvent(ShopSearchResultActivity.this, eventTag.key, eventTag.name);
                        break;
                    case 4:
                        //第一个入口搜索框点击事件
                        UMEvent eventSoft = UMEvent.EVENT_SEARCH_RESULT_SOFT;
                        MobclickAgent.onEvent(ShopSearchResultActivity.this, eventSoft.key, eventSoft.name);
                        break;
                    case 3:
                        //第三个筛选条件搜索框点击事件
                        UMEvent eventService = UMEvent.EVENT_SEARCH_RESULT_SERVICE;
                        MobclickAgent.onEvent(ShopSearchResultActivity.this, eventService.key, eventService.name);
                        break;
                    case 2:
                        //第四个筛选条件搜索框点击事件
                        UMEvent eventOther = UMEvent.EVENT_SEARCH_RESULT_OTHER;
                        MobclickAgent.onEvent(ShopSearchResultActivity.this, eventOther.key, eventOther.name);
                        break;
                    case 0:
                        //搜索结果页筛选点击确定事件
                        UMEvent eventConfirm = UMEvent.EVENT_SHOP_SEARCH_RESULT_FILTER_CONFIRM;
                        MobclickAgent.onEvent(ShopSearchResultActivity.this, eventConfirm.key, eventConfirm.name);
                        break;
                }

            }
        };

        searchNearbyListFilterView.setOnClickFilterForUmengListener(mOnClickFilterForUmengListener);

        // Records which tab was tapped; any index above 2 counts as the fourth tab.
        dropDownMenuTrue.setTabClickEventListener(new DropDownMenu.TabClickEventListener() {
            @Override
            public void clickEvent(int finalpositon) {
                switch (finalpositon) {
                    case 0:
                        // 搜索结果页点击第一个筛选栏事件
                        UMEvent event1 = UMEvent.EVENT_SHOP_SEARCH_RESULT_FILTER_ONE;
                        MobclickAgent.onEvent(ShopSearchResultActivity.this, event1.key, event1.name);
                        break;
                    case 1:
                        // 搜索结果页点击第二个筛选栏事件
                        UMEvent event2 = UMEvent.EVENT_SHOP_SEARCH_RESULT_FILTER_TWO;
                        MobclickAgent.onEvent(ShopSearchResultActivity.this, event2.key, event2.name);
                        break;
                    case 2:
                        // 搜索结果页点击第三个筛选栏事件
                        UMEvent event3 = UMEvent.EVENT_SHOP_SEARCH_RESULT_FILTER_THREE;
                        MobclickAgent.onEvent(ShopSearchResultActivity.this, event3.key, event3.name);
                        break;
                    default:
                        // 搜索结果页点击第四个筛选栏事件
                        UMEvent event4 = UMEvent.EVENT_SHOP_SEARCH_RESULT_FILTER_FOUR;
                        MobclickAgent.onEvent(ShopSearchResultActivity.this, event4.key, event4.name);
                        break;

                }
            }
        });

        // Reacts to city switches through onCityChanged; onDestroy removes the listener.
        CityManager.Companion.get().addOnCityChangedListener(this);
    }


    /**
     * Binds area and cooking-style content cached for the current city when it is present and not
     * expired. fromCache is true, so this bind never sends the list request, and a missing or
     * expired entry just waits for the network fetch.
     */
    private void initFilterCacheData() {

        ShopFilterContentBean mCacheableBaseBean = Cache.getAsObject(getFilterDataCacheKey(), ShopFilterContentBean.class);
        if (mCacheableBaseBean == null || mCacheableBaseBean.isExpired()) {
        } else {
            bindShopFilterDataToLeftlTab(mCacheableBaseBean, true);
        }
    }

    /**
     * Picks the LayoutParams class by the parent's type before setting the height. With any other
     * parent, or with no parent yet, nothing changes.
     */
    public void setLayoutHeight(View view, int heightPx) {

        if (view.getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            linearParams.height = heightPx;
            view.setLayoutParams(linearParams);

            view.requestLayout();
        } else if (view.getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            linearParams.height = heightPx;
            view.setLayoutParams(linearParams);
            view.requestLayout();

        } else if (view.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view.getLayoutParams();

            linearParams.height = heightPx;
            view.setLayoutParams(linearParams);
            view.requestLayout();

        }
    }

    /**
     * Fetches the tag, service, type and sort catalog. A non-null reply is time-stamped, cached
     * under a fixed key and bound with fromCache false, so it can send the first list request.
     */
    private void requestSearchNearByFilter() {
        Map<String, Object> params = new HashMap<>();
        params.put("fromw", 5);

        Rest.api().getbooksearchfilter(params).continueWith(new RestContinuation<BookSearchFilterBean>(this) {
            @Override
            public void onSuccess(BookSearchFilterBean data, String msg) {
                if (data != null) {
                    isShopFilterServiceSuccess = true;
                    data.setUpdateTime(System.currentTimeMillis());
                    Cache.put(getFilterServiceDataCacheKey(), data);
                    bindShopFilterServiceToRightTab(data, false);
                }
            }

            @Override
            public void onFinished() {
                // The two filter requests run in parallel. The one that finishes second resets
                // both finished and success flags. It hides the loading overlay only if no list
                // request was sent. Otherwise the overlay stays until the list request triggered
                // from the bind finishes.
                super.onFinished();
                isShopFilterServiceFinished = true;
                if (isShopFilterTotalFinished) {
                    isShopFilterServiceFinished = false;
                    isShopFilterTotalFinished = false;
                    if (tabInitSuccess) {
                        cancelLoading();
                    }
                    isShopFilterServiceSuccess = false;
                    isShopFilterTotalSuccess = false;
                }
            }
        });
    }


    /**
     * A null searchNearbyListFilterView leaves the field as it was, and a null catalog ends the
     * bind. Tags, services and types whose id equals the home-search value are pre-checked;
     * example: tag "3" checks the tag with id 3. Sort options get null checks set to false, all
     * checks cleared and position 0 selected, then the panel is sized by its row count.
     */
    private void bindShopFilterServiceToRightTab(BookSearchFilterBean mFilterServiceBean, boolean fromCache) {
        if(searchNearbyListFilterView != null){
            this.mFilterServiceBean = mFilterServiceBean;
        }

        if (this.mFilterServiceBean == null) {
            return;
        }

        for (int i = 0; i < this.mFilterServiceBean.getTags().size(); i++) {
            if(homeSearchBean != null && homeSearchBean.getTag() != null){
                if (Integer.valueOf(homeSearchBean.getTag()) == this.mFilterServiceBean.getTags().get(i).getId()) {
                    this.mFilterServiceBean.getTags().get(i).setChecked(true);
                }
            }
        }

        for (int i = 0; i < this.mFilterServiceBean.getServices().size(); i++) {
            if(homeSearchBean != null && homeSearchBean.getServiceids() != null){
                if (Integer.valueOf(homeSearchBean.getServiceids()) == this.mFilterServiceBean.getServices().get(i).getId()) {
                    this.mFilterServiceBean.getServices().get(i).setChecked(true);
                }
            }
        }

        for (int i = 0; i < this.mFilterServiceBean.getTypes().size(); i++) {
            if(homeSearchBean != null && homeSearchBean.getTypeids() != null){
                if (Integer.valueOf(homeSearchBean.getTypeids()) == this.mFilterServiceBean.getTypes().get(i).getId()) {
                    this.mFilterServiceBean.getTypes().get(i).setChecked(true);
                }
            }
        }

        searchNearbyListFilterView.setData(this.mFilterServiceBean);
        if (!ListUtils.listIsEmpty(this.mFilterServiceBean.getOrders())) {
            mInteligentList.clear();
            for (BookSearchFilterBean.OrdersVo commonbean : this.mFilterServiceBean.getOrders()) {
                if (commonbean.isChecked() == null) {
                    commonbean.setChecked(false);
                }
            }
            for (int i = 0; i < this.mFilterServiceBean.getOrders().size(); i++) {
                mInteligentList.add(this.mFilterServiceBean.getOrders().get(i));
            }
            if (!ListUtils.listIsEmpty(mInteligentList)) {
                BookSearchFilterBean.OrdersVo.setCommonBeanListCheckFalse(mInteligentList);
                mIntelligentOrderAdapter.setSelectionPosition(0);
                mIntelligentOrderAdapter.notifyDataSetChanged();

                setListViewHeight(mInteligentList.size(), mIntelligentOrderListview);
            }
        }
        // Both binds run this same check. The catalog that arrives second sees both beans and
        // sends one list request; tabInitSuccess stops the other from sending a second. If either
        // catalog fails, no list request is sent, and the onFinished pair hides the overlay.
        if (mShopFilterContentBean != null && this.mFilterServiceBean != null) {
            if (!fromCache) {
                if (tabInitSuccess) {
                    tabInitSuccess = false;
                    requestShopListApi(true);
                }
            }

        }
    }

    /**
     * Stores the suggestion type, then writes the id into the one field that type selects; a type
     * outside 1 to 6 only changes mSelectedTypeId.
     */
    private void setSelectedId(int selectedId, int selectedType) {
        mSelectedTypeId = selectedType;
        switch (selectedType) {
//            情况 1: 权利人列表  2: 管理方列表  3: 商场列表  4: 商圈列表  5: 区域列表  6: 菜系
            case 6://cookingstyleid
                cookingstyleid = selectedId;
                break;
            case 5://areaId
                mAreaId = selectedId;
                break;
            case 4://bcId
                mBCId = selectedId;
                break;
            case 3://mallId
                // The mall id is kept as a string because the request and the layout check treat
                // it as text.
                mMallId = String.valueOf(selectedId);
                break;
            case 2://manageshopid
                manageshopid = selectedId;
                break;
            case 1://shopid
                shopid = selectedId;
                break;
        }
    }

    /**
     * mKeyWord is sent as kw only while no suggestion type is set, and tv_search_info_name quotes
     * it.
     */
    private String mKeyWord;
    private String mMallId;
    private String mMallName;

    private String mServiceids;
    private String mTypeids;
    /**
     * The value "advance" hides the drop-down menu and the clear button.
     */
    private String mark;

    /**
     * Consumed by requestShopList to choose the list request without a loading overlay.
     */
    private boolean pullRefresh;

    /**
     * Sends one page of 10 shops with every current filter. The reply goes to showList as
     * errorType 0 for success, 1 for the errno 35 empty result and 2 for any other failure; the
     * second argument is the page number for showList to store. isRefresh only controls whether
     * onStart shows the loading overlay.
     */
    private void requestShopListApi(final boolean isRefresh) {
        if (continuation != null) {
            continuation.cancel();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("page", mNextPage);
        params.put("pagesize", 10);
        params.put("mallid", mMallId);
        params.put("bcid", mBCId);
        params.put("areaid", mAreaId);
        // A non-empty id string from the "advance" entry wins over the integer cookingstyleid.
        if(TextUtils.isEmpty(cookingStr)){
            params.put("cookingstyleid", cookingstyleid);
        }else{
            params.put("cookingstyleid", cookingStr);
        }

        params.put("shopid", String.valueOf(shopid));
        params.put("manageshopid", String.valueOf(manageshopid));
        params.put("ordersortids", orderid);
        params.put("serviceids", mServiceids);
        params.put("typeids", mTypeids);
        params.put("tag", mTag);
        params.put("minprice", mMinPrice);
        params.put("maxprice", mMaxPrice);
        params.put("fromway", 5);
        params.put("unionid", unionid);
        // A suggestion that named a concrete item filters by its id instead of by the typed text.
        if (mSelectedTypeId <= 0)
            params.put("kw", mKeyWord);
        params.put("filter", mFilter);

        continuation = new RestContinuation<ShopListBean>(this) {
            @Override
            public void onStart() {
                if (isRefresh) {
                    showLoading();
                }
            }

            @Override
            public void onSuccess(ShopListBean data, String msg) {
                if (data != null) {
                    shopListBean = data;
                    // showList moves mNextPage to the reply's next page, so the first-page checks
                    // in it still see the page that was requested.
                    showList(data, data.getNextPage(),0);

                    if (data.getSearchInfo() != null) {
                        boolean search = data.getSearchInfo().isHadSearch();
                        if (search) {
                            ll_search_info.setVisibility(View.VISIBLE);
                            tv_search_info_name.setText("\"" + mKeyWord + "\"");
                        }
                    }

                    mNextPage = data.getNextPage();
                }
            }

            @Override
            public void onFailed(Response response) {
                // errno 35 is the empty search: the empty view is shown with next page 0, the
                // phone prompt appears outside mall mode, and the call button is hidden.
                if (response.getErrno() == 35) {// 搜索数据为空
                    showList(new ShopListBean(), 0,1);
                    ll_search_phone.setVisibility(View.VISIBLE);
                    ll_search_info.setVisibility(View.GONE);
                    callPhoneBtn.setVisibility(View.GONE);
                    if(!TextUtils.isEmpty(mMallId) && !TextUtils.isEmpty(mMallName)){
                        ll_search_phone .setVisibility(View.GONE);
                    }

                } else {
                    // Other failures show the error row or a footer retry, then fall through to
                    // the base handling of the response.
                    showList(new ShopListBean(), 0,2);
                    super.onFailed(response);
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                Log.d("shopSearch", "errorType---2: ");
                showList(new ShopListBean(), 0,2);
            }

            @Override
            public void onFinished() {
                // Runs after success or failure: it ends the pull animation and removes any
                // loading overlay.
                refreshLayout.refreshComplete();
                cancelLoading();
            }
        };
        Rest.api().getShopList(params).continueWith(continuation);
    }

    /**
     * Uses the integers last reported by maxormin. When the minimum is larger, the two are passed
     * in swapped order; example: min 200 and max 100 give ("200", "100"). resetPrice then receives
     * (max, min).
     */
    @Override
    public void onSoftKeyboardClosed() {
        if (minPrice > maxPrice) {
            searchNearbyListFilterView.setMaxPriceOrMinPrice(String.valueOf(minPrice), String.valueOf(maxPrice));
        }

        searchNearbyListFilterView.resetPrice(maxPrice, minPrice);
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardSize) {
    }

    /**
     * Fetches the area and cooking-style content with serviceid 0, caches it under the current
     * city's key and binds it with fromCache false.
     */
    private void requestShopFilterTotalData() {
        Map<String, Object> params = new HashMap<>();
        params.put("serviceid", 0);

        Rest.api().getfiltercontent(params).continueWith(new RestContinuation<ShopFilterContentBean>(this) {
            @Override
            public void onSuccess(ShopFilterContentBean data, String msg) {
                if (data != null) {
                    isShopFilterTotalSuccess = true;
                    data.setUpdateTime(System.currentTimeMillis());
                    Cache.put(getFilterDataCacheKey(), data);
                    bindShopFilterDataToLeftlTab(data, false);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                isShopFilterTotalFinished = true;
                if (isShopFilterServiceFinished) {
                    isShopFilterServiceFinished = false;
                    isShopFilterTotalFinished = false;
                    if (tabInitSuccess) {
                        cancelLoading();
                    }
                    isShopFilterServiceSuccess = false;
                    isShopFilterTotalSuccess = false;
                }
            }
        });
    }


    /**
     * Stores the content, feeds the area list to the area panel and refills the cooking-style
     * list. A null bean clears the stored content, so requestShopList will fetch again.
     */
    private void bindShopFilterDataToLeftlTab(ShopFilterContentBean mData, boolean fromCache) {

        mShopFilterContentBean = mData;
        if (mShopFilterContentBean != null) {
            mShopListFilterBean.setAreaList(mShopFilterContentBean.getAreas());
            if (!ListUtils.listIsEmpty(mShopListFilterBean.getAreaList())){
                mShopListFilterView.setData(mShopListFilterBean);
            }
            if (!ListUtils.listIsEmpty(mShopFilterContentBean.getCookingStyles())) {
                mCookingStyleList.clear();
                for (ShopFilterCommonbean commonbean : mShopFilterContentBean.getCookingStyles()) {
                    // Null check states become false before the copy, and then every check is
                    // cleared; the selection is reapplied from cookingstyleid so that an id from
                    // the bundle survives a reload.
                    if(commonbean.isChecked() == null){
                        commonbean.setChecked(false);
                    }
                }
                mCookingStyleList.addAll(mShopFilterContentBean.getCookingStyles());
                ShopFilterCommonbean.setCommonBeanListCheckFalse(mCookingStyleList);
                mCookingStyleAdapter.setSelectionPositionById(cookingstyleid);
                mCookingStyleAdapter.setSelectionPosition(cookingstyleid);
                mCookingStyleAdapter.notifyDataSetChanged();

                setListViewHeight(mCookingStyleList.size(), mCookingStyleListview);
                // Tab 2 shows the selected style name only when the adapter reports one.
                if(!TextUtils.isEmpty(mCookingStyleAdapter.getSelectedName())){
                    dropDownMenuTrue.setTabText(2, mCookingStyleAdapter.getSelectedName());
                }

            }
        }
        // Same trigger as in the right-hand bind: the later of the two network binds sends the
        // first list request, and cached data never does.
        if (mShopFilterContentBean != null && mFilterServiceBean != null) {
            if (!fromCache) {
                if (tabInitSuccess) {
                    tabInitSuccess = false;
                    requestShopListApi(true);
                }
            }

        }
    }

    private String getFilterDataCacheKey() {
        // Includes the city id, so each city keeps its own cached content and a city change cannot
        // bind another city's areas.
        return "app.getfiltercontent" + CityManager.Companion.get().getCityId() + "shopsearchresult.v2";
    }

    private String getFilterServiceDataCacheKey() {
        return "app.getsearchfilter";
    }

    /**
     * Type 1 expands the mall section and any other type expands the shop section; the whole list
     * is then rebuilt and submitted without scrolling to the top. The mNextPage 1 branch reads
     * shopListBean directly. The other branch uses the page-1 rows that showList saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShopSearchResultEvents events) {
        if (events.getType() == 1) {
            isExpand = false;
        } else {
            isExpandShops = false;
        }
        List<ItemModel> mExpandShopDataList = new ArrayList<>();
        if (mNextPage == 1) {
            if (!ListUtils.listIsEmpty(shopListBean.getMallInfo())) {
                if (isExpand) {
                    // Example: 5 malls collapsed give 3 mall rows plus a NearMallBean row that
                    // holds all 5; once expanded, all 5 appear as rows.
                    if (shopListBean.getMallInfo().size() <= 3) {
                        mExpandShopDataList.addAll(shopListBean.getMallInfo());
                    } else {
                        List<NearMallBean.NearMallInfoBean> nearMallInfoBeans = new ArrayList<>();
                        for (int i = 0; i < 3; i++) {
                            nearMallInfoBeans.add(shopListBean.getMallInfo().get(i));
                        }
                        mExpandShopDataList.addAll(nearMallInfoBeans);
                        NearMallBean nearMallBean = new NearMallBean();
                        nearMallBean.setMallInfo(shopListBean.getMallInfo());
                        mExpandShopDataList.add(nearMallBean);
                    }
                } else {
                    mExpandShopDataList.addAll(shopListBean.getMallInfo());
                }
            }

            if (!ListUtils.listIsEmpty(shopListBean.getShops())) {
                if (isExpandShops) {
                    // Example: 14 shops collapsed give 10 rows followed by shopListBean itself as
                    // the "more" row; once expanded, all 14 appear.
                    if (shopListBean.getShops().size() <= 10) {
                        mExpandShopDataList.addAll(shopListBean.getShops());
                    } else {
                        List<ShopItemBean> shopItemBeans = new ArrayList<>();
                        for (int i = 0; i < 10; i++) {
                            shopItemBeans.add(shopListBean.getShops().get(i));
                        }
                        mExpandShopDataList.addAll(shopItemBeans);
                        mExpandShopDataList.add(shopListBean);
                    }
                } else {
                    mExpandShopDataList.addAll(shopListBean.getShops());
                }
            }
        } else {
            if (!ListUtils.listIsEmpty(emptyNearMallInfoBeans)) {
                if (isExpand) {
                    if (emptyNearMallInfoBeans.size() <= 3) {
                        mExpandShopDataList.addAll(emptyNearMallInfoBeans);
                    } else {
                        List<NearMallBean.NearMallInfoBean> nearMallInfoBeans = new ArrayList<>();
                        for (int i = 0; i < 3; i++) {
                            nearMallInfoBeans.add(emptyNearMallInfoBeans.get(i));
                        }
                        mExpandShopDataList.addAll(nearMallInfoBeans);
                        NearMallBean nearMallBean = new NearMallBean();
                        nearMallBean.setMallInfo(new ArrayList<>(emptyNearMallInfoBeans));
                        mExpandShopDataList.add(nearMallBean);
                    }
                } else {
                    mExpandShopDataList.addAll(emptyNearMallInfoBeans);
                }
            }

            if (!ListUtils.listIsEmpty(emptyShopListBeans)) {
                if (isExpandShops) {
                    if (emptyShopListBeans.size() <= 10) {
                        mExpandShopDataList.addAll(emptyShopListBeans);
                    } else {
                        List<ShopItemBean> shopItemBeans = new ArrayList<>();
                        for (int i = 0; i < 10; i++) {
                            shopItemBeans.add(emptyShopListBeans.get(i));
                        }
                        mExpandShopDataList.addAll(shopItemBeans);
                        mExpandShopDataList.add(shopListBean);
                    }
                } else {
                    mExpandShopDataList.addAll(emptyShopListBeans);
                }
            }
        }

        // The brand row sits between the header sections and the accumulated shops, as it does in
        // showList.
        if (recommendInfoBean != null && !ListUtils.listIsEmpty(recommendInfoBean.getBrands())) {
            mExpandShopDataList.add(recommendInfoBean);
        }
        mExpandShopDataList.addAll(mShopDataList);

        mainAdapter.submitContent(mExpandShopDataList);
    }

    /**
     * Rebuilds the whole item list. Page 1 clears all accumulated rows and saves the header
     * sections; later pages reuse the saved headers. The page's shops are appended to
     * mShopDataList, then the adapter gets the rows with the load-more state for nextPage.
     */
    private void showList(ShopListBean data, int nextPage, int errorType) {
        ll_search_phone.setVisibility(View.GONE);
        List<ItemModel> mExpandShopDataList = new ArrayList<>();
        if (mNextPage == 1) {
            mShopDataList.clear();
            emptyNearMallInfoBeans.clear();
            emptyShopListBeans.clear();
            if (shopListBean != null && !ListUtils.listIsEmpty(shopListBean.getMallInfo())) {
                // Keeps the reply's own list object, not a copy, so the expand event sees the same
                // rows.
                emptyNearMallInfoBeans = shopListBean.getMallInfo();
                if (isExpand) {
                    if (shopListBean.getMallInfo().size() <= 3) {
                        mExpandShopDataList.addAll(shopListBean.getMallInfo());
                    } else {
                        List<NearMallBean.NearMallInfoBean> nearMallInfoBeans = new ArrayList<>();
                        for (int i = 0; i < 3; i++) {
                            nearMallInfoBeans.add(shopListBean.getMallInfo().get(i));
                        }
                        mExpandShopDataList.addAll(nearMallInfoBeans);
                        NearMallBean nearMallBean = new NearMallBean();
                        nearMallBean.setMallInfo(shopListBean.getMallInfo());
                        mExpandShopDataList.add(nearMallBean);
                    }
                } else {
                    mExpandShopDataList.addAll(shopListBean.getMallInfo());
                }
            }

            // Shops go to the header section only when the reply carries recommend info; the
            // recommended shops then fill mShopDataList. Without recommend info, the reply's shops
            // are appended to mShopDataList.
            if (data != null && data.getRecommendInfo() != null) {

                if (shopListBean != null && !ListUtils.listIsEmpty(shopListBean.getShops())) {
                    emptyShopListBeans = shopListBean.getShops();
                    if (isExpandShops) {
                        if (shopListBean.getShops().size() <= 10) {
                            mExpandShopDataList.addAll(shopListBean.getShops());
                        } else {
                            List<ShopItemBean> shopItemBeans = new ArrayList<>();
                            for (int i = 0; i < 10; i++) {
                                shopItemBeans.add(shopListBean.getShops().get(i));
                            }
                            mExpandShopDataList.addAll(shopItemBeans);
                            mExpandShopDataList.add(shopListBean);
                        }
                    } else {
                        mExpandShopDataList.addAll(shopListBean.getShops());
                    }
                }
            }
        } else {
            if (!ListUtils.listIsEmpty(emptyNearMallInfoBeans)) {
                if (isExpand) {
                    if (emptyNearMallInfoBeans.size() <= 3) {
                        mExpandShopDataList.addAll(emptyNearMallInfoBeans);
                    } else {
                        List<NearMallBean.NearMallInfoBean> nearMallInfoBeans = new ArrayList<>();
                        for (int i = 0; i < 3; i++) {
                            nearMallInfoBeans.add(emptyNearMallInfoBeans.get(i));
                        }
                        mExpandShopDataList.addAll(nearMallInfoBeans);
                        NearMallBean nearMallBean = new NearMallBean();
                        nearMallBean.setMallInfo(new ArrayList<>(emptyNearMallInfoBeans));
                        mExpandShopDataList.add(nearMallBean);
                    }
                } else {
                    mExpandShopDataList.addAll(emptyNearMallInfoBeans);
                }
            }

            if (!ListUtils.listIsEmpty(emptyShopListBeans)) {
                if (isExpandShops) {
                    if (emptyShopListBeans.size() <= 10) {
                        mExpandShopDataList.addAll(emptyShopListBeans);
                    } else {
                        List<ShopItemBean> shopItemBeans = new ArrayList<>();
                        for (int i = 0; i < 10; i++) {
                            shopItemBeans.add(emptyShopListBeans.get(i));
                        }
                        mExpandShopDataList.addAll(shopItemBeans);
                        mExpandShopDataList.add(shopListBean);
                    }
                } else {
                    mExpandShopDataList.addAll(emptyShopListBeans);
                }
            }
        }


        // shopListBean is the previous reply when this call reports a failure, so its brands can
        // still be drawn above the kept shops.
        if (shopListBean != null && shopListBean.getRecommendInfo() != null && !ListUtils.listIsEmpty(shopListBean.getRecommendInfo().getBrands())) {
            recommendInfoBean = new RecommendInfoBean();
            recommendInfoBean.setBrands(shopListBean.getRecommendInfo().getBrands());
            mExpandShopDataList.add(recommendInfoBean);
        }
        // Example: page 1 without recommend info and 10 shops puts 10 rows in mShopDataList; page
        // 2 with 10 more makes 20 rows under the same headers.
        if (data != null && data.getRecommendInfo() != null && !ListUtils.listIsEmpty(data.getRecommendInfo().getShops())) {
            mShopDataList.addAll(data.getRecommendInfo().getShops());
        } else if (mNextPage != 1 || data.getRecommendInfo() == null) {
            if (!ListUtils.listIsEmpty(data.getShops())) {
                mShopDataList.addAll(data.getShops());
            }
        }
        Log.d("shopSearch", "errorType: "+errorType);
        // The empty and error views replace the list only when no shop has been loaded at all. A
        // failed later page keeps the shops already shown, and the footer retries the same page.
        if (ListUtils.listIsEmpty(mShopDataList)) {
            if(errorType == 1){
                mainAdapter.showEmpty();
                mNextPage = nextPage;
                return;
            }else if(errorType == 2){
                Log.d("shopSearch", "errorType--: "+errorType);
                mainAdapter.showError();
                mNextPage = nextPage;
                return;
            }
        }
        mExpandShopDataList.addAll(mShopDataList);
        if (errorType == 2) {
            mainAdapter.loadMoreFailed();
            return;
        }

        // A next page higher than the current one keeps the auto-load footer active; otherwise the
        // footer shows the end. Example: page 1 with next page 2 loads more, and a reply whose
        // next page is not higher ends the list.
        if (mNextPage < nextPage) {
            mainAdapter.loadMoreSuccess();
        } else {
            mainAdapter.loadMoreEnd();
        }

        boolean firstPage = mNextPage == 1;
        mNextPage = nextPage;

        // firstPage was taken before mNextPage moved to the server's next page, so the
        // scroll-to-top callback fires only for the first page.
        mainAdapter.submitContent(mExpandShopDataList, new DataChangedCallback(firstPage));
        // Runs after every successful submit, but the flag inside shows the hint once per
        // activity.
        showOpenLocationTaost();
    }
    /**
     * Passed to the adapter so that the scroll to the top waits until the new rows have been
     * applied.
     */
    class DataChangedCallback implements ListAdapter.OnDataChangeFinishedListener {
        private final boolean firstPage ;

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

    /**
     * Set once the location hint has been scheduled, so it is shown at most once per activity.
     */
    private boolean hasOpenLocationTaost;


    /**
     * Shows the location hint 300 ms later, through the RecyclerView's handler, only while the
     * location is invalid; an exception while showing it is caught and ignored.
     */
    private void showOpenLocationTaost() {
        if ((!this.hasOpenLocationTaost) && (!LocationManager.Companion.get().isLocationValid())) {
            this.hasOpenLocationTaost = true;
            recyclerView.postDelayed(new Runnable() {
                public void run() {
                    try {
                        ToastCompat.makeText(ShopSearchResultActivity.this, "开启定位服务可显示距离", Toast.LENGTH_SHORT).show();
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
            }, 300);
        }
    }

    /**
     * 列表总高度
     *
     * @param size 列表子项个数
     */

    private void setListViewHeight(int size, View view) {
        if (view != null) {
            final int MAX_HEIGHT = (int) (DM.getHeightPixels() * 0.48f);

            //子项size，顺序填充listview
            int sum = (int) DM.dpToPx(44) * size;

            if (sum < MAX_HEIGHT) {
                // FrameLayout params are set whatever the panel's parent is.
                view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return;
            }

            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MAX_HEIGHT));
        }
    }

    /**
     * Listener instances created in initListener and kept so that each panel adapter or view gets
     * the same object.
     */
    private ShopListFilterViewArea.OnFilterFinishedListener mOnFilterFinishedListener;
    private FilterCommonAdapter.FilterCommonListner mCookingStyleListener;
    private FilterCommonOrderAdapter.FilterCommonListner mInteligentListener;
    private SearchNearbyListFilterView.BookFilterViewConfirmListener mBookFilterViewConfirmListener;
    private SearchNearbyListFilterView.OnClickFilterForUmengListener mOnClickFilterForUmengListener;

    /**
     * Used only in the filter panel height formula in initView; no code in this class writes it.
     */
    private int dropDownmenuHeight;


    /**
     * Last tab passed to the tab click handler; it starts at 0.
     */
    private int lastOpenIndex;


    /**
     * Integers reported by maxormin, read when the keyboard closes.
     */
    private int maxPrice;
    private int minPrice;

    /**
     * Removes both registrations made by initData and initListener, so the event bus and the city
     * manager stop calling this activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        CityManager.Companion.get().removeOnCityChangedListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Overridden with an empty body, so the base class's exit transition code is not run.
     */
    @Override
    protected void transitionOut() {
    }

    /**
     * Only change type 0 resets the page. It clears the area, business circle, filter and page
     * state and empties the lists, then refetches the catalogs for the new city's key. The cooking
     * style, tag and price filters are kept.
     */
    @Override
    public void onCityChanged(@Nullable City oldCity, @NotNull City newCity, int changeType) {
        if (changeType != 0) return;
        mAreaId = 0;
        mBCId = 0;
        mFilter = 0;
        mNextPage = 1;
        mList.clear();
        mShopDataList.clear();
        cityIsChanged = true;
        requestShopList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LatLng latLng) {
        // Location events only have valid() called on them; the list is not reloaded.
        if (null != latLng) {
            latLng.valid();
        }
    }

    /**
     * Copies the queue state and count onto the first shop in mShopDataList whose id string
     * matches, then redraws the whole adapter. Header rows that are not in mShopDataList are not
     * searched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShopItemUpdateEvent event) {
        ShopItemBean bean = event.getShopItemBean();
        if (bean == null) return;
        for (ShopItemBean shopInfoBean : mShopDataList) {
            if (shopInfoBean.getShopId().equals(bean.getShopId())) {
                shopInfoBean.setQueueState(bean.getQueueState());
                shopInfoBean.setQueueCount(bean.getQueueCount());
                mainAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Clickable text span that opens the call popup with the customer service phone, records an
     * analytics event and draws in its own color without an underline.
     */
    public class ClickSpanOpen extends ClickableSpan {

        private Context context = ShopSearchResultActivity.this;

        @Override
        public void onClick(View widget) {
            ShopSearchResultActivity.this.onCall("客服电话", UserCenterBean.getCustomerServicePhone());
            //UMeng搜索结果电话
            UMEvent event = UMEvent.EVENT_PHONE_YD_SEARCHRESULT;
            MobclickAgent.onEvent(ShopSearchResultActivity.this, event.key, event.name);

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(context.getResources().getColor(R.color.cor45_52BBF7));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Mall entry: a non-empty mall id and name switch dealIntent to the mall layout, titled with
     * the mall name.
     */
    public static void launch(Context context, String keyWord, String mallId, String mallName) {
        Intent intent = new Intent(context, ShopSearchResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("mallId", mallId);
        bundle.putString("keyWord", keyWord);
        bundle.putString("mallName", mallName);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    public static void launch(Context context, HomeSearchBean bean) {
        Intent intent = new Intent(context, ShopSearchResultActivity.class);
        Bundle bundle = new Bundle();
        // The bean must be Serializable, because dealIntent reads it back with getSerializable and
        // casts it to HomeSearchBean.
        bundle.putSerializable("homeSearchBean",bean);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    /** Cooking style entry: the list opens with this cooking style selected. */
    public static void launch(Context context, int cookingStyleId) {
        Intent intent = new Intent(context, ShopSearchResultActivity.class);
        Bundle bundle = new Bundle();
        // Stored with putInt, so dealIntent's getString on the same key yields null and the
        // integer id is sent.
        bundle.putInt("cookingstyleid", cookingStyleId);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    /** Search suggestion entry: the keyword with the id and type of what it names. */
    public static void launch(Context context, String keyWord, int selectedId, int selectedType) {
        Intent intent = new Intent(context, ShopSearchResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("keyWord", keyWord);
        // Both numbers travel as strings and are parsed back with Integer.parseInt in dealIntent.
        bundle.putString("shop_search_selected_id", String.valueOf(selectedId));
        bundle.putString("shop_search_selected_type", String.valueOf(selectedType));
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    /** Advanced search entry: business circles, cooking styles and tags as id lists, a price range and the mark. */
    public static void start(Context context, String unionid, String cookingstyleid, String tag, int maxPrice, int minPrice, String mark) {
        // Prices of 0 keep the "0" defaults, cookingstyleid arrives as a string that dealIntent
        // keeps in cookingStr, and a mark of "advance" hides the drop-down menu and the clear
        // button.
        Intent intent = new Intent(context, ShopSearchResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("unionid", unionid);
        bundle.putString("cookingstyleid", cookingstyleid);
        bundle.putString("tag", tag);
        bundle.putInt("maxprice", maxPrice);
        bundle.putInt("minprice", minPrice);
        bundle.putString("mark", mark);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

}
