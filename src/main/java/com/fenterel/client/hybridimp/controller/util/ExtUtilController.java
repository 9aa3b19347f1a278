/*
 * Serves web-page requests for native data and actions, each bound to an action key and reading
 * its parameters through getParams. Some actions reply through Hybrid with data or an error code.
 * Others only act: they record analytics events, open map navigation or share pages, post a scroll
 * event on EventBus, or animate a collect button. set_auto_refresh writes to the container's
 * long-life store under auto_refresh, and the two animation actions read collect_animation_view
 * from that store.
 */
package com.fenterel.client.hybridimp.controller.util;

import android.text.TextUtils;
import android.view.View;

import cn.raldelor.hybrid.api.controller.IBaseContainer;
import cn.raldelor.hybrid.core.protocol.Controller;
import cn.raldelor.hybrid.core.protocol.Hybrid;
import cn.raldelor.hybrid.core.protocol.annotation.ActionKey;
import cn.raldelor.hybrid.core.util.EmptyUtils;
import cn.raldelor.library.track.MTrack;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.evnet.PageScrollDirectionEvent;
import com.fenterel.client.flutter.FlutterRouteManager;
import com.fenterel.client.util.DeviceID;
import com.fenterel.client.util.SystemUtil;
import com.fenterel.client.util.loc.CityManager;
import com.fenterel.client.util.loc.LocationManager;
import com.fenterel.client.widget.CollectAnimView;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取原生信息的相关方法
 */
public class ExtUtilController extends Controller<IBaseContainer> {

    @ActionKey("get_native_info")
    public void getNativeInfo(){
        // Always replies with data. location is "lat,lng" only when the location manager reports
        // it valid, otherwise an empty string; latitude 31.2 and longitude 121.4 give
        // "31.2,121.4".
        GetNativeInfoResult infoResult = new GetNativeInfoResult();
        infoResult.setLocation(LocationManager.Companion.get().isLocationValid() ? (LocationManager.Companion.get().getLatitude() + ","
                + LocationManager.Companion.get().getLongitude()) : ("" ));
        infoResult.setCity_id(CityManager.Companion.get().getCityId());
        // 2 is the Android code in GetNativeInfoResult's device_type list.
        infoResult.setDevice_type(2);
        infoResult.setDevice_info(DeviceID.getDeviceId());
        infoResult.setOs_version(SystemUtil.getSystemVersion());
        infoResult.setDevice_model(SystemUtil.getSystemModel());
        Hybrid.with(getWebView()).njResponse(getRequest()).data(infoResult).res();
    }


    @ActionKey("umen_statistical_event")
    public void umenStatisticalEvent(){
        UmenStatisticalEventParams params = getParams(UmenStatisticalEventParams.class);
        // The event is sent only when the name is non-empty; otherwise nothing happens and no
        // reply is sent.
        if (params!=null && !TextUtils.isEmpty(params.getEventName())){
            MobclickAgent.onEvent(getActivity(),params.getEventName());
        }
    }
    @ActionKey("send_statistical_event")
    public void sendStatisticalEvent(){
        SendStatisticalEventParams params = getParams(SendStatisticalEventParams.class);
        // Only the two exact field combinations recognised by SendStatisticalEventParams produce
        // an event; any other combination is ignored and gets no reply.
        if (params.isBookSubmitStatisticalEvent()){
            MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_BOOK_ONLINE_SUBMIT.key,UMEvent.EVENT_BOOK_ONLINE_SUBMIT.name);
        }else if (params.isFastQueueSubmitStatisticalEvent()){
            MobclickAgent.onEvent(getActivity(),UMEvent.EVENT_FAST_QUEUE_SUBMIT.key,UMEvent.EVENT_FAST_QUEUE_SUBMIT.name);
        }
    }

    /**
     * 发送埋点统计事件
     */
    @ActionKey("mw_statistical_event")
    public void mwStatisticalEvent(){
        MwStatisticalEventParams params = getParams(MwStatisticalEventParams.class);
        // Name, type and biz go straight to the tracker, and no reply is sent.
        MTrack.getInstance().track(params.getEventName(),params.getEventType(),params.getBiz());
    }


    @ActionKey("jump_to_navigation")
    public void jumpToNavigation(){
        JumpToNavigationParams params = getParams(JumpToNavigationParams.class);
        if (params ==null){
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(102).errorMsg("参数解析错误").res();
        }else {
            // Shop name and address must both be non-empty; lat and lng are passed on unchecked.
            if (TextUtils.isEmpty(params.getShop_name()) || TextUtils.isEmpty(params.getShop_address())
            ){
                Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(102).errorMsg("缺少参数").res();
                return;
            }
            FlutterRouteManager.Companion.launchMapNav(params.getShop_name(),params.getShop_address(),params.getLat(),params.getLng());
        }
    }

    @ActionKey("set_auto_refresh")
    public void setAutoRefresh(){
        SetAutoRefreshParams params = getParams(SetAutoRefreshParams.class);
        // Stores the parsed object under auto_refresh for later reads from the container; no reply
        // is sent.
        getContainer().putLongLife("auto_refresh",params);
    }

    @ActionKey("nav_btn_plus_animation")
    public void navBtnPlusAnimation(){
        // The stored value is cast to View before the type test, so this key may hold only a View
        // or null. The instanceof test then skips any View that is not a CollectAnimView.
        View object = (View) getContainer().getLongLife("collect_animation_view");
        if (object != null && object instanceof CollectAnimView){
            CollectAnimView navButton = (CollectAnimView)object;
            // true plays the plus animation; the minus action below passes false.
            navButton.startCollectAnimation(true);
        }
    }

    @ActionKey("nav_btn_minus_animation")
    public void navBtnMinusAnimation(){
        View object = (View) getContainer().getLongLife("collect_animation_view");
        if (object != null && object instanceof CollectAnimView){
            CollectAnimView navButton = (CollectAnimView)object;
            navButton.startCollectAnimation(false);
        }
    }

    /**
     * 增强分享功能
     */
    @ActionKey("enhanced_share")
    public void enhancedShare(){
        // getParams without a class yields the raw JSON string, which is parsed here.
        String params = getParams();
        if (TextUtils.isEmpty(params)){
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(102).errorMsg("参数不能为空!").res();
            return;
        }
        try {
            EnhancedShareParams share = new GsonBuilder().disableHtmlEscaping().create().fromJson(params,EnhancedShareParams.class);
            // A validation failure sends back the first failing field's message with code 102.
            String msg = EnhancedShareParams.getInValidMsg(share);
            if (!TextUtils.isEmpty(msg)){
                Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(102).errorMsg(msg).res();
                return;
            }
            // The share page receives the object as Serializable under data and the web view's
            // original URL under pageUrl. It is opened from this activity with the enhanced-share
            // enter and exit animations.
            ARouter.getInstance()
                    .build("/comm/share_enhanced")
                    .withSerializable("data",share)
                    .withString("pageUrl",getWebView().getOriginalUrl())
                    .withTransition(R.anim.enhanced_share_enter, R.anim.enhanced_share_exit)
                    .navigation(getActivity());
        } catch (JsonSyntaxException e) {
            // Only JSON syntax errors reach this handler, and they are answered with code 101.
            e.printStackTrace();
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(101).errorMsg("未知错误").res();
        }
    }


    /**
     * 高级分享功能
     */
    @ActionKey("advanced_share")
    public void advancedShare(){
        String params = getParams();
        if (TextUtils.isEmpty(params)){
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(102).errorMsg("参数不能为空!").res();
            return;
        }
        try {
            AdvancedShareParams share = new GsonBuilder().disableHtmlEscaping().create().fromJson(params,AdvancedShareParams.class);
            // The advanced parameters validate themselves through check(); a non-empty message is
            // sent back with code 102.
            String msg = share.check();
            if (!EmptyUtils.isEmpty(msg)){
                Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(102).errorMsg(msg).res();
                return;
            }
            // The parameters go in as Parcelable under params and the URL under url; here
            // navigation() is called with no activity argument.
            ARouter.getInstance()
                    .build("/comm/share_advanced")
                    .withParcelable("params",share)
                    .withString("url",getWebView().getOriginalUrl())
                    .withTransition(R.anim.enhanced_share_enter, R.anim.enhanced_share_exit)
                    .navigation();
        } catch (Exception e) {
            e.printStackTrace();
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(101).errorMsg("未知错误").res();
        }
    }

    @ActionKey("page_scroll_direction")
    public void pageScrollDirection(){

        PageScrollDirectionParams params = getParams(PageScrollDirectionParams.class);

        // Posts the direction together with the page's original URL, so subscribers can tell which
        // page scrolled.
        EventBus.getDefault().post(new PageScrollDirectionEvent(params.isUp(),getWebView().getOriginalUrl()));
    }
}
