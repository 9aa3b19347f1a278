/*
 * Holds one splash screen entry with its image, links, ad id and timing, and decides through check
 * whether it can still be shown.
 */
package com.fenterel.client.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 闪屏页
 */
public class AppStartBean implements Serializable {
    private static final long serialVersionUID = -8917841974490469701L;
    private String url;
    private String actionUrl;
    private String adId;
    private long expiredTime;
    private String img;
    private long showTime;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    /**
     * Passes only a non-null bean with a non-empty image that has not expired; expiredTime is
     * multiplied by 1000 before comparing with the millisecond clock, so it is treated as seconds,
     * e.g. 5 becomes 5000, and the entry stays valid up to and including that millisecond.
     */
    public static boolean check(AppStartBean bean) {
        return bean != null
                && !TextUtils.isEmpty(bean.getImg())
                && bean.getExpiredTime() * 1000 >= System.currentTimeMillis();
    }
}
