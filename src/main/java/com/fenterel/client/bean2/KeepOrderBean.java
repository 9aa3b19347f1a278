package com.fenterel.client.bean2;

import com.fenterel.client.entity.HomeCardQueueBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Bean of the older API, with the fields its callers read and write. */
public class KeepOrderBean implements Serializable {
    private int optionId;
    private int startTime;
    private int endTime;
    private boolean selected;

    public int getOptionId() {
        return optionId;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The keep-time options as the time select dialog takes them, in the same order.
     */
    public static List<HomeCardQueueBean.KeepOption> toKeepOptions(List<KeepOrderBean> beans) {
        List<HomeCardQueueBean.KeepOption> options = new ArrayList<>();
        for (KeepOrderBean bean : beans) {
            options.add(new HomeCardQueueBean.KeepOption(bean.getEndTime(), bean.getOptionId(), bean.getStartTime(), bean.isSelected()));
        }
        return options;
    }
}
