/*
 * Holds the business, page and event names sent with send_statistical_event, and classifies them
 * so UtilController can pick which order-submit event to log.
 */
package com.fenterel.client.hybrid.jn.Util;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 发送友盟统计的通用方法逻辑
 */

public class SendStatisticalEventParams implements Serializable{

    private static final long serialVersionUID = 5458918194863526934L;

    private String businessName;
    private String pageName;
    private String eventName;


    // 判断 是不是 book 线上预定界面的 业务、页面、事件属性
    public boolean isBookSubmitStatisticalEvent() {
        // TextUtils.equals treats two nulls as equal, so a null field never matches these non-null
        // literals. All three values must match exactly, case included.
        return TextUtils.equals(businessName,"reservation") &&
                TextUtils.equals(pageName,"book") &&
                TextUtils.equals(eventName,"create_order");
    }

    //判断 是不是快速排队提交的 业务、页面、 事件属性
    public boolean isFastQueueSubmitStatisticalEvent() {
        return TextUtils.equals(businessName,"quickqueue") &&
                TextUtils.equals(pageName,"order") &&
                TextUtils.equals(eventName,"create_order");
    }
}
