/*
 * Holds the response to locking a queue slot for purchase. It is Serializable, so it can be put
 * into a Bundle or Intent extra. Because it declares no serialVersionUID, the JVM computes one
 * from the class shape, and adding or removing a field makes older serialized forms fail to
 * deserialize. Every field defaults to 0 or null until set.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.List;

public class ChargeQueueLockBuyQueueRespBean implements Serializable{

    /**
     * serialId (int, optional): 抢购流水号 ,
     * leftTime (int, optional): 保留时间 单位(s) ,
     * queueNum (string, optional): 待购排位号 ,
     * price (int, optional): 购买小计 单位(分) ,
     * numDistance (int, optional): 待购排位号和现叫号差距 ,
     * buyDesc (Array[string], optional): 购买提醒 ,
     * expireDesc (Array[string], optional): 超时提醒
     */

    private int serialId;
    /**
     * Counts seconds. A value of 90 means one minute thirty seconds of hold time.
     */
    private int leftTime;
    private String queueNum;
    /**
     * Counts the smallest currency unit. A value of 1250 means 12.50 in major units, since 100
     * minor units make one major unit.
     */
    private int price;
    private int numDistance;
    private List<String> buyDesc;
    private List<String> expireDesc;
    /**
     * This field and shopName are not covered by the field list above. They are plain strings with
     * no derived logic.
     */
    private String deskName;
    private String shopName;

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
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

    public List<String> getBuyDesc() {
        return buyDesc;
    }

    public void setBuyDesc(List<String> buyDesc) {
        this.buyDesc = buyDesc;
    }

    public List<String> getExpireDesc() {
        return expireDesc;
    }

    public void setExpireDesc(List<String> expireDesc) {
        this.expireDesc = expireDesc;
    }

    public String getDeskName() {
        return deskName;
    }

    public void setDeskName(String deskName) {
        this.deskName = deskName;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
