package com.fenterel.client.bean2;

import java.io.Serializable;

/**
 * A served city in the city picker (app/getcitylist): id, name and the initial it is listed under; the\nlist adapter sets viewType and PinyinHelper caches the name in pinyin.
 */
public class CityBean implements Serializable {
    private int id;
    private String name;
    private String py;
    private int viewType;
    private String[] pinyin;

    public CityBean() {
    }

    public CityBean(int id, String name, String py) {
        this.id = id;
        this.name = name;
        this.py = py;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPy() {
        return py;
    }

    public void setPy(String py) {
        this.py = py;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String[] getPinyin() {
        return pinyin;
    }

    public void setPinyin(String[] pinyin) {
        this.pinyin = pinyin;
    }
}
