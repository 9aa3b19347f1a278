/*
 * Holds one user's account and profile values as plain fields, on top of the fields inherited from
 * Response. Each getter returns its field and each setter overwrites it with no check or
 * conversion, so values arrive exactly as a caller or a deserializer sets them. toString renders
 * the whole object as JSON through Gson, which by default names each property exactly after its
 * field, capitals included, such as SessionID.
 */
package com.fenterel.client.bean;

import com.google.gson.Gson;
import com.fenterel.client.bean2.Response;

import java.util.List;

public class User extends Response {

    /**
     * Static, so Gson leaves it out of the JSON that toString produces.
     */
    private static final long serialVersionUID = 1L;
    /**
     * String fields start as null and stay null until set, so callers reading them must allow for
     * that.
     */
    private String SessionID;
    /**
     * Int fields start at 0, so a 0 read back cannot be told apart from a value that was never
     * set.
     */
    private int UserID;
    private String UserName;
    private String PushReged;
    private int Level;
    private int Experiences;
    private int Integral;
    private int UpNeed;
    private String NickName;
    private String MobileBind;
    private String InviteUrl;

    private String Gender;
    private int Active;

    private String Mobile;
    private int Credit;
    private String City;
    private String Image;

    private String ThumbImage;

    private int VIPTotal;
    private int CTotal;
    private int VTotal;
    private int Attention;

    private List<Integer> AC;

    private int Total;

    private int ms;

    private int qs;
    private String WB;
    private String WX;

    private String Birthday;

    private int ImgEdit;

    /**
     * Kept as a long, unlike the other numeric fields, so values beyond the int range fit.
     */
    private long LoginTime;

    private int O;
    private int Q;
    private int Y;

    private int Scene;
    private int Review;

    public String getSessionID() {
        return SessionID;
    }

    /**
     * The parameter name starts lower-case and the field upper-case, so a plain assignment reaches
     * the field without this.
     */
    public void setSessionID(String sessionID) {
        SessionID = sessionID;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPushReged() {
        return PushReged;
    }

    public void setPushReged(String pushReged) {
        PushReged = pushReged;
    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int level) {
        Level = level;
    }

    public int getExperiences() {
        return Experiences;
    }

    public void setExperiences(int experiences) {
        Experiences = experiences;
    }

    public int getIntegral() {
        return Integral;
    }

    public void setIntegral(int integral) {
        Integral = integral;
    }

    public int getUpNeed() {
        return UpNeed;
    }

    public void setUpNeed(int upNeed) {
        UpNeed = upNeed;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getMobileBind() {
        return MobileBind;
    }

    public void setMobileBind(String mobileBind) {
        MobileBind = mobileBind;
    }

    public String getInviteUrl() {
        return InviteUrl;
    }

    public void setInviteUrl(String inviteUrl) {
        InviteUrl = inviteUrl;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public int getActive() {
        return Active;
    }

    public void setActive(int active) {
        Active = active;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public int getCredit() {
        return Credit;
    }

    public void setCredit(int credit) {
        Credit = credit;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getThumbImage() {
        return ThumbImage;
    }

    public void setThumbImage(String thumbImage) {
        ThumbImage = thumbImage;
    }

    public int getVIPTotal() {
        return VIPTotal;
    }

    public void setVIPTotal(int vipTotal) {
        VIPTotal = vipTotal;
    }

    public int getCTotal() {
        return CTotal;
    }

    public void setCTotal(int cTotal) {
        CTotal = cTotal;
    }

    public int getVTotal() {
        return VTotal;
    }

    public void setVTotal(int vTotal) {
        VTotal = vTotal;
    }

    public int getAttention() {
        return Attention;
    }

    public void setAttention(int attention) {
        Attention = attention;
    }

    public int getImgEdit() {
        return ImgEdit;
    }

    public void setImgEdit(int imgEdit) {
        ImgEdit = imgEdit;
    }

    public long getLoginTime() {
        return LoginTime;
    }

    public void setLoginTime(long loginTime) {
        LoginTime = loginTime;
    }

    public int getO() {
        return O;
    }

    public void setO(int o) {
        O = o;
    }

    public int getQ() {
        return Q;
    }

    public void setQ(int q) {
        Q = q;
    }

    public int getY() {
        return Y;
    }

    public void setY(int y) {
        Y = y;
    }

    public int getScene() {
        return Scene;
    }

    public void setScene(int scene) {
        Scene = scene;
    }

    public int getReview() {
        return Review;
    }

    public void setReview(int review) {
        Review = review;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this user; it
     * is null when never set.
     */
    public List<Integer> getAC() {
        return AC;
    }

    /**
     * Keeps the caller's list reference, so later edits by the caller show up here.
     */
    public void setAC(List<Integer> ac) {
        AC = ac;
    }

    public int getTotal() {
        return Total;
    }

    public void setTotal(int total) {
        Total = total;
    }

    public int getMs() {
        return ms;
    }

    /**
     * The parameter has the field's exact name, so this. is needed; without it the value would
     * only be assigned back to the parameter.
     */
    public void setMs(int ms) {
        this.ms = ms;
    }

    public int getQs() {
        return qs;
    }

    /**
     * Same shadowing as setMs: this. selects the field over the parameter.
     */
    public void setQs(int qs) {
        this.qs = qs;
    }

    public String getWB() {
        return WB;
    }

    public void setWB(String wb) {
        WB = wb;
    }

    public String getWX() {
        return WX;
    }

    public void setWX(String wx) {
        WX = wx;
    }

    /**
     * With Gson's defaults the output includes the inherited Response fields, leaves out null
     * fields, and writes ints that were never set as 0.
     */
    @Override
    public String toString() {
        // A new Gson is built on each call, so nothing is shared between calls or threads.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}
