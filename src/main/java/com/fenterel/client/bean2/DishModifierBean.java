/*
 * Serializable carrier that groups an id, a count and a float price so they can be passed as one
 * argument.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;

//点单顺便封装的一个类，方便传参用
public class DishModifierBean implements Serializable {
    private String modifierId;//点的菜品的id
    /**
     * The count is 0 and the id null until their setters are called.
     */
    private int modifierNum;//菜品的个数
    /**
     * The price is stored as a float and returned exactly as set; nothing here recomputes it from
     * the count.
     */
    private float modifierPrice;//总价格

    public String getModifierId() {
        return modifierId;
    }

    public void setModifierId(String modifierId) {
        this.modifierId = modifierId;
    }

    public int getModifierNum() {
        return modifierNum;
    }

    public void setModifierNum(int modifierNum) {
        this.modifierNum = modifierNum;
    }

    public float getModifierPrice() {
        return modifierPrice;
    }

    public void setModifierPrice(float modifierPrice) {
        this.modifierPrice = modifierPrice;
    }
}
