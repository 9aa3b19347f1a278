package com.fenterel.client.bean2;

/**
 * A service tag of a shop list row: its text and its type (1 买单, 2 点菜, 3 卡券, 4 ...).
 */
public class ShopTagTypeBean {

    private String tagName;
    private int type;

    public ShopTagTypeBean(String tagName, int type) {
        this.tagName = tagName;
        this.type = type;
    }

    public String getTagName() {
        return tagName;
    }

    public int getType() {
        return type;
    }
}
