/*
 * Maps bridge actions, each named by an @ActionKey string, to native work: page naming and back
 * navigation, sharing, phone calls, opening other apps and screens, analytics events,
 * pull-to-refresh and the collect animation, often by delegating to the UtilContainer. Each action
 * reads its own parameter type through getParams and answers through setResult, using 105 for user
 * cancels and 107 when the device cannot do the job; some actions send no result at all. Share
 * statistics depend on the SetAutoRefreshParams that set_auto_refresh stores on the container, so
 * no share event is logged unless set_auto_refresh ran first.
 */
package com.fenterel.client.hybrid.jn.Util;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.activity.MainActivity;
import com.fenterel.client.activity.MapActivity;
import com.fenterel.client.evnet.JNUserInfoUpdateEvent;
import com.fenterel.client.hybrid.HybridActivity;
import com.fenterel.client.hybrid.core.ActionKey;
import com.fenterel.client.hybrid.core.Controller;
import com.fenterel.client.hybrid.core.IContainer;
import com.fenterel.client.hybrid.core.JSBridge;
import com.fenterel.client.hybrid.nj.AppInfoMsg;
import com.fenterel.client.hybrid.nj.NetworkChangeMsg;
import com.fenterel.client.loc.LocationClient;
import com.fenterel.client.share.Platform;
import com.fenterel.client.share.ShareBean;
import com.fenterel.client.share.SharePanel;
import com.fenterel.client.share.Util;
import com.fenterel.client.share.WeiXin;
import com.fenterel.client.util.CityStateUtil;
import com.fenterel.client.util.DeviceID;
import com.fenterel.client.util.NetWork;
import com.fenterel.client.widget.CallPopuwindow;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.androidannotations.api.BackgroundExecutor;

public class UtilController extends Controller<UtilContainer> {

  /**
   * Starts false and becomes true once the user picks a platform in the share panel, which stops
   * the dismiss listener from reporting a cancel. It is only ever set to true in this class.
   */
  private boolean selectedPlatform = false;

  @ActionKey("back_to_last")
  public void backToLast() {
    // Delegates to the container and sends no result.
    getContainer().backToLast();
  }


  @ActionKey("get_network_status")
  public void getNetworkStatus() {
    // Reads availability and connection type from a new NetWork helper and returns them in a
    // NetworkChangeMsg under code 0.
    NetWork netWork = new NetWork(getActivity());
    NetworkChangeMsg networkChangeMsg = new NetworkChangeMsg();
    networkChangeMsg.setConnect(netWork.isAvailable());
    networkChangeMsg.setNetType(netWork.getType());
    setResult(0, "获取成功", networkChangeMsg);
  }

  @ActionKey("get_device_info")
  public void getDeviceInfo() {
    // Returns whatever AppInfoMsg.getAppInfoMsg collects for this activity, under code 0.
    AppInfoMsg result = AppInfoMsg.getAppInfoMsg(getActivity());
    setResult(0, "获取成功", result);
  }

  @ActionKey("set_view_name")
  public void setViewName() {
    SetViewNameParams params = getParams(SetViewNameParams.class);
    // Registers the name in JSBridge against the current container so that jump_to_previous_view
    // can find it later; no result is sent.
    JSBridge.setPageName(getContainer(), params.getName());
  }

  @ActionKey("jump_to_previous_view")
  public void jumpToPreviousView() {
    JumpToPreviousViewParams params = getParams(JumpToPreviousViewParams.class);
    // For a registered name, finishes every container that JSBridge.getAboveContainer returns for
    // it and sends no result. An unknown name answers 107 and closes nothing.
    if (JSBridge.containtPageName(params.getName())) {
      List<IContainer> list = JSBridge.getAboveContainer(params.getName());
      for (IContainer container : list) {
        container.finishContainer();
      }
    } else {
      setResult(107, "本地无法完成业务", null);
    }

  }

  @ActionKey("send_js_message")
  public void sendJsMessage() {
    SendJsMessageParams params = getParams(SendJsMessageParams.class);
    String messageName = params.getMessageName();
    // A switch on a String throws NullPointerException when messageName is null. Only
    // user_info_update has an effect, posting JNUserInfoUpdateEvent on the default EventBus; any
    // other name is ignored and no result is sent.
    switch (messageName) {
      case "user_info_update":
        EventBus.getDefault().post(new JNUserInfoUpdateEvent());
        break;
      default:
        break;
    }
  }

  @ActionKey("share")
  public void share() {
    final ShareParams params = getParams(ShareParams.class);
    final ShareBean shareBean = new ShareBean();
    shareBean.setTitle(params.getTitle());
    shareBean.setDescription(params.getContent());
    shareBean.setUrl(params.getLink());
    // With no image URL, the panel opens at once on the calling thread, and performeShare supplies
    // the fallback logo.
    if (TextUtils.isEmpty(params.getImg())) {
      // 直接开始分享
      performeShare(getWebView(), shareBean);
    } else {
      // The Glide get() call blocks until the 96x96 download finishes, so it runs on
      // BackgroundExecutor rather than the calling thread.
      BackgroundExecutor.execute(new Runnable() {
        @Override
        public void run() {
          try {
            File file = Glide.with(getActivity())
                    .load(params.getImg())
                    .downloadOnly(96, 96)
                    .get();
            // 下载成功
            shareBean.setThumb(Util.bmpToByteArray(Util.extractThumbNail(file.getPath(), 96, 96, false), false));
          } catch (InterruptedException e) {
            // If the wait is interrupted or the download fails, the thumb stays unset and
            // performeShare substitutes the default logo.
            e.printStackTrace();
          } catch (ExecutionException e) {
            e.printStackTrace();

          }
          // Views must be touched on the UI thread, so the share is posted to the WebView. If the
          // WebView is gone by then, no panel appears and no result is sent.
          if (getWebView() != null) {
            getWebView().post(new Runnable() {
              @Override
              public void run() {
                // 图片下载结束之后开始分享,失败时使用默认图标
                performeShare(getWebView(), shareBean);
              }
            });
          }
        }
      });
    }
  }

  /**
   * Logs the share click, fills in a fallback thumbnail, then shows a SharePanel over the WebView.
   * The result comes from one of three callbacks: success (0), share failure (105), or dismissal
   * with no platform picked (105).
   */
  private void performeShare(WebView webView, ShareBean shareBean) {
    shareUmStatistics(1);

    // A null thumb means no image was given or the download failed; R.drawable.mw_share_logo is
    // used instead.
    if (shareBean.getThumb() == null) {
      shareBean.setThumbResId(R.drawable.mw_share_logo);
    }
    SharePanel sharePanel = new SharePanel(getActivity(), webView);
    sharePanel.setOnSelectedListener(new SharePanel.OnSelectedListener() {
      @Override
      public void onSelected(final Platform platform) {
        // WX_FRIEND maps to states 2, 3 and 4 and any other platform to 5, 6 and 7, for click,
        // success and cancel. For example, a pick other than WX_FRIEND logs 5 here and 6 on
        // success.
        shareUmStatistics(platform == Platform.WX_FRIEND ? 2 : 5);
        // Set before sharing because the dismiss listener also fires when the panel closes after a
        // pick, and it must not report a cancel then.
        selectedPlatform = true;
        WeiXin weiXin = new WeiXin(getActivity());
        weiXin.setOnWeiXinShareListener(new WeiXin.OnWeiXinShareListener() {
          @Override
          public void onShareResult(Platform platform, ShareBean shareBean) {
            setResult(0, "分享成功");
            shareUmStatistics(platform == Platform.WX_FRIEND ? 3 : 6);
          }
        });

        weiXin.setOnWeiXinShareFailedListener(new WeiXin.OnWeiXinShareFailedListener() {
          @Override
          public void onShareFailed() {
            // A failed share reaches the page with the same 105 cancel code as a dismissal.
            setResult(105, "用户取消了分享");
            shareUmStatistics(platform == Platform.WX_FRIEND ? 4 : 7);
          }
        });

        weiXin.share(platform, shareBean);
      }
    });
    sharePanel.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        if (!selectedPlatform) {
          setResult(105, "用户取消了分享");
        }
      }
    });
    sharePanel.show(webView);
  }

  /**
   * 在线预定/极速排位分享统计
   *
   * @param shareState 1.分享点击 2.点击朋友圈 3.朋友圈分享成功 4.朋友圈分享取消 5.点击好友 6.好友分享成功 7.好友分享取消
   */
  private void shareUmStatistics(int shareState) {
    // Only the type stored by set_auto_refresh selects events; with no stored params, nothing is
    // logged. Type 6 logs only the click (1) and a success from either platform (3 or 6), so type
    // 6 with state 4 logs nothing, and any other type logs nothing.
    SetAutoRefreshParams params = getContainer().getSetAutoRefreshParams();
    if (params != null) {
      int type = params.getType();
      // Type 4 logs a separate book-order event for each of the seven states.
      if (type == 4) {
        if (shareState == 1) {
          // 友盟统计,分享点击
          MobclickAgent.onEvent(getActivity(),
                  UMEvent.EVENT_SHARE_BOOK_ORDER.key,
                  UMEvent.EVENT_SHARE_BOOK_ORDER.name);
        } else if (shareState == 2) {
          // 点击 微信朋友圈
          MobclickAgent.onEvent(getActivity(),
                  UMEvent.EVENT_SHARE_BOOK_ORDER_CIRCLE.key,
                  UMEvent.EVENT_SHARE_BOOK_ORDER_CIRCLE.name);
        } else if (shareState == 3) {
          // 点击 微信朋友圈 成功
          MobclickAgent.onEvent(getActivity(),
                  UMEvent.EVENT_SHARE_BOOK_ORDER_CIRCLE_SUCCESS.key,
                  UMEvent.EVENT_SHARE_BOOK_ORDER_CIRCLE_SUCCESS.name);
        } else if (shareState == 4) {
          // 点击 微信朋友圈 取消
          MobclickAgent.onEvent(getActivity(),
                  UMEvent.EVENT_SHARE_BOOK_ORDER_CIRCLE_CANCEL.key,
                  UMEvent.EVENT_SHARE_BOOK_ORDER_CIRCLE_CANCEL.name);
        } else if (shareState == 5) {
          // States 5 to 7 mirror states 2 to 4, using the FRIEND events.
          MobclickAgent.onEvent(getActivity(),
                  UMEvent.EVENT_SHARE_BOOK_ORDER_FRIEND.key,
                  UMEvent.EVENT_SHARE_BOOK_ORDER_FRIEND.name);
        } else if (shareState == 6) {
          MobclickAgent.onEvent(getActivity(),
                  UMEvent.EVENT_SHARE_BOOK_ORDER_FRIEND_SUCCESS.key,
                  UMEvent.EVENT_SHARE_BOOK_ORDER_FRIEND_SUCCESS.name);
        } else if (shareState == 7) {
          MobclickAgent.onEvent(getActivity(),
                  UMEvent.EVENT_SHARE_BOOK_ORDER_FRIEND_CANCEL.key,
                  UMEvent.EVENT_SHARE_BOOK_ORDER_FRIEND_CANCEL.name);
        }
      } else if (type == 6) {
        //极速排位统计
        if (shareState == 1) {
          // 友盟统计,分享点击
          MobclickAgent.onEvent(getActivity(),
                  UMEvent.EVENT_FASTQUEUE_SHARE_CLICK.key,
                  UMEvent.EVENT_FASTQUEUE_SHARE_CLICK.name);
        } else if (shareState == 3 || shareState == 6) {
          // 友盟统计,分享成功
          MobclickAgent.onEvent(getActivity(),
                  UMEvent.EVENT_FASTQUEUE_SHARE_SUCCESS.key,
                  UMEvent.EVENT_FASTQUEUE_SHARE_SUCCESS.name);
        }
      }
    }
  }

  @ActionKey("startup_other_app")
  public void startupOthreApp() {
    StartupOtherAppParams params = getParams(StartupOtherAppParams.class);
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(params.getUrl()));
      getActivity().startActivity(intent);
      setResult(null);

    } catch (Exception e) {
      e.printStackTrace();
      try {
        Uri uri = Uri.parse("market://details?id=" + params.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        getActivity().startActivity(intent);
        setResult(null);

      } catch (Exception ex) {
        ex.printStackTrace();
        setResult(107, "该设备中不存在指定的App");
      }
    }
  }

  @ActionKey("jump_to_home")
  public void jumpToHome() {
    JumpToHomeParams params = getParams(JumpToHomeParams.class);
    // The result is sent before MainActivity.launch switches screens.
    setResult(null);

    //跳转到主页面
    MainActivity.launch(getActivity(), 0);
  }


  @ActionKey("open_banner_url")
  public void openBannerUrl() {

    OpenBannerUrlParams params = getParams(OpenBannerUrlParams.class);

    // Unlike share, no image is downloaded here: imgUrl goes into the ShareBean as a thumbnail
    // URL, and url serves as both the page to open and the share link.
    ShareBean shareBean = new ShareBean();
    shareBean.setUrl(params.getUrl());
    shareBean.setTitle(params.getShareTitle());
    shareBean.setDescription(params.getShareDescription());
    shareBean.setThumbUrl(params.getImgUrl());

    HybridActivity.launch(getActivity(), params.getActivityTitle(), params.getUrl(), false, shareBean);
    //回调结果
    setResult(null);


  }

  @ActionKey("invoke_call_phone")
  public void invokeCallPhone() {
    InvokeCallPhoneParams params = getParams(InvokeCallPhoneParams.class);
    String phone = params.getPhone();
    String title = "联系电话";
    // A null or empty phone answers 102 and shows nothing; a null or empty title falls back to
    // 联系电话.
    if (TextUtils.isEmpty(phone)) {
      setResult(102, "参数phone不能为null或\"\"");
      return;
    }
    if (!TextUtils.isEmpty(params.getTitle())) {
      title = params.getTitle();
    }
    // split drops trailing empty strings, so "123,456," gives [123, 456] and "," alone gives an
    // empty list. Spaces are kept, and Arrays.asList returns a fixed-size list backed by the
    // array.
    String[] phones = phone.split(",");
    List<String> list = Arrays.asList(phones);
    CallPopuwindow callPopuwindow = new CallPopuwindow(getActivity(), title, list);
    // When the popup closes, isClickBtn() decides the answer: true sends setResult(null), false
    // sends 105.
    callPopuwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        if (callPopuwindow.isClickBtn()) {
          setResult(null);
        } else {
          setResult(105, "用户取消了拨打电话的操作");
        }
      }
    });
    callPopuwindow.show(getWebView());
  }

  @ActionKey("set_auto_refresh")
  public void setAutoRefresh() {
    SetAutoRefreshParams params = getParams(SetAutoRefreshParams.class);
    // Stores the order type and ID on the container and sends no result; shareUmStatistics reads
    // them back during later shares.
    getContainer().setSetAutoRefreshParams(params);
  }


  @ActionKey("enable_webview_pull_refresh")
  public void enableWebViewPullRefresh() {
    // This action and the next two only forward to the container and send no result.
    getContainer().setEnablePullRefresh(true);
  }

  @ActionKey("disable_webview_pull_refresh")
  public void disableWebviewPullRefresh() {
    getContainer().setEnablePullRefresh(false);
  }

  @ActionKey("refresh_finish")
  public void refreshFinish() {
    getContainer().refreshFinished();
  }

  @ActionKey("jump_to_navigation")
  public void jumpToNavigation() {
    JumpToNavigationParams params = getParams(JumpToNavigationParams.class);

    // Opens MapActivity with shop name, lat, lng and address in that order; no result is sent.
    MapActivity.start(getActivity(),
            params.getShop_name(),
            params.getLat(),
            params.getLng(),
            params.getShop_address());
  }

  @ActionKey("send_statistical_event")
  public void sendStatisticalEvent() {
    SendStatisticalEventParams params = getParams(SendStatisticalEventParams.class);
    // 线上预定界面 提交统计逻辑
    if (params.isBookSubmitStatisticalEvent()) {
      MobclickAgent.onEvent(getActivity(),
              UMEvent.EVENT_BOOK_ONLINE_SUBMIT.key,
              UMEvent.EVENT_BOOK_ONLINE_SUBMIT.name);
    }
    // 快速排队的
    else if (params.isFastQueueSubmitStatisticalEvent()) {
      MobclickAgent.onEvent(getActivity(),
              UMEvent.EVENT_FAST_QUEUE_SUBMIT.key,
              UMEvent.EVENT_FAST_QUEUE_SUBMIT.name);
    }
  }

  @ActionKey("trigger_refresh")
  public void pullRefresh() {
    // Starts a refresh from native code, unlike refresh_finish, and answers with setResult(null).
    getContainer().startPullRefresh();
    setResult(null);
  }

  @ActionKey("umen_statistical_event")
  public void umenStatisticalEvent() {

    UmenStatisticalEventParams params = getParams(UmenStatisticalEventParams.class);
    // Null params or an empty name are ignored; otherwise the name itself is used as the event ID.
    // No result is sent either way.
    if (params != null && !TextUtils.isEmpty(params.getEventName())) {
      MobclickAgent.onEvent(getActivity(), params.getEventName());
    }
  }

  @ActionKey("jump_with_share")
  public void jumpWithShare() {
    JumpWithShareParams params = getParams(JumpWithShareParams.class);

    // Nothing happens without a url. A ShareBean is built only when title, content, link and img
    // are all non-empty, otherwise null is passed; img goes in as a thumbnail URL and is not
    // downloaded.
    if (params != null && !TextUtils.isEmpty(params.getUrl())) {
      ShareBean shareBean = null;
      if (!TextUtils.isEmpty(params.getTitle()) &&
              !TextUtils.isEmpty(params.getContent()) &&
              !TextUtils.isEmpty(params.getLink()) &&
              !TextUtils.isEmpty(params.getImg())) {

        shareBean = new ShareBean();
        shareBean.setTitle(params.getTitle());
        shareBean.setDescription(params.getContent());
        shareBean.setUrl(params.getLink());
        shareBean.setThumbUrl(params.getImg());
      }

      // This HybridActivity.launch overload takes no title, unlike the one used by
      // open_banner_url.
      HybridActivity.launch(getActivity(), params.getUrl(), false, shareBean);
    }
  }

  @ActionKey("get_native_info")
  public void getNativeInfo() {
    GetNativeInfoResult nativeInfoResult = new GetNativeInfoResult();

    // 经纬度坐标, 如没有则为空字符串
    String location = "";
    // Only a valid fix is reported, as lat then lng joined by a comma; for example, 31.2 and 121.5
    // give "31.2,121.5".
    if (LocationClient.valid()) {
      location = String.valueOf(LocationClient.getLat()) + "," + String.valueOf(LocationClient.getLng());
    }
    nativeInfoResult.setLocation(location);

//    城市ID
    nativeInfoResult.setCity_id(CityStateUtil.getCurrentCityId());

//    设备类型, android为2
    nativeInfoResult.setDevice_type(2);

    // 设备唯一标识
    nativeInfoResult.setDevice_info(DeviceID.getDeviceId());

    setResult(nativeInfoResult);
  }

  @ActionKey("nav_btn_plus_animation")
  public void setCollectPlusAnimation() {
    // The plus and minus actions differ only in the flag passed to startCollectAnimation, and both
    // answer setResult(null).
    getContainer().startCollectAnimation(true);
    setResult(null);
  }


  @ActionKey("nav_btn_minus_animation")
  public void setCollectMinusAnimation() {
    getContainer().startCollectAnimation(false);
    setResult(null);
  }
}
