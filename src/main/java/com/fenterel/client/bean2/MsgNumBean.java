package com.fenterel.client.bean2;

import java.io.Serializable;

/**
 * 未读消息数: the total of the user's unread messages.
 */
public class MsgNumBean implements Serializable {
    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
