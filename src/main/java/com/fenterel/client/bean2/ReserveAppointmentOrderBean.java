package com.fenterel.client.bean2;

import com.fenterel.client.bean2.orderbean.NewBaseMyOrderBean;

/**
 * A queue appointment (order list type 10).
 */
public class ReserveAppointmentOrderBean extends NewBaseMyOrderBean {
    private int type;
    private String orderNo;
    private String shopName;
    private int status;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int getTypeMethod() {
        return type;
    }
}
