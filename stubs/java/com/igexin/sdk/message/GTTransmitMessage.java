// Stand-in for the Getui push SDK (com.igexin.sdk, not served by any registry here).
// A pass-through (data) message: the payload bytes the app's server sent.
package com.igexin.sdk.message;

public class GTTransmitMessage extends GTPushMessage {

    private final String taskId;
    private final String messageId;
    private final String payloadId;
    private final byte[] payload;

    public GTTransmitMessage(String taskId, String messageId, String payloadId, byte[] payload,
                             String appid, String clientId, String pkgName) {
        super(appid, clientId, pkgName);
        this.taskId = taskId;
        this.messageId = messageId;
        this.payloadId = payloadId;
        this.payload = payload;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getPayloadId() {
        return payloadId;
    }

    public byte[] getPayload() {
        return payload;
    }
}
