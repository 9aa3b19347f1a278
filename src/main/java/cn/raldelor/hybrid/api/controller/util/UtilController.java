/*
 * Handles utility actions that JavaScript in the WebView calls by action key. Each one reads its
 * parameters with getParams and answers through
 * Hybrid.with(getWebView()).njResponse(getRequest()). Many handlers validate input first and reply
 * at once with an error code, 102 being the code used for missing or unparsable parameters. Others
 * wait to reply until a listener fires, a dialog closes, or this activity resumes after a settings
 * screen. Sharing and the bottom bar come from the container's hybrid settings and are answered
 * with 103 when absent. Uploads may answer one request several times: once per progress step, then
 * once on completion or failure.
 */
package cn.raldelor.hybrid.api.controller.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.WindowManager;

import cn.raldelor.hybrid.api.controller.IBaseContainer;
import cn.raldelor.hybrid.api.utils.CalendarReminder;
import cn.raldelor.hybrid.api.utils.CallUtil;
import cn.raldelor.hybrid.api.utils.UploadFile;
import cn.raldelor.hybrid.api.utils.Util;
import cn.raldelor.hybrid.core.client.other.IBottomBarClient;
import cn.raldelor.hybrid.core.client.other.IReceiveJsMsgClient;
import cn.raldelor.hybrid.core.client.social.IWxShare;
import cn.raldelor.hybrid.core.client.social.OnWeiXinShareListener;
import cn.raldelor.hybrid.core.client.social.PlatformType;
import cn.raldelor.hybrid.core.client.social.ShareBean;
import cn.raldelor.hybrid.core.protocol.Controller;
import cn.raldelor.hybrid.core.protocol.Hybrid;
import cn.raldelor.hybrid.core.protocol.annotation.ActionKey;
import cn.raldelor.hybrid.core.starter.HybridParams;
import cn.raldelor.hybrid.core.starter.HybridStarter;
import cn.raldelor.hybrid.core.util.ActivityLifecycleCallbacksAdapter;
import cn.raldelor.hybrid.core.util.ConnectDetector;
import cn.raldelor.hybrid.core.util.UriHelper;
import cn.raldelor.hybrid.core.util.Utils;
import cn.raldelor.hybrid.core.util.permission.CheckUtils;
import cn.raldelor.hybrid.core.util.permission.OnPermissionCheckCallBack;
import cn.raldelor.hybrid.core.util.permission.PermissionCheckHelper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.Response;

public class UtilController extends Controller<IBaseContainer> {

    /**
     * Adds or clears the window's keep-screen-on flag according to isKeepOn. A null params object
     * means parsing failed and is answered with 102. Any exception from the window calls is
     * answered with 101 plus the exception message.
     */
    @ActionKey("keep_screen_on")
    public void keepScreenOn() {
        KeepScreenOnParams params = getParams(KeepScreenOnParams.class);
        if (params == null) {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(102).errorMsg("参数解析错误").res();
            return;
        }
        try {
            if (params.isKeepOn()) {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                Hybrid.with(getWebView()).njResponse(getRequest()).resSuccess();
            } else {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                Hybrid.with(getWebView()).njResponse(getRequest()).resSuccess();
            }
        } catch (Exception e) {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(101).errorMsg("开启/关闭屏幕常亮出现错误: " + e.getMessage()).res();
        }
    }

    /**
     * 返回上一级页面,退出当前的页面
     */
    @ActionKey("back_to_last")
    public void backToLast() {
        // The activity is finished before the reply is sent. finish() does not destroy the
        // activity synchronously, so the WebView can still deliver the response afterwards.
        getContainer().getActivity().finish();
        Hybrid.with(getWebView()).njResponse(getRequest()).res();
    }

    @ActionKey("set_view_name")
    public void setViewName() {
        SetViewNameParams params = getParams(SetViewNameParams.class);
        if (params == null) {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(102).errorMsg("参数解析错误").res();
            return;
        }
        // Records this container under the given name, so a later jump_to_previous_view call with
        // the same name can return to it through Hybrid.backToIContainer.
        Hybrid.setIContainerName(getContainer(), params.getName());
        Hybrid.with(getWebView()).njResponse(getRequest()).res();
    }

    @ActionKey("jump_to_previous_view")
    public void jumpToPreviousView() {
        JumpToPreviousViewParams params = getParams(JumpToPreviousViewParams.class);
        if (TextUtils.isEmpty(params.getName())) {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(102).errorMsg("缺少参数'name'").res();
            return;
        }
        // Only the failure path replies here; when backToIContainer returns true, this method
        // sends no response.
        if (!Hybrid.backToIContainer(params.getName())) {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(107).errorMsg("本地无法完成业务").res();
        }
    }

    /**
     * 唤起拨打电话功能
     */
    @ActionKey("invoke_call_phone")
    public void invokeCallPhone() {
        InvokeCallPhoneParams params = getParams(InvokeCallPhoneParams.class);
        String phone = params.getPhone();
        if (TextUtils.isEmpty(phone)) {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(102).errorMsg("参数phone不能为null或\"\"").res();
            return;
        }
        String title = TextUtils.isEmpty(params.getTitle()) ? "联系电话" : params.getTitle();
        // The phone parameter may hold several numbers separated by commas, so "123,456" becomes a
        // two-entry list for the dialog. split keeps empty pieces between adjacent commas but
        // drops trailing empty ones.
        List<String> phoneList = Arrays.asList(phone.split(","));
        CallUtil.init(getActivity())
                .setTitle(title)
                .setPhoneNumber(phoneList)
                .setCallLister(new CallUtil.CallInteractor() {
                    // The reply waits until the dialog closes: isCalled true gives a plain
                    // response, false answers 105 for a user cancel.
                    @Override
                    protected void onDismiss(boolean isCalled) {
                        if (isCalled) {
                            Hybrid.with(getWebView()).njResponse(getRequest()).res();
                        } else {
                            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(105).errorMsg("用户取消了拨打电话的操作").res();
                        }
                    }
                })
                .show(getWebView());
    }

    /**
     * 打开其他App
     */
    @ActionKey("startup_other_app")
    public void startUpOtherApp() {
        StartupOtherAppParams params = getParams(StartupOtherAppParams.class);
        if (TextUtils.isEmpty(params.getUrl())) {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(102).errorMsg("缺少参数'url'").res();
            return;
        }
        // First tries to view the URL directly. If no activity can handle it, startActivity
        // throws, and the catch block falls back to the store page for packageName.
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(params.getUrl()));
            getActivity().startActivity(i);
            Hybrid.with(getWebView()).njResponse(getRequest()).res();
        } catch (Exception e) {
            e.printStackTrace();
            if (TextUtils.isEmpty(params.getPackageName())) {
                Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(107).errorMsg("该设备中不存在指定的App").res();
            } else {
                try {
                    Uri uri = Uri.parse("market://details?id=" + params.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    getActivity().startActivity(intent);
                    Hybrid.with(getWebView()).njResponse(getRequest()).res();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(107).errorMsg("该设备中不存在指定的App").res();
                }

            }

        }
    }

    /**
     * 获取App的当前网络连接状态
     */
    @ActionKey("get_network_status")
    public void getNetworkStatus() {
        boolean isConnect = ConnectDetector.isConnected(getActivity());
        String netType = ConnectDetector.getNetType(getActivity());
        GetNetworkStatusResult result = new GetNetworkStatusResult();
        result.setConnect(isConnect);
        result.setNetType(netType);
        // The connection flag and the network type are each written under several field names
        // (connect, counnected, connected; netType, type), so all of those fields carry identical
        // values.
        result.setCounnected(isConnect);
        result.setType(netType);
        result.setConnected(isConnect);
        Hybrid.with(getWebView()).njResponse(getRequest()).data(result).res();
    }

    /**
     * 将js发来的消息转交给native
     */
    @ActionKey("send_js_message")
    public void sendJsMessage() {
        SendJsMessageParams params = getParams(SendJsMessageParams.class);
        if (TextUtils.isEmpty(params.getMessageName())) {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(102).errorMsg("messageName不能为空").res();
            return;
        }
        // The message is passed to the host's receiver only when one is configured. This action
        // sends no response to JavaScript in either case.
        IReceiveJsMsgClient receiveJsMsgClient = getContainer().getHybridSetting().getReceiveJsMsgClient(getActivity());
        if (receiveJsMsgClient != null) {
            receiveJsMsgClient.onMessage(params.getMessageName());
        }
    }

    @ActionKey("share")
    public void share() {
        ShareParams params = getParams(ShareParams.class);
        ShareBean bean = new ShareBean();
        bean.setUrl(params.getLink());
        bean.setTitle(params.getTitle());
        bean.setDescription(params.getContent());
        bean.setImg(params.getImg());
        // checkArgs returns a non-empty message when the link, title, content or img values are
        // not acceptable, and that message becomes the 102 error text.
        String msg = bean.checkArgs();
        if (!TextUtils.isEmpty(msg)) {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(102).errorMsg(msg).res();
            return;
        }

        IWxShare iWxShare = getContainer().getHybridSetting().getSocialClient(getActivity());
        if (iWxShare == null) {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(103).errorMsg("native没有实现此方法").res();
            return;
        }
        // The reply is deferred to the listener. Success gives a success response, failure answers
        // 101 with the client's message, and a cancel answers 105.
        iWxShare.share(new OnWeiXinShareListener() {
            // Argument-check results from the client are ignored in this action, whereas wx_share
            // forwards them.
            @Override
            public void onCheckArgsResult(int i, String s) {

            }

            @Override
            public void onShareSuccess(PlatformType platformType, ShareBean shareBean) {
                Hybrid.with(getWebView()).njResponse(getRequest()).resSuccess();
            }

            @Override
            public void onShareFailed(PlatformType platformType, ShareBean shareBean, String message) {
                Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(101).errorMsg(message).res();
            }

            @Override
            public void onShareCancled(PlatformType platformType, ShareBean shareBean) {
                Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(105).errorMsg("用户取消了分享").res();
            }
        }, bean);
    }


    /**
     * 跳往带分享功能的页面(已弃用,请使用jump_web_with_share代替)
     */
    @ActionKey("jump_with_share")
    @Deprecated
    public void jumpWithShare() {
        // Behaves exactly like jump_web_with_share, since both delegate to openWebWithShare.
        JumpWebWithShareParams params = getParams(JumpWebWithShareParams.class);
        openWebWithShare(params);
    }

    /**
     * 跳往带分享功能的页面
     */
    @ActionKey("jump_web_with_share")
    public void jumpWebWithShare() {
        JumpWebWithShareParams params = getParams(JumpWebWithShareParams.class);
        openWebWithShare(params);
    }

    /**
     * Opens a new web page that carries share data. url is the page to load, while link, title,
     * content and img describe what that page will share.
     */
    private void openWebWithShare(JumpWebWithShareParams params) {
        String url = params.getUrl();
        if (TextUtils.isEmpty(url)) {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(102).errorMsg("参数url不能为null或\"\"").res();
            return;
        }
        ShareBean bean = new ShareBean();
        // The share URL comes from link, not from url, so the shared address can differ from the
        // page being opened.
        bean.setUrl(params.getLink());
        bean.setTitle(params.getTitle());
        bean.setDescription(params.getContent());
        bean.setImg(params.getImg());
        String msg = bean.checkArgs();
        if (!TextUtils.isEmpty(msg)) {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(102).errorMsg(msg).res();
            return;
        }

        try {
            Uri uri = Uri.parse(url);
            // Accepts only http or https URIs, or ones for which UriHelper.isOpenWirelessWeb is
            // true. Anything else is rejected with 102 before any activity starts.
            if (!UriHelper.isOpenWirelessWeb(uri) && !UriHelper.isHttpOrHttps(uri)) {
                Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(102).errorMsg("页面url不符合规范").res();
                return;
            }
            // The loading and nav-bar options are read from the original uri. url is then
            // reassigned to what UriHelper.extractUrl returns, and only that value goes into
            // HybridParams.
            boolean showLoading = UriHelper.isShowloading(uri);
            boolean showBar = !UriHelper.isNavBarHidden(uri);
            url = UriHelper.extractUrl(uri);
            // The new page always shows a back button and carries the checked ShareBean. Any
            // exception while parsing or starting the page answers 101.
            HybridParams hybridParams = HybridParams.createBuilder().setUrl(url).setShowLoading(showLoading).setTopbarVisible(showBar).setShareBean(bean)
                    .setShowBack(true).build();
            HybridStarter.createBuilder().create(hybridParams).startWebActivity(getActivity());
            Hybrid.with(getWebView()).njResponse(getRequest()).res();
        } catch (Exception e) {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(101).errorMsg("打开web页面失败，可能因url错误").res();
            e.printStackTrace();
        }
    }


    /**
     * 跳往底部Tab页面
     */
    @ActionKey("jump_to_tabbar")
    public void jumpToTabBar() {
        JumpToTabBarParams params = getParams(JumpToTabBarParams.class);
        // The value from getIndex is passed through unchanged; jumpToTabBar(int) does all the
        // validation.
        jumpToTabBar(params.getIndex());
    }

    @ActionKey("jump_to_home")
    public void jumpToHome() {
        // Home is tab index 0, so this goes through the same validation and bottom-bar switch as
        // jump_to_tabbar.
        jumpToTabBar(0);
    }

    public void jumpToTabBar(int index) {
        // -1 is rejected before the bottom bar is consulted. Other negative values fall through to
        // the range check below.
        if (index == -1) {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(102).errorMsg("参数无效").res();
            return;
        }
        IBottomBarClient iBottomBarClient = getContainer().getHybridSetting().getBottomBarClient(getActivity());
        if (iBottomBarClient == null) {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(103).errorMsg("native没有实现此方法").res();
            return;
        }
        int count = iBottomBarClient.getTabCount();
        // Valid indexes run from 0 to count - 1. With 4 tabs, index 4 fails and the message
        // reports 4 tabs. A successful switch returns without answering the request.
        if (index >= 0 && index < count) {
            iBottomBarClient.index(index);
            return;
        } else
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(102).errorMsg(String.format("tabIndex超出了范围, app只有%d个tab", count)).res();
    }

    /**
     * 获取App的自身信息
     */
    @ActionKey("get_app_info")
    public void getAppInfo() {
        AppInfoResult result = Util.getAppInfoResult(getContainer());
        Hybrid.with(getWebView()).njResponse(getRequest()).data(result).res();
    }

    /**
     * 获取Hybrid框架的版本和描述
     */
    @ActionKey("get_hybrid_info")
    public void getHybridInfo() {
        // Reports the framework version, its description and the app URL scheme, all read from
        // static Hybrid getters.
        GetHybridInfoResult result = new GetHybridInfoResult();
        result.setVersion(Hybrid.getHybridVersion());
        result.setVersionDescription(Hybrid.getHybridVersionDescription());
        result.setAppUrlScheme(Hybrid.getAppUrlScheme());
        Hybrid.with(getWebView()).njResponse(getRequest()).data(result).res();
    }

    /**
     * 检查对应类型权限
     */
    @ActionKey("check_permission_access")
    public void checkPermissionAccess() {
        // Type 1 checks notifications synchronously, and type 2 checks RECORD_AUDIO asynchronously
        // through PermissionCheckHelper. The result carries 1 for granted and 2 for denied. The
        // readable message is sent in errorMsg even when the permission is granted.
        CheckPermissionAccessParams params = getParams(CheckPermissionAccessParams.class);
        final int type = params.getType();
        if (type == 1) {
            String msg;
            if (Util.isNotificationEnabled(getActivity())) {
                // 已授权
                CheckPermissionAccessResult result = new CheckPermissionAccessResult(1);
                msg = "已授权启用";
                Hybrid.with(getWebView()).njResponse(getRequest()).data(result).errorMsg(msg).res();
            } else {
                CheckPermissionAccessResult result = new CheckPermissionAccessResult(2);
                msg = "拒绝授权启用";
                Hybrid.with(getWebView()).njResponse(getRequest()).data(result).errorMsg(msg).res();
            }
        } else if (type == 2) {
            PermissionCheckHelper.with(getActivity())
                    .addPermission(Manifest.permission.RECORD_AUDIO)
                    .setCallBack(new OnPermissionCheckCallBack() {
                        @Override
                        public void onGranted() {
                            // 已授权
                            CheckPermissionAccessResult result = new CheckPermissionAccessResult(1);
                            String msg = "已授权启用";
                            Hybrid.with(getWebView()).njResponse(getRequest()).data(result).errorMsg(msg).res();
                        }

                        @Override
                        public void onDenied(List<String> permanentDeniedPermissions, List<String> temporaryDeniedPermissions) {
                            // 拒绝授权
                            CheckPermissionAccessResult result = new CheckPermissionAccessResult(2);
                            String msg = "拒绝授权启用";
                            Hybrid.with(getWebView()).njResponse(getRequest()).data(result).errorMsg(msg).res();
                        }

                        // The rationale case reports the same 2 as onDenied, so JavaScript cannot
                        // tell the two apart. The lists of denied permissions are not inspected.
                        @Override
                        public void onRationale(List<String> permanentDeniedPermissions, List<String> temporaryDeniedPermissions) {
                            // 拒绝授权
                            CheckPermissionAccessResult result = new CheckPermissionAccessResult(2);
                            String msg = "拒绝授权启用";
                            Hybrid.with(getWebView()).njResponse(getRequest()).data(result).errorMsg(msg).res();
                        }
                    }).check();
        } else {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(102).errorMsg("type值不正确").res();
        }
    }

    /**
     * 请求对应类型权限
     */
    @ActionKey("request_permission_access")
    public void requestPermissionAccess() {
        // Sends the user to a settings screen and answers only after this activity resumes, by
        // checking the permission again at that point. Result 1 means granted, 2 denied and 4
        // unknown.
        RequestPermissionAccessParams params = getParams(RequestPermissionAccessParams.class);
        int type = params.getType();
        if (type == 1) {
            // When toAppSetting returns false, no settings screen was opened. No callback is
            // registered and 107 is answered at once.
            if (Util.toAppSetting(getActivity())) {
                // The callback receives resumes of every activity in the application, so it acts
                // only when the resumed activity is this controller's own.
                getActivity().getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksAdapter() {
                    @Override
                    public void onActivityResumed(Activity activity) {
                        if (getActivity() == activity) {
                            // Unregistering first makes the check run once. Without it, each later
                            // resume of this activity would answer the same request again, and the
                            // callback would stay attached to the application.
                            getActivity().getApplication().unregisterActivityLifecycleCallbacks(this);
                            if (Util.isNotificationEnabled(getActivity())) {
                                RequestPermissionAccessResult result = new RequestPermissionAccessResult(1);
                                Hybrid.with(getWebView()).njResponse(getRequest()).data(result).errorMsg("已授权启用").res();
                            } else {
                                // 拒绝授权
                                RequestPermissionAccessResult result = new RequestPermissionAccessResult(2);
                                String msg = "拒绝授权启用";
                                Hybrid.with(getWebView()).njResponse(getRequest()).data(result).errorMsg(msg).res();
                            }
                        }
                    }
                });
            } else {
                Hybrid.with(getWebView()).njResponse(getRequest()).errorMsg("未能跳转到应用设置页面").errorCode(107).res();
            }
        } else if (type == 2) {
            try {
                // Opens the system app-details page for this package, using FLAG_ACTIVITY_NEW_TASK
                // so it starts in its own task.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                intent.setData(uri);
                getActivity().startActivity(intent);
                // The callback is registered only after startActivity succeeds. If starting
                // throws, the catch answers 4 and nothing is left registered. It uses the same
                // once-only pattern as type 1, but checks RECORD_AUDIO again.
                getActivity().getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksAdapter() {
                    @Override
                    public void onActivityResumed(Activity activity) {
                        if (getActivity() == activity) {
                            getActivity().getApplication().unregisterActivityLifecycleCallbacks(this);
                            if (CheckUtils.isGranted(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                                // 已授权
                                RequestPermissionAccessResult result = new RequestPermissionAccessResult(1);
                                String msg = "已授权启用";
                                Hybrid.with(getWebView()).njResponse(getRequest()).data(result).errorMsg(msg).res();
                            } else {
                                // 拒绝授权
                                RequestPermissionAccessResult result = new RequestPermissionAccessResult(2);
                                String msg = "拒绝授权启用";
                                Hybrid.with(getWebView()).njResponse(getRequest()).data(result).errorMsg(msg).res();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // 状态未知
                RequestPermissionAccessResult result = new RequestPermissionAccessResult(4);
                // Result 4 marks the outcome as unknown, because the settings page could not be
                // opened.
                String msg = "跳转权限设置界面出错";
                Hybrid.with(getWebView()).njResponse(getRequest()).data(result).errorMsg(msg).res();
            }
        } else {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(102).errorMsg("type值不正确").res();
        }

    }

    /**
     * 各类型微信分享
     */
    @ActionKey("wx_share")
    public void wxShare() {
        WxShareParams params = getParams(WxShareParams.class);
        // A null params object is answered with 101 here, not with the 102 that keep_screen_on
        // uses for the same case.
        if (params == null) {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(101).errorMsg("参数解析出错!").res();
            return;
        }

        ShareBean bean = new ShareBean();
        bean.setWxShare(true);
        bean.setType(params.getType());
        bean.setScenes(params.getScenes());
        // type decides which fields are copied. 1 copies text only; 2 copies the thumb and image
        // URLs; 3 copies title, description, thumb and the two music URLs. 4 copies title,
        // description, thumb and video URL; 5 does the same with a webpage URL; 6 adds userName,
        // path and thumb data. Any other type copies nothing beyond type and scenes, and
        // checkParams decides whether that is acceptable.
        switch (bean.getType()) {
            case 1:
                bean.setText(params.getText());
                break;
            case 2:
                bean.setThumbImageUrl(params.getThumbImageUrl());
                bean.setImageUrl(params.getImageUrl());
                break;
            case 3:
                bean.setTitle(params.getTitle());
                bean.setDescription(params.getDescription());
                bean.setThumbImageUrl(params.getThumbImageUrl());
                bean.setMusicUrl(params.getMusicUrl());
                bean.setMusicDataUrl(params.getMusicDataUrl());
                break;
            case 4:
                bean.setTitle(params.getTitle());
                bean.setDescription(params.getDescription());
                bean.setThumbImageUrl(params.getThumbImageUrl());
                bean.setVideoUrl(params.getVideoUrl());
                break;
            case 5:
                bean.setTitle(params.getTitle());
                bean.setDescription(params.getDescription());
                bean.setThumbImageUrl(params.getThumbImageUrl());
                bean.setWebpageUrl(params.getWebpageUrl());
                break;
            case 6:
                bean.setWebpageUrl(params.getWebpageUrl());
                bean.setUserName(params.getUserName());
                bean.setPath(params.getPath());
                bean.setThumbDataUrl(params.getThumbDataUrl());
                bean.setTitle(params.getTitle());
                bean.setDescription(params.getDescription());
                break;
        }

        // Content is checked before scenes. The first non-empty message from checkParams or
        // checkScenes becomes the 102 error text.
        String paramsCheckRes = bean.checkParams();
        if (!TextUtils.isEmpty(paramsCheckRes)) {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(102).errorMsg(paramsCheckRes).res();
            return;
        }
        String scenesCheckRes = bean.checkScenes();
        if (!TextUtils.isEmpty(scenesCheckRes)) {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(102).errorMsg(scenesCheckRes).res();
            return;
        }

        IWxShare iWxShare = getContainer().getHybridSetting().getSocialClient(getActivity());
        if (iWxShare == null) {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(103).errorMsg("native没有实现此方法").res();
            return;
        }
        iWxShare.share(new OnWeiXinShareListener() {
            // Unlike share, a failed argument check in the client is forwarded with the client's
            // own code and message.
            @Override
            public void onCheckArgsResult(int i, String s) {
                //参数检测不通过
                Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(i).errorMsg(s).res();
            }

            @Override
            public void onShareSuccess(PlatformType platformType, ShareBean shareBean) {
                Hybrid.with(getWebView()).njResponse(getRequest()).resSuccess();
            }

            @Override
            public void onShareFailed(PlatformType platformType, ShareBean shareBean, String message) {
                // Share failures answer 106 here, while the share action uses 101.
                Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(106).errorMsg(message).res();
            }

            @Override
            public void onShareCancled(PlatformType platformType, ShareBean shareBean) {
                Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(105).errorMsg("用户取消了分享").res();
            }
        }, bean);
    }

    @ActionKey("upload_file")
    public void uploadFile() {
        // The network is checked before the parameters. An unusable network answers 106 with no
        // message, and nothing is uploaded.
        if (!Utils.isNetWorkValid(getActivity())) {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(106).res();
            return;
        }
        final UploadFileParam param = getParams(UploadFileParam.class);
        // Input that UploadFileParam.isValid rejects is answered with 102 and no message.
        if (!UploadFileParam.isValid(param)) {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(102).res();
            return;
        }

        final String path = param.getFileParams().getFilePath();
        final String fileName = param.getFileParams().getFileName();
        // The MIME type is guessed from the path's extension, so "a.png" gives "image/png". An
        // unrecognised extension yields null, and the upload falls back to
        // application/octet-stream.
        String mime = URLConnection.guessContentTypeFromName(path);//根据后缀名猜测mediaType
        MediaType mediaType = MediaType.parse(TextUtils.isEmpty(mime) ? "application/octet-stream" : mime);
        File file = new File(path);
        //do upload file
        UploadFile.OnUploadCallback callback = new UploadFile.OnUploadCallback() {

            // Holds the last reported percentage. Starting at -1 ensures the first callback, even
            // one at 0, is sent.
            int lastProgress = -1;

            @Override
            public void onProgress(long max, long count) {
                int progress;
                // The percentage is count/max rounded half-up to two decimals, then scaled by 100.
                // For example, count 1 and max 3 give 0.33 and then 33. A max of 0 or less reports
                // 0 and avoids dividing by zero.
                if (max > 0) {
                    BigDecimal countDecimal = new BigDecimal(count);
                    BigDecimal maxDecimal = new BigDecimal(max);
                    progress = countDecimal.divide(maxDecimal, 2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100)).intValue();
                } else {
                    progress = 0;
                }
                // Only changes of whole percent are pushed, and only when the caller asked for
                // progress. lastProgress is updated in either case.
                boolean shouldUpload = lastProgress != progress;
                lastProgress = progress;
                if (param.isProgress() && shouldUpload) {
                    UploadFileResult data = new UploadFileResult();
                    data.setType("upload_progress");
                    data.setProgress(progress);
                    Hybrid.with(getWebView()).njResponse(getRequest()).data(data).res();
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body is parsed as a JSON object into a TreeMap, so its keys come back
                // sorted. A body that fails to parse gives a null response field but still reports
                // upload_completed.
                Type type = new TypeToken<TreeMap<String, Object>>() {
                }.getType();
                TreeMap<String, Object> res;
                try {
                    res = new Gson().fromJson(response.body().string(), type);
                } catch (JsonParseException e) {
                    res = null;
                }
                UploadFileResult data = new UploadFileResult();
                data.setType("upload_completed");
                data.setResponse(res);
                Hybrid.with(getWebView()).njResponse(getRequest()).data(data).res();
            }

            @Override
            public void onFailure(IOException e) {
                UploadFileResult data = new UploadFileResult();
                data.setType("upload_error");
                Hybrid.with(getWebView()).njResponse(getRequest()).data(data).res();
            }
        };
        // The file key, file name, extra params and headers from the request all go to the
        // builder. upload() starts the transfer, and results arrive through the callback above,
        // possibly several times for one request.
        new UploadFile.Builder()
                .setUrl(param.getUrl())
                .setFile(file)
                .setFileName(fileName)
                .setName(param.getFileParams().getFileKey())
                .setParams(param.getOtherParams())
                .addHeaders(param.getHeaders())
                .setContentType(mediaType)
                .setCallback(callback)
                .build()
                .upload();
    }

    @ActionKey("add_calendar_reminder")
    public void addCalendarReminder(){
        AddCalendarReminderParams params = getParams(AddCalendarReminderParams.class);
        // The reminder builder receives the values as given, with preMinutes passed as the minutes
        // of advance warning.
        CalendarReminder.width(getActivity())
                .setTitle(params.getTitle())
                .setDescription(params.getDescription())
                .setLocation(params.getLocation())
                .setStartTime(params.getStartTime())
                .setEndTime(params.getEndTime())
                .setAdvanceMinutes(params.getPreMinutes())
                .setCallback(new CalendarReminder.Callback() {
                    @Override
                    public void onSuccess() {
                        Hybrid.with(getWebView()).njResponse(getRequest()).resSuccess();
                    }

                    // Missing calendar permission is answered with 108. Other errors are answered
                    // with 101 and the error text from CalendarReminder.
                    @Override
                    public void onPermissionDenied() {
                        Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(108).errorMsg("用户未开启日历读取权限").res();
                    }

                    @Override
                    public void onError(String err) {
                        Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(101).errorMsg(err).res();
                    }
                }).build().setup();
    }

}
