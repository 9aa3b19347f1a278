package com.fenterel.client.bean2;

import java.io.Serializable;

/**
 * Reply of queue/getbuyresult for a stand-in queue; status 0 means paid.
 */
public class PayResultBean implements Serializable {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
