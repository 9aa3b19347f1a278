package cn.raldelor.library.track;

import java.util.Map;

/**
 * 挂在View上的点击事件（事件名与属性），自动采集点击时按它上报
 */
public class ViewClickEvent {

    private String event;
    private Map<String, Object> properties;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, Object> properties) {
        this.properties = properties;
    }
}
