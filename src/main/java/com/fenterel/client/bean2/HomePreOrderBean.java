package com.fenterel.client.bean2;

import com.fenterel.client.bean2.orderbean.NewBaseOrderBean;

import java.io.Serializable;

/** Bean of the older API, with the fields its callers read and write. */
public class HomePreOrderBean extends NewBaseOrderBean implements Serializable {
    private String shopName;
    private String orderDesc;
    private String printNumber;
    private int orderStatus;
    private String orderLink;
    private String tableName;
    private String orderId;
    private String tableNo;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public String getPrintNumber() {
        return printNumber;
    }

    public void setPrintNumber(String printNumber) {
        this.printNumber = printNumber;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderLink() {
        return orderLink;
    }

    public void setOrderLink(String orderLink) {
        this.orderLink = orderLink;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTableNo() {
        return tableNo;
    }

    public void setTableNo(String tableNo) {
        this.tableNo = tableNo;
    }

    @Override
    public int getOrderType() {
        return PRE_ORDER;
    }

    @Override
    public String getCompatOrderId() {
        return getOrderId();
    }
}
