/*
 * Supplies the app's implementations for the pluggable parts of the hybrid container: JS message
 * handling, top and bottom bars, location, error and loading views, pull-to-refresh, auth, social
 * sharing, scanning, payment and photo picking. The container calls these factory methods of
 * HybridSetting. Most build a new object per call from the given activity, while
 * getWebChromeClient and getWebViewClient work on the WebView from getWebView. getAppInfo gathers
 * city, device, location and status-bar data for the page.
 */
package com.fenterel.client.hybridimp;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.raldelor.hybrid.core.client.auth.IAuthClient;
import cn.raldelor.hybrid.core.client.loading.ILoadingClient;
import cn.raldelor.hybrid.core.client.location.ILocClient;
import cn.raldelor.hybrid.core.client.other.AppInfo;
import cn.raldelor.hybrid.core.client.other.IBottomBarClient;
import cn.raldelor.hybrid.core.client.other.IReceiveJsMsgClient;
import cn.raldelor.hybrid.core.client.other.ITopBarClient;
import cn.raldelor.hybrid.core.client.pay.IPayClient;
import cn.raldelor.hybrid.core.client.photo.IPhotoClient;
import cn.raldelor.hybrid.core.client.scan.IScanClient;
import cn.raldelor.hybrid.core.client.social.ISocialClient;
import cn.raldelor.hybrid.core.protocol.IContainer;
import cn.raldelor.hybrid.core.setting.HybridSetting;
import cn.raldelor.hybrid.core.view.errorview.IErrorView;
import cn.raldelor.hybrid.core.view.refresh.DefaultRefreshLayout;
import cn.raldelor.hybrid.core.view.refresh.internal.IRefreshLayout;
import cn.raldelor.hybrid.core.view.topbar.ITopBar;
import cn.raldelor.libpay.PayClient;
import cn.raldelor.picture.PictureSelectorClient;

import com.fenterel.client.hybridimp.client.AuthClient;
import com.fenterel.client.hybridimp.client.BottomBarClinet;
import com.fenterel.client.hybridimp.client.ErrorView;
import com.fenterel.client.hybridimp.client.LoadingClient;
import com.fenterel.client.hybridimp.client.LocationClient;
import com.fenterel.client.hybridimp.client.ReceiveJsMsgClient;
import com.fenterel.client.hybridimp.client.ScanClient;
import com.fenterel.client.hybridimp.client.SocialClient;
import com.fenterel.client.hybridimp.client.TopbarClient;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.DeviceID;
import com.fenterel.client.util.UserAgentUtil;
import com.fenterel.client.util.loc.CityManager;
import com.fenterel.client.util.loc.LocationManager;
import com.fenterel.client.widget.StatusBarCompat;
import com.fenterel.client.widget.refresh.DefaultRefreshHeader;

public class MWHybridSetting extends HybridSetting {


    @Override
    public IReceiveJsMsgClient getReceiveJsMsgClient(final Activity activity) {
        // Built from the container returned by getContainer; the activity argument is not used.
        return new ReceiveJsMsgClient(getContainer());
    }

    @Override
    public ITopBarClient getTopBarClient(Activity activity) {
        return new TopbarClient(activity);
    }

    @Override
    public ILocClient getLocationClient(Activity activity) {
        return new LocationClient();
    }

    @Override
    public ITopBar.Factory getTopBarFactory(Activity activity) {
        // Keeps the library's default top bar factory.
        return super.getTopBarFactory(activity);
    }

    @Override
    public IErrorView getErrorView(Activity activity) {
        return new ErrorView(activity);
    }

    @Override
    public IRefreshLayout.Factory getRefreshLayoutFactory(Activity activity) {
        // Every refresh layout is the library default wrapped around the given child, with the
        // app's own header on an opaque white background; 0xffffffff is ARGB with full alpha.
        return new IRefreshLayout.Factory() {
            @Override
            public IRefreshLayout createRefreshLayout(Context context, View refreshChild) {
                DefaultRefreshLayout defaultRefreshLayout = new DefaultRefreshLayout(context);
                defaultRefreshLayout.setRefreshChild(refreshChild);

                //重写了默认的下拉刷新背景颜色
                DefaultRefreshHeader defaultRefreshHeader = new DefaultRefreshHeader(context);
                defaultRefreshHeader.setBackgroundColor(0xffffffff);//设置背景颜色
                defaultRefreshLayout.setHeaderView(defaultRefreshHeader);
                return defaultRefreshLayout;
            }
        };
    }

    @Override
    public ILoadingClient getLoadingClient(IContainer container) {
        // Built from the container's activity.
        return new LoadingClient(container.getActivity());
    }

    @Override
    public IAuthClient getAuthClient(Activity activity) {
        return new AuthClient(activity);
    }

    @Override
    public ISocialClient getSocialClient(Activity activity) {
        // Initialised with an app id string and with setOnlyAuthCode(false) before it is returned.
        SocialClient socialClient = new SocialClient(activity);
        socialClient.init("WX_APP_ID_PLACEHOLDER");
        socialClient.setOnlyAuthCode(false);
        return socialClient;
    }

    @Override
    public String getUserAgent(Activity activity) {
        return UserAgentUtil.getUserAgent();
    }

    @Override
    public WebChromeClient getWebChromeClient() {
        // The chrome client is bound to the WebView that getWebView returns at this call.
        return new MyWebChromeClient(getWebView());
    }

    @Override
    public WebViewClient getWebViewClient() {
        // Before returning the client, this turns off Safe Browsing in the WebView's settings on
        // Android 8.0 (API 26) and later, where that setting exists; earlier versions skip the
        // call. getWebView must return a WebView here, since getSettings is called on it directly.
        WebView webView = getWebView();
        WebSettings tmpWebSettings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            tmpWebSettings.setSafeBrowsingEnabled(false);
        }
        return new MyWebViewClient();
    }

    @Override
    public AppInfo getAppInfo(Activity activity) {
        // Collects values for the page: the current city id, the device id, and latitude and
        // longitude from the location manager.
        AppInfo appInfo = new AppInfo();
        appInfo.setCityid(CityManager.Companion.get().getCityId());
        appInfo.setDeviceid(DeviceID.getDeviceId());
        appInfo.setLat(LocationManager.Companion.get().getLatitude());
        appInfo.setLng(LocationManager.Companion.get().getLongitude());
        // Status-bar height is converted from pixels to density-independent units and truncated by
        // the int cast, e.g. 72 px at density 3.0 gives 24, and 73 px also gives 24.
        appInfo.setStatusBarHeight((int) (StatusBarCompat.getTopHeight(activity) / DM.getDensity()));
        return appInfo;
    }

    @Override
    public IBottomBarClient getBottomBarClient(Activity activity) {
        return new BottomBarClinet(activity);
    }

    @Override
    public IScanClient getScanClient(Activity activity) {
        return new ScanClient(activity);
    }

    @Override
    public IPayClient getPayClient(Activity activity) {
        // Payment client built with the same app id string that getSocialClient passes to init.
        return new PayClient(activity, "WX_APP_ID_PLACEHOLDER");
    }

    @Override
    public IPhotoClient getPhotoClient(Activity activity) {
        return new PictureSelectorClient(activity);
    }
}
