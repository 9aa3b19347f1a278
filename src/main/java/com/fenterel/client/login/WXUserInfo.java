package com.fenterel.client.login;

import com.fenterel.client.pay.wx.WXPayResponse;

import java.io.Serializable;

/**
 * 微信sns/userinfo的返回（登录用户的公开资料），access_token为取资料时用的凭证
 */
public class WXUserInfo extends WXPayResponse implements IUserinfo, Serializable {

    private String openid;
    private String nickname;
    private int sex;
    private String headimgurl;
    private String unionid;
    private String access_token;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
