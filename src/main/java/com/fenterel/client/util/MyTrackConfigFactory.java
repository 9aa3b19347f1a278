/*
 * Builds and installs the tracking library's configuration for the app. ensureMTrackInited creates
 * the config once through createConfig, initialises MTrack and records the app start; openMTrack
 * then switches the tracking mode at runtime. MyTrackEventPropertiesCallback adds app, city,
 * device, user and page-path fields to each reported event. MyIgnoreAutoTrackHandler drops
 * automatic click events for a fixed set of names.
 */
package com.fenterel.client.util;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import cn.raldelor.library.track.EventBean;
import cn.raldelor.library.track.IgnoreAutoTrackHandler;
import cn.raldelor.library.track.MTrack;
import cn.raldelor.library.track.TrackConfig;
import cn.raldelor.library.track.TrackEventPropertiesCallback;

import com.fenterel.client.app.PJComApp;
import com.fenterel.client.app.PJConfig;
import com.fenterel.client.data.City;
import com.fenterel.client.fragment.ProtocolFragment;
import com.fenterel.client.util.loc.CityManager;

import java.util.Map;

public class MyTrackConfigFactory implements TrackConfig.Factory {
    private static final String TRACK_PATH = "/app";

    /**
     * Sets the mode from the environment alone, so it replaces the 0 that createConfig picks when
     * the protocol is not yet agreed.
     */
    public static void openMTrack(){
        ensureMTrackInited();
        // 线上：10；  预发和测试：26
        int mTrackMode = AppEnvironmentManager.isProEnv() ? 10 : 26;
        // 模式动态变更
        MTrack.getInstance().getTrackConfig().getTrackMode().changeMode(mTrackMode);
    }

    public static void ensureMTrackInited() {
        // A non-null config means init already ran, so repeated calls do nothing. Without an
        // application instance nothing can be set up, and the call returns silently.
        if (MTrack.getInstance().getTrackConfig() != null) {
            return;
        }
        PJComApp application = PJComApp.getInstance();
        if(application == null){
            return;
        }
        TrackConfig trackConfig = new MyTrackConfigFactory().createConfig(application);
        // Init comes first so the start event and the report below run against the config just
        // installed.
        MTrack.getInstance().init(application, trackConfig);
        // track_app_started 事件埋点
        MTrack.getInstance().trackAppStart(application);
        MTrack.getInstance().executeReportWhenAppStarted();
    }

    @Override
    public TrackConfig createConfig(Application application) {
        boolean https = AppEnvironmentManager.isHttps();

        String reportLink = AppEnvironmentManager.getCurrent().getTrackHost() + TRACK_PATH;
        int mTrackMode  = AppEnvironmentManager.isProEnv() ? 10 : 26;
        // 未同意协议时关闭埋点
        if(ProtocolFragment.Companion.isAgreed() == false){
            mTrackMode = 0;
        }
        TrackConfig trackConfig = new TrackConfig.Builder()
                // 线上：10；  预发和测试：26
                .setTrackMode(mTrackMode)
                // 添加 埋点 共用的属性
                .setEventPropertiesCallback(new MyTrackEventPropertiesCallback(application))
                // 过滤自动埋点 View 点击事件
                .setIgnoreAutoTrackHandler(new MyIgnoreAutoTrackHandler())
                // 开启自动埋点 View 点击事件
                .setOpenAutoTrackViewClick(true)
                .setTimerReportMillis(60 * 1000)
                // 上报间隔，单位: ms
                .setReportInterval(500)
                .setSingleClickDuring(800)
                .setSizeThreshold(4 * 1000)
                .setGzip(true)
                // 是否使用 https
                .setHttps(https)
                // 上报地址
                .setReportLink(reportLink)
                .build();

        return trackConfig;
    }

    class MyTrackEventPropertiesCallback implements TrackEventPropertiesCallback {

        private final Application application;

        public MyTrackEventPropertiesCallback(Application application) {
            this.application = application;
        }

        /**
         * Runs for each event. All steps sit in one try block, so a failure part-way (e.g. a
         * non-String url in biz) keeps the fields already set and skips the rest, including
         * biz_source.
         */
        @Override
        public void addEventProperties(EventBean eventBean, Map<String, Object> map) {


            try{
                eventBean.setApp_name("mwapp");
                City localCity = CityManager.Companion.get().getLocalCity();
                if(localCity != null){
                    // The city id is stored as a string and left unset when no local city is
                    // known.
                    eventBean.setCity_id(localCity.getId()+"");
                }
                eventBean.setDistinct_id(DeviceID.getDeviceId(application));
                eventBean.setMwid(UserUtil2.getMwId());
                eventBean.setPhone(UserUtil2.getMobile());
                eventBean.setContainer("APP");



                // Only Page events get path_web. The biz url is parsed and only its path is kept,
                // dropping host and query: a url with path /a/b gives "/a/b". A missing, empty or
                // pathless url adds nothing.
                if(TextUtils.equals(eventBean.getEvent_type(),"Page")){
                    Map<String, Object> biz = eventBean.getBiz();
                    if(biz != null){
                        Object url = biz.get("url");
                        if(url != null){
                            String urlstr = (String)url;
                            if(!TextUtils.isEmpty(urlstr)){
                                Uri uri = Uri.parse(urlstr);
                                String path = uri.getPath();
                                if(!TextUtils.isEmpty(path)){
                                    map.put("path_web",path);
                                }
                            }
                        }
                    }
                }

                if(TextUtils.isEmpty(PJConfig.bizSource) == false){
                    map.put("biz_source",PJConfig.bizSource);
                }

            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    class MyIgnoreAutoTrackHandler extends IgnoreAutoTrackHandler {

        @Override
        public boolean ignoreEvent(EventBean event) {
            // The event name is matched against four names, and a match ignores the event. Any
            // other name, including an empty one, goes to the base class's default handling.
            String clsName = event.getEvent();
            if (!TextUtils.isEmpty(clsName)) {
                switch (clsName) {
                    case "SupportRequestManagerFragment":
                    case "HybridActivity_":
                    case "MainActivity_":
                    case "OrdersActivity_":
                        return true;
                }
            }
            return super.ignoreEvent(event);
        }
    }

}
