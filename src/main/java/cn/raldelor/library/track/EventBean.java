package cn.raldelor.library.track;

import java.io.Serializable;
import java.util.Map;

/**
 * 一条埋点事件：事件名、类型（Action/Page）、页面路径、业务属性biz，以及应用、设备、用户的公共属性
 */
public class EventBean implements Serializable {

    private String event;
    private String event_type;
    private String path_app;
    private Map<String, Object> biz;
    private String platform;
    private String app_name;
    private String language;
    private String language_app;
    private long timestamp;
    private String version;
    private int build;
    private String channel;
    private String version_os;
    private String sys_name;
    private String model;
    private String screen;
    private String net;
    private String version_sdk;
    private String container;
    private String city_id;
    private String distinct_id;
    private String mwid;
    private String phone;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getEvent_type() {
        return event_type;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public String getPath_app() {
        return path_app;
    }

    public void setPath_app(String path_app) {
        this.path_app = path_app;
    }

    public Map<String, Object> getBiz() {
        return biz;
    }

    public void setBiz(Map<String, Object> biz) {
        this.biz = biz;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage_app() {
        return language_app;
    }

    public void setLanguage_app(String language_app) {
        this.language_app = language_app;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getBuild() {
        return build;
    }

    public void setBuild(int build) {
        this.build = build;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getVersion_os() {
        return version_os;
    }

    public void setVersion_os(String version_os) {
        this.version_os = version_os;
    }

    public String getSys_name() {
        return sys_name;
    }

    public void setSys_name(String sys_name) {
        this.sys_name = sys_name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getNet() {
        return net;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public String getVersion_sdk() {
        return version_sdk;
    }

    public void setVersion_sdk(String version_sdk) {
        this.version_sdk = version_sdk;
    }

    public String getContainer() {
        return container;
    }

    public void setContainer(String container) {
        this.container = container;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getDistinct_id() {
        return distinct_id;
    }

    public void setDistinct_id(String distinct_id) {
        this.distinct_id = distinct_id;
    }

    public String getMwid() {
        return mwid;
    }

    public void setMwid(String mwid) {
        this.mwid = mwid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
