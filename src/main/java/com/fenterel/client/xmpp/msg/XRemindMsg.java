/*
 * Holds a reminder push: the XMsg base fields, a link URL, a top-level shop id and a DataBean with
 * the detailed payload. The field names match the payload keys exactly, including case. So
 * DataBean keeps separate fields for keys that differ only by case, such as ShopID and shopId. One
 * Gson SerializedName annotation maps the key Msg to the field MsgX, which keeps it apart from the
 * lowercase msg field.
 */
package com.fenterel.client.xmpp.msg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class XRemindMsg extends XMsg {

    /**
     * Nested payload, null until it is set. Callers that read data fields must allow for a message
     * without it.
     */
    private DataBean data;
    private String msgUrl;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Top-level shop id, separate from both ShopID and shopId inside DataBean. Being an int, it
     * reads 0 when never set.
     */
    private int ShopID;

    public int getShopID() {
        return ShopID;
    }

    public void setShopID(int ShopID) {
        this.ShopID = ShopID;
    }

    public String getMsgUrl() {
        return msgUrl;
    }

    public void setMsgUrl(String msgUrl) {
        this.msgUrl = msgUrl;
    }

    /**
     * Flat holder for every reminder field. Nothing is validated or derived. Each getter returns
     * what was stored, and an unset field reads 0 for int and null for String.
     */
    public static class DataBean implements Serializable {
        private String ShopName;
        private String Mobile;
        private String Detail;
        private int CouponType;
        private int State;
        /**
         * ShopID here and shopId below are two independent fields bound to keys that differ only
         * in case. getShopID and getShopId read them separately, so a caller must use the one the
         * payload actually fills.
         */
        private int ShopID;
        private String content;
        private String CreareDate;
        private int msgId;
        private String title;
        private int shopId;
        private String msgContent;
        private int DeviceID;
        private int CouponID;
        private int UserID;
        private String msgTitle;
        private int Download;
        /**
         * Binds the payload key Msg. The field is named MsgX so that its accessors, getMsgX and
         * setMsgX, do not clash with getMsg and setMsg, which belong to the lowercase msg field.
         */
        @SerializedName("Msg")
        private String MsgX;
        private String msg;

        public String getMsgX() {
            return MsgX;
        }

        public void setMsgX(String MsgX) {
            this.MsgX = MsgX;
        }

        /**
         * Returns the value of the lowercase msg key, not the Msg key held in MsgX.
         */
        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String ShopName) {
            this.ShopName = ShopName;
        }

        public int getDeviceID() {
            return DeviceID;
        }

        public void setDeviceID(int DeviceID) {
            this.DeviceID = DeviceID;
        }

        public int getCouponID() {
            return CouponID;
        }

        public void setCouponID(int CouponID) {
            this.CouponID = CouponID;
        }

        public int getCouponType() {
            return CouponType;
        }

        public void setCouponType(int CouponType) {
            this.CouponType = CouponType;
        }

        public int getMsgId() {
            return msgId;
        }

        public void setMsgId(int msgId) {
            this.msgId = msgId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreareDate() {
            return CreareDate;
        }

        public void setCreareDate(String CreareDate) {
            this.CreareDate = CreareDate;
        }

        public String getMsgContent() {
            return msgContent;
        }

        public void setMsgContent(String msgContent) {
            this.msgContent = msgContent;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public String getMsgTitle() {
            return msgTitle;
        }

        public void setMsgTitle(String msgTitle) {
            this.msgTitle = msgTitle;
        }

        /**
         * Reads the lowercase shopId field, which is distinct from the value returned by getShopID
         * further down.
         */
        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public int getDownload() {
            return Download;
        }

        public void setDownload(int Download) {
            this.Download = Download;
        }

        public int getShopID() {
            return ShopID;
        }

        public void setShopID(int ShopID) {
            this.ShopID = ShopID;
        }

        public String getDetail() {
            return Detail;
        }

        public void setDetail(String Detail) {
            this.Detail = Detail;
        }
    }
}
