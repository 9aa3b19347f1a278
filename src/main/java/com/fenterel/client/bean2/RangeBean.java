/*
 * Serializable holder for a range described by min and max bounds kept as strings, each with its
 * own description string, plus an int type and a list of RangeListVo entries. Each field is read
 * and written only through plain accessors with no checks, so type starts at 0 and the other
 * fields stay null until set.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.List;

public class RangeBean implements Serializable {
    private String max;
    private String maxDesc;
    private String min;
    private String minDesc;
    private int type;

    /**
     * Null until setList is called; getList hands back the very list reference that was stored.
     */
    private List<RangeListVo> list;

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getMaxDesc() {
        return maxDesc;
    }

    public void setMaxDesc(String maxDesc) {
        this.maxDesc = maxDesc;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMinDesc() {
        return minDesc;
    }

    public void setMinDesc(String minDesc) {
        this.minDesc = minDesc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<RangeListVo> getList() {
        return list;
    }

    public void setList(List<RangeListVo> list) {
        this.list = list;
    }
}
