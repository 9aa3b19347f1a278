/*
 * Holds the enhanced_share request parameters. Gson fills them from the page's JSON, and the
 * object is passed on as Serializable to the share route. getInValidMsg checks the required fields
 * in a fixed order and returns the message for the first one that fails, or null when all pass.
 */
package com.fenterel.client.hybridimp.controller.util;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Gson maps JSON keys to these field names, so renaming a field stops the page's matching key from
 * being read.
 */
public class EnhancedShareParams implements Serializable {

    //视频图片内容 http图片地址
    private String image;
    //用户头像 http图片地址
    private String avatar;
    //用户昵称
    private String nickname;
    //短描述
    private String desc;
    //点击跳转链接
    private String webpageUrl;

    /**
     * userName and path have no comment of their own, but getInValidMsg requires both to be
     * non-empty.
     */
    private String userName;
    private String path;
    //缩略图地址
    private String thumbDataUrl;
    /**
     * description is separate from desc, and both are required.
     */
    private String description;
    private String title;


    /**
     * qrImgUrl, avatar, nickname and webpageUrl are not checked by getInValidMsg and may stay
     * null.
     */
    private String qrImgUrl;//二维码图片地址

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbDataUrl() {
        return thumbDataUrl;
    }

    public void setThumbDataUrl(String thumbDataUrl) {
        this.thumbDataUrl = thumbDataUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQrImgUrl() {
        return qrImgUrl;
    }

    public void setQrImgUrl(String qrImgUrl) {
        this.qrImgUrl = qrImgUrl;
    }

    /**
     * Reads fields directly, so params must not be null. The first failing check decides the
     * message; for example, an empty image and an empty title report only image.
     */
    public static String getInValidMsg(EnhancedShareParams params){
        if (TextUtils.isEmpty(params.image)){
            return "参数错误：image为必传参数！！！";
        }
        if (!params.image.startsWith("http")){
            return "参数错误：image需要绝对路径!!!";
        }
        if (TextUtils.isEmpty(params.desc)){
            return "参数错误：desc为必传参数！！！";
        }
        if (TextUtils.isEmpty(params.userName)){
            return "参数错误：userName为必传参数！！！";
        }
        if (TextUtils.isEmpty(params.path)){
            return "参数错误：path为必传参数！！！";
        }
        if (TextUtils.isEmpty(params.thumbDataUrl)){
            return "参数错误：thumbDataUrl为必传参数！！！";
        }
        if (TextUtils.isEmpty(params.title)){
            return "参数错误：title为必传参数！！！";
        }
        if (TextUtils.isEmpty(params.description)){
            return "参数错误：description为必传参数！！！";
        }
        // Null means valid; callers test the result with TextUtils.isEmpty.
        return null;
    }
}
