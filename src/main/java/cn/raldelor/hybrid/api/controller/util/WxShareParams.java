package cn.raldelor.hybrid.api.controller.util;

import java.io.Serializable;

/**
 * 微信分享：type 1文本 2图片 3音乐 4视频 5网页 6小程序，scenes为分享场景
 */
public class WxShareParams implements Serializable {
    private int type;
    private int[] scenes;
    private String text;
    private String title;
    private String description;
    private String thumbImageUrl;
    private String imageUrl;
    private String musicUrl;
    private String musicDataUrl;
    private String videoUrl;
    private String webpageUrl;
    private String userName;
    private String path;
    private String thumbDataUrl;

    public int getType() {
        return type;
    }

    public int[] getScenes() {
        return scenes;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public String getMusicDataUrl() {
        return musicDataUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getPath() {
        return path;
    }

    public String getThumbDataUrl() {
        return thumbDataUrl;
    }
}
