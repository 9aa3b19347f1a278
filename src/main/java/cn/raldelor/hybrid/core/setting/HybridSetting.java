/*
 * Default hybrid configuration bound to one container through init. It creates a default top bar
 * factory, top bar client and refresh layout factory, returns an empty user agent, and returns
 * null for every other client, view and web client. Subclasses override these getters to supply
 * their own implementations. getWebView reads through the container, so init must be called first.
 */
package cn.raldelor.hybrid.core.setting;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.raldelor.hybrid.core.client.asr.IAsrClient;
import cn.raldelor.hybrid.core.client.auth.IAuthClient;
import cn.raldelor.hybrid.core.client.loading.ILoadingClient;
import cn.raldelor.hybrid.core.client.location.ILocClient;
import cn.raldelor.hybrid.core.client.ocr.IOcrClient;
import cn.raldelor.hybrid.core.client.other.AppInfo;
import cn.raldelor.hybrid.core.client.other.IBottomBarClient;
import cn.raldelor.hybrid.core.client.other.IReceiveJsMsgClient;
import cn.raldelor.hybrid.core.client.other.ITopBarClient;
import cn.raldelor.hybrid.core.client.other.TopBarClient;
import cn.raldelor.hybrid.core.client.pay.IPayClient;
import cn.raldelor.hybrid.core.client.photo.IPhotoClient;
import cn.raldelor.hybrid.core.client.scan.IScanClient;
import cn.raldelor.hybrid.core.client.social.ISocialClient;
import cn.raldelor.hybrid.core.client.video.IVideoClient;
import cn.raldelor.hybrid.core.protocol.IContainer;
import cn.raldelor.hybrid.core.view.errorview.IErrorView;
import cn.raldelor.hybrid.core.view.refresh.DefaultRefreshLayoutFactory;
import cn.raldelor.hybrid.core.view.refresh.internal.IRefreshLayout;
import cn.raldelor.hybrid.core.view.topbar.DefaultTopBarFactory;
import cn.raldelor.hybrid.core.view.topbar.ITopBar;

public class HybridSetting {

    private IContainer container;

    public void init(IContainer container) {
        this.container = container;
    }

    public IContainer getContainer() {
        return container;
    }

    /**
     * Throws NullPointerException if it is called before init has set the container.
     */
    public WebView getWebView() {
        return container.getWebView();
    }

    public String getUserAgent(Activity activity) {
        // Empty by default; override to supply a user agent string.
        return "";
    }

    public ITopBar.Factory getTopBarFactory(Activity activity) {
        // The default factories and the top bar client are created anew on each call, not cached.
        return DefaultTopBarFactory.create();
    }

    public ITopBarClient getTopBarClient(Activity activity) {
        return new TopBarClient();
    }

    public IBottomBarClient getBottomBarClient(Activity activity) {
        // Null means no client of this kind is supplied; the same holds for the other
        // null-returning getters.
        return null;
    }

    public IRefreshLayout.Factory getRefreshLayoutFactory(Activity activity) {
        return DefaultRefreshLayoutFactory.create();
    }

    public IErrorView getErrorView(Activity activity) {
        return null;
    }

    public WebChromeClient getWebChromeClient() {
        return null;
    }

    public WebViewClient getWebViewClient() {
        return null;
    }

    //
    // 协议
    //

    public ILoadingClient getLoadingClient(IContainer container) {
        // Unlike the other protocol getters, this one takes the container rather than an Activity.
        return null;
    }

    public IPayClient getPayClient(Activity activity) {
        return null;
    }

    public IAsrClient getAsrClient(Activity activity) {
        return null;
    }

    public ISocialClient getSocialClient(Activity activity) {
        return null;
    }


    public IOcrClient getOcrClient(Activity activity) {
        return null;
    }

    public AppInfo getAppInfo(Activity activity) {
        return null;
    }

    public IAuthClient getAuthClient(Activity activity) {
        return null;
    }

    public IPhotoClient getPhotoClient(Activity activity) {
        return null;
    }

    public IScanClient getScanClient(Activity activity) {
        return null;
    }

    public IVideoClient getVideoClient(Activity activity) {
        return null;
    }


    public ILocClient getLocationClient(Activity activity) {
        return null;
    }

    public IReceiveJsMsgClient getReceiveJsMsgClient(Activity activity) {
        return null;
    }

}
