/*
 * Maps four page-callable action keys to pull-to-refresh calls on the hosting container. Each
 * handler first calls one PullRefreshContainer method and then answers the current request through
 * Hybrid with an empty reply. The page therefore hears back only after the container call has
 * returned.
 */
package cn.raldelor.hybrid.api.controller.refresh;

import cn.raldelor.hybrid.core.protocol.Controller;
import cn.raldelor.hybrid.core.protocol.Hybrid;
import cn.raldelor.hybrid.core.protocol.annotation.ActionKey;

/**
 * 下拉刷新
 */
public class PullRefreshController extends Controller<PullRefreshContainer> {


    /**
     * 启用WebView下拉刷新
     */
    @ActionKey("enable_webview_pull_refresh")
    public void setEnableWebViewPullRefresh() {
        // Enable and disable share one container method and differ only in the flag passed.
        getContainer().refreshEnable(true);
        Hybrid.with(getWebView()).njResponse(getRequest()).res();
    }

    /**
     * 禁用WebView下拉刷新
     */
    @ActionKey("disable_webview_pull_refresh")
    public void setDisableWebViewPullRefresh() {
        getContainer().refreshEnable(false);
        Hybrid.with(getWebView()).njResponse(getRequest()).res();
    }

    /**
     * 下拉刷新完成
     */
    @ActionKey("refresh_finish")
    public void refreshFinish() {
        getContainer().refreshComplete();
        Hybrid.with(getWebView()).njResponse(getRequest()).res();
    }

    /**
     * 触发下拉刷新
     */
    @ActionKey("trigger_refresh")
    public void startAutoRefresh() {
        getContainer().startAutoRefresh();
        Hybrid.with(getWebView()).njResponse(getRequest()).res();
    }
}
