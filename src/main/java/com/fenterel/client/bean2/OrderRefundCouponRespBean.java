package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of order/refundcodelist: the codes of an order that can still be refunded.
 */
public class OrderRefundCouponRespBean implements Serializable {
    private int total;
    private List<OrderRefundCouponBean> dataList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<OrderRefundCouponBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<OrderRefundCouponBean> dataList) {
        this.dataList = dataList;
    }
}
