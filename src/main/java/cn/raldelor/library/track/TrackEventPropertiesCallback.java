/*
 * Hook that lets the app add custom properties, which MTrack.track merges over the event's own
 * fields.
 */
package cn.raldelor.library.track;

import java.util.Map;

/**
 * 公共参数回调
 */
public interface TrackEventPropertiesCallback {
    void addEventProperties(EventBean event, Map<String, Object> customProperties);
}
