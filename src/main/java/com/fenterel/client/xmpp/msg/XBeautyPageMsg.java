package com.fenterel.client.xmpp.msg;

/**
 * Push message whose fields keep the capitalised payload names. getT overrides XMsg, so base-class
 * callers read the value stored here; MsgType binds to XMsg's own field.
 */
public class XBeautyPageMsg extends XMsg {
    private String AD;
    private String T;
    private DetailBean Detail;
    private int ShopID;
    private String MsgID;

    public String getAD() {
        return AD;
    }

    public void setAD(String AD) {
        this.AD = AD;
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
        return Detail;
    }

    public void setDetail(DetailBean Detail) {
        this.Detail = Detail;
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
