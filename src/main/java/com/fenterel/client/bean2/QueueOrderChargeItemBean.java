/*
 * Serializable holder for one entry of QueueOrderBean's queueBuyList: an integer id, the queue
 * number as text, an integer price and an integer reduceNum. Each value is set and read only
 * through plain accessors, with no checks.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;

public class QueueOrderChargeItemBean implements Serializable {
    private int serialId;
    private String queueNum;
    private int price;
    private int reduceNum;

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

    public int getReduceNum() {
        return reduceNum;
    }

    public void setReduceNum(int reduceNum) {
        this.reduceNum = reduceNum;
    }
}
