/*
 * Hosts a HybridWebView inside a fragment and builds the surrounding views: a top bar, a status
 * view that switches between content and an error view, a pull-to-refresh wrapper and a loading
 * indicator. Arguments are read in onCreate, views are built in onCreateView, and the first load
 * runs in onActivityCreated through a chain of URL interceptors. reLoad reads new HybridParams and
 * loads again in the same view. A HybridSetting, created by reflection from a class name in the
 * arguments, supplies the clients, factories, user agent, error view and loading view. The
 * WebViewCallback methods drive the progress display, the title, the content/error switch and the
 * URL routing, and a network callback retries a failed load.
 */
package cn.raldelor.hybrid.core.webview;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import org.json.JSONObject;

import cn.raldelor.hybrid.R;
import cn.raldelor.hybrid.api.utils.Util;
import cn.raldelor.hybrid.core.client.loading.ILoadingClient;
import cn.raldelor.hybrid.core.client.loading.Loading;
import cn.raldelor.hybrid.core.client.social.ShareBean;
import cn.raldelor.hybrid.core.protocol.Hybrid;
import cn.raldelor.hybrid.core.protocol.IContainer;
import cn.raldelor.hybrid.core.setting.HybridSetting;
import cn.raldelor.hybrid.core.starter.HybridParams;
import cn.raldelor.hybrid.core.starter.HybridStarter;
import cn.raldelor.hybrid.core.util.ConnectDetector;
import cn.raldelor.hybrid.core.util.Logger;
import cn.raldelor.hybrid.core.util.UriHelper;
import cn.raldelor.hybrid.core.util.viewutil.ViewUtil;
import cn.raldelor.hybrid.core.view.HybridWebView;
import cn.raldelor.hybrid.core.view.StatusView;
import cn.raldelor.hybrid.core.view.WebLayout;
import cn.raldelor.hybrid.core.view.errorview.ErrorView;
import cn.raldelor.hybrid.core.view.errorview.IErrorView;
import cn.raldelor.hybrid.core.view.refresh.DefaultRefreshLayoutFactory;
import cn.raldelor.hybrid.core.view.refresh.internal.IRefreshLayout;
import cn.raldelor.hybrid.core.view.refresh.internal.OnRefreshListener;
import cn.raldelor.hybrid.core.view.topbar.DefaultTopBarFactory;
import cn.raldelor.hybrid.core.view.topbar.ITopBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Web容器基类
 */
public abstract class WebFragment extends Fragment implements WebViewCallback, IContainer, ConnectDetector.OnNetworkCallback {
    //web容器
    protected HybridWebView webView;
    //加载地址
    protected String url;
    //shar参数
    protected ShareBean shareBean;
    //网页初始化标题
    protected String title;
    //是否显示返回按钮（系统返回键）
    protected boolean showBack;
    //页面TAG
    protected String tag;
    //标题栏是否可见
    protected boolean topBarVisible;
    //参考地址
    private String referrer;
    //topbar
    protected ITopBar topBar;
    //topbar容器
    protected LinearLayout topbarLayout;
    //内容容器
    private FrameLayout contentLayout;
    //是否显示loading
    protected boolean showLoading;
    //状态视图
    private StatusView stateView;
    //loading
    private ProgressBar progressBar;
    /**
     * hybridsetting 类的class路径
     */
    protected String hybirdSettingClassName;
    /**
     * Created lazily by getHybridSetting and cached from then on; it stays null, and creation is
     * tried again on the next call, if reflection throws.
     */
    private HybridSetting hybirdSetting;
    /**
     * Backs getLongLife and putLongLife; a put with an existing key replaces the old value, and
     * entries live as long as this fragment object.
     */
    private HashMap<String, Object> longLifeMap = new HashMap<>();
    /**
     * Created in initWebView, wrapped by the last interceptor in load, and destroyed in
     * onDestroyView.
     */
    protected WebViewHelper webViewHelper;
    /**
     * Fetched lazily in getLoadingView; the setting is asked again on each call while this is
     * still null.
     */
    private ILoadingClient loadingClient;
    /**
     * Root view returned by onCreateView; also used to show or hide the top bar and as the parent
     * for custom loading views.
     */
    private WebLayout webLayout;
    //是否加载失败
    private boolean loadFailed;
    //刷新容器
    protected IRefreshLayout refreshLayout;
    //调用者设置的下拉刷新是否可用
    private boolean refreshEnabled;

    //是否显示带loading的重新加载（出错时点击重试会重新加载）
    private boolean isReLoadWithLoading;

    /**
     * 本地拦截url 的时间戳，用户防止重复进入
     */
    private long mLastLoadTime;
    /**
     * Together with mLastLoadTime, holds the last URI seen by shouldOverrideUrlLoading;
     * isRepeatClick updates both on every call.
     */
    private String mLastLoadUrl;
    /**
     * When null, onBackPressed returns false.
     */
    private OnBackPressListener mOnBackPressListener;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be read before onCreateView, which relies on topBarVisible, tag and the
        // setting class name set here.
        initArgs(getArguments());

    }

    /*************************************  generate  ****************************************/

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both layouts are inflated without a parent; webLayout becomes the fragment root, and
        // stateView is placed into contentLayout through the refresh layout.
        webLayout = (WebLayout) inflater.inflate(R.layout.hybrid_fragment, null);
        stateView = (StatusView) inflater.inflate(R.layout.hybrid_content_layout, null);
        topbarLayout = (LinearLayout) webLayout.findViewById(R.id.topbarLayout);
        contentLayout = webLayout.findViewById(R.id.contentLayout);
        // The refresh view wraps stateView, which holds the web view, so the pull gesture applies
        // to the page. The factory comes from getHybridSetting, which needs the class name from
        // initArgs.
        refreshLayout = getRefreshLayoutFactory().createRefreshLayout(getActivity(), stateView);
        contentLayout.addView(refreshLayout.getRefreshLayout(), new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // The web view is found inside stateView, not inside webLayout.
        webView = (HybridWebView) stateView.findViewById(R.id.webView);
        progressBar = (ProgressBar) webLayout.findViewById(R.id.progressBar);
        // Hidden at first; showLoading shows this bar only when no custom loading view is
        // supplied.
        progressBar.setVisibility(View.GONE);

        // These steps need the views found above. initRefreshLayout needs refreshLayout, and
        // initWebView's scroll listener reads refreshLayout later.
        initTopBar();
        initErrorView();
        initRefreshLayout();
        //webview初始化
        initWebView();
        //初始化网络连接探测回调
        initConnectDetector();
        return webLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs here, after onCreateView, so webViewHelper already exists when load
        // builds the interceptor chain.
        load();
    }

    private void initTopBar() {
        topBar = getTopBarFactory().createTopBar(getActivity());
        topbarLayout.addView(topBar.getTopBarView());
        //是否显示topbar
        if (topBarVisible) {
            // With no arguments topBarVisible keeps its default of false, so the top bar starts
            // hidden.
            webLayout.showTopBar();
        } else {
            webLayout.hideTopBar();
        }
    }

    /**
     * Builds one title text view styled by the setting's top bar client and passes it as the only
     * center view.
     */
    protected void setDefaultCenter(String title) {
        AppCompatTextView tv = Util.createTitleTv(getActivity(), getHybridSetting().getTopBarClient(getActivity()), title);
        List<View> views = new ArrayList<>();
        views.add(tv);
        setTopBarCenter(views);
    }

    private void initErrorView() {
        IErrorView errorView = getHybridSetting().getErrorView(getActivity());
        if (errorView == null) {
            // Falls back to the bundled error layout when the setting supplies no error view.
            errorView = (ErrorView) View.inflate(getActivity(), R.layout.hybrid_error_view_layout, null);
        }
        errorView.setOnClickRetryCallback(new IErrorView.OnClickRetryCallback() {
            @Override
            public void onClickRetry() {
                // Retry goes through reLoadWithLoading, so a loading indicator shows even when
                // showLoading is false.
                reLoadWithLoading();
            }
        });
        stateView.setErrorView(errorView);
    }

    /**
     * 初始化传递过来的参数
     */
    private void initArgs(Bundle arguments) {
        // A null or empty bundle leaves every field as it is, which lets reLoad with nothing to
        // apply keep the current page settings.
        if (arguments == null || arguments.isEmpty()) {
            return;
        }
        // url, showLoading, title and tag fall back to their current values when a key is absent,
        // so a reload without a title keeps the old one. topBarVisible and showBack instead
        // default to true, and the class name to null.
        url = arguments.getString("hybrid_url", url);
        showLoading = arguments.getBoolean("hybrid_showLoading", showLoading);
        topBarVisible = arguments.getBoolean("hybrid_topBarVisible", true);
        showBack = arguments.getBoolean("hybrid_showback", true);
        // The share bean is only replaced, never cleared, by a later bundle.
        ShareBean shareBean = (ShareBean) arguments.getSerializable("hybrid_shareParams");
        if (shareBean != null) {
            this.shareBean = shareBean;
        }
        title = arguments.getString("hybrid_title", title);
        tag = arguments.getString("tag", tag);
        // Overwritten on every call, but a setting already cached in hybirdSetting keeps being
        // used, so a new class name takes no effect once the setting exists.
        hybirdSettingClassName = arguments.getString("hybrid_setting_class_name");
        referrer = arguments.getString("hyrid_referrer", "");
    }

    private void initRefreshLayout() {
        // Pull-to-refresh starts disabled; the caller turns it on with refreshEnable(true).
        refreshEnable(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                WebFragment.this.onRefresh();
            }
        });
    }

    private void initWebView() {
        webView.setPageTag(tag);
        //仅在页面滚动到顶部时允许下拉刷新
        webView.addOnScrollChangedListener(new HybridWebView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
                // The refresh view gets the caller's choice only while the page is scrolled to the
                // top, so pulling down mid-page scrolls instead of refreshing.
                if (webView.getScrollY() == 0) {
                    refreshLayout.getRefreshLayout().setEnabled(refreshEnabled);
                } else {
                    refreshLayout.getRefreshLayout().setEnabled(false);
                }
            }
        });
        // The helper receives this fragment as its WebViewCallback, which routes page events back
        // into the methods below.
        webViewHelper = new WebViewHelper(getActivity(), webView, this);
        //输入框 弹起键盘
        ViewUtil.adaptSoftInputForWebView(getActivity(), webView);
        //设置webview 的useragent
        String defaultUserAgent = webView.getSettings().getUserAgentString();
        String userAgent = getHybridSetting().getUserAgent(getActivity());
        String finalUserAgent = defaultUserAgent;
        // The setting's agent is appended after a semicolon, so a default "A" and a setting "B"
        // give "A;B". A null or empty setting value leaves the default unchanged.
        if (!TextUtils.isEmpty(userAgent)) {
            finalUserAgent = defaultUserAgent + ";" + userAgent;
        }
        webView.getSettings().setUserAgentString(finalUserAgent);
        // A static WebView switch, so it applies to every web view in the process, not just this
        // one.
        WebView.setWebContentsDebuggingEnabled(Hybrid.isDebug());
    }

    private void initConnectDetector() {
        // Paired with the unregister in onDestroyView.
        ConnectDetector.getInstance(getActivity()).register(this);
    }

    /**
     * 不加载参数，显示loading
     */
    public final void reLoadWithLoading() {
        // Makes load show the loading indicator even when showLoading is false. It is cleared only
        // in onLoadSuccess, so retries after repeated failures keep showing it.
        isReLoadWithLoading = true;
        Bundle bundle = new Bundle();
        bundle.putBoolean("hybrid_showLoading", showLoading);
        // Passes no params, so initArgs gets whatever HybridStarter.createBundle builds for null;
        // if that bundle is null or empty, the current url and flags are reused.
        reLoad(null);
    }

    /**
     * 重新加载容器，并加载新内容
     *
     * @param hybridParams 参数
     */
    public final void reLoad(HybridParams hybridParams) {
        Bundle arguments = HybridStarter.createBundle(hybridParams);
        // New arguments are applied before load so the chain sees the new url and flags.
        initArgs(arguments);
        load();
    }

    /**
     * js 中window.referrer window.previoushref 获取不到
     * 为了统一本地获取的referrer 方式统一为window.referrer,所以写了这个变通方式
     */
    private void setReferrerForWindow() {
        // JSONObject.quote escapes the value into a JavaScript string literal, so a referrer
        // containing a quote or backslash cannot end the literal early. String.valueOf turns a
        // null referrer into the text null.
        webView.evaluateJavascript("javascript:window.referrer=" + JSONObject.quote(String.valueOf(referrer)), null);
    }


    private void load() {
        // Loading shows if either the argument flag or the retry flag is set.
        if (showLoading) {
            showLoading();
        } else if (isReLoadWithLoading) {
            showLoading();
        }
        WebViewLoadUrlInterceptor interceptor = new WebViewLoadUrlInterceptor(webViewHelper);
        // A fresh list is built on each load: globally registered interceptors come first, and the
        // web view interceptor is appended last.
        List<LoadUrlInterceptor> interceptors = new ArrayList<>();
        interceptors.addAll(Hybrid.getLoadUrlInterceptors());
        interceptors.add(interceptor);
        // The chain starts at index 0, the first global interceptor, with the current url and tag.
        RealLoadUrlInterceptorChain interceptorChain = new RealLoadUrlInterceptorChain(getActivity(), tag, url, interceptors, 0);
        try {
            interceptorChain.proceed(url);
            if (Hybrid.isDebug()) {
                Logger.d(String.format("{\"page\": %s, \"referrer\": %s}", url, referrer));
            }
        } catch (Exception e) {
            // Exceptions from the chain are printed and swallowed, and the loading indicator shown
            // above is not cancelled here.
            e.printStackTrace();
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops network callbacks once the views are gone, so onConnectChanged cannot reload a
        // destroyed view.
        ConnectDetector.getInstance(getActivity()).unregister(this);
        // The helper exists only after initWebView has run.
        if (webViewHelper != null) {
            webViewHelper.destroy();
        }
    }

    /*****************************************  操作浏览器 ***********************************/
    public void hideTopBar() {
        webLayout.hideTopBar();
    }

    public void showTopBar() {
        webLayout.showTopBar();
    }

    /**
     * 调用者决定下拉刷新是否可用
     *
     * @param enable
     */
    public final void refreshEnable(boolean enable) {
        // Returns early only when both the stored choice and the view state already match. After
        // the scroll listener disables the view at a non-zero scroll, a call with the same value
        // still proceeds, because isEnabled differs.
        if (refreshEnabled == enable && refreshLayout.getRefreshLayout().isEnabled() == enable) {
            return;
        }
        refreshEnabled = enable;
        refreshLayout.getRefreshLayout().setEnabled(enable);
        refreshLayout.setRefreshEnable(enable);

    }

    /**
     * 处你刷新动画
     */
    public abstract void onRefresh();

    /**
     * 开始处理加载动画
     */
    public final void startAutoRefresh() {
        // Does nothing while a refresh is already running, so the animation is not restarted.
        if (refreshLayout.isRefreshing()) return;
        refreshLayout.startAutoRefresh();
    }

    /**
     * 完成刷新事件
     */
    public final void refreshComplete() {
        // Does nothing when no refresh is running.
        if (!refreshLayout.isRefreshing()) return;
        refreshLayout.refreshComplete();
    }

    /**
     * 获取刷新控件
     */
    public final IRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * 设置状态栏左侧的按钮
     *
     * @param views 居左侧的buttons
     */
    public final void setTopBarLeftBtns(List<View> views) {
        topBar.setLeftBtns(views);
    }

    /**
     * 设置标题栏的标题
     *
     * @param views 位于标题的center view
     */
    public final void setTopBarCenter(List<View> views) {
        topBar.setCenter(views);
    }

    /**
     * 设置标题栏中右侧的按钮
     *
     * @param views 位于右侧的buttons
     */
    public final void setTopBarRightBtns(List<View> views) {
        topBar.setRightBtns(views);
    }
    /**************************************** callback ******************************************/

    @Override
    public void onLoadingProgressChanged(int progress) {
        // Progress is applied only while the default bar is visible, which is when showLoading
        // found no custom view. At 100 the bar hides after 800 ms.
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setProgress(progress);
            if (progress == 100) {
                progressBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                    }
                }, 800);
            }
        }
    }

    @Override
    public void onReceivedTitle(String title) {
        // A page title is used only when no title came from the arguments or an earlier callback.
        // Once stored, later titles are ignored; an empty title argument lets the first received
        // title win.
        if (TextUtils.isEmpty(this.title)) {
            this.title = title;
            setDefaultCenter(title);
        }

    }

    @Override
    public void onLoadResource(WebView view, String url) {

    }

    @Override
    public void onLoadSuccess(WebView view, String url) {
        // The referrer is injected after each successful load, so it is present on every page
        // shown.
        setReferrerForWindow();
        loadFailed = false;
        //初始化stateView -> LoadSuccess
        stateView.showContentView();
        // Clears the retry flag so the next load shows loading only when showLoading asks for it.
        if (isReLoadWithLoading != false) {
            isReLoadWithLoading = false;
        }
        cancelLoading();
    }

    @Override
    public void onLoadFailed(WebView view, String url) {
        cancelLoading();
        stateView.showErrorView();
        // Read by onConnectChanged; reset only by onLoadSuccess.
        loadFailed = true;
    }

    @Override
    public WebViewClient getWebViewClient() {
        //webview client
        return getHybridSetting().getWebViewClient();
    }

    @Override
    public WebChromeClient getWebChromeClient() {
        return getHybridSetting().getWebChromeClient();
    }

    /*************************************** 获取 属性  ****************************************/

    @Override
    public final WebView getWebView() {
        return webView;
    }

    /**
     * 获取生命周期大于HybridFragment 的放置在HybridFragment 中的对象
     *
     * @param key
     * @return
     */
    @Override
    public final Object getLongLife(String key) {
        return longLifeMap.get(key);
    }

    /**
     * 保存生命周期大于HybridFragment 的对象
     *
     * @param key
     */
    @Override
    public final void putLongLife(String key, Object longLife) {
        longLifeMap.put(key, longLife);
    }

    public final ITopBar.Factory getTopBarFactory() {
        // Falls back to the default factory when the setting returns null.
        ITopBar.Factory topBarFactory = getHybridSetting().getTopBarFactory(getActivity());
        return topBarFactory == null ? DefaultTopBarFactory.create() : topBarFactory;
    }

    public final IRefreshLayout.Factory getRefreshLayoutFactory() {
        // Falls back to the default factory when the setting returns null.
        IRefreshLayout.Factory factory = getHybridSetting().getRefreshLayoutFactory(getActivity());
        return factory == null ? DefaultRefreshLayoutFactory.create() : factory;
    }

    public void showLoading() {
        View loadingView = getLoadingView();
        // Without a custom loading view, the default bar is shown and reset to 0. Otherwise the
        // custom view is shown over the content layout.
        if (loadingView == null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        } else {
            Loading.show(webLayout.getContentLayout(), loadingView, 0);
        }
    }

    public void cancelLoading() {
        // Must pick the same branch as showLoading so the indicator that was shown is the one
        // removed.
        View loadingView = getLoadingView();
        if (loadingView == null) {
            progressBar.setVisibility(View.GONE);

        } else {
            Loading.cancel(webLayout.getContentLayout(), loadingView);
        }
    }

    private View getLoadingView() {
        if (loadingClient == null) {
            // Loading client lookup runs here, so the setting's getLoadingClient receives this
            // fragment.
            loadingClient = getHybridSetting().getLoadingClient(this);
        }
        return loadingClient != null ? loadingClient.getLoadingView() : null;

    }

    /**
     * 是否拦截加载 url
     *
     * @param uri 待加载的uri
     * @return true 表示已拦截
     */
    @Override
    public boolean shouldOverrideUrlLoading(Uri uri) {
        // The repeat check runs first, so a quick second tap on the same URI is consumed even if
        // it would not otherwise be intercepted. A true result means this fragment handled the
        // URI.
        String scheme = uri.getScheme();
        if (isRepeatClick(uri)) {
            return true;
        }
        // The app's own scheme, tel, sms and mailto are all handed to the system as ACTION_VIEW
        // intents.
        if (TextUtils.equals(Hybrid.getAppUrlScheme(), scheme)) {
            intentForUri(uri);
            return true;
        } else if (TextUtils.equals("tel", scheme)) {
            intentForUri(uri);
            return true;
        } else if (TextUtils.equals("sms", scheme)) {
            intentForUri(uri);
            return true;
        } else if (TextUtils.equals("mailto", scheme)) {
            intentForUri(uri);
            return true;
        } else if (UriHelper.isOpenInCurrentWebView(uri)) {
            String url = UriHelper.extractUrl(uri);
            HybridParams hybridParams = HybridParams.createBuilder()
                    .setUrl(url)
                    .setShowLoading(UriHelper.isShowloading(uri))
                    .setTopbarVisible(!UriHelper.isNavBarHidden(uri))
                    .setLogin(UriHelper.isLogin(uri))
                    .setReferrer(webView.getOriginalUrl())
                    .build();
            reLoad(hybridParams);
            return true;
        } else if (UriHelper.isOpenWirelessInNewWebView(uri)) {
            String url = UriHelper.extractUrl(uri);

            // A new activity starts only for the native, web or file variants. Any other
            // new-web-view URI falls through to false.
            boolean isProtocoledNewActivity = UriHelper.isOpenWirelessNative(uri)
                    || UriHelper.isOpenWirelessWeb(uri)
                    || UriHelper.isOpenWirelessFile(uri);
            if (isProtocoledNewActivity) {
                HybridParams hybridParams = HybridParams.createBuilder()
                        .setUrl(url)
                        .setShowLoading(UriHelper.isShowloading(uri))
                        .setTopbarVisible(!UriHelper.isNavBarHidden(uri))
                        .setLogin(UriHelper.isLogin(uri))
                        .setTitle(null)
                        .setShowBack(true)
                        .setShareBean(null)
                        .setReferrer(webView.getOriginalUrl())
                        .build();
                HybridStarter.createBuilder()
                        .create(hybridParams)
                        .startWebActivity(getActivity());
                return true;
            }
        }
        // False lets the web view load the URI itself.
        return false;
    }

    private void intentForUri(Uri uri) {
        // A failure to start the activity, such as no app handling the scheme, is printed and
        // swallowed.
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isRepeatClick(Uri uri) {
        String url = uri.toString();
        long currentTimeMillis = System.currentTimeMillis();
        long timeInterval = currentTimeMillis - mLastLoadTime;
        // Example: the same URL at 1000 ms and again at 1300 ms, with a minimum interval of 500,
        // gives 300 < 500, so it counts as repeated. The very first call compares against null, so
        // it is never repeated.
        boolean repeated = TextUtils.equals(mLastLoadUrl, url) && timeInterval < Hybrid.getFastClickMinTimeInterval();
        // Both values are updated even for repeats, so tapping again and again within the interval
        // keeps being blocked.
        mLastLoadUrl = url;
        mLastLoadTime = currentTimeMillis;
        return repeated;
    }

    /********************************* LifeCycle callback ****************************************/

    public boolean onBackPressed() {
        // False means no listener handled the back press.
        return mOnBackPressListener != null && mOnBackPressListener.onBackPress();
    }

    @Override
    public void setOnBackPressListener(OnBackPressListener listener) {
        this.mOnBackPressListener = listener;
    }

    /**
     * 网络状态发生变化
     *
     * @param isAvailable isAvailable
     * @param type        网络类型
     */
    @Override
    public void onConnectChanged(boolean isAvailable, String type) {
        //需要判断是否是活动页面 todo
        if (isAvailable == true && loadFailed == true) {
            // Retries with loading when the network returns after a failed load; nothing happens
            // after a successful one.
            reLoadWithLoading();
        }
    }

    public HybridSetting getHybridSetting() {
        if (hybirdSetting == null) {
            try {
                // The named class needs an accessible no-argument constructor. init runs once,
                // right after creation, with this fragment.
                hybirdSetting = (HybridSetting) Class.forName(hybirdSettingClassName).newInstance();
                hybirdSetting.init(this);
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return hybirdSetting;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        // Landscape switches the window to fullscreen and portrait forces it out of fullscreen.
        // Each branch clears the opposite flag first so the two flags are never set together, and
        // other orientations leave the window unchanged.
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            default:
                break;
        }
    }

}
