package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.List;

/**
 * One option of a shop-list filter (cooking style, sort order, area). checked is null until the
 * list marks it.
 */
public class ShopFilterCommonbean implements Serializable {
    private int id;
    private String name;
    private Boolean checked;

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

    public Boolean isChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    /**
     * Unchecks every option of the list.
     */
    public static void setCommonBeanListCheckFalse(List<? extends ShopFilterCommonbean> list) {
        if (list == null) {
            return;
        }
        for (ShopFilterCommonbean bean : list) {
            bean.setChecked(false);
        }
    }
}
