package cn.raldelor.hybrid.api.controller.util;

import java.io.Serializable;

/**
 * 添加日历提醒：开始/结束时间为毫秒时间戳，preMinutes为提前提醒的分钟数
 */
public class AddCalendarReminderParams implements Serializable {
    private String title;
    private String description;
    private String location;
    private long startTime;
    private long endTime;
    private int preMinutes;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLocation() {
        return location;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getPreMinutes() {
        return preMinutes;
    }
}
