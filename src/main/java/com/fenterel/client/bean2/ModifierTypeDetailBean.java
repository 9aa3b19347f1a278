/*
 * Holds one modifier type block of an order detail: the type's id and name, its isSet flag, the
 * ModifierDetailBean lines under it, and the order detail id it belongs to. Each field is only
 * stored and returned, and nothing is computed from them.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.List;

public class ModifierTypeDetailBean implements Serializable{
    /*
    modifierTypeName	String	Y	类型名
    isSet	int	Y	是否一起打包（1是 0不是）
    modifiers	obj[]	Y	modifier项*/

    private String modifierTypeId;
    private String modifierTypeName;
    private int isSet;
    /**
     * Not initialised, so it stays null until set. Callers must check it before they iterate.
     */
    private List<ModifierDetailBean> modifiers;

    /**
     * Ties the block to an order detail by id. Nothing here checks the value.
     */
    private String orderDetailId;

    public String getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public String getModifierTypeId() {
        return modifierTypeId;
    }

    public void setModifierTypeId(String modifierTypeId) {
        this.modifierTypeId = modifierTypeId;
    }

    public String getModifierTypeName() {
        return modifierTypeName;
    }

    public void setModifierTypeName(String modifierTypeName) {
        this.modifierTypeName = modifierTypeName;
    }

    public int getIsSet() {
        return isSet;
    }

    public void setIsSet(int isSet) {
        this.isSet = isSet;
    }

    public List<ModifierDetailBean> getModifiers() {
        return modifiers;
    }

    public void setModifiers(List<ModifierDetailBean> modifiers) {
        this.modifiers = modifiers;
    }
}
