package cn.raldelor.hybrid.api.controller.util;

import java.io.Serializable;

/**
 * js发给native的消息
 */
public class SendJsMessageParams implements Serializable {
    private String messageName;

    public String getMessageName() {
        return messageName;
    }
}
