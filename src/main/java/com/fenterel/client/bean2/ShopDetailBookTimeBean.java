package com.fenterel.client.bean2;

import java.io.Serializable;

/** Bean of the older API, with the fields its callers read and write. */
public class ShopDetailBookTimeBean implements Serializable {
    private String timeName;
    private int apmId;
    private String timeId;
    private String wenkday;

    public String getTimeName() {
        return timeName;
    }

    public void setTimeName(String timeName) {
        this.timeName = timeName;
    }

    public int getApmId() {
        return apmId;
    }

    public void setApmId(int apmId) {
        this.apmId = apmId;
    }

    public String getTimeId() {
        return timeId;
    }

    public void setTimeId(String timeId) {
        this.timeId = timeId;
    }

    public String getWenkday() {
        return wenkday;
    }

    public void setWenkday(String wenkday) {
        this.wenkday = wenkday;
    }
}
