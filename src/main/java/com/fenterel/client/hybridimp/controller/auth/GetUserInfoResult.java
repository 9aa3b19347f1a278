/*
 * A flat, serializable snapshot of the user's profile that get_user_info sends back to the web
 * page. The from method copies thirteen fields one by one from a UserBean; the rest of the class
 * is plain getters and setters. A field added to UserBean therefore reaches the page only if it is
 * also copied in from and given accessors here.
 */
package com.fenterel.client.hybridimp.controller.auth;

import com.fenterel.client.bean2.UserBean;

import java.io.Serializable;

public class GetUserInfoResult implements Serializable {

    /**
     * Requires a non-null userBean, which the controller checks before calling. Each getter is
     * read once at call time, so later changes to the UserBean do not show up in this result.
     */
    public static GetUserInfoResult from(UserBean userBean) {
        GetUserInfoResult result = new GetUserInfoResult();

        result.cityName = userBean.getCityName();
        result.accountStatus = userBean.getAccountStatus();
        result.mobileBind = userBean.getMobileBind();
        result.manageMessageNum = userBean.getManageMessageNum();
        result.userId = userBean.getUserId();
        result.token = userBean.getToken();
        result.loginType = userBean.getLoginType();
        result.nickName = userBean.getNickName();
        result.image = userBean.getImage();
        result.thumbImage = userBean.getThumbImage();
        result.mwId = userBean.getMwId();
        result.gender = userBean.getGender();
        result.queueMessageNum = userBean.getQueueMessageNum();

        return result;
    }

    /**
     * 城市名
     */
    private String cityName;
    /**
     * 用户状态
     */
    private int accountStatus;
    /**
     * 手机号
     */
    private String mobileBind;
    /**
     * 管理类消息数量
     */
    private int manageMessageNum;
    /**
     * 用户id
     */
    private String userId;
    /**
     * 用户token
     */
    private String token;
    /**
     * 登陆类型
     */
    private int loginType;
    /**
     * 用户昵称
     */
    private String nickName;
    /**
     * 头像地址
     */
    private String image;
    /**
     * 缩略图地址
     */
    private String thumbImage;
    /**
     * mwId
     */
    private String mwId;
    /**
     * 性别
     */
    private int gender;
    /**
     * 排队消息数量
     */
    private int queueMessageNum;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getMobileBind() {
        return mobileBind;
    }

    public void setMobileBind(String mobileBind) {
        this.mobileBind = mobileBind;
    }

    public int getManageMessageNum() {
        return manageMessageNum;
    }

    public void setManageMessageNum(int manageMessageNum) {
        this.manageMessageNum = manageMessageNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public String getMwId() {
        return mwId;
    }

    public void setMwId(String mwId) {
        this.mwId = mwId;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getQueueMessageNum() {
        return queueMessageNum;
    }

    public void setQueueMessageNum(int queueMessageNum) {
        this.queueMessageNum = queueMessageNum;
    }
}
