/*
 * Holds the event name that umen_statistical_event forwards unchanged to MobclickAgent.onEvent.
 */
package com.fenterel.client.hybrid.jn.Util;

import java.io.Serializable;

/**
 * 友盟统计
 */

public class UmenStatisticalEventParams implements Serializable {

    private String eventName;

    public String getEventName() {
        return eventName;
    }
}
