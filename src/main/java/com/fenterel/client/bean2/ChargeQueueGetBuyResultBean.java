package com.fenterel.client.bean2;

import java.io.Serializable;

/**
 * Reply of queue/getbuyresult: status 1 paid, 3 called; notice drives the next poll.
 */
public class ChargeQueueGetBuyResultBean implements Serializable {
    private int status;
    private int notice;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }
}
