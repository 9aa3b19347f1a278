/*
 * Extends a core web fragment so that its lifecycle and network events reach the page as named
 * pushes through Hybrid.with(webView).njPush(...). After each successful page load it pushes
 * "bridge_ready", and only when the page answers that push is the bridge marked ready and the app
 * info pushed. The visibility flag and the readiness flag together decide whether
 * "webview_did_appear" is pushed on resume or when the fragment is shown again. It also builds the
 * top bar from the setting's top-bar client, and holds its Hybrid registration from view creation
 * until the view is destroyed.
 */
package cn.raldelor.hybrid.api;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;

import cn.raldelor.hybrid.R;
import cn.raldelor.hybrid.api.controller.navigator.NavBarContainer;
import cn.raldelor.hybrid.api.controller.refresh.PullRefreshContainer;
import cn.raldelor.hybrid.api.controller.util.AppInfoResult;
import cn.raldelor.hybrid.api.controller.util.GetNetworkStatusResult;
import cn.raldelor.hybrid.api.utils.Util;
import cn.raldelor.hybrid.core.client.social.ISocialClient;
import cn.raldelor.hybrid.core.client.social.ShareBean;
import cn.raldelor.hybrid.core.listener.PermissionLifecycleListener;
import cn.raldelor.hybrid.core.protocol.Hybrid;
import cn.raldelor.hybrid.core.util.EmptyUtils;
import cn.raldelor.hybrid.core.util.Logger;
import cn.raldelor.hybrid.core.util.viewutil.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class WebFragment extends
        cn.raldelor.hybrid.core.webview.WebFragment
        implements
        NavBarContainer,
        PullRefreshContainer {

    /**
     * Set only in the callback of the "bridge_ready" push and never reset to false here, so it
     * stays true across later page loads.
     */
    private boolean bridgeReady;
    /**
     * False until onViewCreated sets it to true; after that it follows the inverse of the hidden
     * flag given to onHiddenChanged.
     */
    private boolean userVisiable;

    public WebFragment() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister call in onDestroyView.
        Hybrid.register(this);
        initTopBar();
        userVisiable = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        pushResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        userVisiable = !hidden;
        pushResume();
    }

    public boolean isUserVisiable() {
        return userVisiable;
    }

    private void pushResume() {
        // Both flags must be true. For example, onResume running before the first page's bridge
        // reply arrives pushes nothing.
        if (isUserVisiable() && isBridgeReady()) {
            Hybrid.with(getWebView())
                    .njPush("webview_did_appear")
                    .push();
        }
    }

    @Override
    public void onDestroyView() {
        Hybrid.unregister(this);
        // Passes null so that the listener set through setPermissionLifecycleListener is dropped
        // when the view goes away.
        Hybrid.setPermissionLifecycleListener(null);
        super.onDestroyView();
    }


    public boolean isBridgeReady() {
        return bridgeReady;
    }

    @Override
    public void onLoadSuccess(WebView view, String url) {
        super.onLoadSuccess(view, url);
        // Runs on every successful load, so the page gets a fresh "bridge_ready" each time.
        pushBridgeReady();
    }

    /**
     * A subclass that overrides this must call super to keep the app info push.
     */
    protected void onBridgeReady() {
        pushAppInfo();
    }

    private void pushBridgeReady() {
        Hybrid.with(getWebView())
                .njPush("bridge_ready")
                .push(new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        bridgeReady = true;
                        onBridgeReady();
                    }
                });
    }

    private void pushAppInfo() {
        AppInfoResult appInfoResult = Util.getAppInfoResult(this);
        Hybrid.with(getWebView())
                .njPush("app_info")
                .data(appInfoResult)
                .push();
    }

    @Override
    public void onRefresh() {
        Hybrid.with(getWebView())
                .njPush("webview_should_refresh")
                .push();
    }

    @Override
    public void onConnectChanged(boolean isConnect, String netType) {
        super.onConnectChanged(isConnect, netType);
        GetNetworkStatusResult ret = new GetNetworkStatusResult();
        ret.setConnect(isConnect);
        ret.setNetType(netType);
        // The same connection state and network type are copied under several field names, so the
        // page gets them under each name.
        ret.setCounnected(isConnect);
        ret.setConnected(isConnect);
        ret.setType(netType);
        Hybrid.with(getWebView())
                .njPush("network_change")
                .data(ret)
                .push();
    }


    //导航条管理
    private void initTopBar() {
        int topBarBgColor = getHybridSetting().getTopBarClient(getActivity()).getBgColor();
        // A client color of 0 means none was set and falls back to white; any other int is used as
        // it is.
        int defaultColor = topBarBgColor == 0 ? Color.WHITE : topBarBgColor;
        topBar.setTopBarBgColor(defaultColor);

        boolean hideLineView = getHybridSetting().getTopBarClient(getActivity()).hideLine();
        // Shows the divider line unless the client asks to hide it.
        topBar.setLineVisiable(!hideLineView);

        initDefaultLeftBtn();
        setDefaultCenter(title);
        initDefaultRightBtn();
    }

    private void initDefaultLeftBtn() {
        List<View> leftDefaultBtns = new ArrayList<>();
        // When showBack is false, an empty list is still passed to setTopBarLeftBtns.
        if (showBack) {
            //使用默认左侧按钮
            leftDefaultBtns.add(Util.createLeftBtn(getActivity(), getHybridSetting().getTopBarClient(getActivity()), 0));
        }
        setTopBarLeftBtns(leftDefaultBtns);
    }

    private void initDefaultRightBtn() {
        List<View> rightDefaultBtns = new ArrayList<>();
        // The share button is added only when both the share data and a social client exist;
        // otherwise an empty right list is set.
        if (shareBean != null) {
            final ISocialClient socialClient = getHybridSetting().getSocialClient(getActivity());
            if (socialClient != null) {
                //右侧按钮是来自于分享
                final AppCompatImageButton rightShareBtn = new AppCompatImageButton(getActivity());
                ViewUtil.padding(rightShareBtn).setLeft(15).setRight(15).set();
                int rightMenuIconId = getHybridSetting().getTopBarClient(getActivity()).getRightIcon(1);

                // An icon id of 0 leaves the button without an image, but the button is still
                // added and only an error is logged.
                if (rightMenuIconId != 0) { //不为空，证明icon是正常的
                    rightShareBtn.setImageResource(rightMenuIconId);
                } else {
                    Logger.e("请确认分享icon是否设置....");
                }
                rightShareBtn.setBackgroundResource(R.drawable.selector_btn_foreground);
                // The listener reads the shareBean field at click time, so it uses whatever value
                // the field holds when the button is pressed.
                rightShareBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //默认分享
                        performShare(shareBean, socialClient);
                    }
                });
                rightDefaultBtns.add(rightShareBtn);
            }
        }
        setTopBarRightBtns(rightDefaultBtns);
    }

    /**
     * 分享
     */
    private void performShare(ShareBean shareBean, ISocialClient socialClient) {
        // The share is skipped when EmptyUtils reports either argument as empty.
        if (!EmptyUtils.isEmpty(shareBean)
                && !EmptyUtils.isEmpty(socialClient)) {
            socialClient.share(shareBean);
        }
    }

    @Override
    public void showNavBar() {
        showTopBar();
    }

    @Override
    public void hideNavBar() {
        hideTopBar();
    }

    public void setPermissionLifecycleListener(PermissionLifecycleListener permissionLifecycleListener) {
        // Goes to Hybrid rather than to this fragment, and is cleared again in onDestroyView.
        Hybrid.setPermissionLifecycleListener(permissionLifecycleListener);
    }
}
