package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.List;

/**
 * 预订定金的支付信息，由H5的支付参数转来，交给BookingDepositPayActivity
 */
public class BookingOrderPayBean implements Serializable {
    private String shopid;
    private String orderid;
    private String paycode;
    private String title;
    private String bookDateTime;
    private int price;
    private int bookpaytype;
    private int second;
    private List<String> tipsArr;
    private List<String> expireDesc;

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getPaycode() {
        return paycode;
    }

    public void setPaycode(String paycode) {
        this.paycode = paycode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBookDateTime() {
        return bookDateTime;
    }

    public void setBookDateTime(String bookDateTime) {
        this.bookDateTime = bookDateTime;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getBookpaytype() {
        return bookpaytype;
    }

    public void setBookpaytype(int bookpaytype) {
        this.bookpaytype = bookpaytype;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public List<String> getTipsArr() {
        return tipsArr;
    }

    public void setTipsArr(List<String> tipsArr) {
        this.tipsArr = tipsArr;
    }

    public List<String> getExpireDesc() {
        return expireDesc;
    }

    public void setExpireDesc(List<String> expireDesc) {
        this.expireDesc = expireDesc;
    }
}
