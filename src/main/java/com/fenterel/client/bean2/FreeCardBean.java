package com.fenterel.client.bean2;

import java.io.Serializable;

/**
 * Reply of queue/buynumber paid with a free queue card.
 */
public class FreeCardBean implements Serializable {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
