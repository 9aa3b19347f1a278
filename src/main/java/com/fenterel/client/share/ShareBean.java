package com.fenterel.client.share;

import java.io.Serializable;

/**
 * 分享到微信的内容：标题、描述、链接，缩略图（字节、网络地址或资源id三选一），
 * 分享后要打开的actionUrl，以及来源from/fromIdex（用于统计）
 */
public class ShareBean implements Serializable {

    private String title;
    private String description;
    private String url;
    private String thumbUrl;
    private int thumbResId;
    private byte[] thumb;
    private String actionUrl;
    private int from;
    private int fromIdex;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public int getThumbResId() {
        return thumbResId;
    }

    public void setThumbResId(int thumbResId) {
        this.thumbResId = thumbResId;
    }

    public byte[] getThumb() {
        return thumb;
    }

    public void setThumb(byte[] thumb) {
        this.thumb = thumb;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getFromIdex() {
        return fromIdex;
    }

    public void setFromIdex(int fromIdex) {
        this.fromIdex = fromIdex;
    }
}
