package com.fenterel.client.bean2;

import java.io.Serializable;

/**
 * The signed-in user as the server returns it (app/login, user/bind, user/updateinfo) and as UserUtil2 stores it.\nloginType 1 is mobile and SMS code, 5 WeChat.
 */
public class UserBean implements Serializable {
    private String userId;
    private String mwId;
    private String token;
    private String nickName;
    private String image;
    private String thumbImage;
    private int gender;
    private String birthday;
    private String cityName;
    private String mobileBind;
    private int accountStatus;
    private int loginType;
    private String sinaWeiboName;
    private String weChatName;
    private String phoneId;
    private String deviceId;
    private String deviceType;
    private long time;
    // -1 until the server sends it, so UserUtil2 keeps the stored count when a reply leaves it out.
    private int followerNum = -1;
    private int personalize;
    private int userAddrNum;
    private int manageMessageNum;
    private int queueMessageNum;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMwId() {
        return mwId;
    }

    public void setMwId(String mwId) {
        this.mwId = mwId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getMobileBind() {
        return mobileBind;
    }

    public void setMobileBind(String mobileBind) {
        this.mobileBind = mobileBind;
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getSinaWeiboName() {
        return sinaWeiboName;
    }

    public void setSinaWeiboName(String sinaWeiboName) {
        this.sinaWeiboName = sinaWeiboName;
    }

    public String getWeChatName() {
        return weChatName;
    }

    public void setWeChatName(String weChatName) {
        this.weChatName = weChatName;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getFollowerNum() {
        return followerNum;
    }

    public void setFollowerNum(int followerNum) {
        this.followerNum = followerNum;
    }

    public int getPersonalize() {
        return personalize;
    }

    public void setPersonalize(int personalize) {
        this.personalize = personalize;
    }

    public int getUserAddrNum() {
        return userAddrNum;
    }

    public void setUserAddrNum(int userAddrNum) {
        this.userAddrNum = userAddrNum;
    }

    public int getManageMessageNum() {
        return manageMessageNum;
    }

    public void setManageMessageNum(int manageMessageNum) {
        this.manageMessageNum = manageMessageNum;
    }

    public int getQueueMessageNum() {
        return queueMessageNum;
    }

    public void setQueueMessageNum(int queueMessageNum) {
        this.queueMessageNum = queueMessageNum;
    }
}
