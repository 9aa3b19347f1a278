package com.fenterel.client.bean2;

import java.io.Serializable;

/**
 * One option of a dish's modifier type (a size or an add-on); isSet 0 is a norm, 1 an add-on, buyCount how many are
 * picked.
 */
public class ModifierBean implements Serializable {
    private String modifierId;
    private int isSet;
    private int buyCount;

    public String getModifierId() {
        return modifierId;
    }

    public int getIsSet() {
        return isSet;
    }

    public int getBuyCount() {
        return buyCount;
    }

    /** The option's key in a cart line's unique number. */
    public String getCartUnique() {
        return modifierId;
    }
}
