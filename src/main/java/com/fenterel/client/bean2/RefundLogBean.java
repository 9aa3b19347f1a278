package com.fenterel.client.bean2;

import java.io.Serializable;

/**
 * 订单的一条退款记录
 */
public class RefundLogBean implements Serializable {
    private String refundid;
    private String status;
    private String createtime;
    private int num;

    public String getRefundid() {
        return refundid;
    }

    public String getStatus() {
        return status;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getNum() {
        return num;
    }
}
