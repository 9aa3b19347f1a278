package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of order/applyrefund; status REFUND_AUDIT means the refund waits for review.
 */
public class OrderRefundRespBean implements Serializable {
    private String status;
    private String orderSn;
    private List<String> refundIdList;
    private String errInfo;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public List<String> getRefundIdList() {
        return refundIdList;
    }

    public void setRefundIdList(List<String> refundIdList) {
        this.refundIdList = refundIdList;
    }

    public String getErrInfo() {
        return errInfo;
    }

    public void setErrInfo(String errInfo) {
        this.errInfo = errInfo;
    }
}
