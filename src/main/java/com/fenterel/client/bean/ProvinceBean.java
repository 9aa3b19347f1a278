package com.fenterel.client.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户资料里可选的省份及其城市（assets/user_cities.json）
 */
public class ProvinceBean implements Serializable {

    private String name;
    private List<City2Bean> city;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<City2Bean> getCity() {
        return city;
    }

    public void setCity(List<City2Bean> city) {
        this.city = city;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
