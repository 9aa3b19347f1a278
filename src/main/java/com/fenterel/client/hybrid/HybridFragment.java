/*
 * Shows a web page in a WebView with a native top bar, pull-to-refresh, loading and error states,
 * and a JavaScript bridge. afterViews reads the arguments and adds common request params to
 * http(s) URLs. It then sets up views and WebView, registers the bridge with JNConfig's controller
 * map, joins EventBus and starts the load. A page that finishes with network available and no
 * recorded error marks the bridge ready, pushes ready and app-info messages, and runs queued
 * OnBridgeReadyCallbacks; otherwise the error state shows. Bridge controllers drive title,
 * buttons, refresh and back handling through the container methods, and onDestroyView undoes the
 * registrations.
 */
package com.fenterel.client.hybrid;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.base.BaseFragment;
import com.fenterel.client.bigdata.BigdataUtils;
import com.fenterel.client.bigdata.EventVo;
import com.fenterel.client.evnet.NetworkStateEvent;
import com.fenterel.client.hybrid.core.IContainer;
import com.fenterel.client.hybrid.core.JNRequest;
import com.fenterel.client.hybrid.core.JSBridge;
import com.fenterel.client.hybrid.core.JSBridgeLog;
import com.fenterel.client.hybrid.jn.Util.SetAutoRefreshParams;
import com.fenterel.client.hybrid.jn.Util.UtilContainer;
import com.fenterel.client.hybrid.jn.navbar.NavBarContainer;
import com.fenterel.client.hybrid.jn.navbar.SetNavBarRightParams;
import com.fenterel.client.hybrid.jn.ui.UiContainer;
import com.fenterel.client.hybrid.nj.PushJS;
import com.fenterel.client.okhttp2.RequestConfig;
import com.fenterel.client.okhttp2.core.RequestParams;
import com.fenterel.client.share.ShareBean;
import com.fenterel.client.util.GeneratedClassUtils;
import com.fenterel.client.util.LocalShare;
import com.fenterel.client.util.NetWork;
import com.fenterel.client.util.SystemUtil;
import com.fenterel.client.util.UserAgentUtil;
import com.fenterel.client.widget.DebugLogView;
import com.fenterel.client.widget.HybridTopBar;
import com.fenterel.client.widget.RefreshLayout;
import com.fenterel.client.widget.StateLayout;
import com.fenterel.client.widget.StatusBarCompat;
import com.fenterel.client.widget.WebNoNetWorkView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.hybrid_fragment)
public class HybridFragment extends BaseFragment implements UtilContainer, NavBarContainer, UiContainer {

    @ViewById
    HybridTopBar topBar;
    @ViewById
    StateLayout stateLayout;
    @ViewById(R.id.f_webView)
    ObserWebView fWebView;
    @ViewById(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @ViewById
    DebugLogView debugLogView;
    @ViewById(R.id.ranking_network_refresh_tv)
    TextView ranking_network_refresh_tv;
    @ViewById(R.id.web_no_network_layout)
    WebNoNetWorkView web_no_network_layout;

    /**
     * Created in initData, before any load starts; onPageFinished reads it to decide success.
     */
    private NetWork mNetWork;
    private boolean mShowLoading;
    private String mTitle;
    private String mUrl;
    private boolean mSupportBack;
    private ShareBean mShareBean;
    /**
     * Set on each successful page finish and never cleared in this class. It gates the resume,
     * network-change and alert pushes to the page.
     */
    private boolean mBridgeReady;
    /**
     * Set by onReceivedError and cleared only by reload. While set, page finishes count as
     * failures and the argument title replaces page titles.
     */
    private boolean mLoadError;
    /**
     * Set through the bridge. While non-null, back presses are answered to the page instead of
     * closing the screen.
     */
    private JNRequest mBackPressedRequest;
    /**
     * The page's wish to allow pull-to-refresh; the layout is enabled only when this is true and
     * the WebView sits at its top.
     */
    private boolean mEnablePullRefresh;
    private LocalShare mLocalShare;

    private SetAutoRefreshParams mSetAutoRefreshParams;

    private OnHybridFragmentCallback mCallback;
    /**
     * Callbacks waiting for the bridge. They run on every successful page finish until removed.
     */
    private List<OnBridgeReadyCallback> mOnBridgeReadyCallbackList = new ArrayList<>();

    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            JSBridgeLog.d("", "shouldOverrideUrlLoading--> " + url);
            // SchemeHelper decides whether the WebView loads this URL itself.
            return SchemeHelper.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            JSBridgeLog.d("", "onPageFinished--> " + url);
            // Runs for every finished page, so a later navigation repeats the ready pushes and
            // callbacks. An unavailable network counts as failure even without an error callback.
            if (mNetWork.isAvailable() && !mLoadError) {
                loadBridgeSuccess();
            } else {
                loadBridgeFailed();
            }
        }


        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            JSBridgeLog.d("", "doUpdateVisitedHistory--> " + url + "; isReload:" + isReload);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            JSBridgeLog.d("", "onReceivedSslError--> " + error.toString());
            // 证书校验失败时不继续加载
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            JSBridgeLog.d("", "onReceivedError--> errorCode" + errorCode + "; description:" + description + "; failingUrl:" + failingUrl);
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Stays true until reload, so the next onPageFinished shows the error state.
            mLoadError = true;
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            JSBridgeLog.d("", "onReceivedTitle: title-->" + title);
            // After an error the page's title is ignored and the argument title is put back.
            if (mLoadError) {
                setHybridTitle(mTitle);
            } else {
                if (!TextUtils.isEmpty(title) && !title.startsWith("http://") && !title.startsWith("https://")) {
                    setHybridTitle(title);
                }
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            JSBridgeLog.d("", "onConsoleMessage: " + consoleMessage.message());
            // Returning false leaves default console handling in place; messages are only logged
            // here.
            return false;
        }
    };

    /**
     * Values go in the arguments bundle, which the framework restores on recreation. The keys must
     * match parseArguments.
     */
    public static HybridFragment newInstance(String title, String url, boolean showLoding, ShareBean shareBean) {
        HybridFragment hybridFragment = GeneratedClassUtils.getInstance(HybridFragment.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putBoolean("showLoding", showLoding);
        bundle.putSerializable("shareBean", shareBean);
        hybridFragment.setArguments(bundle);
        return hybridFragment;
    }

    /**
     * Order matters: initData needs mUrl from the arguments, and initView loads mUrl, so common
     * params must be added first.
     */
    @AfterViews
    void afterViews() {
        // 1. 配置参数
        parseArguments();
        // 2. 初始化数据
        initData();
        // 3. 初始化控件
        initView();
        // 4. 注册 JSBridge
        JSBridge.register(this, fWebView, JNConfig.class);
        // 5. 注册 EventBus
        EventBus.getDefault().register(this);
    }

    private void parseArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing or null title becomes "", which initView skips.
            mTitle = bundle.getString("title", "");
            mUrl = bundle.getString("url", null);
            mShowLoading = bundle.getBoolean("showLoding");
            mShareBean = (ShareBean) bundle.getSerializable("shareBean");
        }
    }

    private void initData() {
        mNetWork = new NetWork(getActivity());
        // For example, an https address gets the common params added by
        // RequestParams.getUrlWithParams, while other schemes pass through unchanged.
        mUrl = addWebCommonParams(mUrl);
    }

    private void initView() {
        if (!TextUtils.isEmpty(mTitle)) {
            topBar.setTitle(mTitle);
        }
        if (mShowLoading) {
            showLoading();
        }
        if (mShareBean != null) {
            setNativeRightShareBtn();

        }
        supportBack(mSupportBack);
        // Disabled until the page enables pull-to-refresh and the scroll callback sees the top.
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        web_no_network_layout.setClickRefreshLister(new WebNoNetWorkView.ClickRefresh() {
            @Override
            public void clickRefrsh() {
                // Tapping refresh on the no-network view clears the error flag and loads the URL
                // again.
                reload();
            }
        });
        configWebViewSetting();
        fWebView.setOnScrollChangedCallback(new ObserWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int dx, int dy) {
                // 当容器在顶部时才允许我们分发 下拉刷新 事件
                if (dy == 0 && mEnablePullRefresh) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });
        // Loading starts only after configWebViewSetting has installed both clients.
        fWebView.loadUrl(mUrl);
    }

    private void setNativeRightShareBtn() {
        topBar.showLocalShareBtn(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LocalShare is created on first tap, and only when the host is a BaseActivity.
                // destroyLocalShare releases it.
                if (mLocalShare == null && getActivity() instanceof BaseActivity) {
                    mLocalShare = new LocalShare((BaseActivity) getActivity(), fWebView);
                }
                mLocalShare.onShare(mShareBean);
            }
        });
    }

    private void destroyLocalShare() {
        if (mLocalShare != null) {
            mLocalShare.destroy();
            mLocalShare = null;
        }
    }

    @Override
    public void onFragmentVisible() {
        // Pairs with the WebView pause in onFragmentInvisible.
        fWebView.onResume();
        // 1. 更改状态栏样式
        StatusBarCompat.setStatusBarStyle(getActivity(), StatusBarCompat.StatusBarStyle.WHITE_BLACK);
        // 支持返回按钮
        supportBack(mSupportBack);
        // 2. 推送应用回到前台事件
        if (mBridgeReady) {
            // The page gets the resume event only once the bridge is ready.
            PushJS.pushHyridResume(fWebView);
        }
    }

    @Override
    public void onFragmentInvisible() {
        if (fWebView != null) {
            fWebView.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        // Teardown order: share helper, EventBus, pending bridge callbacks, bridge registration,
        // then the WebView itself, all before super.
        destroyLocalShare();
        // 1. 取消 EventBus 注册
        EventBus.getDefault().unregister(this);
        // 2. 清空 bridge ready 回调
        removeAllOnBridgeReadyCallback();
        // 3. 解绑并销毁 JSBridge
        JSBridge.unregister(this, fWebView);
        // 4. 销毁 Web 容器
        fWebView.destroy();

        super.onDestroyView();
    }

    @Override
    public void setHybridTitle(String title) {
        topBar.setTitle(title);
    }

    @Override
    public void backToLast() {
        // Finishes the host activity without asking the callback, unlike finishContainer.
        getActivity().finish();
    }

    @Override
    public void startPullRefresh() {
        refreshLayout.startAutoRefresh();
    }

    @Override
    public void refreshFinished() {
        // Guard so finishing is only requested while a refresh is running.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshFinished();
        }
    }

    @Override
    public void setEnablePullRefresh(boolean enablePullRefresh) {
        mEnablePullRefresh = enablePullRefresh;
        // If the page is already scrolled, the scroll callback applies the new flag when the view
        // next reaches its top.
        if (fWebView.getScrollY() == 0) {
            refreshLayout.setEnabled(mEnablePullRefresh);
        }
    }

    @Override
    public void setSetAutoRefreshParams(SetAutoRefreshParams params) {
        mSetAutoRefreshParams = params;
    }

    @Override
    public SetAutoRefreshParams getSetAutoRefreshParams() {
        return mSetAutoRefreshParams;
    }

    @Override
    public void startCollectAnimation(boolean collected) {
        if (topBar != null) {
            topBar.startCollectAnimation(collected);
        }
    }

    @Override
    public void setTopRightBtns(List<SetNavBarRightParams.ButtonBean> info, List<View.OnClickListener> listeners) {
        topBar.createRightBtns(info, listeners);
    }

    @Override
    public void setBackPressedRequest(JNRequest request) {
        mBackPressedRequest = request;
    }

    @Override
    public void finishContainer() {
        // Nothing happens without a callback. HybridActivity returns true, so there the activity
        // finishes.
        if (mCallback != null && mCallback.enableFinishPage()) {
            getActivity().finish();
        }
    }

    /**
     * 延迟 5 秒通知 H5 弹窗, bridge 未就绪时等就绪后再通知
     */
    public void notifyH5ShowAlert(final int messageType, final String messageInfo) {
        // If the bridge is ready, the alert is pushed after 5000 ms. Otherwise a one-shot callback
        // waits for readiness, schedules the same delayed push and removes itself. Removing itself
        // during dispatch works because callOnBridgeReadyCallbacks iterates over an array copy.
        if (mBridgeReady) {
            fWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PushJS.webviewShouldShowAlert(fWebView, messageType, messageInfo);
                }
            }, 5 * 1000);
        } else {
            addOnBridgeReadyCallback(new OnBridgeReadyCallback() {
                @Override
                public void onBridgeReady(IContainer container, final WebView webView) {
                    webView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PushJS.webviewShouldShowAlert(webView, messageType, messageInfo);
                        }
                    }, 5 * 1000);
                    removeOnBridgeReadyCallback(this);
                }
            });
        }
    }

    /**
     * 为 http/https 地址添加Web公共参数
     */
    private String addWebCommonParams(String url) {
        // Only URLs starting with http: or https: get the common params.
        if (url.startsWith("http:") || url.startsWith("https:")) {
            RequestParams requestParams = RequestConfig.getWebCommonParams();
            url = requestParams.getUrlWithParams(url);
        }
        return url;
    }

    public void performRefresh() {
        // Avoids starting a second refresh while one is running.
        if (!refreshLayout.isRefreshing()) {
            refresh();
        }
    }

    private void refresh() {
        // Asks the page to refresh; the page ends it through refreshFinished. The delayed task is
        // a fallback that stops the spinner after 5*60*1000 = 300000 ms if it is still spinning.
        PushJS.webviewShouldRefresh(fWebView);
        fWebView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.refreshFinished();
                }
            }
        }, 5 * 60 * 1000);
    }

    public void setSupportBack(boolean supportBack) {
        mSupportBack = supportBack;
        // If hidden, onFragmentVisible applies the stored flag later.
        if (isFragmentVisible()) {
            supportBack(mSupportBack);
        }
    }

    private void supportBack(boolean supportBack) {
        // Null listeners leave the left button without any action when back is unsupported.
        topBar.setLeftBtnClick(supportBack ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        } : null);
        topBar.setLeftBtnLongClick(supportBack ? new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        } : null);
    }
    private void setBackBigData(){
        EventVo eventVo = new EventVo();
        // Saves a "back" event of type 10 on every back press handled by this fragment.
        eventVo.setEtype(10);
        eventVo.setEvent("back");
        BigdataUtils.save(eventVo);
    }
    private void reload() {
        // The flag must be cleared first, or the coming onPageFinished would again count as a
        // failure.
        mLoadError = false;
        showLoading();
        fWebView.loadUrl(mUrl);
    }

    private void loadBridgeSuccess() {
        bridgeReady();
        stateLayout.showContent();
        cancelLoading();
    }

    private void loadBridgeFailed() {
        stateLayout.showError();
        cancelLoading();
    }

    private void bridgeReady() {
        // The page is told the bridge is ready before app info arrives, and queued callbacks run
        // last.
        PushJS.pushBridgeReady(fWebView);
        mBridgeReady = true;
        PushJS.pushAppInfoMsg(fWebView);
        callOnBridgeReadyCallbacks();
    }

    private void configWebViewSetting() {
        fWebView.getSettings().setJavaScriptEnabled(true);
        fWebView.getSettings().setDomStorageEnabled(true);
        fWebView.getSettings().setDatabaseEnabled(true);
        fWebView.getSettings().setAllowFileAccess(true);
        fWebView.getSettings().setAppCacheEnabled(true);
        fWebView.getSettings().setAllowContentAccess(true);
        // 支持 viewport 宽度
        fWebView.getSettings().setUseWideViewPort(true);
        // 支持通过 Js 打开新窗口
        fWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 支持多窗口
        fWebView.getSettings().setSupportMultipleWindows(true);
        // 不显示缩放控件
        fWebView.getSettings().setDisplayZoomControls(false);
        // Keeps the WebView's default user agent and appends the app's part after ";".
        fWebView.getSettings().setUserAgentString(fWebView.getSettings().getUserAgentString() + ";" + UserAgentUtil.getUserAgent());
        // 5.0以上https页面兼容加载http图片等被动资源
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Both clients are set here, before initView calls loadUrl.
        fWebView.setWebViewClient(mWebViewClient);
        fWebView.setWebChromeClient(mWebChromeClient);
    }

    public boolean onBackPressed() {
        setBackBigData();
        boolean back = false;
        // The pending request is answered with an empty object and the press is consumed. The
        // request is not cleared, so later presses are answered the same way.
        if (mBackPressedRequest != null) {
            JSBridge.response(fWebView, mBackPressedRequest, new Object());
            back = true;
        } else {
            // 关闭软键盘
            SystemUtil.closeSoftInput(getActivity());
        }
        // False lets the host run its default back handling.
        return back;
    }

    /**
     * If the bridge is ready, the page gets connection state and type. Before readiness, a failed
     * load is retried automatically.
     */
    public void onEventMainThread(NetworkStateEvent event) {
        if (mBridgeReady) {
            PushJS.pushNetworkChangeMsg(fWebView, event.isConnected(), event.getType());
        } else if (mLoadError) {
            reload();
        }
    }

    public void onEventMainThread(LogEvent event) {
        // Appends each posted log line to the on-screen debug view.
        debugLogView.addLog(event.getLog());
    }

    public void setOnHybridFragmentCallback(OnHybridFragmentCallback callback) {
        mCallback = callback;
    }

    public void addOnBridgeReadyCallback(OnBridgeReadyCallback callback) {
        mOnBridgeReadyCallbackList.add(callback);
    }

    public void removeOnBridgeReadyCallback(OnBridgeReadyCallback callback) {
        mOnBridgeReadyCallbackList.remove(callback);
    }

    private void removeAllOnBridgeReadyCallback() {
        mOnBridgeReadyCallbackList.clear();
    }

    private void callOnBridgeReadyCallbacks() {
        Object[] callbacks = toArrayForOnBridgeReadyCallback();
        for (int i = 0; i < callbacks.length; i++) {
            OnBridgeReadyCallback item = (OnBridgeReadyCallback) callbacks[i];
            item.onBridgeReady(this, fWebView);
        }
    }

    private Object[] toArrayForOnBridgeReadyCallback() {
        // Returns a copy so callbacks may add or remove entries while the loop runs.
        synchronized (mOnBridgeReadyCallbackList) {
            return mOnBridgeReadyCallbackList.toArray();
        }
    }

    /**
     * Implemented by the host to allow or deny finishContainer closing the page.
     */
    public interface OnHybridFragmentCallback {
        boolean enableFinishPage();
    }

    public interface OnBridgeReadyCallback {
        void onBridgeReady(IContainer container, WebView webView);
    }
}
