package com.fenterel.client.bean;

import java.io.Serializable;

/**
 * 用户资料里可选的城市（assets/user_cities.json）
 */
public class City2Bean implements Serializable {

    private String name;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
