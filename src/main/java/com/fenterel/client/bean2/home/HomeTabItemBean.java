package com.fenterel.client.bean2.home;

import java.io.Serializable;

/**
 * A tab of the home list of a city (app/cityConfig tabItems); type 0 is the shop list.
 */
public class HomeTabItemBean implements Serializable {
    private int type;
    private String name;
    /** The shop tag a scene tab (type 2 and up) lists. */
    private int tagId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }
}
