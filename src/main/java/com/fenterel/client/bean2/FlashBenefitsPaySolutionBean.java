/*
 * Payment amounts arrive as strings in money, reduce and max_reduce, and typeAutoConvert parses
 * them into matching float fields. The float getters hold 0 until that call runs. Setting a string
 * afterwards does not refresh its float, so the order is: fill the strings, call typeAutoConvert,
 * then read the floats.
 */
package com.fenterel.client.bean2;

import com.fenterel.client.util.NumberUtils;

import java.io.Serializable;

public class FlashBenefitsPaySolutionBean implements Serializable {

    private String money;
    private String reduce;
    private String max_reduce;
    /**
     * discount is an int that typeAutoConvert neither reads nor changes.
     */
    private int discount;

    private float floatMoney;

    private float floatMaxReduce;

    private float floatReduce;

    /**
     * Each string goes through NumberUtils.parseStrToFloat once per call. Run it again after
     * changing any string field, because the setters leave the float copies untouched.
     */
    public void typeAutoConvert(){
        floatMoney = NumberUtils.parseStrToFloat(money);
        floatReduce = NumberUtils.parseStrToFloat(reduce);
        floatMaxReduce = NumberUtils.parseStrToFloat(max_reduce);
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getReduce() {
        return reduce;
    }

    public void setReduce(String reduce) {
        this.reduce = reduce;
    }

    public String getMax_reduce() {
        return max_reduce;
    }

    public void setMax_reduce(String max_reduce) {
        this.max_reduce = max_reduce;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public float getFloatMoney() {
        return floatMoney;
    }

    public void setFloatMoney(float floatMoney) {
        this.floatMoney = floatMoney;
    }

    public float getFloatMaxReduce() {
        return floatMaxReduce;
    }

    public void setFloatMaxReduce(float floatMaxReduce) {
        this.floatMaxReduce = floatMaxReduce;
    }

    public float getFloatReduce() {
        return floatReduce;
    }

    public void setFloatReduce(float floatReduce) {
        this.floatReduce = floatReduce;
    }
}
