package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.List;

/**
 * What a paid queue number or deposit costs before paying (queue/prebuynumber): the number, shop and table,\nthe price in fen, the seconds left to pay, the texts to show, and for bookings the pay type (1 deposit, 2 voucher).
 */
public class PreNumberBean implements Serializable {
    private String title;
    private String shopId;
    private String shopName;
    private String deskName;
    private String peopleCount;
    private String date;
    private int price;
    private int leftTime;
    private int quickMode;
    private int bookPayType;
    private List<String> tips;
    private List<String> expireDesc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getDeskName() {
        return deskName;
    }

    public void setDeskName(String deskName) {
        this.deskName = deskName;
    }

    public String getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(String peopleCount) {
        this.peopleCount = peopleCount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public int getQuickMode() {
        return quickMode;
    }

    public void setQuickMode(int quickMode) {
        this.quickMode = quickMode;
    }

    public int getBookPayType() {
        return bookPayType;
    }

    public void setBookPayType(int bookPayType) {
        this.bookPayType = bookPayType;
    }

    public List<String> getTips() {
        return tips;
    }

    public void setTips(List<String> tips) {
        this.tips = tips;
    }

    public List<String> getExpireDesc() {
        return expireDesc;
    }

    public void setExpireDesc(List<String> expireDesc) {
        this.expireDesc = expireDesc;
    }
}
