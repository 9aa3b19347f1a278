package com.fenterel.client.bean2;

import java.io.Serializable;

/**
 * One price range of the advanced-search filter.
 */
public class RangeListVo implements Serializable {
    private int min;
    private int max;
    private String desc;
    private boolean checked;

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
