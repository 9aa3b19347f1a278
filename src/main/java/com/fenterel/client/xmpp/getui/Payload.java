/*
 * Serializable data holders for a push payload: Payload carries a notice flag and a MsgData,
 * MsgData carries an id and a Message, and Message holds the message fields plus a generic
 * extension object.
 */
package com.fenterel.client.xmpp.getui;

import java.io.Serializable;

public class Payload implements Serializable{
    private boolean isNotice;
    /**
     * Declared with the raw MsgData type, so the type argument is lost and getServiceInfo on the
     * nested message returns Object.
     */
    private MsgData msgData;

    /**
     * Accessor pair named isNotice/setNotice for the isNotice field.
     */
    public boolean isNotice() {
        return isNotice;
    }

    public void setNotice(boolean notice) {
        isNotice = notice;
    }

    public MsgData getMsgData() {
        return msgData;
    }

    public void setMsgData(MsgData msgData) {
        this.msgData = msgData;
    }

    @Override
    public String toString() {
        return "Payload{" +
                "isNotice=" + isNotice +
                ", msgData=" + msgData +
                '}';
    }

    /**
     * Pairs a numeric id with one Message whose extension type is T.
     */
    public static class MsgData<T> implements Serializable{
        private int id;
        private Message<T> data;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Message<T> getData() {
            return data;
        }

        public void setData(Message<T> data) {
            this.data = data;
        }

        @Override
        public String toString() {
            // The label printed is Payload{, the same label the outer class uses.
            return "Payload{" +
                    "id=" + id +
                    ", data=" + data +
                    '}';
        }
    }

    /**
     * Plain bean; int fields default to 0 when never set, so a zero msgId, orderId or status
     * cannot be told apart from a missing value.
     */
    public static class Message<T> implements Serializable{
        private int msgId;//消息ID
        private String msgTitle;//消息标题
        private String msgContent;//消息内容
        private int msgType;//消息类型
        private int orderId;//订单ID
        private int status;//消息状态
        private String msgUrl;//消息链接
        /**
         * Java serialization of a Message fails with NotSerializableException unless the runtime
         * object held here is itself serializable.
         */
        private T serviceInfo;//消息扩展信息

        public int getMsgId() {
            return msgId;
        }

        public void setMsgId(int msgId) {
            this.msgId = msgId;
        }

        public String getMsgTitle() {
            return msgTitle;
        }

        public void setMsgTitle(String msgTitle) {
            this.msgTitle = msgTitle;
        }

        public String getMsgContent() {
            return msgContent;
        }

        public void setMsgContent(String msgContent) {
            this.msgContent = msgContent;
        }

        public int getMsgType() {
            return msgType;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMsgUrl() {
            return msgUrl;
        }

        public void setMsgUrl(String msgUrl) {
            this.msgUrl = msgUrl;
        }

        public T getServiceInfo() {
            return serviceInfo;
        }

        public void setServiceInfo(T serviceInfo) {
            this.serviceInfo = serviceInfo;
        }

        @Override
        public String toString() {
            // String fields are wrapped in single quotes; a null prints as 'null'.
            return "Message{" +
                    "msgId=" + msgId +
                    ", msgTitle='" + msgTitle + '\'' +
                    ", msgContent='" + msgContent + '\'' +
                    ", msgType=" + msgType +
                    ", orderId=" + orderId +
                    ", status=" + status +
                    ", msgUrl='" + msgUrl + '\'' +
                    ", serviceInfo=" + serviceInfo +
                    '}';
        }
    }
}
