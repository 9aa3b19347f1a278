/*
 * Holds the three strings of a send_statistical_event request and classifies them. Each of the two
 * checks requires all three fields to equal fixed values, and ExtUtilController sends an event
 * only when one of them is true.
 */
package com.fenterel.client.hybridimp.controller.util;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 线上预约统计
 */
public class SendStatisticalEventParams implements Serializable {

    private static final long serialVersionUID = 5458918194863526934L;

    //预约：reservation 快速取号：quickqueue
    private String businessName;
    //预约：book  快速取号：order
    private String pageName;
    //预约：create_order  快速取号：create_order
    private String eventName;

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    /**
     * TextUtils.equals treats null against a string as unequal, so any missing field yields false;
     * reservation, book and create_order together yield true.
     */
    public boolean isBookSubmitStatisticalEvent(){
        return TextUtils.equals(businessName,"reservation")
                && TextUtils.equals(pageName,"book")
                && TextUtils.equals(eventName,"create_order");
    }

    /**
     * Shares eventName create_order with the booking check, so only businessName and pageName tell
     * the two apart; quickqueue, order and create_order together yield true.
     */
    public boolean isFastQueueSubmitStatisticalEvent(){
        return TextUtils.equals(businessName,"quickqueue")
                && TextUtils.equals(pageName,"order")
                && TextUtils.equals(eventName,"create_order");
    }

    public interface BookStatisticalEvent{
    }

    public interface FastQueueStatisticalEvent{
    }
}
