/*
 * Holds one modifier line as a flat record: its id, name, count, unit price and the id of the item
 * it belongs to. Nothing here computes anything from these values. Each field is only stored and
 * returned through its getter and setter.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;

/**
 * modifier
 */

public class ModifierDetailBean implements Serializable{
    /* modifierName	String	Y	加料名称
    modifierNum	number	Y	加料个数
    modifierPrice	String	Y	加料单个价格*/
    private String modifierId;
    private String modifierName;
    /**
     * The count is an int and defaults to 0 when never set.
     */
    private int modifierNum;
    /**
     * The unit price is kept as a String, so any total such as modifierNum times price has to
     * parse it first.
     */
    private String modifierPrice;
    /**
     * Links this line to an item by id. Nothing here checks that the id exists.
     */
    private String itemId;

    public String getModifierId() {
        return modifierId;
    }

    public void setModifierId(String modifierId) {
        this.modifierId = modifierId;
    }

    public String getModifierName() {
        return modifierName;
    }

    public void setModifierName(String modifierName) {
        this.modifierName = modifierName;
    }

    public int getModifierNum() {
        return modifierNum;
    }

    public void setModifierNum(int modifierNum) {
        this.modifierNum = modifierNum;
    }

    public String getModifierPrice() {
        return modifierPrice;
    }

    public void setModifierPrice(String modifierPrice) {
        this.modifierPrice = modifierPrice;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
