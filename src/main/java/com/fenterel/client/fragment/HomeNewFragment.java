/*
 * Builds the home tab as one RecyclerView whose sections are pluggable Element subclasses, and
 * wires the top bar's city picker and QR scan button, the search box and the customer-service call
 * button. After the views are bound, afterViews sets up the top bar, then the layout manager and
 * adapter, then creates the elements, and registers for EventBus events. Visibility changes,
 * pull-to-refresh and teardown each fan out through ElementManager to every element. Elements
 * report when their loads start and finish, and the refresh spinner stops once none are still
 * loading. A scan passes login and mobile-binding checks and a camera permission request, returns
 * through onResult and is posted to the server, whose reply picks the screen to open.
 */
package com.fenterel.client.fragment;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.activity.CaptureActivity;
import com.fenterel.client.activity.ChooseCityActivity;
import com.fenterel.client.activity.QueueOrderDetailActivity;
import com.fenterel.client.activity.SearchActivity;
import com.fenterel.client.activity.UserBindOrChangeMobileActivity;
import com.fenterel.client.activity.UserLoginActivity;
import com.fenterel.client.base.TabFragment;
import com.fenterel.client.base.ToastMaster;
import com.fenterel.client.bean.ScanBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bean2.SearchUrlBean;
import com.fenterel.client.bean2.UserCenterBean;
import com.fenterel.client.bigdata.BigdataUtils;
import com.fenterel.client.bigdata.EventVo;
import com.fenterel.client.constant.PermissionConstant;
import com.fenterel.client.data.City;
import com.fenterel.client.element.ActivityElement;
import com.fenterel.client.element.HomeBannerElement;
import com.fenterel.client.element.HomeBottomTabElement;
import com.fenterel.client.element.HomeCookStyleElement;
import com.fenterel.client.element.HomeGuessYouLikeElement;
import com.fenterel.client.element.HomeHeadLineElement;
import com.fenterel.client.element.HomeHotTradeAreaElement;
import com.fenterel.client.element.HomeOrderElement;
import com.fenterel.client.element.HomeShopTypeElement;
import com.fenterel.client.element.HomeViewLineElement;
import com.fenterel.client.element.HotShopElement;
import com.fenterel.client.evnet.CityChangedEvent;
import com.fenterel.client.evnet.UserControllorUpdateEvent;
import com.fenterel.client.hybrid.HybridActivity;
import com.fenterel.client.mc.callback.OnLoginCallback;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.util.Base64;
import com.fenterel.client.util.CityStateUtil;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.PDialog;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.widget.CallPopuwindow;
import com.fenterel.client.widget.HomeSearchView;
import com.fenterel.client.widget.HomeTopBar;
import com.fenterel.client.widget.RefreshLayout;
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

@EFragment(R.layout.homenew_fragment)
public class HomeNewFragment extends TabFragment {
    @ViewById
    RecyclerView recyclerView;
    @ViewById
    RefreshLayout refreshLayout;

    @ViewById
    HomeTopBar topBar;

    @ViewById
    HomeSearchView searchLayout;

    /**
     * Shown only while the cached user center data has a non-empty VIP number.
     */
    @ViewById
    ImageButton call_phone_imgbtn;

    private VirtualLayoutManager layoutManager;

    private DelegateAdapter delegateAdapter;

    private RecyclerView.RecycledViewPool viewPool;

    /**
     * Starts true so the first onFragmentVisible writes the city name; afterwards the label is
     * rewritten only after a CityChangedEvent sets it again.
     */
    private boolean cityChanged = true;

    /**
     * Stays null until initElements runs, so the lifecycle methods check it before using it.
     */
    private ElementManager elementManager;

    @AfterViews
    void afterViews() {
        initTopBar();
        // initView must run before initElements because it creates delegateAdapter, which
        // ElementManager hands to every element.
        initView();
        initElements();
        EventBus.getDefault().register(this);
    }

    private void initTopBar() {
        ((ViewGroup) topBar.getCityNameTv().getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseCityActivity.launch(getActivity(), CityStateUtil.getCurrentCity());
                MobclickAgent.onEvent(getActivity(), UMEvent.EVNET_CITY_CLICK.key,
                        UMEvent.EVNET_CITY_CLICK.name);
            }
        });
        topBar.getScanImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new checker is built per tap; it keeps no state between scans.
                new HomeScanChecker().scan();
            }
        });
    }

    /**
     * Runs on every onFragmentVisible and every UserControllorUpdateEvent, so the button follows
     * the latest cached user center data.
     */
    private void isShowCallPhone() {
        UserCenterBean userCenterBean = UserCenterBean.get();
        if (userCenterBean != null && !TextUtils.isEmpty(userCenterBean.getVipNumber())) {
            call_phone_imgbtn.setVisibility(View.VISIBLE);
        } else {
            call_phone_imgbtn.setVisibility(View.GONE);
        }
    }

    /**
     * 设置首页搜索框默认显示的内容
     */
    private void setHomeSearchTips() {
        // The view tag carries the SearchUrlBean that the search box click listener reads.
        UserCenterBean userCenterBean = UserCenterBean.get();
        if (userCenterBean != null && userCenterBean.getSearchTip() != null) {
            SearchUrlBean searchUrlBean = userCenterBean.getSearchTip();
            if (!TextUtils.isEmpty(searchUrlBean.getKey())) {
                searchLayout.setSearchText("试试搜：" + searchUrlBean.getKey());
                searchLayout.setTag(searchUrlBean);
                return;
            }
        }
        // Fallback for a missing bean, a missing tip or an empty key; clearing the tag makes a tap
        // open a plain search.
        searchLayout.setSearchText("找餐厅，搜一下");
        searchLayout.setTag(null);
    }

    @Click
    void call_phone_imgbtn() {
        UserCenterBean userCenterBean = UserCenterBean.get();
        // Checked again on click because the cached data can change after the button was shown.
        if (userCenterBean == null || TextUtils.isEmpty(userCenterBean.getVipNumber())) {
            ToastMaster.show(this, "没有获取到客服电话");
            return;
        }
        List<String> phoneNumberList = new ArrayList<>();
        phoneNumberList.add(userCenterBean.getVipNumber());
        CallPopuwindow callPopuwindow = new CallPopuwindow(getActivity(), "人工帮你订", phoneNumberList);
        callPopuwindow.show(call_phone_imgbtn);
    }

    private void initView() {
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each element's onPullRefresh starts its own reload; the spinner is stopped
                // later, through finishedLoadData.
                notifyRefresh();
                EventVo eventVo = new EventVo();
                eventVo.setPage("tb_home");
                // Besides the refresh, each pull is saved as an analytics event for page tb_home.
                eventVo.setEtype(2);
                eventVo.setEvent("refresh_user");
                BigdataUtils.save(eventVo);
            }
        });

        layoutManager = new VirtualLayoutManager(getActivity());

        viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);

        recyclerView.setLayoutManager(layoutManager);

        delegateAdapter = new DelegateAdapter(layoutManager, false);

        recyclerView.setAdapter(delegateAdapter);

        //动态调整sarchLayout高度
        int rlWidth = DM.getWidthPixels() - (int) DM.dpToPx(30);
        // Height is a fixed fraction of the width; for a 1080px-wide screen at density 3, 30dp is
        // 90px, width is 990 and height is (int) 126.26 = 126.
        int rlHeight = (int) (rlWidth * 0.12753624f);
        // The cast requires the search box's parent to be a RelativeLayout; any other parent
        // throws ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchLayout.getLayoutParams();
        layoutParams.width = rlWidth;
        layoutParams.height = rlHeight;
        searchLayout.setLayoutParams(layoutParams);
        searchLayout.setHomeTopBar(topBar);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instanceof test is false for a null tag too, so any view without a
                // SearchUrlBean opens a search with no preset key.
                if (v.getTag() == null || !(v.getTag() instanceof SearchUrlBean)) {
                    SearchActivity.launch(getActivity(), null);
                } else {
                    SearchUrlBean searchUrlBean = (SearchUrlBean) v.getTag();
                    SearchActivity.launch(getActivity(), searchUrlBean.getKey(), searchUrlBean.getUrl());
                }
            }
        });
        setHomeSearchTips();
    }

    private void initElements() {
        // Element.init calls onCreate right away, so elements are set up and added to the
        // manager's list in the order of these create calls, and every later callback runs in that
        // order.
        elementManager = new ElementManager(this, recyclerView, delegateAdapter);
        //main first
        elementManager.create(HomeBannerElement.class);
        //main first end
        elementManager.create(HomeOrderElement.class);
        elementManager.create(HomeShopTypeElement.class);
        elementManager.create(HomeHeadLineElement.class);
        elementManager.create(HomeHotTradeAreaElement.class);
        elementManager.create(HomeCookStyleElement.class);

        //activity
        elementManager.create(ActivityElement.class);

        //guessLike
        elementManager.create(HomeGuessYouLikeElement.class);
        elementManager.create(HotShopElement.class);
        elementManager.create(HomeViewLineElement.class);
        elementManager.create(HomeBottomTabElement.class);
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        if (elementManager != null) {
            elementManager.visibleForUser();
        }
        setCityName();
        isShowCallPhone();
    }

    @Override
    public void onFragmentInvisible() {
        // Elements are notified before the superclass handles the hide.
        if (elementManager != null) {
            elementManager.inVisibleForUser();
        }
        super.onFragmentInvisible();
    }

    @Override
    public void onDestroyView() {
        if (elementManager != null) {
            // Cancels each element's pending requests before the view goes away; the unregister
            // matches the register in afterViews.
            elementManager.destroyed();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void notifyRefresh() {
        if (elementManager != null) {
            elementManager.pullRefresh();
        }
    }

    /**
     * Called by ElementManager when no element is still loading; it only stops the spinner if a
     * pull refresh is running, so loads started at other times leave it alone.
     */
    private void finishedLoadData() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshFinished();
        }
    }

    public RefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public HomeSearchView getSearchLayout() {
        return searchLayout;
    }

    private void setCityName() {
        // The flag is cleared first so repeated visibility changes do not rewrite the label until
        // another city change arrives.
        if (cityChanged) {
            cityChanged = false;
            City city = CityStateUtil.getCurrentCity();
            if (city == null || !city.valid()) {
                topBar.getCityNameTv().setText("正在定位...");
            } else {
                String cityName = city.Name;
                // Names longer than three characters are cut to three plus an ellipsis, e.g. a
                // five-character name ABCDE shows as ABC….
                if (cityName.length() > 3) {
                    cityName = cityName.substring(0, 3) + "…";
                }

                topBar.getCityNameTv().setText(cityName);
            }
        }
    }

    /**
     * EventBus calls onEventMainThread on the main thread; while the fragment is hidden only the
     * flag is set, and the label updates on the next onFragmentVisible.
     */
    public void onEventMainThread(CityChangedEvent event) {
        cityChanged = true;
        if (isFragmentVisible()) {
            setCityName();
        }
    }

    /**
     * A user data update can change both the VIP number and the search tip, so both are refreshed.
     */
    public void onEventMainThread(UserControllorUpdateEvent event) {
        isShowCallPhone();
        setHomeSearchTips();
    }

    private void requestScanOrder(String qrCode) {
        // The QR text is Base64-encoded from its bytes in the platform default charset, then
        // URL-encoded before being sent as the qr parameter.
        String qrEncode = Base64.encode(qrCode.getBytes());
        qrEncode = URLEncoder.encode(qrEncode);

        HttpRequest httpRequest = new HttpRequest();
        // The request is tagged with the fragment itself, not with an element.
        httpRequest.setMethod(HttpMethod.POST).setUrl("user.scanqr").setTag(this);
        httpRequest.addParams("qr", qrEncode);
        httpRequest.execute(new JXEntityCallback<ScanBean>() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog opened here is closed in onFinished.
                showLoading("正在验证扫描结果...");
            }

            @Override
            public void onSuccess(ScanBean data, String msg) {
                MobclickAgent.onEvent(getActivity(), "queue_qr");
                if (data != null) {
                    // Type 1 opens the queue order with the returned content id, type 2 opens the
                    // returned URL in the hybrid page, and any other type opens nothing; the
                    // queue_qr event is logged on every success.
                    int type = data.getType();
                    if (type == 1) {
                        String contentId = data.getContentId();
                        QueueOrderDetailActivity.launch(getActivity(), contentId);
                        MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_SCAN_QUEUEORDER_SUCCESS.key, UMEvent.EVENT_SCAN_QUEUEORDER_SUCCESS.name);
                    } else if (type == 2) {
                        HybridActivity.launch(getActivity(), data.getUrl(), true);
                    }
                }

            }

            @Override
            public void onFailed(Response response) {
                // Shows the server's error message for the length of a long toast.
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
        // Only request code 1 is treated as a scan; the result code is not checked, and an empty
        // QR result or a missing login token ends here without a request.
        if (requestCode == 1) {
            String qrCode = CaptureActivity.getScanResult(data);
            String token = UserUtil2.getToken();
            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(qrCode)) {
                return;
            }
            requestScanOrder(qrCode);
        }
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        // The scan result is handled before the superclass sees the result.
        onScanResult(requestCode, resultCode, data);
        super.onResult(requestCode, resultCode, data);
    }

    /**
     * 扫一扫检测
     */
    class HomeScanChecker {

        public HomeScanChecker() {
        }

        /**
         * Because && short-circuits, the mobile check runs only after login passes; the camera
         * permission is asked for only when both pass, and a denial does nothing.
         */
        public void scan() {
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
         * When not logged in it opens the login screen and returns false; the callback reruns the
         * binding check and permission request after a successful login, so the scan carries on
         * without a second tap.
         */
        private boolean checkLogin() {
            if (!UserUtil2.isLogin()) {
                OnLoginCallback loginCallback = new OnLoginCallback() {
                    @Override
                    public void onLogined(Activity loginActivity, boolean isLogin) {
                        if (isLogin && checkBindMobile()) {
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
                };
                UserLoginActivity.launch(getActivity(), loginCallback);
                return false;
            }
            return true;
        }

        private boolean checkBindMobile() {
            if (!UserUtil2.isBindMobile()) {
                // The right button closes the dialog and opens the mobile binding screen with mode
                // 3; the left one only closes it, and either way this call returns false so the
                // scan stops.
                PDialog.getDoubleBtnDialog(getActivity(), new PDialog.OnClickDoubleBtnListener() {
                    @Override
                    public void onClickRightBtn(PDialog pDialog) {
                        pDialog.dismiss();
                        UserBindOrChangeMobileActivity.launch(getActivity(), 3);
                    }

                    @Override
                    public void onClickLeftBtn(PDialog pDialog) {
                        pDialog.dismiss();
                    }
                }, "使用此功能需验证手机号", "取消", "去验证").show();
                return false;
            }
            return true;
        }
    }

    /**
     * Owns every created element, fans fragment events out to them, and tracks which ones still
     * have data loading.
     */
    class ElementManager {
        /**
         * Holds elements in creation order; create adds an element only when it could be built.
         */
        private List<Element> list = new ArrayList<>();
        /**
         * Elements with a load in progress, each held at most once.
         */
        private List<Element> loadingDataList = new ArrayList<>();
        private HomeNewFragment fragment;
        private RecyclerView recyclerView;
        private DelegateAdapter mainAdapter;

        public ElementManager(HomeNewFragment fragment, RecyclerView recyclerView, DelegateAdapter mainAdapter) {
            this.fragment = fragment;
            this.recyclerView = recyclerView;
            this.mainAdapter = mainAdapter;
        }

        /**
         * Needs an accessible no-argument constructor; on InstantiationException or
         * IllegalAccessException it prints the trace, returns null and adds nothing. The element
         * is added to the list before init, so it is already registered while its onCreate runs.
         */
        public <T extends Element> T create(Class<T> clazz) {
            try {
                Element element = clazz.newInstance();
                list.add(element);
                element.init(this, fragment, recyclerView, mainAdapter);
                return (T) element;
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            return null;
        }

        public void visibleForUser() {
            for (Element element : list) {
                if (element != null) {
                    // The flag is set before the callback so isVisibleForUser already returns true
                    // inside onVisibleForUser.
                    element.visibleForUser = true;
                    element.onVisibleForUser();
                }
            }
        }

        public void inVisibleForUser() {
            for (Element element : list) {
                if (element != null) {
                    element.visibleForUser = false;
                    element.onInVisibleForUser();
                }
            }
        }

        public void destroyed() {
            for (Element element : list) {
                if (element != null) {
                    // Cancels HTTP requests tagged with this element before its onDestroyed hook
                    // runs.
                    HttpRequest.cancel(element);
                    element.onDestroyed();
                }
            }
            // Both lists are emptied, so any later call on this manager loops over nothing.
            list.clear();
            loadingDataList.clear();
        }

        public void pullRefresh() {
            for (Element element : list) {
                if (element != null) {
                    element.onPullRefresh();
                }
            }
        }

        void loadDataStarted(Element element) {
            // A repeated start for the same element is stored once, so a single finish clears it.
            if (!loadingDataList.contains(element)) {
                loadingDataList.add(element);
            }
        }

        void loadDataFinished(Element element) {
            // Removing an element that is not in the list changes nothing, yet the size check
            // still runs. Example: A and B start, A finishes leaving one, B finishes leaving zero,
            // and only then is the fragment told.
            loadingDataList.remove(element);
            if (loadingDataList.size() == 0) {
                fragment.finishedLoadData();
            }
        }
    }

    /**
     * Base class for home sections; the manager calls init once, then the hook methods, which
     * subclasses override as needed.
     */
    public static class Element {
        private ElementManager manager;
        private HomeNewFragment fragment;
        private RecyclerView recyclerView;
        private DelegateAdapter mainAdapter;
        private boolean visibleForUser;

        /**
         * References are stored before onCreate so the getters already work inside it.
         */
        void init(ElementManager manager, HomeNewFragment fragment, RecyclerView recyclerView, DelegateAdapter mainAdapter) {
            this.manager = manager;
            this.fragment = fragment;
            this.recyclerView = recyclerView;
            this.mainAdapter = mainAdapter;


            onCreate();
        }

        public final HomeNewFragment getFragment() {
            return fragment;
        }

        public final Activity getActivity() {
            // Returns whatever the fragment's getActivity returns, which is null while the
            // fragment is not attached.
            return fragment.getActivity();
        }

        public final RecyclerView getRecyclerView() {
            return recyclerView;
        }

        public DelegateAdapter getMainAdapter() {
            return mainAdapter;
        }

        public void onCreate() {
        }

        /**
         * 通过{@link ElementManager#visibleForUser()} 回调
         */
        public void onVisibleForUser() {

        }

        /**
         * Called after the manager has set the visibility flag to false.
         */
        public void onInVisibleForUser() {

        }

        public void onDestroyed() {

        }

        /**
         * Reflects the last visibility change the manager sent.
         */
        public boolean isVisibleForUser() {
            return visibleForUser;
        }

        /**
         * 下拉刷新 {@link RefreshLayout.OnRefreshListener#onRefresh()} 通过{@link ElementManager#pullRefresh()} 回调
         */
        public void onPullRefresh() {
        }

        /**
         * 加载更多
         */
        public void onLoadMore() {
        }

        /**
         * 在发送网络请求时调用告诉Fragment还有元素还在加载数据
         */
        protected void loadDataStarted() {
            // Every start must be matched by loadDataFinished, failures included; otherwise this
            // element stays in the loading list and a running refresh spinner is never stopped.
            manager.loadDataStarted(Element.this);
        }

        /**
         * 网络请求完成之后调用告诉Fragment我加载数据完成啦
         */
        protected void loadDataFinished() {
            // When this is the last element still loading, the fragment stops a running refresh
            // spinner.
            manager.loadDataFinished(Element.this);
        }
    }
}
