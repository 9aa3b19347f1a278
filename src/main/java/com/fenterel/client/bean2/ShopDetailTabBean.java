package com.fenterel.client.bean2;

/**
 * One tab of the shop detail tab strip: its text, its kind and the list position of its section.
 */
public class ShopDetailTabBean {
    private String name;
    private String type;
    private int position;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
