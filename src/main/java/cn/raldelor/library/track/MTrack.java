/*
 * Singleton entry point of the tracking library. init stores the given config, or a default one,
 * opens the event database, builds the reporter and report timer, and starts the task thread and
 * the timer. Events from the builders and convenience methods all reach the private
 * track(EventBean). That method checks the track mode and the ignore handler, fills common app and
 * device fields, merges them with the callback's properties into a sorted map, and queues a
 * TrackWriteTask. init must run before any tracking call, because the mode checks read
 * trackConfig, which stays null until then.
 */
package cn.raldelor.library.track;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.raldelor.library.R;
import cn.raldelor.library.db.EventDatabase;
import cn.raldelor.library.util.GsonHelper;
import cn.raldelor.library.util.Util;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class MTrack {

    private Application application;
    private TrackConfig trackConfig;
    private EventDatabase database;
    private TrackTaskManagerThread trackTaskManagerThread;
    private TrackReportor trackReportor;
    private TrackReportTimer reportTimer;
    /**
     * Set at the start of init and never cleared, so any later init call returns at once and keeps
     * the first config.
     */
    private boolean inited;
    private static MTrack instance;

    /**
     * Creates the single instance lazily; the second null check inside the class lock keeps two
     * racing callers from both constructing one.
     */
    public static MTrack getInstance() {
        if (instance == null) {
            synchronized (MTrack.class) {
                if (instance == null) {
                    instance = new MTrack();
                }
            }
        }
        return instance;
    }

    private MTrack() {
    }

    /**
     * Call once, before any tracking. A null config is replaced by what DefaultTrackConfigFactory
     * creates for the application.
     */
    public void init(Application application, TrackConfig config) {
        if (inited) {
            return;
        }
        inited = true;
        this.application = application;
        // The config must be set first: the reporter, the timer's interval, printConfig and the
        // enable checks all read it.
        this.trackConfig = config != null ? config : (new DefaultTrackConfigFactory()).createConfig(application);
        Log.d("MTrack", "trackConfig: " + config);
        // Objects are built in dependency order: database, task runnable, the reporter that takes
        // the database and config, then the timer that wraps the reporter. Nothing runs until
        // startTrackTask at the end.
        database = EventDatabase.createDataBase(application);
        trackTaskManagerThread = new TrackTaskManagerThread();
        trackReportor = new TrackReportor(this.application, database, trackConfig);
        reportTimer = new TrackReportTimer(this.application, trackReportor, trackConfig.getReportInterval());
        printConfig();
        startTrackTask();
    }

    /**
     * Runs only in debug mode and dumps the effective config as JSON through TrackLog. The
     * LinkedHashMap keeps the entries in insertion order.
     */
    private void printConfig() {
        if (enableDebug()) {
            TrackReportStrategy reportStrategy = trackConfig.getReportStrategy();
            StringBuffer flag = new StringBuffer();
            // If every bit of ALL is enabled, only that name is shown. Otherwise each enabled flag
            // is appended with a leading ' | ', so WIFI and 4G alone give ' |
            // TrackReportStrategy.NET_WIFI | TrackReportStrategy.NET_4G'.
            if (reportStrategy.enableReport(TrackReportStrategy.ALL)) {
                flag.append("TrackReportStrategy.ALL");
            } else {
                if (reportStrategy.enableReport(TrackReportStrategy.GROUND_SWITCH)) {
                    flag.append(" | TrackReportStrategy.GROUND_SWITCH");
                }
                if (reportStrategy.enableReport(TrackReportStrategy.NET_WIFI)) {
                    flag.append(" | TrackReportStrategy.NET_WIFI");
                }
                if (reportStrategy.enableReport(TrackReportStrategy.NET_4G)) {
                    flag.append(" | TrackReportStrategy.NET_4G");
                }
                if (reportStrategy.enableReport(TrackReportStrategy.NET_3G)) {
                    flag.append(" | TrackReportStrategy.NET_3G");
                }
                if (reportStrategy.enableReport(TrackReportStrategy.NET_2G)) {
                    flag.append(" | TrackReportStrategy.NET_2G");
                }
                if (reportStrategy.enableReport(TrackReportStrategy.SIZE_THRESHOLD)) {
                    flag.append(" | TrackReportStrategy.SIZE_THRESHOLD");
                }
            }

            Map map = new LinkedHashMap();
            map.put("【上报策略】reportStrategy", flag.toString());
            // Callbacks, the report server and the ignore handler are shown by class name, or null
            // when unset.
            map.put("【公参回调】eventPropertiesCallback", trackConfig.getEventPropertiesCallback() == null ? null : trackConfig.getEventPropertiesCallback().getClass().getCanonicalName());
            map.put("【上报服务】reportServer", trackConfig.getReportServer() == null ? null : trackConfig.getReportServer().getClass().getCanonicalName());
            map.put("【采集开关】enableTrack", enableTrack());
            map.put("【上报开关】enableTrack", enableReport());
            map.put("【调试开关】enableTrack", enableDebug());
            map.put("【批量限制】countLimit", trackConfig.getCountLimit() + " 条");
            map.put("【缓存阀值】sizeThreshold", trackConfig.getSizeThreshold() + " b");
            map.put("【单击间隔】singleClickDuring", trackConfig.getSingleClickDuring() + " ms");
            map.put("【忽略处理】ignoreAutoTrackHandler", trackConfig.getIgnoreAutoTrackHandler() != null ? trackConfig.getIgnoreAutoTrackHandler().getClass().getName() : null);
            map.put("【自定义上报地址】reportLink", trackConfig.getReportLink());
            map.put("【默认上报地址】reportLink", enableDebug() ? "api.test.example/app" : "api.example/app");
            map.put("【定时上报间隙】timerReportMillis", trackConfig.getTimerReportMillis() + "毫秒");
            map.put("【执行上报间隙】strarReportInterval", trackConfig.getReportInterval() + "毫秒");
            map.put("【Gzip】", trackConfig.isGzip());
            map.put("【Https】", trackConfig.isHttps());
            map.put("【自动采集点击事件】openAutoTrackViewClick", trackConfig.isOpenAutoTrackViewClick());

            TrackLog.d("MTrack", "初始化配置信息：\n" + GsonHelper.createGson().toJson(map));
        }
    }

    /**
     * Each call gives the task runnable a new plain thread; only init calls this, and the inited
     * flag lets init do so once.
     */
    private void startTrackTask() {
        new Thread(trackTaskManagerThread).start();
        // 启动定时上报任务
        reportTimer.start();
    }

    /**
     * 是否开启调试模式
     */
    public boolean enableDebug() {
        // TrackMode.enable needs every bit of 24, which is 8 and 16 together, so the Builder's
        // default mode 10 (2|8) leaves debug off.
        return trackConfig.getTrackMode().enable(24);
    }

    /**
     * 是否启用采集
     */
    public boolean enableTrack() {
        // Each check reads the live TrackMode, so a changeMode call takes effect on the next
        // event. TRACK is bit 2, which the default mode 10 contains.
        return trackConfig.getTrackMode().enable(TrackMode.TRACK);
    }

    /**
     * 是否启用上报
     */
    public boolean enableReport() {
        // Bit 8 alone, which the default mode 10 also contains, so reporting is on by default.
        return trackConfig.getTrackMode().enable(8);
    }

    /**
     * 单击间隔时长
     */
    public long getSingleClickDuring() {
        return trackConfig.getSingleClickDuring();
    }

    public IgnoreAutoTrackHandler getIgnoreAutoTrackHandler() {
        return trackConfig.getIgnoreAutoTrackHandler();
    }

    public TrackReportor getTrackReportor() {
        return trackReportor;
    }

    public TrackConfig getTrackConfig() {
        return trackConfig;
    }

    public EventDatabase getDatabase() {
        return database;
    }

    public void executeReportWhenAppStarted() {
        getTrackReportor().executeReportWhenAppStarted();
    }

    public void executeReportWhenAppBackground() {
        getTrackReportor().executeReportWhenAppBackground();
    }

    public void executeReportWhenAppForeground() {
        getTrackReportor().executeReportWhenAppForeground();
    }

    public boolean isGzip() {
        return getTrackConfig().isGzip();
    }

    /**
     * 对View设置此属性后，忽略该View的快速点击处理
     */
    public void setIgnoreHandleFastClick(View view) {
        // The flag is stored on the view itself under this id, so it lasts as long as the view;
        // nothing here removes it.
        view.setTag(R.id.mwtrack_view_tag_single_click_ignore, true);
    }

    /**
     * 应用启动
     */
    public void trackAppStart(Application application) {
        // A plain named action with no view, so it is tracked at once through the normal track
        // path.
        MTrack.withAction().setName("Launch").track();
    }

    /**
     * 应用退出
     */
    public void trackAppQuit(Application application) {
        MTrack.withAction().setName("Terminate").track();
    }

    /**
     * 界面显示
     */
    public void trackScreenStart(Activity activity) {

        // If getScreenProperties throws, the error is logged and the page is still tracked, with
        // null properties and the bare class name.
        ScreenProperties screenProperties = null;
        try {
            if (activity instanceof ITrackScreen) {
                screenProperties = ((ITrackScreen) activity).getScreenProperties();
            }

        } catch (Exception e) {
            TrackLog.d("MTrack", e);
        }

        // The page name is the simple class name, so a MainActivity gives 'MainActivity', plus any
        // tag that is appended below.
        trackScreenStart(activity.getClass().getSimpleName(), screenProperties);
    }

    /**
     * 界面显示
     */
    public void trackScreenStart(Fragment fragment) {

        ScreenProperties screenProperties = null;
        try {
            if (fragment instanceof ITrackScreen) {
                screenProperties = ((ITrackScreen) fragment).getScreenProperties();
            }

        } catch (Exception e) {
            TrackLog.d("MTrack", e);
        }

        trackScreenStart(fragment.getClass().getSimpleName(), screenProperties);
    }

    /**
     * The tag is appended after an underscore: pathApp 'MainActivity' with tag 'home' becomes
     * 'MainActivity_home'. A null or empty tag leaves the name unchanged.
     */
    public void trackScreenStart(String pathApp, ScreenProperties screenProperties) {
        Map<String, Object> properties = null;
        if (screenProperties != null) {
            String tag = screenProperties.getTag();
            if (!TextUtils.isEmpty(tag)) {
                pathApp = pathApp + "_" + tag;
            }

            properties = screenProperties.getProperties();
        }

        // addProperties(Map) skips a null or empty map, so a screen without properties sends null
        // properties.
        MTrack.withPage().setName(pathApp).addProperties(properties).track();
    }

    /**
     * app切换到后台
     */
    public void trackSwitchToBackground() {
        // Background and Foreground are plain named actions; with no view set, each is tracked
        // immediately.
        MTrack.withAction().setName("Background").track();
    }

    /**
     * app切换到前台
     */
    public void trackSwitchToForeground() {
        MTrack.withAction().setName("Foreground").track();
    }

    /**
     * Shorthand that leaves path_app null.
     */
    public void track(String event, String event_type, Map<String, Object> biz) {
        track(event, event_type, null, biz);
    }

    /**
     * Packs the caller's fields into an EventBean; the common device and app fields are filled
     * later, in the private track.
     */
    public void track(String event, String event_type, String path_app, Map<String, Object> biz) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent(event);
        eventBean.setEvent_type(event_type);
        eventBean.setPath_app(path_app);
        eventBean.setBiz(biz);
        track(eventBean);
    }

    /**
     * Drops the event when the mode lacks the TRACK bit or the ignore handler rejects it.
     * Otherwise it builds the final map, whose TreeMap keeps keys sorted, and queues it.
     */
    private void track(EventBean event) {
        // 是否可以采集
        if (!enableTrack()) {
            return;
        }

        // 是否忽略采集
        IgnoreAutoTrackHandler handler = trackConfig.getIgnoreAutoTrackHandler();
        if (handler != null && handler.ignoreEvent(event)) {
            return;
        }

        // 设置公共属性
        setCommProperties(application, event);

        // 全部属性的map
        Map<String, Object> map = new TreeMap();

        // 【公参回调】
        TrackEventPropertiesCallback callback = trackConfig.getEventPropertiesCallback();
        // The callback runs after setCommProperties, so it sees the filled common fields. It also
        // runs before objectToMap, so any change it makes to the event is captured too.
        if (callback != null) {
            Map<String, Object> customProperties = new HashMap<>();
            callback.addEventProperties(event, customProperties);
            map.putAll(Util.objectToMap(event));
            // Custom entries are put after the event's own, so a callback key that equals an event
            // field replaces that value. A null key would throw, because a naturally ordered
            // TreeMap rejects null keys.
            for (Map.Entry<String, Object> entry : customProperties.entrySet()) {
                map.put(entry.getKey(), entry.getValue());
            }
        } else {
            map.putAll(Util.objectToMap(event));
        }
        // Put last, so container is an empty string in every queued map, whatever the event or the
        // callback supplied.
        map.put("container", "");

        // The map goes into a TrackWriteTask on the TrackTaskManager singleton's queue; this
        // method makes no database call itself.
        TrackWriteTask task = new TrackWriteTask(this, map);
        TrackTaskManager.getInstance().addTrackEventTask(task);
    }

    /**
     * Fills the fields that every event carries. The timestamp is taken now, at track time, while
     * platform, version_sdk and container are fixed strings.
     */
    private void setCommProperties(Context context, EventBean event) {
        event.setPlatform("Android");
        event.setApp_name(Util.getAppName(context));
        event.setLanguage(Util.getLanguageSystem(context));
        event.setLanguage_app(Util.getLanguageApp(context));
        event.setTimestamp(System.currentTimeMillis());
        event.setVersion(Util.getAppVersionName(context));
        event.setBuild(Util.getAppVersionCode(context));
        event.setChannel(Util.getApkChannelForUmeng(context));
        event.setVersion_os(Util.getSystemVersion());
        event.setSys_name(Util.getSystemRom());
        event.setModel(Util.getDeviceModel());
        event.setScreen(Util.getDisplayResolution());
        event.setNet(Util.getNetWorkType(context));
        event.setVersion_sdk("0.0.11");
        event.setContainer("");
    }

    /**
     * Each call returns a new builder, so no state is shared between events.
     */
    public static ActionEventBuilder withAction() {
        return new ActionEventBuilder();
    }

    public static PageEventBuilder withPage() {
        return new PageEventBuilder();
    }

    /** The older action-event forms the native pages call; each builds the same ActionEventBuilder. */
    public static ActionEventBuilder action() {
        return withAction();
    }

    public static ActionEventBuilder actionEvent() {
        return withAction();
    }

    public static ActionEventBuilder newAction() {
        return withAction();
    }

    public static ActionEventBuilder create() {
        return withAction();
    }

    public static PageEventBuilder pageEvent() {
        return withPage();
    }

    /**
     * Unlike the static aliases, these are instance methods reached through getInstance(); both
     * just name a new action builder.
     */
    public ActionEventBuilder event(String name) {
        return withAction().setName(name);
    }

    public ActionEventBuilder actionEvent(String name) {
        return withAction().setName(name);
    }

    /**
     * Collects a name, an optional view and properties; nothing is recorded until track, send or
     * commit is called.
     */
    public static class ActionEventBuilder {
        private String name;
        private View view;
        private Map<String, Object> properties;

        ActionEventBuilder() {
        }

        public ActionEventBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public ActionEventBuilder setName(@NonNull String name) {
            this.name = name;
            return this;
        }

        /**
         * The map is created on first use, and a repeated key keeps the last value. If this is
         * never called, track passes null properties.
         */
        public ActionEventBuilder addProperties(@NonNull String key, Object value) {
            if (properties == null) {
                properties = new HashMap<>();
            }
            properties.put(key, value);
            return this;
        }

        /**
         * event, action, name and eventName all just call setName, and param and put call
         * addProperties.
         */
        public ActionEventBuilder event(@NonNull String name) {
            return setName(name);
        }

        public ActionEventBuilder action(@NonNull String name) {
            return setName(name);
        }

        public ActionEventBuilder name(@NonNull String name) {
            return setName(name);
        }

        public ActionEventBuilder eventName(@NonNull String name) {
            return setName(name);
        }

        public ActionEventBuilder param(@NonNull String key, Object value) {
            return addProperties(key, value);
        }

        public ActionEventBuilder put(@NonNull String key, Object value) {
            return addProperties(key, value);
        }

        /**
         * send and commit are plain aliases of track.
         */
        public void send() {
            track();
        }

        public void commit() {
            track();
        }

        /**
         * Without a view, the action is tracked at once. With a view, the outcome depends on auto
         * click mode and the view's ignore tag.
         */
        public void track() {
            if (view == null) {
                MTrack.getInstance().track(name, "Action", null, properties);
            } else {
                // 是否打开自动采集模式
                boolean openAutoTrackViewClick = MTrack.getInstance().getTrackConfig().isOpenAutoTrackViewClick();
                // 获取View 临时忽略自动采集状态
                Integer tag = (Integer) view.getTag(R.id.mwtrack_view_tag_ignore_auto_track);
                // The tag must be an Integer or absent, because the cast above fails on any other
                // type; only the value 1 marks the view as ignored.
                boolean isIgnore = false;
                if (tag != null) {
                    isIgnore = tag == 1;
                }
                // In auto mode, with the view not ignored, nothing is tracked here. The name and
                // properties are only stored on the view under tag_mwtrack_view_properties.
                if (!isIgnore && openAutoTrackViewClick) {
                    // 自动采集模式下只在View上记录事件属性
                    ViewClickEvent viewClickEvent = new ViewClickEvent();
                    viewClickEvent.setEvent(name);
                    viewClickEvent.setProperties(properties);
                    view.setTag(R.id.tag_mwtrack_view_properties, viewClickEvent);
                } else {
                    // Clears any stored click properties so that no older ViewClickEvent stays on
                    // the view, then tracks directly.
                    view.setTag(R.id.tag_mwtrack_view_properties, null);
                    MTrack.getInstance().track(name, "Action", null, properties);
                }
            }
        }
    }

    /**
     * Same pattern as the action builder, but without a view, and every event is sent with type
     * Page.
     */
    public static class PageEventBuilder {
        private String name;
        private Map<String, Object> properties;

        PageEventBuilder() {
        }

        public PageEventBuilder setName(@NonNull String name) {
            this.name = name;
            return this;
        }

        public PageEventBuilder addProperties(@NonNull String key, Object value) {
            if (properties == null) {
                properties = new HashMap<>();
            }
            properties.put(key, value);
            return this;
        }

        public PageEventBuilder name(@NonNull String name) {
            return setName(name);
        }

        public PageEventBuilder put(@NonNull String key, Object value) {
            return addProperties(key, value);
        }

        public void send() {
            track();
        }

        /**
         * Merges a whole map and skips null or empty input; matching keys overwrite ones already
         * added.
         */
        public PageEventBuilder addProperties(Map<String, Object> properties) {
            if (properties == null || properties.isEmpty()) {
                return this;
            }

            if (this.properties == null) {
                this.properties = new HashMap<>();
            }
            this.properties.putAll(properties);
            return this;
        }

        /**
         * Any Exception thrown while tracking is printed instead of reaching the caller; the
         * action builder's track has no such catch.
         */
        public void track() {
            try {
                MTrack.getInstance().track(name, "Page", null, properties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
