package com.fenterel.client.bean2;

import java.io.Serializable;

/**
 * Reply of book/getbookpayresult; status 1 means paid.
 */
public class BookGetResultBean implements Serializable {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
