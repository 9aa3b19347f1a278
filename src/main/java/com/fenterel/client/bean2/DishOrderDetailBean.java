/*
 * Holds the details of one dish order, including ids, shop, party size, item count, times, status
 * codes, a total kept as text and the list of DishDetailBean lines, all through plain getters and
 * setters. Its only logic is getPayStatusName, which turns the numeric payStatus into a display
 * label.
 */
package com.fenterel.client.bean2;

import java.util.List;

public class DishOrderDetailBean {
    private String barCode;
    private String printNumber;
    private String orderId;
    private int orderStatus;
    private String shopId;
    private String shopName;
    private int person;
    private String orderDesc;
    private int itemCount;
    private String placeOrderTime;
    private String date;
    private int payStatus;
    private int bizType;
    private String outerOrderId;
    /**
     * Kept as a String, so a caller must parse it before doing any arithmetic on the total.
     */
    private String total;
    /**
     * Null until setOrderDetailList is called; the setter stores the given list itself, not a
     * copy.
     */
    private List<DishDetailBean> orderDetailList;

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getPrintNumber() {
        return printNumber;
    }

    public void setPrintNumber(String printNumber) {
        this.printNumber = printNumber;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getPerson() {
        return person;
    }

    public void setPerson(int person) {
        this.person = person;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public String getPlaceOrderTime() {
        return placeOrderTime;
    }

    public void setPlaceOrderTime(String placeOrderTime) {
        this.placeOrderTime = placeOrderTime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public String getOuterOrderId() {
        return outerOrderId;
    }

    public void setOuterOrderId(String outerOrderId) {
        this.outerOrderId = outerOrderId;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<DishDetailBean> getOrderDetailList() {
        return orderDetailList;
    }

    public void setOrderDetailList(List<DishDetailBean> orderDetailList) {
        this.orderDetailList = orderDetailList;
    }

    /**
     * Builds a fresh five-label array on each call and indexes it by payStatus. Any value outside
     * -1 to 3 yields the empty string, never null.
     */
    public String getPayStatusName() {
        String payStatusName = "";
        // The range check guards the array index: without it a payStatus of 4 or -2 would throw
        // ArrayIndexOutOfBoundsException.
        if (payStatus >= -1 && payStatus <= 3) {
            String[] buyOrderStatusNames = new String[]{ "已退款",// -1
                    "未支付",// 0
                    "部分支付",// 1
                    "已支付",// 2
                    "已就餐",};// 3
            // The first label belongs to -1, so the index is shifted by one: payStatus -1 reads
            // index 0 and payStatus 3 reads index 4, the last label.
            payStatusName = buyOrderStatusNames[payStatus + 1];
        }
        return payStatusName;
    }
}
