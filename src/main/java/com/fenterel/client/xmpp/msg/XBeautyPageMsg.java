package com.fenterel.client.xmpp.msg;

/**
 * Push message whose fields keep the capitalised payload names. getMsgType and getT override XMsg,
 * so base-class callers read the values stored here.
 */
public class XBeautyPageMsg extends XMsg {
    private String AD;
    private int msgType;
    private String T;
    private DetailBean detail;
    private int ShopID;
    private String MsgID;

    public String getAD() {
        return AD;
    }

    public void setAD(String AD) {
        this.AD = AD;
    }

    @Override
    public int getMsgType() {
        return msgType;
    }

    @Override
    public void setMsgType(int MsgType) {
        this.msgType = MsgType;
    }

    @Override
    public String getT() {
        return T;
    }

    @Override
    public void setT(String T) {
        this.T = T;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean Detail) {
        this.detail = Detail;
    }

    public int getShopID() {
        return ShopID;
    }

    public void setShopID(int ShopID) {
        this.ShopID = ShopID;
    }

    public String getMsgID() {
        return MsgID;
    }

    public void setMsgID(String MsgID) {
        this.MsgID = MsgID;
    }

    /**
     * DetailBean has no setters, so nothing here assigns Title or ViewUrl. XBeautyPageProcessor
     * reads both through getDetail() without a null check.
     */
    public static class DetailBean {
        private String Title;
        private String ViewUrl;

        public String getViewUrl() {
            return ViewUrl;
        }

        public String getTitle() {
            return Title;
        }

    }
}
