package com.fenterel.client.bean;

import java.io.Serializable;

/**
 * 商圈：id、名称、商圈内商场数，以及筛选时是否选中
 */
public class BCBean implements Serializable {

    private int id;
    private String name;
    private int mallNums;
    private boolean selected;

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

    public int getMallNums() {
        return mallNums;
    }

    public void setMallNums(int mallNums) {
        this.mallNums = mallNums;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
