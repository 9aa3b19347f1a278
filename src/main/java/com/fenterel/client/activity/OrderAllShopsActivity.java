/*
 * Shows a paged list of shops that can serve one goods item, filtered by an optional city and
 * keyword, with pull-to-refresh, auto load-more and a drop-down city picker. Page loads go through
 * requestShopListApi and filter changes through searchShopList. Both post a page-size-20 query and
 * hand the reply to showList, which merges pages into mShopDataList and drives the adapter's
 * empty, error and footer states. mNextPage is shared by the refresh, retry, load-more, search and
 * city-change paths: it holds the page being requested and becomes the server's next page after a
 * good reply. mRequestSeq lets a newer filter search discard replies that arrive late from older
 * queries.
 */
package com.fenterel.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.raldelor.hybrid.core.view.refresh.DefaultRefreshLayout;

import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.adapter.EmptyAdatperDelegate;
import com.fenterel.client.adapter.LoadErrorAdapterDelegate;
import com.fenterel.client.adapter.UsableShopAdapterDelegate;
import com.fenterel.client.adapter.orders.ChooseCityAdapter;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.bean.OrderCityBean;
import com.fenterel.client.bean.OrderShopRespBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bean2.ShopItemBean;
import com.fenterel.client.bigdata.BigdataUtils;
import com.fenterel.client.bigdata.EventVo;
import com.fenterel.client.data.City;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.rest.continuation.RestContinuation;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.SoftKeyboardStateWatcher;
import com.fenterel.client.util.ToastCompat;
import com.fenterel.client.util.loc.CityManager;
import com.fenterel.client.util.loc.LocationManager;
import com.fenterel.client.widget.ImmTopBar;
import com.fenterel.client.widget.recyclerview.footer.OnLoadMoreListener;
import com.fenterel.client.widget.recyclerview.multitypeadapter.AutoLoadMoreDelegate;
import com.fenterel.client.widget.recyclerview.multitypeadapter.ListAdapter;
import com.fenterel.client.widget.recyclerview.multitypeadapter.MultiTypeAdpater;
import com.fenterel.client.widget.recyclerview.multitypeadapter.Util;
import com.fenterel.client.widget.refresh.DefaultRefreshHeader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Registers as a city-change listener in initListener and unregisters in onDestroy; the
 * soft-keyboard callbacks are left empty.
 */
public class OrderAllShopsActivity extends BaseActivity implements SoftKeyboardStateWatcher.SoftKeyboardStateListener, CityManager.OnCityChangedListener {

    ImmTopBar topBar;
    DefaultRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    TextView tv_city;
    RecyclerView rv_city;
    ImageView img_city_choose;
    EditText ed_search;
    private View mViewBarLine;

    private MultiTypeAdpater mainAdapter;
    private int mNextPage = 1;

    /**
     * Bumped by each new filter search. A reply whose captured value differs belongs to an older
     * filter and is dropped.
     */
    private int mRequestSeq = 0;

    /**
     * Label shown on the city button and marked in the picker; the matching all-cities entry
     * carries an empty id, so choosing it sends no cityId parameter.
     */
    private String cityName = "全部城市";
    private String cityId = null;
    /**
     * Trimmed search text, captured only when the search action fires on the keyboard; an empty
     * value sends no kw parameter.
     */
    private String kw = null;
    private String gid;
    private int goodsType;
    private final List<ShopItemBean> mShopDataList = new ArrayList<>();
    protected InputMethodManager imm;

    private int  multiId;
    private boolean isNeedBack;

    Handler handler;

    /**
     * Filled only from a page-1 reply of requestShopListApi: an all-cities entry with an empty id
     * comes first, then the server's cities.
     */
    List<OrderCityBean> cityList = new ArrayList<>();
    private ChooseCityAdapter cityAdapter;
    /**
     * true means the shop list is showing and the city list is hidden, so the next tap on the city
     * label opens the picker; showCityList and the picker's click handler flip it.
     */
    private boolean flagShowCityList = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, hence this call comes ahead
        // of super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_usable_shops);

        topBar = findViewById(R.id.topBar);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        tv_city = findViewById(R.id.tv_city);
        rv_city = findViewById(R.id.rv_city);
        img_city_choose = findViewById(R.id.img_city_choose);
        ed_search = findViewById(R.id.ed_search);
        mViewBarLine = findViewById(R.id.topBarLine);

        tv_city.setOnClickListener(view -> tv_city());

        afterViews();
    }

    void tv_city() {
        showCityList();
    }

    /**
     * Order matters: extras are read before initData passes isNeedBack to the shop delegate,
     * initData creates the handler that forceCloseInput later uses, and the first request goes out
     * only after the adapter is in place.
     */
    void afterViews() {
        getIntentData();
        initView();
        initData();
        initListener();
        dealIntentData();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            // Missing extras fall back to a null gid and zero or false values; gid is sent
            // unchanged in every query.
            gid = getIntent().getStringExtra("gid");
            goodsType = getIntent().getIntExtra("goodsType", 0);
            multiId = getIntent().getIntExtra("multiId", 0);
            isNeedBack = getIntent().getBooleanExtra("isNeedBack", false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so each return to the screen logs the funnel
        // event and a page-init record.
        UMEvent event = UMEvent.EVENT_FUNNEL_QUEUE_SHOP_LIST;
        MobclickAgent.onEvent(this, event.key, event.name);

        //大数据
        EventVo eventVo = new EventVo();
        eventVo.setPage("list_shops_queue");
        eventVo.setEvent("controller_init");
        BigdataUtils.save(eventVo);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void dealIntentData() {
        // First load asks for page 1 with the loading indicator showing; the request's onFinished
        // callback cancels it.
        mNextPage = 1;
        showLoading();
        requestData();
    }

    private void initView() {
        mViewBarLine.setVisibility(View.GONE);

        refreshLayout.setHeaderView(new DefaultRefreshHeader(this));
        refreshLayout.setRefreshEnable(true);
        // Pull-to-refresh reloads page 1 with the current city and keyword, without bumping
        // mRequestSeq.
        refreshLayout.setOnRefreshListener(() -> {
            mNextPage = 1;
            requestData();
        });

        final RecyclerView.LayoutManager manager = new GridLayoutManager(this, 1);

        recyclerView.setLayoutManager(manager);
        Util.closeDefaultAnimator(recyclerView);
        mainAdapter = MultiTypeAdpater.create();
        recyclerView.setAdapter(mainAdapter);

        // GridLayoutManager extends LinearLayoutManager, so the cast holds. Pull-to-refresh is
        // enabled only while item 0 is fully visible, so a downward drag in the middle of the list
        // scrolls instead of refreshing.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rv.getLayoutManager();

                int firstCompletelyVisiblePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();

                boolean needEnabled = firstCompletelyVisiblePosition == 0;

                refreshLayout.setEnabled(needEnabled);
            }
        });

        final RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 1);

        rv_city.setLayoutManager(layoutManager);
        Util.closeDefaultAnimator(rv_city);
        cityAdapter = new ChooseCityAdapter(this, cityList);
        cityAdapter.setOnItemClickListener(new ChooseCityAdapter.OnItemClickListener() {
            @Override
            public void onButtonClicked(int position) {
                // The bounds check skips stale positions. Picking a city closes the picker,
                // restores the shop list and starts a fresh filtered search from page 1.
                if (position > -1 && position < cityList.size()) {
                    cityName = cityList.get(position).getCityName();
                    cityId = cityList.get(position).getCityId();
                    cityAdapter.refreshData(cityList);
                    rv_city.setVisibility(View.GONE);
                    img_city_choose.setImageResource(R.drawable.img_city_open);
                    recyclerView.setVisibility(View.VISIBLE);
                    flagShowCityList = true;
                    tv_city.setText(cityName);
                    searchShopList();
                }
            }
        });
        // Marks the current selection in the picker before it is first shown.
        cityAdapter.setCityData(cityName);
        rv_city.setAdapter(cityAdapter);

        rv_city.setVisibility(View.GONE);
        flagShowCityList = true;

        topBar.setTitle("适用门店");
    }

    private void initData() {
        handler = new Handler();

        mainAdapter.setEmpty(new EmptyAdatperDelegate());
        // Retry from the error layout resets to page 1 and then asks the refresh layout to start
        // refreshing.
        mainAdapter.setError(new LoadErrorAdapterDelegate(new LoadErrorAdapterDelegate.OnClickRetryListener() {
            @Override
            public void onClickRetry() {
                mNextPage = 1;
                refreshLayout.startAutoRefresh();
            }
        }));

        // content  适用门店列表
        UsableShopAdapterDelegate delegate = new UsableShopAdapterDelegate();
        delegate.setNeedBack(isNeedBack);
        // Book taps go back to the delegate, which loads booking info with this activity as
        // context; the lambdas return null to satisfy the listener's return type.
        delegate.setOnBookClickListener(item -> {
            delegate.loadBookBaseInfo(OrderAllShopsActivity.this, item);
            return null;
        });
        // Lets the delegate close this screen.
        delegate.setOnFinishPageListener(() -> {
            finish();
            return null;

        });
        mainAdapter.addContent(0, delegate);

        // footer
        mainAdapter.setFooter(new AutoLoadMoreDelegate());

        // on load more
        mainAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more requests mNextPage, which showList set to the server's next page after
                // the previous success.
                requestData();
            }
        });
    }

    private void initListener() {

        // Must be balanced by the removal in onDestroy, which keeps this activity out of the
        // manager's listeners once destroyed.
        CityManager.Companion.get().addOnCityChangedListener(this);

        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL also covers an Enter key press, besides the keyboard's search key;
                // returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    // The keyword changes only here, so editing the text without pressing search
                    // leaves queries unaffected.
                    kw = ed_search.getText().toString().trim();
                    forceCloseInput(ed_search);
                    searchShopList();
                    return true;
                }

                return false;
            }
        });
    }

    private void requestData() {
        requestShopListApi();
    }

    private void requestShopListApi() {
        Map<String, Object> params = new HashMap<>();
        params.put("gid", gid);
        params.put("pageNo", mNextPage);
        params.put("pageSize", 20);
        // An empty city or keyword leaves that parameter out of the map entirely.
        if (!TextUtils.isEmpty(cityId))
            params.put("cityId", cityId);
        if (!TextUtils.isEmpty(kw))
            params.put("kw", kw);

        params.put("goodsType", goodsType);
        params.put("multiId", multiId);
        // Captures the current sequence without incrementing it, so a page reply is discarded only
        // if a filter search starts while it is in flight.
        final int seq = mRequestSeq;
        Rest.api().getOrderUsableShopList(params).continueWith(new RestContinuation<OrderShopRespBean>(this) {

            @Override
            public void onSuccess(OrderShopRespBean respBean, String message) {
                if (seq != mRequestSeq) return;
                // A success with no shops makes no showList call. The city list is rebuilt only on
                // page 1, so loading later pages does not reset the picker.
                if (respBean != null && ListUtils.listIsEmpty(respBean.getShops()) == false) {
                    if (mNextPage == 1) {
                        cityList.clear();
                        OrderCityBean bean = new OrderCityBean("", "全部城市");
                        cityList.add(bean);
                        cityList.addAll(respBean.getCityList());
                    }
                    showList(respBean.getShops(), respBean.getNextpage(), 0);
                }
            }

            @Override
            public void onFailed(Response response) {
                if (seq != mRequestSeq) return;
                //空数据
                if (response.getErrno() == 35) {
                    showList(null, 0, 1);
                } else {
                    showList(null, 0, 2);
                    super.onFailed(response);
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onError(Exception e) {
                if (seq != mRequestSeq) return;
                super.onError(e);
                showList(null, 0, 2);
            }

            // Runs without the sequence check, so even a discarded reply clears the loading
            // indicator and ends the refresh animation.
            @Override
            public void onFinished() {
                cancelLoading();
                refreshLayout.refreshComplete();
            }
        });
    }

    /**
     * Used for filter changes: it resets to page 1 and bumps mRequestSeq before capturing it, so
     * replies from any earlier query are ignored. Unlike requestShopListApi, it passes every
     * non-null reply to showList even when there are no shops, and it leaves cityList untouched.
     */
    private void searchShopList() {
        mNextPage = 1;
        mRequestSeq++;
        final int seq = mRequestSeq;
        Map<String, Object> params = new HashMap<>();
        params.put("gid", gid);
        if (!TextUtils.isEmpty(cityId))
            params.put("cityId", cityId);
        if (!TextUtils.isEmpty(kw))
            params.put("kw", kw);

        params.put("pageNo", mNextPage);
        params.put("pageSize", 20);
        params.put("goodsType", goodsType);
        params.put("multiId", multiId);


        Rest.api().getOrderUsableShopList(params).continueWith(new RestContinuation<OrderShopRespBean>(this) {

            @Override
            public void onSuccess(OrderShopRespBean respBean, String message) {
                if (seq != mRequestSeq) return;
                if (respBean != null) {
                    showList(respBean.getShops(), respBean.getNextpage(), 0);
                }
            }

            @Override
            public void onFailed(Response response) {
                if (seq != mRequestSeq) return;
                //空数据
                if (response.getErrno() == 35) {
                    showList(null, 0, 1);
                } else {
                    showList(null, 0, 2);
                    super.onFailed(response);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(Exception e) {
                if (seq != mRequestSeq) return;
                super.onError(e);
                showList(null, 0, 2);
            }

            @Override
            public void onFinished() {
                cancelLoading();
                refreshLayout.refreshComplete();
            }
        });
    }

    /**
     * flag 0 means data, 1 the empty layout, 2 the error layout. Empty and error layouts appear
     * only when no shops are accumulated at all. If earlier pages are shown, a failure keeps them
     * and the footer retries the same page.
     */
    private void showList(List<ShopItemBean> shopList, int nextPage, int flag) {
        // mNextPage still holds the page just requested, so a page-1 reply replaces the
        // accumulated list while later pages append to it.
        if (mNextPage == 1) {
            mShopDataList.clear();
        }

        if (shopList != null) {
            mShopDataList.addAll(shopList);
        }
        // Calls settLogo with getLogo on every accumulated item on each call, not only on the new
        // page.
        for (ShopItemBean shopItem : mShopDataList) {
            shopItem.settLogo(shopItem.getLogo());
        }
        boolean listIsEmpty = ListUtils.listIsEmpty(mShopDataList);
        if (listIsEmpty) {
            if (flag == 1) {//空布局
                mainAdapter.showEmpty();
                // Callers pass 0 here, so mNextPage stays 0 until a refresh, retry, search or city
                // change sets it back to 1.
                mNextPage = nextPage;
                return;
            } else if (flag == 2) {//其他失败
                mainAdapter.showError();
                mNextPage = nextPage;
                return;
            }
        }

        // Reached only with earlier pages present. The page number is left unchanged, so the
        // footer's retry requests the same page again.
        if (flag == 2) {
            mainAdapter.loadMoreFailed();
            return;
        }

        // Example: requesting page 1 with nextpage 2 in the reply gives loadMoreSuccess and then
        // mNextPage 2; requesting page 3 with nextpage 3 or lower makes the footer show the end.
        if (mNextPage < nextPage) {
            mainAdapter.loadMoreSuccess();
        } else {
            mainAdapter.loadMoreEnd();
        }

        // Only a first-page submit scrolls back to the top, once the adapter reports the change is
        // applied.
        mainAdapter.submitContent(mShopDataList, new DataChangedCallback(mNextPage > 1 ? false : true));

        mNextPage = nextPage;

        showOpenLocationTaost();
    }

    /**
     * 是否已经提示过开启定位
     */
    private boolean hasOpenLocationTaost;

    @Override
    public void onDestroy() {
        super.onDestroy();
        CityManager.Companion.get().removeOnCityChangedListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onCityChanged(@Nullable City oldCity, @NotNull City currCity, int changeType) {
        if (changeType != 0) {
            return;
        }
        mNextPage = 1;
        // changeType 0 clears the shown list at once. With mNextPage 1 and flag 0 the list is
        // emptied, the footer ends (1 is not below 1), an empty list is submitted, and mNextPage
        // stays 1 for the request that follows.
        showList(null, 1, 0);
        requestData();
    }


    /**
     * 当定位没开启时，弹出提示
     */
    private void showOpenLocationTaost() {
        // Shows the hint at most once per activity instance, and only while location is not valid.
        if (hasOpenLocationTaost || LocationManager.Companion.get().isLocationValid()) {
            return;
        }

        hasOpenLocationTaost = true;

        // Posted on the list view with a 300 ms delay.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastCompat.makeText(OrderAllShopsActivity.this, "开启定位服务可显示距离", Toast.LENGTH_SHORT).show();
            }
        },300);

    }

    public static void launchNewTask(Context context, String gid, int goodsType, int multiId, boolean isNeedBack) {
        Intent intent = new Intent(context, OrderAllShopsActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("goodsType", goodsType);
        intent.putExtra("multiId", multiId);
        intent.putExtra("isNeedBack", isNeedBack);
        // NEW_TASK allows the launch from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 切换筛选列表显示布局
     */
    private void showCityList() {
        // Opening refreshes the picker with the current city so its highlight matches; closing
        // just swaps the views back.
        if (flagShowCityList) {
            recyclerView.setVisibility(View.GONE);
            rv_city.setVisibility(View.VISIBLE);
            img_city_choose.setImageResource(R.drawable.img_city_close);
            flagShowCityList = false;
            cityAdapter.setCityData(cityName);
            cityAdapter.refreshData(cityList);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            rv_city.setVisibility(View.GONE);
            img_city_choose.setImageResource(R.drawable.img_city_open);
            flagShowCityList = true;
        }
    }

    // 强制关闭软键盘
    protected void forceCloseInput(final EditText editText) {
        // Posted with zero delay, so it runs after the editor action callback has returned;
        // toggleSoftInput flips the keyboard's current visibility.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm = (InputMethodManager) editText
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0,
                        0);
            }
        }, 0);
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {

    }

    @Override
    public void onSoftKeyboardClosed() {

    }

    /**
     * Scroll-to-top hook passed with each submit; it acts only when built for the first page.
     */
    class DataChangedCallback implements ListAdapter.OnDataChangeFinishedListener {

        private final boolean firstPage;

        public DataChangedCallback(boolean isFirstPage) {
            this.firstPage = isFirstPage;
        }

        @Override
        public void onDataChangeFinished() {
            if (firstPage) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

}
