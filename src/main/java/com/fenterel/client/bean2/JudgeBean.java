/*
 * Holds seven independent on/off feature flags, one per field. Each is false until its setter is
 * called, because Java gives boolean fields that default, and nothing here links one flag to
 * another.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;

/**
 * 是否具有哪些功能的bean，每个都是true 或false
 */

public class JudgeBean implements Serializable{
    private boolean book;
    private boolean queue;
    private boolean pay;
    private boolean receiveCoupon;
    /**
     * Its accessors are named ismLife and setmLife, keeping the lowercase m right after the is and
     * set prefixes, unlike the other flags.
     */
    private boolean mLife;
    private boolean quick;
    private boolean orderGoods;

    public boolean isBook() {
        return book;
    }

    public void setBook(boolean book) {
        this.book = book;
    }

    public boolean isQueue() {
        return queue;
    }

    public void setQueue(boolean queue) {
        this.queue = queue;
    }

    public boolean isPay() {
        return pay;
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }

    public boolean isReceiveCoupon() {
        return receiveCoupon;
    }

    public void setReceiveCoupon(boolean receiveCoupon) {
        this.receiveCoupon = receiveCoupon;
    }

    public boolean ismLife() {
        return mLife;
    }

    public void setmLife(boolean mLife) {
        this.mLife = mLife;
    }

    public boolean isQuick() {
        return quick;
    }

    public void setQuick(boolean quick) {
        this.quick = quick;
    }

    public boolean isOrderGoods() {
        return orderGoods;
    }

    public void setOrderGoods(boolean orderGoods) {
        this.orderGoods = orderGoods;
    }
}
