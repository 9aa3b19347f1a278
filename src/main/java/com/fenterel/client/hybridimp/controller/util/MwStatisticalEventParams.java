package com.fenterel.client.hybridimp.controller.util;

import java.io.Serializable;
import java.util.Map;

/**
 * mw_statistical_event 的参数：事件名、事件类型、业务属性
 */
public class MwStatisticalEventParams implements Serializable {
    private String eventName;
    private String eventType;
    private Map<String, Object> biz;

    public String getEventName() {
        return eventName;
    }

    public String getEventType() {
        return eventType;
    }

    public Map<String, Object> getBiz() {
        return biz;
    }
}
