package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.List;

/**
 * The Base64 JSON "params" of the queuePay link: what the pay-to-take-a-number screen shows.
 */
public class QueuePayBean implements Serializable {
    private String shopName;
    private String shopId;
    private int people;
    private String tableName;
    private int vip;
    private List<String> expireDesc;
    private List<String> tips;
    private String title;
    private int leftTime;
    private int price;

    public String getShopName() {
        return shopName;
    }

    public String getShopId() {
        return shopId;
    }

    public int getPeople() {
        return people;
    }

    public String getTableName() {
        return tableName;
    }

    public int getVip() {
        return vip;
    }

    public List<String> getExpireDesc() {
        return expireDesc;
    }

    public List<String> getTips() {
        return tips;
    }

    public String getTitle() {
        return title;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public int getPrice() {
        return price;
    }
}
