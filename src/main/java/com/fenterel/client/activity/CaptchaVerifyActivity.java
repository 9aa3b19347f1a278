/*
 * Shows a captcha page from the app's bundled captcha.html in a WebView inside a transparent,
 * dimmed activity, and returns the outcome to the caller as the activity result. start launches
 * the activity with an optional prefix and scene id. preload builds a WebView in advance, and
 * onCreate reuses it when it is ready and was loaded with the same prefix and scene id; otherwise
 * onCreate creates and loads a fresh WebView. JavaScript reports ready, success, fail and cancel
 * through one static bridge, which forwards each call to the activity held in a static weak
 * reference. Success returns code 200 plus the page's parameter. Cancel, a tap outside the
 * captcha, or a 15-second load timeout return RESULT_CANCELED. onDestroy then starts a new preload
 * for the next use.
 */
package com.fenterel.client.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

public class CaptchaVerifyActivity extends AppCompatActivity {
    /**
     * Launches for a result unless the last launch that went through was under 1500 ms ago. For
     * example, a second tap 1200 ms later returns silently, while one 1600 ms later proceeds.
     * Empty prefix or scene id values are left out of the intent, so getCaptchaPrefix and
     * getCaptchaSceneId fall back to the defaults.
     */
    public static void start(Activity activity, int requestCode, String captchaPrefix, String sceneId) {
        long now = System.currentTimeMillis();
        if (now - lastStartTime < 1500) {
            return;
        }
        // Updated only when a launch goes through, so taps that are dropped do not extend the 1500
        // ms window.
        lastStartTime = now;
        Intent intent = new Intent(activity, CaptchaVerifyActivity.class);
        if (!TextUtils.isEmpty(captchaPrefix)) {
            intent.putExtra(EXTRA_PREFIX, captchaPrefix);
        }
        if (!TextUtils.isEmpty(sceneId)) {
            intent.putExtra(EXTRA_SCENE_ID, sceneId);
        }
        activity.startActivityForResult(intent, requestCode);
        
        // 关闭 Activity 之间的切换动画
        activity.overridePendingTransition(0, 0);
    }

    private static final String EXTRA_PREFIX = "prefix";
    private static final String EXTRA_SCENE_ID = "sceneId";
    private static final String DEFAULT_PREFIX = "v1rtgp";
    private static final String DEFAULT_SCENE_ID = "s4kh1xq2";

    /**
     * 200 differs from Activity.RESULT_OK (-1), so callers must compare the result code against
     * 200 in onActivityResult.
     */
    private static final int RESULT_SUCCESS = 200;
    private static final String RESULT_EXTRA_PARAM = "captchaVerifyParam";

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Preload state: the WebView, whether its page has signalled ready, and the prefix and scene
     * id it was loaded with. takePreloadWebViewIfMatch compares against these values and clears
     * all four when it hands the WebView over.
     */
    private static WebView preloadWebView;
    private static boolean preloadReady = false;
    private static String preloadPrefix;
    private static String preloadSceneId;
    /**
     * One bridge instance is registered on every WebView, so it cannot tell which activity it
     * belongs to. It looks up the current activity through activeActivityRef instead.
     */
    private static final SharedCaptchaBridge SHARED_CAPTCHA_BRIDGE = new SharedCaptchaBridge();

    // 记录上一次弹出验证码的时间，防止连点
    private static long lastStartTime = 0;

    // 弱引用当前 activity，供共享 WebView 的 JSBridge 使用
    private static WeakReference<CaptchaVerifyActivity> activeActivityRef;

    private WebView webView;
    private FrameLayout webContainer; // 验证码内容弹窗容器
    /**
     * captchaFinished ensures at most one result is delivered. captchaReady stops the timeout from
     * closing a page that has already appeared.
     */
    private boolean captchaFinished = false;
    private boolean captchaReady = false;

    /**
     * Methods exposed to page JavaScript as window.captchaBridge. Every method except
     * onCaptchaPreloadReady forwards to the active activity, and the call is dropped when no
     * activity is alive.
     */
    private static class SharedCaptchaBridge {
        @JavascriptInterface
        public void onCaptchaPreloadReady() {
            // Set while no activity may be showing. onCreate relies on this flag to decide whether
            // the preloaded WebView can be reused.
            preloadReady = true;
        }

        @JavascriptInterface
        public void onCaptchaReady() {
            CaptchaVerifyActivity activity = getActiveActivity();
            if (activity != null) activity.handleCaptchaReady();
        }

        @JavascriptInterface
        public void onCaptchaSuccess(String param) {
            CaptchaVerifyActivity activity = getActiveActivity();
            if (activity != null) activity.handleCaptchaSuccess(param);
        }

        @JavascriptInterface
        public void onCaptchaFail(String message) {
            CaptchaVerifyActivity activity = getActiveActivity();
            // The message is not passed on, and handleCaptchaFail does nothing, so a failed
            // attempt leaves the captcha open.
            if (activity != null) activity.handleCaptchaFail();
        }

        @JavascriptInterface
        public void onCaptchaCancel() {
            CaptchaVerifyActivity activity = getActiveActivity();
            if (activity != null) activity.handleCaptchaCancel();
        }
    }

    /**
     * Posted to the main thread because the WebView must be created and driven there. Any earlier
     * preload WebView is destroyed first, so at most one preloaded page exists. Empty arguments
     * become the defaults before they are stored, just as getCaptchaPrefix and getCaptchaSceneId
     * resolve intent extras, so the match in takePreloadWebViewIfMatch can succeed.
     */
    public static void preload(Context context, String captchaPrefix, String sceneId) {
        MAIN_HANDLER.post(() -> {
            String nextPrefix = captchaPrefix;
            String nextSceneId = sceneId;
            releasePreloadWebView();
            if (TextUtils.isEmpty(nextPrefix)) nextPrefix = DEFAULT_PREFIX;
            if (TextUtils.isEmpty(nextSceneId)) nextSceneId = DEFAULT_SCENE_ID;
            preloadPrefix = nextPrefix;
            preloadSceneId = nextSceneId;
            preloadReady = false;

            // Built with the application context so it can outlive the activity that asked for it.
            preloadWebView = new WebView(context.getApplicationContext());
            WebSettings settings = preloadWebView.getSettings();
            setupCommonWebSettings(settings);
            preloadWebView.addJavascriptInterface(SHARED_CAPTCHA_BRIDGE, "captchaBridge");
            preloadWebView.loadUrl(buildCaptchaUrl(nextPrefix, nextSceneId, true));
            // After 30 seconds this destroys whatever preload WebView is stored at that moment. A
            // WebView already taken by an activity is no longer stored in preloadWebView, so this
            // does not touch it.
            MAIN_HANDLER.postDelayed(CaptchaVerifyActivity::releasePreloadWebView, 30000);
        });
    }

    /**
     * Returns early when nothing is preloaded, so repeated calls from the timer and from preload
     * have no effect.
     */
    private static void releasePreloadWebView() {
        if (preloadWebView == null) {
            return;
        }
        preloadWebView.stopLoading();
        preloadWebView.destroy();
        preloadWebView = null;
        preloadPrefix = null;
        preloadSceneId = null;
        preloadReady = false;
    }

    private static void setupCommonWebSettings(WebSettings settings) {
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    private static String buildCaptchaUrl(String captchaPrefix, String sceneId, boolean preload) {
        String url = "file:///android_asset/captcha.html?prefix=" + captchaPrefix + "&sceneId=" + sceneId;
        return preload ? url + "&preload=1" : url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 1. 窗口背景透明
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        
        // 2. 窗口背后变暗，作为灰色遮罩
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setDimAmount(0.3f);
        
        // Registered before the WebView is attached, so callbacks from a reused, already loaded
        // page reach this instance.
        activeActivityRef = new WeakReference<>(this);

        // 创建全屏的底层容器，点击即取消
        FrameLayout rootContainer = new FrameLayout(this);
        // Taps on the dimmed area outside the captcha count as a cancel.
        rootContainer.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });

        // 创建验证码弹窗容器 (宽高填满)
        webContainer = new FrameLayout(this);
        // Stays invisible until handleCaptchaReady runs, so a half-loaded page is never shown.
        webContainer.setVisibility(View.INVISIBLE); // 验证码就绪前先隐藏

        // 3. 弹窗容器使用透明背景
        android.graphics.drawable.GradientDrawable bg = new android.graphics.drawable.GradientDrawable();
        bg.setColor(android.graphics.Color.TRANSPARENT);
        webContainer.setBackground(bg);

        // 阻断点击 WebContainer 时的事件下发，防止误触关闭
        webContainer.setOnClickListener(v -> {});

        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        containerParams.gravity = Gravity.CENTER;
        rootContainer.addView(webContainer, containerParams);

        // 优先复用预热过的 WebView，避免再次加载页面。
        webView = takePreloadWebViewIfMatch();
        boolean shouldLoadAfterAttach = false;
        // No ready, matching preload exists, so a new WebView is built with the activity context
        // and loaded only after it is attached.
        if (webView == null) {
            webView = new WebView(this);
            setupWebView();
            shouldLoadAfterAttach = true;
        }
        webView.setBackgroundColor(android.graphics.Color.TRANSPARENT); // 确保 webview 自身是透明的
        FrameLayout.LayoutParams webParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        webContainer.addView(webView, webParams);

        setContentView(rootContainer);

        // Starts the 15-second timeout, which handleCaptchaReady or onDestroy removes.
        MAIN_HANDLER.postDelayed(timeoutRunnable, 15000);

        String prefix = getCaptchaPrefix();
        String sceneId = getCaptchaSceneId();
        Log.d("CaptchaVerify", "onCreate: prefix=" + prefix + ", sceneId=" + sceneId + ", shouldLoad=" + shouldLoadAfterAttach);
        if (shouldLoadAfterAttach) {
            loadCaptchaPage();
        } else {
            // The reused page has already loaded in preload mode, so it is told to start rather
            // than reloaded. The window flag is set first, and startCaptchaFromNative is called
            // only if the page already defines it.
            webView.evaluateJavascript("window.pendingStartFromNative = true; if (window.startCaptchaFromNative) { startCaptchaFromNative(); }", null);
        }
    }

    /**
     * Acts only if the page has not reported ready and no result was set. It marks the activity
     * finished so a late success or cancel cannot set a second result.
     */
    private final Runnable timeoutRunnable = () -> {
        if (!captchaReady && !captchaFinished) {
            Log.e("CaptchaVerify", "验证码加载超时，自动关闭");
            Toast.makeText(CaptchaVerifyActivity.this, "人机验证加载超时，请重试", Toast.LENGTH_SHORT).show();
            captchaFinished = true;
            setResult(RESULT_CANCELED);
            finish();
        }
    };

    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        // Enables remote debugging of WebView content only for debuggable builds. The setting is
        // static and applies to every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        setupCommonWebSettings(settings);
        webView.addJavascriptInterface(SHARED_CAPTCHA_BRIDGE, "captchaBridge");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation loads in this same WebView instead of being handed to another
                // app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, android.webkit.WebResourceError error) {
                super.onReceivedError(view, request, error);
                String url = request != null && request.getUrl() != null ? request.getUrl().toString() : "unknown";
                Log.e("CaptchaVerify", "WebView加载错误: url=" + url + ", error=" + (error != null ? error.getDescription() : "null"));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d("CaptchaVerify", "onPageFinished: " + url);
            }


        });
    }

    /**
     * Hands over the preloaded WebView only if it is ready and matches this intent's prefix and
     * scene id. Clearing the static fields means the 30-second release timer and any later preload
     * can no longer destroy it.
     */
    private WebView takePreloadWebViewIfMatch() {
        String prefix = getCaptchaPrefix();
        String sceneId = getCaptchaSceneId();
        if (!preloadReady || preloadWebView == null) {
            return null;
        }
        if (!prefix.equals(preloadPrefix) || !sceneId.equals(preloadSceneId)) {
            return null;
        }
        WebView reusableWebView = preloadWebView;
        preloadWebView = null;
        preloadPrefix = null;
        preloadSceneId = null;
        preloadReady = false;
        return reusableWebView;
    }

    private void loadCaptchaPage() {
        webView.loadUrl(buildCaptchaUrl(getCaptchaPrefix(), getCaptchaSceneId(), false));
    }

    private String getCaptchaPrefix() {
        String prefix = getIntent().getStringExtra(EXTRA_PREFIX);
        return TextUtils.isEmpty(prefix) ? DEFAULT_PREFIX : prefix;
    }

    private String getCaptchaSceneId() {
        String sceneId = getIntent().getStringExtra(EXTRA_SCENE_ID);
        return TextUtils.isEmpty(sceneId) ? DEFAULT_SCENE_ID : sceneId;
    }

    /**
     * Returns null when no activity is registered or the activity has been garbage-collected.
     */
    private static CaptchaVerifyActivity getActiveActivity() {
        return activeActivityRef == null ? null : activeActivityRef.get();
    }

    private void handleCaptchaReady() {
        // JavaScript interface calls arrive off the main thread, so the flag update, timer removal
        // and visibility change run on the UI thread.
        runOnUiThread(() -> {
            captchaReady = true;
            MAIN_HANDLER.removeCallbacks(timeoutRunnable);
            Log.d("CaptchaVerify", "onCaptchaReady: 验证码弹窗已就绪");
            if (webContainer != null) webContainer.setVisibility(View.VISIBLE);
        });
    }

    private void handleCaptchaSuccess(String param) {
        runOnUiThread(() -> {
            // Only the first of success, cancel and timeout sets the result.
            if (captchaFinished) return;
            captchaFinished = true;
            Intent resultIntent = new Intent();
            resultIntent.putExtra(RESULT_EXTRA_PARAM, param);
            setResult(RESULT_SUCCESS, resultIntent);
            finish();
        });
    }

    private void handleCaptchaCancel() {
        runOnUiThread(() -> {
            if (captchaFinished) return; // 防止成功后又触发取消
            captchaFinished = true;
            setResult(RESULT_CANCELED);
            finish();
        });
    }

    private void handleCaptchaFail() {
        // 验证失败时不做处理
    }

    @Override
    public void finish() {
        super.finish();
        // 关闭退出时的切换动画
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        MAIN_HANDLER.removeCallbacks(timeoutRunnable);
        // Cleared only if the reference still points to this instance, so a newer activity's
        // registration is kept.
        if (getActiveActivity() == this) {
            activeActivityRef = null;
        }
        // The next preload uses this activity's prefix and scene id, so reopening with the same
        // values can reuse a ready page.
        String nextPrefix = getCaptchaPrefix();
        String nextSceneId = getCaptchaSceneId();
        if (webView != null) {
            // 销毁当前使用的验证码 WebView 以释放资源
            webView.destroy();
        }
        // 重新预加载一个 WebView 供下次使用
        preload(getApplicationContext(), nextPrefix, nextSceneId);
        super.onDestroy();
    }
}
