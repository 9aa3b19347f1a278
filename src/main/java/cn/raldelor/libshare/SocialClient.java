/*
 * Entry point that wires a WeChat IWXAPI into share and login flows. init must be called before
 * share or requestToken, because it stores the appId and creates and registers the api that every
 * WxShare and WxLogin receives. share decides from the ShareBean whether to send straight to one
 * platform or to show a SharePanel on the activity's decor view and share to whichever platform
 * the user picks. Each share or login builds a fresh WxShare or WxLogin around the same activity,
 * appId and api.
 */
package cn.raldelor.libshare;

import android.app.Activity;
import android.view.View;

import cn.raldelor.hybrid.core.client.social.ISocialClient;
import cn.raldelor.hybrid.core.client.social.IWxLogin;
import cn.raldelor.hybrid.core.client.social.IWxShare;
import cn.raldelor.hybrid.core.client.social.OnWeiXinShareListener;
import cn.raldelor.hybrid.core.client.social.PlatformType;
import cn.raldelor.hybrid.core.client.social.ShareBean;
import cn.raldelor.libshare.view.SharePanel;
import cn.raldelor.libshare.wxlogin.WxLogin;
import cn.raldelor.libshare.wxshare.WxShare;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 社交功能的入口
 */
public class SocialClient implements ISocialClient, IWxShare, IWxLogin {
    /**
     * Null until init runs.
     */
    private IWXAPI api;
    public String appId;
    /**
     * Hosts the share panel and is handed to every WxShare and WxLogin.
     */
    private Activity activity;

    public SocialClient(Activity activity) {
        this.activity = activity;
    }

    public void init(String appId) {
        this.appId = appId;
        initApi();
    }

    private void initApi() {
        // Uses the application context and registers the same appId the api was created with.
        api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), appId);
        api.registerApp(appId);
    }


    @Override
    public void share(ShareBean sharebean) {
        // With no platform type and no listener, the three-argument share decides everything from
        // the bean.
        share(null, null, sharebean);
    }

    @Override
    public void share(OnWeiXinShareListener listener, ShareBean sharebean) {
        // Passes no platform type, so a share that is not a WeChat share shows the panel without a
        // preset type.
        share(null, listener, sharebean);
    }

    /**
     * Branches on the bean. A WeChat share of type 6 goes straight to WX_FRIEND; otherwise no
     * scenes shows the full panel, one scene shares directly to that platform, and several scenes
     * limit the panel to them. shareBean must not be null.
     */
    public void share(final PlatformType platformType, final OnWeiXinShareListener listener, final ShareBean shareBean) {
        //是否直接调用微信分享
        if (shareBean.isWxShare()) {
            //直接分享到好友
            if (shareBean.getType() == 6) {
                WxShare wxShare = new WxShare(activity, appId, api);
                wxShare.share(listener, PlatformType.WX_FRIEND, shareBean);
            } else {
                // A null scenes array and an empty one are treated the same way.
                if (shareBean.getScenes() == null || shareBean.getScenes().length == 0) {
                    //未自定义分享平台时，显示全部的分享平台
                    View bottomParentView = activity.getWindow().getDecorView();
                    SharePanel sharePanel = new SharePanel(activity, bottomParentView);
                    sharePanel.setOnSelectedListener(new SharePanel.OnSelectedListener() {
                        @Override
                        public void onSelected(PlatformType type) {
                            WxShare wxShare = new WxShare(activity, appId, api);
                            wxShare.share(listener, type, shareBean);
                        }
                    });
                    sharePanel.show(bottomParentView);
                } else if (shareBean.getScenes().length == 1) { //只有一个分享平台时
                    //直接分享到对应平台 屏蔽分享面板
                    WxShare wxShare = new WxShare(activity, appId, api);
                    // The bean maps its single scene value to a PlatformType, so no panel is
                    // shown.
                    wxShare.share(listener, shareBean.getSharePlatformType(shareBean.getScenes()[0]), shareBean);
                } else {
                    //定制分享
                    View bottomParentView = activity.getWindow().getDecorView();
                    // Builds the PlatformType array in the same order as the bean's scenes, and
                    // the panel then offers only those platforms.
                    PlatformType[] scenes = new PlatformType[shareBean.getScenes().length];
                    for (int i = 0; i < shareBean.getScenes().length; i++) {
                        scenes[i] = shareBean.getSharePlatformType(shareBean.getScenes()[i]);
                    }

                    SharePanel sharePanel = new SharePanel(activity, bottomParentView);
                    sharePanel.setCustomShareType(scenes);
                    sharePanel.setOnSelectedListener(new SharePanel.OnSelectedListener() {
                        @Override
                        public void onSelected(PlatformType type) {
                            WxShare wxShare = new WxShare(activity, appId, api);
                            wxShare.share(listener, type, shareBean);
                        }
                    });
                    sharePanel.show(bottomParentView);
                }
            }
        } else {
            //分享到对应平台
            View bottomParentView = activity.getWindow().getDecorView();

            SharePanel sharePanel = new SharePanel(activity, bottomParentView);
            // platformType is applied only when given; both overloads pass null here.
            if (platformType != null) {
                sharePanel.setShareType(platformType);
            }
            sharePanel.setOnSelectedListener(new SharePanel.OnSelectedListener() {
                @Override
                public void onSelected(PlatformType type) {
                    WxShare wxShare = new WxShare(activity, appId, api);
                    wxShare.share(listener, type, shareBean);
                }
            });
            sharePanel.show(bottomParentView);
        }
    }


    @Override
    public void requestToken(OnWeixinAuthListener onWeixinAuthListener) {
        // Requires init first; otherwise appId and api are null when handed to WxLogin.
        WxLogin wxLogin = new WxLogin(activity, appId, api);
        wxLogin.requestToken(onWeixinAuthListener);
    }

    public Activity getActivity() {
        return activity;
    }

    public IWXAPI getApi() {
        return api;
    }

    public String getAppId() {
        // Returns the same value as the public appId field.
        return appId;
    }

}
