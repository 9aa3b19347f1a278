/*
 * Shows a paged list of restaurants for quick booking, filtered by area or business circle,
 * cuisine, sort order, tags and price, plus a booking date, time and party size. Launch helpers
 * put extras into an Intent. dealIntent reads them at first view setup and again in onNewIntent,
 * turning them into filter fields and the booking condition. requestShopList first makes sure two
 * filter configurations are loaded, each prefilled from a per-city cache. syncRequest then sends
 * the first list request once both are present, guarded by the requestNotConsume flag. After that,
 * each filter change resets mNextPage to 1 and posts shop.getbooklist again, and EventBus city and
 * network events reset state and reload.
 */
package com.fenterel.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.adapter.FilterCommonAdapter;
import com.fenterel.client.adapter.FilterCommonOrderAdapter;
import com.fenterel.client.adapter.ShopListAdapter;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.base.ToastMaster;
import com.fenterel.client.bean.AreaBean;
import com.fenterel.client.bean.BCBean;
import com.fenterel.client.bean2.BookSearchFilterBean;
import com.fenterel.client.bean2.BookingFilterViewCondition;
import com.fenterel.client.bean2.FastBookingBean;
import com.fenterel.client.bean2.FastBookingInfoBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bean2.ShopFilterCommonbean;
import com.fenterel.client.bean2.ShopFilterContentBean;
import com.fenterel.client.bean2.ShopItemBean;
import com.fenterel.client.bean2.ShopListFilterBean;
import com.fenterel.client.bean2.UserCenterBean;
import com.fenterel.client.evnet.CityChangedEvent;
import com.fenterel.client.evnet.NetworkStateEvent;
import com.fenterel.client.evnet.NotifyHomeTheBookingConditionEvent;
import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.loc.LocationClient;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.okhttp2.core.RequestParams;
import com.fenterel.client.util.BookHelper;
import com.fenterel.client.util.Cache;
import com.fenterel.client.util.CityStateUtil;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.DateTimeUtil;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.SoftKeyboardStateWatcher;
import com.fenterel.client.widget.BookingFilterPopwindow;
import com.fenterel.client.widget.CallPopuwindow;
import com.fenterel.client.widget.DropDownMenu;
import com.fenterel.client.widget.FastBookListFilterView;
import com.fenterel.client.widget.ShopListFilterViewArea;
import com.fenterel.client.widget.StatusBarCompat;
import com.fenterel.modelview.pullview2.OnPullListener;
import com.fenterel.modelview.pullview2.zview.ZListView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.SingleClick;
import org.androidannotations.annotations.ViewById;

/**
 * 快速预订列表
 */
@EActivity(R.layout.activity_fast_booking_list)
public class FastBookingListActivity extends BaseActivity implements SoftKeyboardStateWatcher
        .SoftKeyboardStateListener
{

    /**
     * Builds cache keys that join an API name with the current city id, so filter data cached for
     * one city is never read for another; for example, city id 21 gives "app.getfiltercontent21".
     */
    public static class FastBookingCacheKey
    {

        /**
         * Key for the area and cuisine configuration; it is written after app.getfiltercontent
         * succeeds and read in that request's onStart.
         */
        public static String getFiltercontentCacheKey()
        {
            return "app.getfiltercontent" + CityStateUtil.getCurrentCityId();
        }

        /**
         * Key for the sort and filter-panel configuration; it is written after app.getsearchfilter
         * succeeds and read in that request's onStart.
         */
        public static String getBookFilterSearchCacheKey()
        {
            return "app.getsearchfilter" + CityStateUtil.getCurrentCityId();

        }

    }

    /**
     * Read from the intent with a default of true; only when it is true are the booking date, time
     * and party size copied from filteCondition into the order strings.
     */
    private boolean isTimeViewVisible;
    /**
     * Height of the drop-down menu in pixels, filled in by global-layout listeners; it stays 0
     * until the first of those listeners runs after a layout pass.
     */
    private int dropDownmenuHeight;

    @ViewById
    DropDownMenu dropDownMenu;
    @ViewById
    ZListView listView;
    @ViewById
    View emptyView;
    @ViewById
    ImageView emptyImg;
    @ViewById
    TextView emptyTipsTv;
    @ViewById
    ImageButton shop_search_yuyue_btn;

    /**
     * ll_search_info shows the searched keyword when the server reports a search, and
     * ll_search_phone is shown only for error number 35.
     */
    @ViewById
    LinearLayout ll_search_info, ll_search_phone;
    @ViewById
    TextView tv_search_info_name, orderDetail;
    @ViewById
    RelativeLayout topTabRl;
    @ViewById
    View translLayer;
    @ViewById
    ImageView imagBack;
    @ViewById
    LinearLayout searchBtn;
    /**
     * chooseBookingConditionTextView takes orderDetail's place when mark is 1 or the time view is
     * hidden; a tap on either one opens the same picker.
     */
    @ViewById
    TextView shop_search_custom_phone, chooseBookingConditionTextView;
    @ViewById
    TextView searchBtnTextView;
    @ViewById
    View statusBar;

    /**
     * Booking date, time and party-size selection; it comes from the intent, is replaced by the
     * picker popup, and is posted back in a NotifyHomeTheBookingConditionEvent when the user
     * leaves or opens search.
     */
    private BookingFilterViewCondition filteCondition;
    /**
     * Initial tab titles; their order must match the order in which initDropDownMenuView adds
     * panels to mPopViewList, because the menu pairs them by position.
     */
    private String[] mHeaderArray = {"附近", "全部菜系", "智能排序", "筛选"};
    /**
     * The four drop-down panels (area, cuisine list, sort list, filter panel), in the same order
     * as mHeaderArray.
     */
    private List<View> mPopViewList = new ArrayList<>();
    /**
     * Adapter over mShopItemList; showList changes that list in place and then notifies this
     * adapter.
     */
    private ShopListAdapter mShopItemListAdapter;

    /**
     * Area and business-circle panel; its finish callback sets both mAreaId and mBCId.
     */
    private ShopListFilterViewArea mShopListFilterView;
    private FilterCommonAdapter mCookingStyleAdapter;
    private FilterCommonOrderAdapter mIntelligentOrderAdapter;
    /**
     * Filter panel for tags, types and price range; its confirm callback fills mTag, mTypeids,
     * mMinPrice and mMaxPrice.
     */
    FastBookListFilterView mFastBookListFilterView;
    ListView mIntelligentOrderListview;
    ListView mCookingStyleListview;

    private ShopListFilterViewArea.OnFilterFinishedListener mOnFilterFinishedListener;
    private FilterCommonAdapter.FilterCommonListner mCookingStyleListener;
    private FilterCommonOrderAdapter.FilterCommonListner mInteligentListener;
    private FastBookListFilterView.BookFilterViewConfirmListener mBookFilterViewConfirmListener;
    private BookingFilterPopwindow.OnConfirmClickListener mBookingFilterPopwindowConfirmlistener;

    /**
     * Area and cuisine configuration from app.getfiltercontent or the cache; null means not
     * loaded, and requestShopList treats null as a reason to reload the configurations before
     * listing.
     */
    private ShopFilterContentBean mShopFilterContentBean;
    /**
     * Holds the area list and the selected area and business-circle positions for the area panel;
     * it is assigned only here, so it is non-null throughout.
     */
    private ShopListFilterBean mShopListFilterBean = new ShopListFilterBean();
    /**
     * Backing list of the cuisine adapter; it is refilled in place with clear and addAll so the
     * adapter keeps the same list.
     */
    private List<ShopFilterCommonbean> mCookingStyleList = new ArrayList<>();
    /**
     * Backing list of the sort adapter; it is refilled in place from the orders of
     * mBookSearchFilterBean.
     */
    private List<BookSearchFilterBean.OrdersVo> mInteligentList = new ArrayList<>();
    /**
     * Sort options and filter-panel data from app.getsearchfilter or the cache; together with
     * mShopFilterContentBean it gates the first list request.
     */
    private BookSearchFilterBean mBookSearchFilterBean;
    /**
     * Shop items shown by mShopItemListAdapter; page 1 replaces them, later pages append, and a
     * city change clears them.
     */
    private List<ShopItemBean> mShopItemList = new ArrayList<>();
    /**
     * Search text from the intent; it is sent as kw only while mSelectedTypeId is 0 or less, and a
     * city change clears it.
     */
    private String mKeyWord;

    /**
     * Page number sent with the next list request; every filter change resets it to 1, and after a
     * success it becomes the server's nextPage.
     */
    private int mNextPage = 1;
    private int mBCId = 0;  //筛选（0：不限，其他：商圈id;与areaId互斥）
    private int mAreaId = 0;  //筛选（0：不限，其他：区域id;与bcId互斥）
    private int cookingstyleid;    //筛选（0：不限，其他：菜系id）
    private int mOrderid;  //排序id
    /**
     * Tag, type and price filters from the filter panel's confirm; null means unset, and a city
     * change sets them back to null.
     */
    private String mTypeids;
    private String mTag;
    private String mMinPrice;
    private String mMaxPrice;

    /**
     * Cuisine keyword from an intent of type 6, shown as the cuisine tab title.
     */
    private String footStr;
    /**
     * Set by a city change so the next requestShopList reloads both filter configurations for the
     * new city; it is cleared as soon as that reload starts.
     */
    private boolean cityIsChanged;
    /**
     * True while a list request is still owed for when both filter configurations are present;
     * syncRequest uses it up, and a city change or configuration reload sets it again. It starts
     * true so the initial load fires.
     */
    private boolean requestNotConsume = true;
    /**
     * Display and request mode from the intent: 1 shows the condition text and sends empty date,
     * time and party size; 2 shows the detail text; picking a condition sets it to 0.
     */
    private int mark = 0;

    /**
     * Makes the location toast appear at most once per activity instance.
     */
    private boolean hasOpenLocationTaost;

    /**
     * Nothing is done on open; price bounds are reconciled only when the keyboard closes.
     */
    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx)
    {
    }

    /**
     * Uses the bounds last reported through maxormin. When min exceeds max, for example min 200
     * and max 100, both are first passed to setMaxPriceOrMinPrice as "200" and "100"; resetPrice
     * is then always called with max first.
     */
    @Override
    public void onSoftKeyboardClosed()
    {
        if (minPrice > maxPrice) {
            mFastBookListFilterView.setMaxPriceOrMinPrice(String.valueOf(minPrice),
                    String.valueOf(maxPrice));
        }
        mFastBookListFilterView.resetPrice(maxPrice, minPrice);
    }

    /**
     * Runs after view injection. initView must build the menu panels and adapters before
     * dealIntent, because dealIntent writes tab text and cuisine selections through them.
     */
    @AfterViews
    void aferViews()
    {
        showLoading();
        cancelLoading();
        initView();
        initListener();
        dealIntent(getIntent());
    }

    /**
     * With FLAG_ACTIVITY_REORDER_TO_FRONT, the full launch helper can bring back an existing
     * instance; its new extras are handled here through the same path as the first launch.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        dealIntent(intent);
    }

    /**
     * Turns intent extras into filter fields, title texts and the booking condition, then requests
     * the list and reapplies any area selection. Filter state from an earlier intent stays in
     * place unless the new extras overwrite it.
     */
    private void dealIntent(Intent intent)
    {
        if (intent != null) {
            // Missing extras give -1 for both values, and type -1 reaches setSelectedId's case
            // that clears the cuisine filter.
            int selectedId = intent.getIntExtra("extraBookingSelectedId", -1);
            int selecteType = intent.getIntExtra("extraBookingSelectedType", -1);
            mark = intent.getIntExtra("mark", 0);
            setSelectedId(selectedId, selecteType);
            mKeyWord = intent.getStringExtra("extraBookingSearchContent");

            mNextPage = 1;
            if (!TextUtils.isEmpty(mKeyWord)) {
                mNextPage = 1;
            }

            // The keyword shows in the search bar only for types up to 3, including -1 when there
            // is no type. For example, type 4 with keyword "X" shows the placeholder in the bar
            // and puts "X" on the first tab.
            if (selecteType <= 3 && !TextUtils.isEmpty(mKeyWord)) {
                searchBtnTextView.setText(mKeyWord);
            }
            else {
                searchBtnTextView.setText("输入餐厅、菜系、商圈");
            }

            if (selecteType == 4 && !TextUtils.isEmpty(mKeyWord)) {
                dropDownMenu.setTabText(0, mKeyWord);
            }
            //菜系——>页头显示关键词
            if (selecteType == 6 && !TextUtils.isEmpty(mKeyWord)) {
                footStr = mKeyWord;
                dropDownMenu.setTabText(2, footStr);
                setSelectionPosition(selectedId);
            }
            // Defaults to true when the extra is missing; the first and third launch helpers never
            // set it.
            isTimeViewVisible = intent.getBooleanExtra("isTimeViewVisible", true);


            // The mark block below runs afterwards and wins. A hidden time view forces mark to 1,
            // while a visible time view with mark 1 still ends with the detail hidden and the
            // condition text shown.
            if (isTimeViewVisible) {
                orderDetail.setVisibility(View.VISIBLE);
                chooseBookingConditionTextView.setVisibility(View.GONE);
            }
            else {
                orderDetail.setVisibility(View.GONE);
                chooseBookingConditionTextView.setVisibility(View.VISIBLE);
                mark = 1;
            }


            if (mark == 1) {
                orderDetail.setVisibility(View.GONE);
                chooseBookingConditionTextView.setVisibility(View.VISIBLE);
            }
            else if (mark == 2) {
                orderDetail.setVisibility(View.VISIBLE);
                chooseBookingConditionTextView.setVisibility(View.GONE);
            }


            // The condition is replaced only when the extra is present, so an intent without it
            // keeps the previous condition.
            if (intent.getSerializableExtra("bookingFilterCondition") != null) {
                filteCondition = (BookingFilterViewCondition) intent.getSerializableExtra(
                        "bookingFilterCondition");
            }

            // Without any condition, a default one is built and initialized so the getters below
            // have something to read.
            if (filteCondition == null) {
                filteCondition = new BookingFilterViewCondition();
                filteCondition.init();
            }

            // The order strings are refreshed only in time-view mode; otherwise they keep their
            // earlier values, which start as null.
            if (isTimeViewVisible) {
                ordertimeString = filteCondition.getSelectedTime()
                        .getTimeOrPeople();
                orderdateString = DateTimeUtil
                        .getDateFromCalendar(filteCondition.getSelectedDateAndWeek()
                                .getCalendar());
                orderPeopleCountString = filteCondition.getSelectedPeople()
                        .getTimeOrPeople();
            }

            setOrderDetail(filteCondition);

            // On the first run both configurations are still null, so this starts loading them
            // instead of the list; the list request then comes from syncRequest.
            requestShopList();

            // Reapplies the area or business-circle selection and its tab title when the area list
            // is already loaded, as on a later intent; on a first load, bindLeftDataToTab does the
            // same once app.getfiltercontent returns.
            if (mShopListFilterBean != null) {

                // Both values are derived from mBCId and are used only in the type 4 branch to set
                // the selected area and circle positions.
                int areaId = mShopListFilterBean.getAreaId(mBCId);
                int areaIdid = mShopListFilterBean.getAreaIdid(mBCId);
                if (mSelectedTypeId == 5) {
                    mShopListFilterBean.setSelectedAreaById(mAreaId);
                    if (!TextUtils.isEmpty(mShopListFilterBean.getSelectedAreaName())) {
                        dropDownMenu.setTabText(0, mShopListFilterBean.getSelectedAreaName());
                    }
                }
                else if (mSelectedTypeId == 4) {
                    mShopListFilterBean.setSelectedAreaById(mAreaId);
                    mShopListFilterBean.setSelectedAreaPosition(areaId);
                    mShopListFilterBean.setSelectedBcPosition(areaIdid);
                    if (!TextUtils.isEmpty(mShopListFilterBean.getSelectedBcName())) {
                        dropDownMenu.setTabText(0, mShopListFilterBean.getSelectedBcName());
                    }
                }
                if (!ListUtils.listIsEmpty(mShopListFilterBean.getAreaList())) {
                    mShopListFilterView.setData(mShopListFilterBean, mSelectedTypeId);
                }
            }
        }
    }

    /**
     * Marks the cuisine entry for the intent's id in the cuisine adapter and redraws it; it is
     * called only for type 6 with a keyword.
     */
    private void setSelectionPosition(int selecttedId)
    {
        mCookingStyleAdapter.setSelectionPositionById(selecttedId);
        mCookingStyleAdapter.setSelectionPosition(selecttedId);
        mCookingStyleAdapter.notifyDataSetChanged();
    }

    /**
     *
     * @param selectedId
     * 选中id
     * @param selectedTypeId
     * 选中的type
     */
    private void setSelectedId(int selectedId, int selectedTypeId)
    {
        // Stores the type and sets the matching filter. Types 5 (area) and 4 (business circle)
        // each clear the other id, so only one of them is ever nonzero after this. For example,
        // (12, 4) gives mBCId 12, mAreaId 0 and mshopid "". Types not listed leave every id
        // unchanged.
        mSelectedTypeId = selectedTypeId;
        switch (selectedTypeId) {
        case 5:
            mAreaId = selectedId;
            mBCId = 0;
            mshopid = "";
            break;
        case 4:
            mBCId = selectedId;
            mAreaId = 0;
            mshopid = "";
            break;
        case 6:
            cookingstyleid = selectedId;
            mshopid = "";
            break;

        // -1 is the default when no type extra exists, so a plain launch clears the cuisine filter
        // and the shop id.
        case -1:
            cookingstyleid = 0;
            mshopid = "";
            break;
        // Type 1 sets only shopid and leaves the area, circle and cuisine filters as they were.
        case 1:
            shopid = String.valueOf(selectedId);
            break;
        case 2:
            mshopid = String.valueOf(selectedId);
            cookingstyleid = 0;
            break;

        default:
            break;

        }
    }

    /**
     * Order strings sent as orderdate, ordertime and peoplecount unless mark is 1; the time and
     * party size are also passed into the booking page URL.
     */
    private String ordertimeString;
    private String orderdateString;
    private String orderPeopleCountString;

    /**
     * Snapshot taken in initView; it decides whether the call button shows and supplies the
     * hotline number for onCall and the clickable tip.
     */
    private UserCenterBean userCenterBean;


    /**
     * Sets up the hotline tip, the list offset under the menu, the picker confirm listener, the
     * status-bar spacer, the drop-down panels and the shop list, in that order.
     */
    private void initView()
    {
        userCenterBean = UserCenterBean.get();
        if (userCenterBean != null) {
            if (userCenterBean.getSearchPageVipNumber() != null) {
                shop_search_yuyue_btn.setVisibility(View.VISIBLE);
            }
            else {
                shop_search_yuyue_btn.setVisibility(View.GONE);
            }

            if (userCenterBean.getSearchPageTip() != null) {
                SpannableString strAll = new SpannableString(
                        userCenterBean.getSearchPageTip());
                String vipNumber = userCenterBean.getSearchPageVipNumber();
                // indexOf gives -1 when the number is absent from the tip, and a null number also
                // gives -1. For example, the tip "Call 400123" with the number "400123" gives i =
                // 5 and a span from 5 to 11.
                int i = vipNumber != null ? strAll.toString().indexOf(vipNumber) : -1;
                // 仅当提示中含有客服电话时才可点击
                if (i >= 0) {
                    strAll.setSpan(new ClickSpanOpen(this), i,
                            i + vipNumber.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                shop_search_custom_phone.setText(strAll);
                // LinkMovementMethod is needed for the ClickableSpan to receive taps inside a
                // TextView.
                shop_search_custom_phone.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        // The menu height is unknown until layout. The listener removes itself so it runs once,
        // then places the list at height + 2 px from the top; for example, a 120 px menu gives a
        // 122 px margin.
        ViewTreeObserver vto = dropDownMenu.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                dropDownMenu.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                dropDownmenuHeight = dropDownMenu.getHeight();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                params.setMargins(0, dropDownmenuHeight + 2, 0, 0);
                listView.setLayoutParams(params);
            }
        });

        // Acts only when date, time and people are all set. It then updates both condition texts
        // and the order strings, sets mark to 0 so later requests include them, and reloads page
        // 1.
        mBookingFilterPopwindowConfirmlistener = new BookingFilterPopwindow
                .OnConfirmClickListener()
        {
            @Override
            public void getSelectedData(BookingFilterViewCondition condition)
            {
                filteCondition = condition;
                if (filteCondition.getSelectedDateAndWeek() != null && filteCondition
                        .getSelectedTime() != null && filteCondition.getSelectedPeople() != null) {
                    setOrderDetail(filteCondition);
                    orderdateString = DateTimeUtil
                            .getDateFromCalendar(filteCondition.getSelectedDateAndWeek()
                                    .getCalendar());
                    ordertimeString = filteCondition.getSelectedTime()
                            .getTimeOrPeople();
                    orderPeopleCountString = filteCondition.getSelectedPeople()
                            .getTimeOrPeople();

                    String chooseDate = condition.getSelectedDateAndWeek()
                            .getDate();
                    String chooseWeek = condition.getSelectedDateAndWeek()
                            .getWeek();
                    String chooseTime = condition.getSelectedTime()
                            .getTimeOrPeople();
                    String choosePeople = condition.getSelectedPeople()
                            .getTimeOrPeople();

                    // The same format as setOrderDetail, written to the alternative text view so
                    // that it matches whichever one is visible.
                    chooseBookingConditionTextView.setText(String.format(Locale.getDefault(), "%s %s %s  %s人", chooseDate,
                            chooseWeek, chooseTime, choosePeople));

                    mark = 0;
                    mNextPage = 1;
                    requestShopList();
                }
            }
        };
        setImmStatusBar();
        // Must run before dealIntent, which uses mCookingStyleAdapter and mShopListFilterView
        // created here.
        initDropDownMenuView();
        initShopItemListView();
    }

    @SingleClick
    void shop_search_yuyue_btn()
    {
        onCall();
        MobclickAgent.onEvent(this, UMEvent.EVENT_PHONE_YD_FASTYDLIST.key,
                UMEvent.EVENT_PHONE_YD_FASTYDLIST.name);
    }

    /**
     * Collects the hotline number. If userCenterBean exists but has no number, it shows a toast
     * and stops; otherwise it opens CallPopuwindow at topTabRl. A null userCenterBean skips the
     * check, so the popup opens with an empty list.
     */
    public void onCall()
    {
        List<String> phones = new ArrayList<>();

        if (userCenterBean != null) {
            if (!TextUtils.isEmpty(
                    userCenterBean.getSearchPageVipNumber())) {
                phones.add(userCenterBean.getSearchPageVipNumber());
            }
            if (ListUtils.listIsEmpty(phones)) {
                ToastMaster.show(this, "没有获取到客服电话");
                return;
            }
        }

        CallPopuwindow callPopuwindow = new CallPopuwindow(this, "人工帮你订", phones);
        callPopuwindow.setFromType(1);
        callPopuwindow.show(topTabRl);
    }

    /**
     * Closes any open panel, tells the home screen the current condition, and opens SearchActivity
     * with the same condition and mark.
     */
    @SingleClick
    void searchBtn()
    {
        dropDownMenu.closeMenu();
        EventBus.getDefault().post(new NotifyHomeTheBookingConditionEvent(filteCondition));
        SearchActivity.launch(this, filteCondition, null, mark);
    }

    /**
     * Builds the four panels and their selection listeners, then hands headers and panels to the
     * menu in matching order. Each listener stores its filter, resets mNextPage to 1 and calls
     * requestShopList.
     */
    private void initDropDownMenuView()
    {
        mShopListFilterView = new ShopListFilterViewArea(this);
        mOnFilterFinishedListener = new ShopListFilterViewArea.OnFilterFinishedListener()
        {
            // Unlike setSelectedId, this sets both mAreaId and mBCId from the chosen pair, so both
            // can be nonzero in the request.
            @Override
            public void onAreaFilterFinished(AreaBean areaBean, BCBean bcBean)
            {
                mAreaId = areaBean.getId();
                mBCId = bcBean.getId();
                mNextPage = 1;
                dropDownMenu.setTabText(bcBean.getName());
                dropDownMenu.closeMenu();
                requestShopList();
                MobclickAgent.onEvent(FastBookingListActivity.this,
                        UMEvent.EVENT_FAST_BOOK_LIST_AREA.key, UMEvent.EVENT_FAST_BOOK_LIST_AREA.name);
            }
        };

        mShopListFilterView.setOnFilterFinishedListener(mOnFilterFinishedListener);

        mCookingStyleListview = initListView();
        mCookingStyleAdapter = new FilterCommonAdapter(this, mCookingStyleList);
        mCookingStyleListview.setAdapter(mCookingStyleAdapter);

        mCookingStyleListener = new FilterCommonAdapter.FilterCommonListner()
        {
            @Override
            public void onSelectedListner(ShopFilterCommonbean bean)
            {
                // A cuisine pick sets only cookingstyleid and leaves the area, circle and sort
                // filters as they are.
                cookingstyleid = bean.getId();
                dropDownMenu.setTabText(bean.getName());
                dropDownMenu.closeMenu();
                mNextPage = 1;
                requestShopList();
                MobclickAgent.onEvent(FastBookingListActivity.this,
                        UMEvent.EVENT_FAST_BOOK_LIST_DISHSTYLE.key, UMEvent.EVENT_FAST_BOOK_LIST_DISHSTYLE.name);
            }
        };
        mCookingStyleAdapter.setFilterCommonListner(mCookingStyleListener);

        mIntelligentOrderListview = initListView();
        mIntelligentOrderAdapter = new FilterCommonOrderAdapter(this, mInteligentList);
        mIntelligentOrderListview.setAdapter(mIntelligentOrderAdapter);

        mInteligentListener = new FilterCommonOrderAdapter.FilterCommonListner()
        {
            @Override
            public void onSelectedListner(BookSearchFilterBean.OrdersVo bean)
            {
                dropDownMenu.setTabText(bean.getName());
                dropDownMenu.closeMenu();
                mOrderid = bean.getId();
                mNextPage = 1;
                requestShopList();
                MobclickAgent.onEvent(FastBookingListActivity.this, UMEvent.EVENT_FAST_BOOK_LIST_SORT.key,
                        UMEvent.EVENT_FAST_BOOK_LIST_SORT.name);
            }
        };
        mIntelligentOrderAdapter.setFilterCommonListner(mInteligentListener);

        mFastBookListFilterView = new FastBookListFilterView(this);

        // The watcher is attached to the filter panel, so onSoftKeyboardClosed can reconcile the
        // typed price bounds.
        SoftKeyboardStateWatcher softKeyboardStateWatcher = new SoftKeyboardStateWatcher(
                mFastBookListFilterView);
        softKeyboardStateWatcher.addSoftKeyboardStateListener(this);
        // The value of DM.getHeightPixels() minus DM.dpToPx(dropDownmenuHeight + 97), times 0.7,
        // cut to an int; for example, 2000 and 600 give (2000 - 600) * 0.7 = 980. It is evaluated
        // once, using whatever dropDownmenuHeight holds at this point.
        final int fastBookListFilterViewHeight = (int) ((DM.getHeightPixels()
                - DM.dpToPx(dropDownmenuHeight + 97)) * 0.7);

        // Posted so it runs after this method, including setDropDownMenu, has finished;
        // setLayoutHeight changes nothing while the view has no FrameLayout, RelativeLayout or
        // LinearLayout parent.
        mFastBookListFilterView.post(new Runnable()
        {
            @Override
            public void run()
            {
                setLayoutHeight(mFastBookListFilterView,
                        fastBookListFilterViewHeight);
            }
        });

        // confirm stores the raw strings and reloads page 1; maxormin only records the int bounds
        // for the keyboard-close handling.
        mBookFilterViewConfirmListener = new FastBookListFilterView.BookFilterViewConfirmListener()
        {
            @Override
            public void confirm(String tag, String typeIds, String minprice, String maxprice)
            {
                dropDownMenu.closeMenu();
                mTag = tag;
                mTypeids = typeIds;
                mMinPrice = minprice;
                mMaxPrice = maxprice;
                mNextPage = 1;
                requestShopList();
                MobclickAgent.onEvent(FastBookingListActivity.this,
                        UMEvent.EVENT_FAST_BOOK_LIST_FILTER.key, UMEvent.EVENT_FAST_BOOK_LIST_FILTER.name);
            }

            @Override
            public void maxormin(int max, int min)
            {
                maxPrice = max;
                minPrice = min;
            }
        };
        mFastBookListFilterView.setListener(mBookFilterViewConfirmListener);
        // Same order as mHeaderArray: area, cuisine, sort, filter.
        mPopViewList.add(mShopListFilterView);
        mPopViewList.add(mCookingStyleListview);
        mPopViewList.add(mIntelligentOrderListview);
        mPopViewList.add(mFastBookListFilterView);
        dropDownMenu.setDropDownMenu(Arrays.asList(mHeaderArray), mPopViewList);
    }

    /**
     * Last bounds reported by maxormin; both are 0 until it is called.
     */
    private int maxPrice;
    private int minPrice;

    /**
     * Load-more starts disabled and is turned on only after a response reports a later page.
     */
    private void initShopItemListView()
    {
        listView.setEnablePullRefresh(true);
        listView.setEnablePullLoadMore(false);
        mShopItemListAdapter = new ShopListAdapter(this, mShopItemList);
        mShopItemListAdapter.setFastBookingAdapter(true);
        mShopItemListAdapter.setYudingDeskVisible(true);

        listView.setAdapter(mShopItemListAdapter);
        listView.setOnPullListener(new OnPullListener()
        {
            @Override
            public void onPullRefresh()
            {
                // A refresh restarts at page 1; pullRefresh makes requestShopList skip the
                // full-screen loading indicator, because the pull view shows its own.
                mNextPage = 1;
                pullRefresh = true;
                requestShopList();
            }

            @Override
            public void onPullLoadMore()
            {
                // Load-more keeps mNextPage, which already holds the server's next page from the
                // last success.
                pullRefresh = true;
                requestShopList();
            }

        });

        // Opens the booking web page for a shop; nothing happens unless a date is selected and the
        // item is non-null. The date, week, time and party size come from filteCondition and the
        // order strings.
        mShopItemClickListener = new ShopListAdapter.FastBookingItemClickListener()
        {
            @Override
            public void click(ShopItemBean shopItemBean)
            {
                if (filteCondition.getSelectedDateAndWeek() != null && shopItemBean != null) {
                    // 跳转预订页面
                    FastBookingInfoBean bean = new FastBookingInfoBean();
                    bean.setBookingTimeInfo(shopItemBean.getBookInfo());
                    bean.setDayTime(DateTimeUtil
                            .getDateFromCalendar(filteCondition.getSelectedDateAndWeek()
                                    .getCalendar()));
                    bean.setImageUrl(shopItemBean.gettLogo());
                    if (shopItemBean.getBookSummary() != null) {
                        bean.setInfoVersion(shopItemBean.getBookSummary()
                                .getInfoVersion());
                    }
                    bean.setPeopleCount(
                            (orderPeopleCountString != null) ? orderPeopleCountString :
                                    null);
                    bean.setShopid(shopItemBean.getShopId());
                    // The display name joins the shop and branch names as "name(branch)".
                    bean.setShopName(
                            shopItemBean.getShopName() + "(" + shopItemBean.getBranchName() + ")");
                    bean.setTimeName((ordertimeString != null) ? ordertimeString : null);
                    bean.setWenkday(filteCondition.getSelectedDateAndWeek()
                            .getDate() + " " + filteCondition
                            .getSelectedDateAndWeek().getWeek());
                    if (filteCondition.getSelectedDateAndWeek().getCalendar() != null) {
                        bean.setDate(filteCondition.getSelectedDateAndWeek()
                                .getCalendar()
                                .getTime());
                        bean.setDate(filteCondition.getSelectedDateAndWeek()
                                .getCalendar()
                                .getTime());
                    }

                    // Defaults to 0 when the shop has no booking-time info; it is sent as a string
                    // in the URL.
                    int apmId = 0;
                    if (bean.getBookingTimeInfo() != null) {
                        apmId = bean.getBookingTimeInfo().getApmId();
                    }

                    // The URL is built from the shop id, day, time name, apm id, party size and
                    // the literal "1".
                    String bookUrl = BookHelper.getBookH5Url(bean.getShopid(), bean.getDayTime(),
                            bean.getTimeName(), String.valueOf(apmId),
                            orderPeopleCountString != null ? orderPeopleCountString : null,
                            "1");

                    HybridActivity.launch(FastBookingListActivity.this, bookUrl, true);

                }
            }
        };

        mShopItemListAdapter.setFastBookingItemClickListener(mShopItemClickListener);
    }

    private ShopListAdapter.FastBookingItemClickListener mShopItemClickListener;
    private boolean pullRefresh;

    /**
     * Back arrow finishes the activity and posts the current condition, the same as onBackPressed;
     * it also wires the retry tap on the empty view.
     */
    private void initListener()
    {
        imagBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
                EventBus.getDefault().post(new NotifyHomeTheBookingConditionEvent(filteCondition));
            }
        });

        emptyViewClick();
    }

    /**
     * Both the detail text and the condition text open the same picker.
     */
    @SingleClick
    void orderDetail()
    {
        popDatetimePickView();
    }

    @SingleClick
    void chooseBookingConditionTextView()
    {
        popDatetimePickView();
    }

    /**
     * Creates a fresh popup each time, seeded with the current filteCondition; the confirm
     * listener is the one built in initView.
     */
    private void popDatetimePickView()
    {
        BookingFilterPopwindow bookingFilterPopwindow = new BookingFilterPopwindow(this,
                filteCondition);
        bookingFilterPopwindow.show(topTabRl);
        bookingFilterPopwindow.setOnConfirmClickListener(mBookingFilterPopwindowConfirmlistener);
        MobclickAgent.onEvent(FastBookingListActivity.this, UMEvent.EVENT_FAST_BOOK_LIST_FILTER_EVENT.key,
                UMEvent.EVENT_FAST_BOOK_LIST_FILTER_EVENT.name);
    }

    /**
     * Writes date, week, time, two spaces, then the party size followed by 人. Nothing is written
     * unless all three parts exist, so the previous text stays.
     */
    private void setOrderDetail(BookingFilterViewCondition condition)
    {
        if (condition.getSelectedDateAndWeek() != null && condition
                .getSelectedPeople() != null && condition.getSelectedTime() != null) {
            String chooseDate = condition.getSelectedDateAndWeek()
                    .getDate();
            String chooseWeek = condition.getSelectedDateAndWeek()
                    .getWeek();
            String chooseTime = condition.getSelectedTime()
                    .getTimeOrPeople();
            String choosePeople = condition.getSelectedPeople()
                    .getTimeOrPeople();
            orderDetail.setText(String
                    .format(Locale.getDefault(), "%s %s %s  %s人", chooseDate,
                            chooseWeek, chooseTime, choosePeople));
        }
    }

    /**
     * Spacer height is DM.getStatusBarHeight() on KitKat (API 19) and later, and 0 before that, so
     * the spacer collapses on older versions.
     */
    private void setImmStatusBar()
    {
        int h = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            h = DM.getStatusBarHeight();
        }

        statusBar.getLayoutParams().height = h;

        StatusBarCompat
                .setStatusBarStyle(this, StatusBarCompat.StatusBarStyle.WHITE_BLACK);
    }

    /**
     * Records a show event each time the screen comes to the foreground.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onEvent(this, UMEvent.EVENT_FASTBOOK_LIST_SHOW.key, UMEvent.EVENT_FASTBOOK_LIST_SHOW.name);
    }

    /**
     * Type code from the intent: 4 and 5 choose the area handling, and 0 or less lets kw be sent;
     * a city change resets it to 0.
     */
    private int mSelectedTypeId;
    /**
     * Shop filters sent as shopid and mshopid; null or "" means no shop filter.
     */
    private String shopid;
    private String mshopid;

    /**
     * 筛选商家列表
     */
    private void requestShopList()
    {
        // Either configuration missing, or a city change, means loading both first and leaving the
        // list request owed through requestNotConsume. For example, on the first call both are
        // null, so both requests start and syncRequest sends the list once both exist.
        if (mShopFilterContentBean == null || mBookSearchFilterBean == null || cityIsChanged) {
            this.requestNotConsume = true;
            cityIsChanged = false;
            showLoading();
            // Both run at once and each first loads its cache in onStart; whichever path sees both
            // beans present first makes syncRequest send the list.
            requestShopFilterData();
            requestBookSearchFilter();
        }
        else {
            // Pull gestures clear the flag and skip the loading dialog; other callers show it.
            if (pullRefresh) {
                pullRefresh = false;
                requestShopListApi(false);
            }
            else {
                requestShopListApi(true);
            }
        }
    }

    /**
     * Posts shop.getbooklist with every current filter, 20 shops per page. The callbacks update
     * the list, the search banner, the paging state and the empty or error views.
     */
    private void requestShopListApi(final boolean showLoading)
    {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setMethod(HttpMethod.POST)
                .setUrl("shop.getbooklist")
                .setTag(this);
        // In mark 1 the date, time and party size go out as empty strings, so the list is not
        // limited by a booking slot.
        httpRequest.addParams("orderdate",
                mark == 1 ? "" : orderdateString);
        httpRequest.addParams("ordertime",
                mark == 1 ? "" : ordertimeString);
        httpRequest.addParams("peoplecount",
                mark == 1 ? "" : orderPeopleCountString);
        httpRequest.addParams("page", String.valueOf(mNextPage));
        httpRequest.addParams("pagesize", "20");
        httpRequest.addParams("bcid", String.valueOf(mBCId));
        httpRequest.addParams("areaid", String.valueOf(mAreaId));
        httpRequest.addParams("cookingstyleid", String.valueOf(cookingstyleid));
        httpRequest.addParams("ordersortids", String.valueOf(mOrderid));
        httpRequest.addParams("typeids", mTypeids);
        httpRequest.addParams("tag", mTag);
        httpRequest.addParams("minprice", mMinPrice);
        httpRequest.addParams("maxprice", mMaxPrice);
        httpRequest.addParams("fromway", "4");
        httpRequest.addParams("shopid", shopid);
        httpRequest.addParams("mshopid", mshopid);
        // The keyword is sent only without a typed selection (type -1 or 0); typed selections
        // filter through the id fields.
        if (mSelectedTypeId <= 0) {
            httpRequest.addParams("kw", mKeyWord);
        }
        httpRequest.execute(new JXEntityCallback<FastBookingBean>()
        {
            @Override
            public void onStart()
            {
                // Hides the empty view while a first load runs, so it does not show during the
                // request.
                if (showLoading) {
                    FastBookingListActivity.this.showLoading();
                }
                if (mShopItemList.isEmpty()) {
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(FastBookingBean data, String msg)
            {
                if (data != null) {
                    // Compared with the page just requested, before mNextPage is replaced; for
                    // example, requested 1 with nextPage 2 gives true, and nextPage 1 gives false.
                    // showList also relies on mNextPage still holding the requested page.
                    boolean hasNextPage = mNextPage < data.getNextPage();
                    showList(data.getShops());
                    if (data.getSearchInfo() != null) {
                        if (data.getSearchInfo().isHadSearch()) {
                            ll_search_info.setVisibility(View.VISIBLE);
                            tv_search_info_name
                                    .setText("\"" + mKeyWord + "\"");

                            // The banner changes the list's top offset, so after the next layout
                            // the list margin becomes menu height + 2 + banner height; the
                            // listener removes itself after one run.
                            ViewTreeObserver vto = dropDownMenu.getViewTreeObserver();
                            vto.addOnGlobalLayoutListener(new ViewTreeObserver
                                    .OnGlobalLayoutListener()
                            {
                                @Override
                                public void onGlobalLayout()
                                {
                                    dropDownMenu.getViewTreeObserver()
                                            .removeGlobalOnLayoutListener(this);
                                    dropDownmenuHeight = dropDownMenu.getHeight();
                                    RelativeLayout.LayoutParams params = new RelativeLayout
                                            .LayoutParams(
                                            android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
                                            android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
                                    params.setMargins(0,
                                            dropDownmenuHeight + 2 + ll_search_info.getHeight(), 0,
                                            0);
                                    listView.setLayoutParams(params);

                                }
                            });
                        }
                        else {
                            ll_search_info.setVisibility(View.GONE);
                            // Without a banner, the margin goes back to menu height + 2.
                            ViewTreeObserver vto = dropDownMenu.getViewTreeObserver();
                            vto.addOnGlobalLayoutListener(new ViewTreeObserver
                                    .OnGlobalLayoutListener()
                            {
                                @Override
                                public void onGlobalLayout()
                                {
                                    dropDownMenu.getViewTreeObserver()
                                            .removeGlobalOnLayoutListener(this);
                                    dropDownmenuHeight = dropDownMenu.getHeight();
                                    RelativeLayout.LayoutParams params = new RelativeLayout
                                            .LayoutParams(
                                            android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
                                            android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
                                    params.setMargins(0, dropDownmenuHeight + 2, 0, 0);
                                    listView.setLayoutParams(params);

                                }
                            });
                        }
                    }
                    // Load-more stays on only while the server reports a later page, and the
                    // footer shows the end state otherwise.
                    listView.setEnablePullLoadMore(hasNextPage);
                    listView.setLoadMoreEnd(!hasNextPage);
                    mNextPage = data.getNextPage();

                    ll_search_phone.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(Response response)
            {
                // Error number 35 shows the phone panel and a not-found empty state and hides the
                // call button; any other failure goes to the default handling.
                if (response.getErrno() == 35) {

                    ll_search_phone.setVisibility(View.VISIBLE);
                    ll_search_info.setVisibility(View.GONE);

                    ViewTreeObserver vto = dropDownMenu.getViewTreeObserver();
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver
                            .OnGlobalLayoutListener()
                    {
                        @Override
                        public void onGlobalLayout()
                        {
                            dropDownMenu.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            dropDownmenuHeight = dropDownMenu.getHeight();
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.MATCH_PARENT);
                            params.setMargins(0, dropDownmenuHeight + 2, 0, 0);
                            listView.setLayoutParams(params);

                        }
                    });
                    listView.setVisibility(View.INVISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyImg.setImageResource(R.drawable.search_result_not_found);
                    emptyTipsTv.setText("没有找到合适的商家");
                    shop_search_yuyue_btn.setVisibility(View.GONE);
                }
                else {
                    super.onFailed(response);
                }
            }

            @Override
            public void onError(RequestException exception)
            {

                // After a request exception, the retry prompt replaces the screen only when no
                // shops are shown; tapping the empty view calls requestShopList again.
                if (mShopItemList.isEmpty()) {
                    listView.setVisibility(View.INVISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyTipsTv.setText("数据获取失败，点此可重新加载");
                }
            }

            @Override
            public void onFinished()
            {
                // Runs after success, failure or error, so the pull animation and the loading
                // dialog always stop.
                listView.finish();
                FastBookingListActivity.this.cancelLoading();
            }
        });
    }

    /**
     * 获取筛选器数据
     */
    private void requestBookSearchFilter()
    {
        HttpRequest httpRequest = new HttpRequest();
        // Requests the sort options and filter-panel data for this screen with fromw set to 4.
        httpRequest.setMethod(HttpMethod.POST)
                .setUrl("app.getsearchfilter")
                .setTag(this)
                .addParams("fromw", String.valueOf(4));

        httpRequest.execute(new JXEntityCallback<BookSearchFilterBean>()
        {
            @Override
            public void onStart()
            {
                // The cached bean is loaded before the network answers, so bindRightTab can still
                // succeed when the request fails.
                readBookSearchFilterDataFromCache();
            }

            @Override
            public void onSuccess(BookSearchFilterBean data, String msg)
            {
                if (data != null) {
                    mBookSearchFilterBean = data;
                    // Cached under the current city's key, so a later city change reads a
                    // different entry.
                    Cache.put(FastBookingCacheKey.getBookFilterSearchCacheKey(), data);

                    if (!ListUtils.listIsEmpty(data.getOrders())) {
                        mInteligentList.clear();
                        if (!ListUtils.listIsEmpty(mBookSearchFilterBean.getOrders())) {
                            for (int i = 0; i < mBookSearchFilterBean.getOrders().size(); i++) {
                                mInteligentList.add(mBookSearchFilterBean.getOrders().get(i));
                            }
                            // Checks are cleared and the first entry is selected, so a reload
                            // drops any earlier sort choice in the panel.
                            BookSearchFilterBean.OrdersVo
                                    .setCommonBeanListCheckFalse(mInteligentList);
                            mIntelligentOrderAdapter.setSelectionPosition(0);
                            mIntelligentOrderAdapter.notifyDataSetChanged();
                            setListViewHeight(mInteligentList.size(), mIntelligentOrderListview);
                        }
                    }
                }
            }

            // Runs after success or failure; bindRightTab decides from whether any bean exists,
            // from the network or the cache.
            @Override
            public void onFinished()
            {
                super.onFinished();
                bindRightTab();
            }
        });
    }

    /**
     * Without sort data, tab clicks are disabled; with it, the filter panel is filled and the owed
     * list request may fire.
     */
    private void bindRightTab()
    {
        if (mBookSearchFilterBean == null) {
            dropDownMenu.setTabClickable(false);
        }
        else {
            mFastBookListFilterView.setData(mBookSearchFilterBean);
            syncRequest();
        }
    }

    /**
     * The instanceof check also rejects missing entries, leaving mBookSearchFilterBean unchanged.
     */
    private void readBookSearchFilterDataFromCache()
    {
        Object object = Cache.getAsObject(FastBookingCacheKey.getBookFilterSearchCacheKey());
        if (object instanceof BookSearchFilterBean) {
            mBookSearchFilterBean = (BookSearchFilterBean) object;
        }
    }

    /**
     * Merges a page of shops into the list and switches between the list and the empty view. It
     * must run before mNextPage is replaced, because it tests mNextPage == 1.
     */
    private void showList(List<ShopItemBean> list)
    {
        if (userCenterBean != null) {

            if (userCenterBean.getSearchPageVipNumber() != null) {
                shop_search_yuyue_btn.setVisibility(View.VISIBLE);
            }
            else {
                shop_search_yuyue_btn.setVisibility(View.GONE);
            }
        }

        // A first-page result replaces the current items, even when the page is empty.
        if (mNextPage == 1) {
            mShopItemList.clear();
        }
        if (!ListUtils.listIsEmpty(list)) {
            listView.setVisibility(View.VISIBLE);
            mShopItemList.addAll(list);
        }
        mShopItemListAdapter.notifyDataSetChanged();

        // Scrolls back to the top only for a first page that has items.
        if (!mShopItemList.isEmpty() && mNextPage == 1) {
            listView.setSelection(0);
        }

        // An empty result on page 1 shows the empty view; a later empty page keeps the existing
        // items.
        if (mShopItemList.size() == 0) {
            listView.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            emptyTipsTv.setText("没有查询到相关信息");
        }
        else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        showOpenLocationTaost();
    }

    /**
     * 筛选器内容(地区,商圈,菜系)
     */
    private void requestShopFilterData()
    {
        // Requests the area, business-circle and cuisine configuration with serviceid set to 6.
        HttpRequest request = new HttpRequest();
        RequestParams params = new RequestParams();
        params.put("serviceid", "6");
        request.setMethod(HttpMethod.POST)
                .setUrl("app.getfiltercontent")
                .setParams(params)
                .setTag(this);
        request.execute(new JXEntityCallback<ShopFilterContentBean>()
        {
            @Override
            public void onStart()
            {
                // The cached bean is loaded before the network answers, so the menu can be filled
                // even if this request fails.
                readFilterContentFromCache();
            }

            @Override
            public void onSuccess(ShopFilterContentBean shopFilterContentBean, String msg)
            {
                if (shopFilterContentBean != null) {
                    // Stamps the fetch time before caching.
                    shopFilterContentBean.setUpdateTime(System.currentTimeMillis());
                    Cache.put(FastBookingCacheKey.getFiltercontentCacheKey(),
                            shopFilterContentBean);
                    mShopFilterContentBean = shopFilterContentBean;
                    bindLeftDataToTab();
                }
            }

            // When no bean exists from either the cache or the network, syncRequest never sends
            // the list request that would close the loading dialog, so the dialog is closed here
            // instead.
            @Override
            public void onFinished()
            {
                super.onFinished();
                if (mShopFilterContentBean == null) {
                    FastBookingListActivity.this.cancelLoading();
                }
            }
        });
    }

    /**
     * Fills the area panel and the cuisine list from the configuration, applies the selection
     * carried by mSelectedTypeId and sets the tab titles, then tries the owed list request.
     */
    private void bindLeftDataToTab()
    {
        if (mShopFilterContentBean == null) {
            dropDownMenu.setTabClickable(false);
        }
        else {
            mShopListFilterBean.setAreaList(mShopFilterContentBean.getAreas());
            // Derived from mBCId before the area list is used for selection; they are used only in
            // the type 4 branch.
            int areaId = mShopListFilterBean.getAreaId(mBCId);
            int areaIdid = mShopListFilterBean.getAreaIdid(mBCId);
            initToHotArea();

            if (mSelectedTypeId == 5) {
                mShopListFilterBean.setSelectedAreaById(mAreaId);
                if (!TextUtils.isEmpty(mShopListFilterBean.getSelectedAreaName())) {
                    dropDownMenu.setTabText(0, mShopListFilterBean.getSelectedAreaName());
                }
            }
            else if (mSelectedTypeId == 4) {
                mShopListFilterBean.setSelectedAreaById(mAreaId);
                mShopListFilterBean.setSelectedAreaPosition(areaId);
                mShopListFilterBean.setSelectedBcPosition(areaIdid);
                if (!TextUtils.isEmpty(mShopListFilterBean.getSelectedBcName())) {
                    dropDownMenu.setTabText(0, mShopListFilterBean.getSelectedBcName());
                }
            }
            if (!ListUtils.listIsEmpty(mShopListFilterBean.getAreaList())) {
                mShopListFilterView.setData(mShopListFilterBean, mSelectedTypeId);
            }
            // 菜系
            if (!ListUtils.listIsEmpty(
                    mShopFilterContentBean.getCookingStyles())) {
                mCookingStyleList.clear();
                mCookingStyleList.addAll(mShopFilterContentBean.getCookingStyles());
                ShopFilterCommonbean.setCommonBeanListCheckFalse(mCookingStyleList);
                mCookingStyleAdapter.setSelectionPositionById(cookingstyleid);
                // A cuisine id of 0 selects the first entry explicitly.
                if (cookingstyleid == 0) {
                    mCookingStyleAdapter.setSelectionPosition(0);
                }
                mCookingStyleAdapter.notifyDataSetChanged();
                setListViewHeight(mCookingStyleList.size(), mCookingStyleListview);
                // The cuisine tab title follows the adapter's selected name whenever one exists.
                if (!TextUtils.isEmpty(mCookingStyleAdapter.getSelectedName())) {
                    dropDownMenu.setTabText(2, mCookingStyleAdapter.getSelectedName());
                }
            }

            syncRequest();
        }
    }

    /**
     * Shows the intent keyword as the first tab title for type 4, and footStr as the cuisine tab
     * title for type 6.
     */
    private void initToHotArea()
    {
        if (!TextUtils.isEmpty(mKeyWord) && mSelectedTypeId == 4) {
            dropDownMenu.setTabText(0, mKeyWord);
        }

        if (!TextUtils.isEmpty(footStr) & mSelectedTypeId == 6) {
            dropDownMenu.setTabText(2, footStr);
        }
    }

    /**
     * Sends the list request owed by requestShopList at most once per reload. For example, when
     * only the area data has arrived, the call returns; when the sort data arrives too, the flag
     * is cleared, tabs are enabled and mNextPage is requested. It is synchronized so the check and
     * the clearing of the flag happen as one step.
     */
    synchronized private void syncRequest()
    {
        if (mBookSearchFilterBean == null || mShopFilterContentBean == null || !requestNotConsume) {
            return;
        }

        requestNotConsume = false;
        dropDownMenu.setTabClickable(true);
        requestShopListApi(false);
    }

    /**
     * 从缓存获取筛选器内容数据
     */
    private void readFilterContentFromCache()
    {
        Object object = Cache.getAsObject(FastBookingCacheKey.getFiltercontentCacheKey());
        if (object instanceof ShopFilterContentBean) {
            mShopFilterContentBean = (ShopFilterContentBean) object;
        }
    }

    /**
     * The empty view doubles as a retry button; it goes through requestShopList, so it also
     * reloads any missing configuration.
     */
    private void emptyViewClick()
    {
        emptyView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                requestShopList();
            }
        });
    }

    /**
     * The open event is recorded only on a fresh create, not on a restore. Registration lets the
     * onEventMainThread methods receive events until onDestroy unregisters them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            MobclickAgent.onEvent(this, UMEvent.EVENT_FAST_BOOK_LIST.key, UMEvent.EVENT_FAST_BOOK_LIST.name);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posts the condition so the home screen reflects the last picked date, time and party size.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        EventBus.getDefault().post(new NotifyHomeTheBookingConditionEvent(filteCondition));
    }

    /**
     * Delivered on the main thread by EventBus; a regained connection reloads through the normal
     * gate.
     */
    public void onEventMainThread(NetworkStateEvent event)
    {
        if (event.isConnected()) {
            requestShopList();
        }
    }

    /**
     * Order matters. The flags force a configuration reload for the new city's cache keys, the
     * keyword and items are cleared, the filters are reset, and only then is the list requested.
     */
    public void onEventMainThread(CityChangedEvent event)
    {
        cityIsChanged = true;
        requestNotConsume = true;
        mKeyWord = "";
        mShopItemList.clear();
        if (mShopItemListAdapter != null) {
            mShopItemListAdapter.notifyDataSetChanged();
        }
        initDropDownMenuData();
        requestShopList();
    }

    /**
     * Resets every list filter and paging value, the tab titles, and the area, cuisine and sort
     * selections to their defaults. The booking condition and the order strings are left
     * unchanged.
     */
    private void initDropDownMenuData()
    {
        if (dropDownMenu == null) {
            return;
        }

        mNextPage = 1;
        mBCId = 0;
        mAreaId = 0;
        cookingstyleid = 0;
        mOrderid = 0;
        mTag = null;
        mTypeids = null;
        mMinPrice = null;
        mMaxPrice = null;
        shopid = null;
        mshopid = null;
        mSelectedTypeId = 0;

        dropDownMenu.setTabText(0, "附近");
        dropDownMenu.setTabText(2, "全部菜系");
        dropDownMenu.setTabText(4, "智能排序");

        mShopListFilterBean.reset();
        mShopListFilterView.setData(mShopListFilterBean);

        if (!ListUtils.listIsEmpty(mCookingStyleList)) {
            ShopFilterCommonbean.setCommonBeanListCheckFalse(mCookingStyleList);
            mCookingStyleAdapter.setSelectionPosition(0);
            mCookingStyleAdapter.notifyDataSetChanged();
        }

        if (!ListUtils.listIsEmpty(mInteligentList)) {
            BookSearchFilterBean.OrdersVo
                    .setCommonBeanListCheckFalse(mInteligentList);
            mIntelligentOrderAdapter.setSelectionPosition(0);
            mIntelligentOrderAdapter.notifyDataSetChanged();
        }

        dropDownMenu.closeMenu();
    }

    /**
     * When LocationClient.valid() is false, the toast is shown once, 300 ms after the first list
     * display.
     */
    private void showOpenLocationTaost()
    {
        if (!hasOpenLocationTaost && !LocationClient.valid()) {
            hasOpenLocationTaost = true;
            listView.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    Toast.makeText(FastBookingListActivity.this, "开启定位服务可显示距离", Toast.LENGTH_SHORT)
                            .show();
                }
            }, 300);
        }
    }

    /**
     * Sizes a panel list. If rows times DM.dpToPx(44) stay under 48% of DM.getHeightPixels(), the
     * list wraps its content; otherwise the height is capped. For example, with 2000 for the
     * screen value and 132 per row, 8 rows give 1056, which is at least the 960 cap, so the height
     * is 960.
     */
    private void setListViewHeight(int size, View mListView)
    {
        int listViewMaxHeight = (int) (DM.getHeightPixels() * 0.48f);
        int allAreaSizeHeight = (int) (DM.dpToPx(44)) * size;

        if (allAreaSizeHeight < listViewMaxHeight) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            mListView.setLayoutParams(params);
        }
        else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, listViewMaxHeight);
            mListView.setLayoutParams(params);
        }
    }

    /**
     * Creates a plain white list for a drop-down panel, with no divider and with scrollbars that
     * do not fade.
     */
    private ListView initListView()
    {
        ListView listView = new ListView(this);
        listView.setBackgroundColor(
                getResources().getColor(R.color.white));
        listView.setDividerHeight(0);
        listView.setScrollbarFadingEnabled(false);
        return listView;
    }

    /**
     * Starts the generated FastBookingListActivity_ subclass, which AndroidAnnotations needs for
     * view injection; only the condition and mark are passed.
     */
    public static void launch(Context context, BookingFilterViewCondition bookingFilteViewCondition,
            int mark)
    {
        Intent intent = new Intent(context, FastBookingListActivity_.class);
        intent.putExtra("bookingFilterCondition", bookingFilteViewCondition);
        intent.putExtra("mark", mark);
        context.startActivity(intent);
    }

    /**
     * Passes only the time-view flag, so dealIntent builds a default condition and clears the
     * cuisine filter.
     */
    public static void launch(Context context, boolean isTimeViewVisible)
    {
        Intent intent = new Intent(context, FastBookingListActivity_.class);
        intent.putExtra("isTimeViewVisible", isTimeViewVisible);
        context.startActivity(intent);
    }

    /**
     * Full launch with a selection and keyword; FLAG_ACTIVITY_REORDER_TO_FRONT can bring an
     * existing instance forward, which then receives the extras in onNewIntent.
     */
    public static void launch(Context context, BookingFilterViewCondition bookingFilteViewCondition,
            int selectedId, int selectedType, String searchContent, int mark)
    {
        Intent intent = new Intent(context, FastBookingListActivity_.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("bookingFilterCondition", bookingFilteViewCondition);
        intent.putExtra("extraBookingSelectedId", selectedId);
        intent.putExtra("extraBookingSelectedType", selectedType);
        intent.putExtra("extraBookingSearchContent", searchContent);
        intent.putExtra("mark", mark);
        context.startActivity(intent);
    }

    // 客服电话的点击样式与拨打
    public class ClickSpanOpen extends ClickableSpan
    {
        /**
         * Used only to resolve the link color when drawing.
         */
        private Context context;

        public ClickSpanOpen(Context context)
        {
            this.context = context;
        }

        @Override
        public void onClick(View widget)
        {
            // A tap does the same as the call button: it opens the call popup and records the same
            // analytics event.
            onCall();
            MobclickAgent.onEvent(FastBookingListActivity.this,
                    UMEvent.EVENT_PHONE_YD_FASTYDLIST.key,
                    UMEvent.EVENT_PHONE_YD_FASTYDLIST.name);
        }

        /**
         * Draws the number in the link color without an underline.
         */
        @Override
        public void updateDrawState(TextPaint textPain)
        {
            super.updateDrawState(textPain);
            textPain.setColor(
                    context.getResources().getColor(R.color.cor45_52BBF7));
            textPain.setUnderlineText(false);
        }

    }

    /**
     * Sets a fixed height by casting the LayoutParams to the parent's type; for any parent other
     * than FrameLayout, RelativeLayout or LinearLayout, including none, the view is left
     * unchanged.
     */
    public void setLayoutHeight(View child, int height)
    {
        if (child.getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
            lp.height = height;
            child.setLayoutParams(lp);
            child.requestLayout();
        }
        else if (child.getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) child.getLayoutParams();
            lp.height = height;
            child.setLayoutParams(lp);
            child.requestLayout();
        }
        else if (child.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
            lp.height = height;
            child.setLayoutParams(lp);
            child.requestLayout();
        }
    }

}
