package com.fenterel.client.xmpp.msg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 推送消息的公共部分：消息类型ID（Dispatcher按它找处理器）、消息文字、通知标题和内容。
 * 子类自带的msgType、T字段与这里的JSON名不同，以免Gson解析时重名
 */
public class XMsg implements Serializable {

    @SerializedName("ID")
    private int ID;
    private String msg;
    private String contentTitle;
    private String contentText;
    @SerializedName("MsgType")
    private int msgType;
    @SerializedName("Time")
    private String t;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }
}
