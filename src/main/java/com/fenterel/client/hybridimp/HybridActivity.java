/*
 * Hosts a hybrid web page inside a fragment container and offers static launchers that turn a URL,
 * title, share data and tag into library start parameters. On create it reuses or creates the
 * HybridWebFragment, registers for city changes and installs a permission listener that drives tip
 * popups and a settings dialog. Native code queues OnBridgeReadyCallback objects, and the fragment
 * calls callOnBridgeReadyCallbacks after each successful load; that is how delayed alert pushes
 * reach the page. The city listener added in afterViews is removed again in onDestroy.
 */
package com.fenterel.client.hybridimp;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.raldelor.client.permission.PermissionRequest;
import cn.raldelor.hybrid.core.client.social.ImageTarget;
import cn.raldelor.hybrid.core.listener.PermissionLifecycleListener;
import cn.raldelor.hybrid.core.protocol.Hybrid;
import cn.raldelor.hybrid.core.starter.HybridParams;
import cn.raldelor.hybrid.core.starter.HybridStarter;

import com.fenterel.client.R;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.data.City;
import com.fenterel.client.evnet.RefreshEvent;
import com.fenterel.client.hybridimp.bean.MShareBean;
import com.fenterel.client.hybridimp.controller.util.SetAutoRefreshParams;
import com.fenterel.client.hybridimp.nj.WebViewShouldShowAlertMsg;
import com.fenterel.client.okhttp2.RequestConfig;
import com.fenterel.client.share.ShareBean;
import com.fenterel.client.share.Util;
import com.fenterel.client.util.SystemUtil;
import com.fenterel.client.util.loc.CityManager;
import com.fenterel.client.widget.StatusBarCompat;
import com.fenterel.client.widget.dialog.CommDialogFragment;
import com.fenterel.client.widget.popup.PermissionTipPopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HybridActivity extends BaseActivity implements CityManager.OnCityChangedListener {
    /**
     * Set once in afterViews, either to the fragment restored by the fragment manager or to a new
     * one; later methods check it for null before use.
     */
    private HybridWebFragment webFragment;
    /**
     * Value of the "tag" extra. It stays null when the intent has no extras, which the
     * TextUtils.isEmpty check in onDestroy tolerates.
     */
    private String tag;
    /**
     * Pending bridge-ready listeners. The list is also used as the lock when a snapshot is taken
     * for dispatch.
     */
    private final List<OnBridgeReadyCallback> mOnBridgeReadyCallbackList = new ArrayList<>();
    /**
     * Popup for the permission currently being requested. It is replaced on each onPrepare and
     * read by the later lifecycle steps.
     */
    private PermissionTipPopup mPermissionTipPopup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hybrid_activity);
        afterViews();
    }

    /**
     * Must run after setContentView, because fragment lookup and creation both target
     * R.id.fragmentContainer in that layout.
     */
    void afterViews() {
        initStatusBar();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tag = bundle.getString("tag", "");
        }
        // After a configuration change or a process restore, the fragment manager already holds
        // the fragment, so reusing it avoids stacking a second web fragment in the container.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (fragment != null) {
            webFragment = (HybridWebFragment) fragment;
        } else {
            // The builder gets the same intent extras that the launch parameters were packed into,
            // plus the settings class name, so the new fragment is configured by MWHybridSetting.
            webFragment = (HybridWebFragment) HybridStarter.createBuilder()
                    .setHybridSetttingClassName(MWHybridSetting.class.getName())
                    .createFragmentStarter(this.getIntent().getExtras())
                    .setManager(getSupportFragmentManager())
                    .setFragmentClass(HybridWebFragment.class)
                    .setContainerId(R.id.fragmentContainer)
                    .startFragment();
        }
        // Paired with the removal in onDestroy.
        CityManager.Companion.get().addOnCityChangedListener(this);
        if (webFragment != null) {
            webFragment.setPermissionLifecycleListener(new PermissionLifecycleListener() {
                @Override
                public void onPrepare(String permissionName) {
                    mPermissionTipPopup = new PermissionTipPopup(HybridActivity.this,
                            getPopupType(permissionName));
                    if (mPermissionTipPopup.isFirstShow()) {
                        mPermissionTipPopup.show();
                    }
                }

                @Override
                public void onShowRationale() {
                    if (mPermissionTipPopup != null) {
                        mPermissionTipPopup.show();
                    }
                }

                @Override
                public void onNeverAskAgain(FragmentActivity activity, PermissionRequest request, String permissionName) {
                    if (mPermissionTipPopup != null) {
                        if (!mPermissionTipPopup.isFirstShow()) {
                            showNeverAskAgainDialog(activity, request, permissionName);
                        }
                        mPermissionTipPopup.dismiss();
                    }
                }

                @Override
                public void onEnd() {
                    if (mPermissionTipPopup != null) {
                        mPermissionTipPopup.dismiss();
                    }
                }
            });
        }
    }

    private void initStatusBar() {
        StatusBarCompat.setStatusBarStyle(this, StatusBarCompat.StatusBarStyle.WHITE_BLACK);
    }

    /**
     * Appends the common web parameters only to values starting with http: or https:. Null values
     * and other schemes come back unchanged: a value starting with https: goes through
     * getUrlWithParams, while one starting with weixin: is returned as given.
     */
    public static String addWebCommonParams(String url) {
        if (url != null && (url.startsWith("http:") || url.startsWith("https:"))) {
            return RequestConfig.getWebCommonParams().getUrlWithParams(url);
        }
        return url;
    }

    /**
     * Reads the object stored under the long-life key auto_refresh. A missing fragment, or any
     * exception during the lookup or the cast, yields null, so callers must handle null.
     */
    public SetAutoRefreshParams getAutoRefreshParams() {
        if (webFragment != null) {
            try {
                return (SetAutoRefreshParams) webFragment.getLongLife("auto_refresh");
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Triggers the fragment's refresh only when a refresh layout exists and is idle, so repeated
     * calls during a running refresh do nothing.
     */
    public void performRefresh() {
        if (webFragment != null
                && webFragment.getRefreshLayout() != null
                && !webFragment.getRefreshLayout().isRefreshing()) {
            webFragment.onRefresh();
        }
    }

    /**
     * Pushes a webview_should_showAlert message with the given type and info to the page five
     * seconds after the bridge is ready. If the bridge is already up, the push is scheduled now;
     * otherwise a one-shot callback schedules it after the next successful load. Without a
     * fragment or WebView, the message is dropped.
     */
    public void notifyH5ShowAlert(final int type, final String info) {
        if (webFragment != null && webFragment.getWebView() != null) {
            final WebViewShouldShowAlertMsg msg = new WebViewShouldShowAlertMsg();
            msg.setMessageType(type);
            msg.setMessageInfo(info);
            if (webFragment.isBridgeReady()) {
                // 5000 ms delay on the WebView's message queue; the runnable fetches the WebView
                // from the fragment again when it runs.
                webFragment.getWebView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Hybrid.with(webFragment.getWebView())
                                .njPush("webview_should_showAlert")
                                .data(msg)
                                .push();
                    }
                }, 5000);
            } else {
                addOnBridgeReadyCallback(new OnBridgeReadyCallback() {
                    @Override
                    public void onBridgeReady(final WebView webView) {
                        webFragment.getWebView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Hybrid.with(webView)
                                        .njPush("webview_should_showAlert")
                                        .data(msg)
                                        .push();
                            }
                        }, 5000);
                        // Unregisters itself so the alert is pushed once rather than after every
                        // later page load. Removing it during dispatch is allowed because
                        // callOnBridgeReadyCallbacks iterates over a copied array.
                        removeOnBridgeReadyCallback(this);
                    }
                });
            }
        }
    }

    public void addOnBridgeReadyCallback(OnBridgeReadyCallback callback) {
        mOnBridgeReadyCallbackList.add(callback);
    }

    public void removeOnBridgeReadyCallback(OnBridgeReadyCallback callback) {
        mOnBridgeReadyCallbackList.remove(callback);
    }

    /**
     * Called by HybridWebFragment.onLoadSuccess. It iterates over a snapshot, so callbacks may
     * remove themselves or add new ones without a ConcurrentModificationException on the list;
     * callbacks added during dispatch wait for the next load.
     */
    public void callOnBridgeReadyCallbacks() {
        final Object[] arr = toArrayForOnBridgeReadyCallback();
        if (arr.length <= 0) return;
        for (int i = 0; i < arr.length; i++) {
            ((OnBridgeReadyCallback) arr[i]).onBridgeReady(webFragment.getWebView());
        }
    }

    /**
     * Copies the list while holding its monitor and returns that copy.
     */
    private Object[] toArrayForOnBridgeReadyCallback() {
        Object[] objects;
        synchronized (mOnBridgeReadyCallbackList) {
            objects = mOnBridgeReadyCallbackList.toArray();
        }
        return objects;
    }

    @Override
    public void onCityChanged(@Nullable City oldCity, @NotNull City newCity, int changeType) {
        if (changeType != 0) return;
        if (webFragment != null && webFragment.getWebView() != null) {
            PushJsMethod.pushJsCityChange(webFragment.getWebView());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        if (webFragment == null || !webFragment.onBackPressed()) {
            SystemUtil.closeSoftInput(this);
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (!TextUtils.isEmpty(tag) && tag.equals("BookOrderActivity")) {
            EventBus.getDefault().post(new RefreshEvent("order_list_refresh", null));
        }
        super.onDestroy();
        CityManager.Companion.get().removeOnCityChangedListener(this);
    }

    /**
     * Every launch, start and open variant funnels into the six-argument launch, filling missing
     * title, share data and tag with null.
     */
    public static void launch(final Context context, String url, boolean showLoading) {
        launch(context, url, showLoading, null);
    }

    /** The older names the native pages call; same as launch(context, url, showLoading). */
    public static void start(final Context context, String url, boolean showLoading) {
        launch(context, url, showLoading);
    }

    public static void open(final Context context, String url, boolean showLoading) {
        launch(context, url, showLoading);
    }

    public static void launch(final Context context, String url, boolean showLoading, ShareBean shareBean) {
        launch(context, null, url, showLoading, shareBean);
    }

    public static void launch(final Context context, String title, String url, boolean showLoading) {
        launch(context, title, url, showLoading, null);
    }

    public static void launch(final Context context, String title, String url, boolean showLoading, ShareBean shareBean) {
        launch(context, title, url, showLoading, shareBean, null);
    }

    /**
     * Empty URLs are ignored. A value that SchemeRouteHelper.isUrlScheme rejects is handed to
     * parseScheme for routing, and no web page opens. Otherwise the share data is converted,
     * Hybrid is initialised and the web activity starts with a visible top bar and a back button.
     */
    public static void launch(final Context context, String title, String url, boolean showLoading, ShareBean shareBean, String tag) {
        if (TextUtils.isEmpty(url)) return;
        if (!SchemeRouteHelper.isUrlScheme(url)) {
            SchemeRouteHelper.parseScheme(context, url);
            return;
        }



        MShareBean mShareBean = null;
        // Share data is passed on only when it has a non-empty URL; otherwise the page starts with
        // a null share bean.
        if (shareBean != null && !TextUtils.isEmpty(shareBean.getUrl())) {
            mShareBean = new MShareBean();
            mShareBean.setTitle(shareBean.getTitle());
            mShareBean.setUrl(shareBean.getUrl());
            mShareBean.setDescription(shareBean.getDescription());
            // A thumbnail URL takes precedence over a drawable resource id; with neither, the
            // share bean carries no image.
            if (!TextUtils.isEmpty(shareBean.getThumbUrl())) {
                mShareBean.setImg(shareBean.getThumbUrl());
            } else if (shareBean.getThumbResId() > 0) {
                // The resource is turned into bytes only when the share target asks for them,
                // using the launching context captured here.
                mShareBean.setIconTarget(new ImageTarget() {
                    @Override
                    public byte[] convertToByteArray() {
                        return Util.drawableResToByte(
                                context,
                                shareBean.getThumbResId()
                        );
                    }
                });
            }
            mShareBean.setFrom(shareBean.getFrom());
            mShareBean.setFromIdex(shareBean.getFromIdex());
        }

        // Runs the Hybrid setup here as well as in HybridWebFragment.onCreate, since this static
        // path starts before any fragment exists.
        HybridWebFragment.ensureHybridInited();
        String loadUrl = addWebCommonParams(url);
        HybridParams params = HybridParams.createBuilder()
                .setUrl(loadUrl)
                .setShowLoading(showLoading)
                .setTopbarVisible(true)
                .setShareBean(mShareBean)
                .setShowBack(true)
                .setTitle(title)
                .setTag(tag)
                .build();
        HybridStarter.createBuilder().create(params).startWebActivity(context);
    }

    /**
     * Builds an explicit intent for this activity, copying the bundle's extras when one is given;
     * afterViews later reads the tag extra from them.
     */
    public static Intent newIntent(Context context, Bundle bundle) {
        Intent intent = new Intent(context, HybridActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    /**
     * Launches with tag h5test and no share data.
     */
    public static void launchH5Text(final Context context, String title, String url, boolean showLoading) {
        launch(context, title, url, showLoading, null, "h5test");
    }

    /**
     * Registered through addOnBridgeReadyCallback; it receives the fragment's WebView on each
     * successful page load until it is removed.
     */
    public interface OnBridgeReadyCallback {
        void onBridgeReady(WebView webView);
    }

    /**
     * Maps a runtime permission to the popup's heading text for storage, camera, microphone,
     * calendar or location; any other permission gives an empty string.
     */
    private String getPopupType(String permissionName) {
        String popupType = "";
        switch (permissionName) {
            case Manifest.permission.READ_MEDIA_IMAGES:
            case Manifest.permission.READ_MEDIA_VIDEO:
            case Manifest.permission.READ_MEDIA_AUDIO:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                popupType = "存储权限使用说明";
                break;
            case Manifest.permission.CAMERA:
                popupType = "相机权限使用说明";
                break;
            case Manifest.permission.RECORD_AUDIO:
                popupType = "麦克风权限使用说明";
                break;
            case Manifest.permission.WRITE_CALENDAR:
            case Manifest.permission.READ_CALENDAR:
                popupType = "日历权限使用说明";
                break;
            case Manifest.permission.ACCESS_COARSE_LOCATION:
            case Manifest.permission.ACCESS_FINE_LOCATION:
                popupType = "位置权限使用说明";
            default:
                break;
        }
        return popupType;
    }

    /**
     * Shows a centred dialog with the title and message for the given permission name. The left
     * button dismisses the dialog and cancels the request; the right one dismisses it and calls
     * process on the request.
     */
    private void showNeverAskAgainDialog(FragmentActivity activity, PermissionRequest request, String permissionName) {
        String[] permissionTitle = getPermissionTitle(permissionName);
        CommDialogFragment emptyContentDialog = new CommDialogFragment();
        emptyContentDialog.setTitle(permissionTitle[0]);
        emptyContentDialog.setMessage(permissionTitle[1]);
        emptyContentDialog.setMessageGravity(Gravity.CENTER);
        emptyContentDialog.setLeftBtn("取消", dialog -> {
            dialog.dismiss();
            request.cancel();
        });
        emptyContentDialog.setRightBtn("去开启", dialog -> {
            dialog.dismiss();
            request.process();
        });
        emptyContentDialog.show(activity.getSupportFragmentManager());
    }

    /**
     * Returns a two-element array of title and message, keyed by the short Chinese category names
     * for storage, location, calendar, camera and microphone. Unknown names give two empty
     * strings, which leaves the dialog blank.
     */
    private String[] getPermissionTitle(String permissionName) {
        String[] title = {"", ""};
        switch (permissionName) {
            case "存储":
                title[0] = "允许美味访问存储权限";
                title[1] = "为您实现照片或视频的取用与保存的功能";
                break;
            case "定位":
                title[0] = "允许美味访问位置权限";
                title[1] = "根据您的位置信息展示附近商户及本地生活商品信息";
                break;
            case "日历":
                title[0] = "允许美味访问日历权限";
                title[1] = "为您实现预约提醒的功能";
                break;
            case "相机":
                title[0] = "允许美味访问相机权限";
                title[1] = "为您实现扫码、拍摄照片、录制视频并上传的功能";
                break;
            case "麦克风":
                title[0] = "允许美味访问麦克风权限";
                title[1] = "为您实现产品吐槽语音输入的功能";
                break;
            default:
                break;
        }
        return title;
    }
}
