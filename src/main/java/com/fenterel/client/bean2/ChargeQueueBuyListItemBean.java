/*
 * Holds one entry of a paid queue list: ids, queue number, status, an int price and counts.
 * typeAutoConvert derives the display text priceShowStr from price; that text stays null until
 * typeAutoConvert or its setter runs, and later setPrice calls do not refresh it.
 */
package com.fenterel.client.bean2;

import com.fenterel.client.util.AccurateComputeUtil;
import com.fenterel.client.util.NumberUtils;

import java.io.Serializable;

public class ChargeQueueBuyListItemBean implements Serializable{
    private int serialId;
    private String queueNum;
    //实时排队状态
    private int status = 1;
    //	收费价格，可以先换算成元使用
    private int price;
    private String priceShowStr;
    private String reduceTime;
    private int reduceNum;
    private int numDistance;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPriceShowStr() {
        return priceShowStr;
    }

    public void setPriceShowStr(String priceShowStr) {
        this.priceShowStr = priceShowStr;
    }

    public void typeAutoConvert() {
        // price is divided by 100.0 at scale 2, so 1250 becomes 12.50, which is then formatted by
        // NumberUtils.valueIntShow and prefixed with ¥.
        priceShowStr =  "¥" + NumberUtils.valueIntShow(AccurateComputeUtil.divide(price, 100.0f, 2, 1)) ;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public String getQueueNum() {
        return queueNum;
    }

    public void setQueueNum(String queueNum) {
        this.queueNum = queueNum;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getNumDistance() {
        return numDistance;
    }

    public void setNumDistance(int numDistance) {
        this.numDistance = numDistance;
    }

    public String getReduceTime() {
        return reduceTime;
    }

    public void setReduceTime(String reduceTime) {
        this.reduceTime = reduceTime;
    }

    public int getReduceNum() {
        return reduceNum;
    }

    public void setReduceNum(int reduceNum) {
        this.reduceNum = reduceNum;
    }
}
