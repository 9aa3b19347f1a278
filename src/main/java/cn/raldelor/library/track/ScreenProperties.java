package cn.raldelor.library.track;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面浏览事件的附加信息：tag拼在页面名之后，properties作为事件属性
 */
public class ScreenProperties {

    private String tag;
    private final Map<String, Object> properties = new HashMap<>();

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public ScreenProperties addProperty(String key, Object value) {
        properties.put(key, value);
        return this;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }
}
