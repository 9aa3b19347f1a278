package com.fenterel.client.hybridimp.controller.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 高级分享页（/comm/share_advanced）的数据：网页分享的标题、内容、图片、链接，
 * 以及图片分享用的作者信息、二维码地址和banner图。经路由以Parcelable或Serializable传递
 */
public class AdvancedShareParams implements Parcelable, Serializable {
    private String title;
    private String content;
    private String img;
    private String link;
    private String avatar;
    private String username;
    private String introduction;
    private String desc;
    private String qrCodeUrl;
    private int type;
    private List<String> bannerImgUrls;

    public AdvancedShareParams() {
    }

    protected AdvancedShareParams(Parcel in) {
        title = in.readString();
        content = in.readString();
        img = in.readString();
        link = in.readString();
        avatar = in.readString();
        username = in.readString();
        introduction = in.readString();
        desc = in.readString();
        qrCodeUrl = in.readString();
        type = in.readInt();
        bannerImgUrls = in.createStringArrayList();
    }

    public static final Creator<AdvancedShareParams> CREATOR = new Creator<AdvancedShareParams>() {
        @Override
        public AdvancedShareParams createFromParcel(Parcel in) {
            return new AdvancedShareParams(in);
        }

        @Override
        public AdvancedShareParams[] newArray(int size) {
            return new AdvancedShareParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(img);
        dest.writeString(link);
        dest.writeString(avatar);
        dest.writeString(username);
        dest.writeString(introduction);
        dest.writeString(desc);
        dest.writeString(qrCodeUrl);
        dest.writeInt(type);
        dest.writeStringList(bannerImgUrls);
    }

    /**
     * 校验网页分享必需的参数
     *
     * @return 错误信息，参数可用时返回null
     */
    public String check() {
        if (TextUtils.isEmpty(title)) {
            return "参数错误：title为必传参数！！！";
        }
        if (TextUtils.isEmpty(link)) {
            return "参数错误：link为必传参数！！！";
        }
        return null;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getBannerImgUrls() {
        return bannerImgUrls;
    }

    public void setBannerImgUrls(List<String> bannerImgUrls) {
        this.bannerImgUrls = bannerImgUrls == null ? null : new ArrayList<>(bannerImgUrls);
    }
}
